/*
 * Checks that a purchase's signed data matches its signature under a Base64 public key given at
 * construction. verifyPurchase takes the signed data and signature from a PurchaseState, logs and
 * rejects the call when either is empty, and builds a PublicKey from an X.509 spec using the
 * configured key algorithm. It then hands the key, data and signature to verifySignature, which
 * runs the configured signature algorithm. Both algorithm names are fixed once in the constructor.
 */
package app.billing2;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseSource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.billing.StringDecoder;
import app.billing4.ProcessUtils;

import android.text.TextUtils;
import android.util.Base64;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class PurchaseVerifier implements PurchaseSource {

  public final String publicKey;
  public final String keyAlgorithm;
  public final String signatureAlgorithm;

  public PurchaseVerifier(String publicKey) {
    super();
    Intrinsics.checkNotNullParameter(publicKey,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.publicKey = publicKey;
    this.keyAlgorithm = StringDecoder.decode(new byte[]{}, new byte[]{});
    this.signatureAlgorithm = StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public final boolean verifySignature(PublicKey key, String signedData, String signature) {
    boolean result2 = false;
    // A null key, which verifyPurchase passes when building the key failed, or null data gives
    // false without touching Signature.
    if (key != null && signedData != null) {
      try {
        // Flag 0 is Base64.DEFAULT; bad Base64, an unknown algorithm or an unusable key all throw
        // inside this try and leave the result false.
        byte[] signatureBytes = Base64.decode(signature, 0);
        Signature sig = Signature.getInstance(this.signatureAlgorithm);
        sig.initVerify(key);
        Charset utf8 = Charsets.UTF_8;

        byte[] encoded = {};
        byte[] mask = {};

        ByteDecoder decoder = StringDecoder.decoder;


        byte[] bytes = signedData.getBytes(utf8);
        Intrinsics.checkNotNullExpressionValue(
            bytes,
            decoder.decode(encoded, mask));

        // The data bytes must be fed through update before verify, which then checks them against
        // the decoded signature bytes.
        sig.update(bytes);
        result2 = sig.verify(signatureBytes);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    } else {
      result2 = false;
    }
    return result2;
  }

  @Override
  public boolean verifyPurchase(PurchaseState purchase) {
    byte[] encoded = {};
    byte[] mask = {};
    Intrinsics.checkNotNullParameter(purchase, StringDecoder.decoder.decode(encoded, mask));
    String data = purchase.getSignedData();
    String signature = purchase.getSignature();
    String base64PublicKey = this.publicKey;
    boolean result;

    // TextUtils.isEmpty is true for both null and "", so a missing data or signature string is
    // logged and rejected.
    if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(signature)) {
      PublicKey key = null;
      try {
        // An unknown key algorithm or an invalid key spec is caught below and leaves key null,
        // which verifySignature turns into false.
        byte[] decodedKey = Base64.decode(base64PublicKey, 0);

        key =
            KeyFactory.getInstance(this.keyAlgorithm).generatePublic(new X509EncodedKeySpec(decodedKey));
      } catch (NoSuchAlgorithmException exception) {
        exception.printStackTrace();
        key = null;
      } catch (InvalidKeySpecException exception) {
        exception.printStackTrace();
        key = null;
      }

      result = this.verifySignature(key, data, signature);
    } else {
      ProcessUtils.getLogger()
          .log(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
      result = false;
    }

    return result;
  }
}
