/*
 * Tracks whether the user is VIP as an observable Boolean that is true exactly when a
 * PurchaseState is set. The constructor seeds the property from the initial purchase, and
 * setPurchase updates both the field and the property. On a change, VipObservable either asks the
 * delegate VipListener to refresh when the value flips or, with no delegate, calls onVipChanged on
 * each listener in the registry. processVip also defers to the delegate when there is one and
 * otherwise returns its hasVip argument unchanged.
 */
package app.vip;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import app.billing.StringDecoder;
import app.billing2.BillingStore;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ChangeListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.VipListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VipStatusHolder implements VipListener {

  public final ListenerRegistry<Boolean> vipListeners;
  public PurchaseState purchase;
  public final BillingStore verifier;
  public VipListener delegate;
  public final ReadWriteProperty vipStatus$delegate;

  /**
   * Holds the reflective reference to the VIP status property; setPurchase passes properties[0] to
   * setValue, so the static block must build it before any update.
   */
  public static final KProperty<Object>[] properties;

  static {
    KProperty<Object>[] propertyArray = new KProperty[1];

    byte[] nameEncoded = {};
    byte[] nameKey = {};
    ByteDecoder byteDecoder = StringDecoder.decoder;


    String propertyName = byteDecoder.decode(nameEncoded, nameKey );

    byte[] signatureEncoded = {};
    byte[] signatureKey = {};

    // Binds the property name and its JVM signature to VipStatusHolder;
    // Reflection.mutableProperty1 then wraps the reference as a KProperty.
    MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl( VipStatusHolder.class, propertyName, byteDecoder.decode(signatureEncoded, signatureKey ), 0 );


    KProperty<Object> property = Reflection.mutableProperty1(reference);


    propertyArray[0] = property;

    properties = propertyArray;
  }

  public VipStatusHolder(ListenerRegistry<Boolean> listenerRegistry, PurchaseState purchase,
      BillingStore verifier, VipListener delegate) {
    Intrinsics.checkNotNullParameter(listenerRegistry,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(verifier, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.vipListeners = listenerRegistry;
    this.purchase = purchase;
    this.verifier = verifier;
    this.delegate = delegate;
    // VIP status starts as "has a purchase"
    var vipValue =
        (Object) (purchase == null ? Boolean.FALSE : Boolean.TRUE);
    // ObservableProperty calls afterChange only from setValue, so setting the initial value here
    // notifies nobody.
    vipStatus$delegate = new VipObservable(vipValue, (VipStatusHolder) this);
  }

  public final void setPurchase(PurchaseState purchase2) {
    this.purchase = purchase2;
    var vipValue =
        (Object) (purchase2 == null ? Boolean.FALSE : Boolean.TRUE);
    // setValue stores the Boolean and then calls afterChange: null to p goes false to true and
    // notifies, while p to q stays true to true and notifies no one.
    vipStatus$delegate.setValue( this, properties[0], vipValue );
  }

  @Override
  public boolean processVip(boolean hasVip, List<? extends Purchase> owned, List<? extends Purchase> all) {
    byte[] ownedEncoded = {};
    byte[] ownedKey = {};
    byte[] allEncoded = {};
    byte[] allKey = {};
    Intrinsics.checkNotNullParameter(owned, StringDecoder.decoder.decode(ownedEncoded, ownedKey));
    Intrinsics.checkNotNullParameter(all, StringDecoder.decoder.decode(allEncoded, allKey));
    // With no delegate the hasVip flag passes through as given, and owned and all are only
    // null-checked.
    return delegate == null ? hasVip : delegate.processVip( hasVip, owned, all );
  }

  public static final class VipObservable extends ObservableProperty {

    public final VipStatusHolder holder;

    public VipObservable(Object value, VipStatusHolder holder2) {
      super(value);
      this.holder = holder2;
    }

    @Override
    public void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
      byte[] encoded = {};
      byte[] key = {};
      Intrinsics.checkNotNullParameter(kProperty, StringDecoder.decoder.decode(encoded, key));
      boolean newVip = (Boolean) newValue;
      boolean oldVip = (Boolean) oldValue;
      // The delegate is read at change time, so replacing holder.delegate later changes who is
      // notified.
      VipListener listener = this.holder.delegate;

      Unit delegated;
      if (listener != null) {
        if (oldVip != newVip) {
          listener.vipStatusRefresh();
        }

        // Unit marks that the delegate handled the change, even when the value did not flip, which
        // keeps the registry path below from also running.
        delegated = Unit.INSTANCE;
      } else {
        delegated = null;
      }

      // without a delegate, notify the registered listeners directly
      if (delegated == null) {
        VipStatusHolder vipHolder = this.holder;

        ListenerRegistry registry = vipHolder.vipListeners;

        byte[] nameEncoded = {};
        byte[] nameKey = {};

        ByteDecoder decoder = StringDecoder.decoder;

        String nameMessage = decoder.decode(nameEncoded, nameKey );
        String propertyName = kProperty.getName();
        Boolean oldVal = oldVip;
        Boolean newVal = newVip;
        registry.getClass();

        Intrinsics.checkNotNullParameter(propertyName, nameMessage);

        // Listeners are notified only when the value really changed, e.g. false to true, never for
        // true to true.
        if (!Intrinsics.areEqual(oldVal, newVal)) {
          Iterator iterator = registry.listeners.entrySet().iterator();

          while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Context context = (Context) entry.getKey();
            ChangeListener changeListener = (ChangeListener) entry.getValue();
            // Each registered listener receives only the new value.
            changeListener.onVipChanged( newVal );
          }
        }
      }
    }
  }

  @Override
  public void vipStatusRefresh() {
    // Refreshing is left to the default implementation that the VipListener interface supplies.
    VipListener.DefaultImpls.vipStatusRefresh(this);
  }

}
