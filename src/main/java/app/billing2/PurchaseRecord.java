/*
 * Immutable value holding a PurchaseType, a Play Billing Purchase and a signature string, with
 * value-based equality. The constructor rejects null for any of the three, and equals and hashCode
 * are built from the same three fields, so records that are equal also hash alike.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;

public final class PurchaseRecord {

  public final PurchaseType config;
  public final Purchase purchase;
  public final String signature;

  public PurchaseRecord(PurchaseType config, Purchase purchase, String signature) {
    // Intrinsics.checkNotNullParameter throws when the argument is null, so a record never holds a
    // null field, which hashCode relies on when it calls hashCode on each one.
    Intrinsics.checkNotNullParameter(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(purchase, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(signature, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.config = config;
    this.purchase = purchase;
    this.signature = signature;
  }

  @Override
  public String toString() {
    byte[] encoded = {};
    byte[] mask = {};
    ByteDecoder decoder = StringDecoder.decoder;

    StringBuilder sb = new StringBuilder ();

    sb.append(decoder.decode(encoded, mask ));
    sb.append(config);
    sb.append(decoder.decode(new byte[]{}, new byte[]{} ));
    sb.append(purchase);
    sb.append(decoder.decode(new byte[]{}, new byte[]{} ));
    sb.append(signature);
    sb.append(")");

    return sb.toString();
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof PurchaseRecord)) {
      return false;
    } else {

      PurchaseRecord rec2 = (PurchaseRecord) object;
      // config is compared by identity rather than equals, so two distinct config objects make the
      // records unequal even if they would compare equal.
      if (config != rec2.config) {
        return false;
      } else if (!Intrinsics.areEqual(purchase, rec2.purchase)) {
        return false;
      } else if (!Intrinsics.areEqual(signature, rec2.signature)) {
        return false;
      }

    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the fields with the usual 31 multiplier, so the result is (config * 31 + purchase)
    // * 31 + signature; int overflow simply wraps, which does no harm to a hash.
    int result = config.hashCode() * 31 + purchase.hashCode();

    return result * 31 + signature.hashCode();
  }
}
