/*
 * Runs as a resumable suspend state machine: invoke or create builds a fresh instance bound to the
 * same proxy and builder, and invokeSuspend uses label to know where to continue. On the first
 * pass it asks the proxy's repository to refresh purchases, passing itself as the continuation.
 * When that result arrives, directly or on resumption, it builds a VipStatusHolder from the
 * proxy's listener registry, the purchase state, the repository viewed as a BillingStore and the
 * builder's callback, and stores it on the proxy.
 */
package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.VipListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.billing3.PurchaseDataSource;
import app.billing2.BillingStore;
import app.vip.ListenerRegistry;
import app.vip.VipStatusHolder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;

/*
 * Coroutine body of the proxy's init step: loads the purchase state from the
 * repository, then installs a new VIP status checker on the proxy.
 */
@DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$4", f = "BillingPayManagerProxy.kt", l = {145}, m = "invokeSuspend")
public final class BillingInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Zero means not started, one means waiting on refreshPurchases; any other value is rejected.
    public int label;
    public final BillingPayManagerProxy proxy;
    // Builder whose vipStatusCallback is handed to the new status holder.
    public final BillingPayManagerProxy.Companion.Builder state;

    @Override
    public Object invoke(Object value, Object obj) {

        // The first argument is ignored; a new instance is used so its label starts at zero.
        return new BillingInitCoroutine(proxy, state, (Continuation) obj).invokeSuspend(Unit.INSTANCE);

    }

    @Override
    public final Object invokeSuspend(Object value) {

        // Marker a suspending call returns when it has not finished yet.
        Object retval = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;

        if (label != 0) {
            if (label != 1) {
                byte[] b = {};
                throw new IllegalStateException(StringDecoder.decoder.decode(b, new byte[]{}));
            }
            // Resumed path: value carries the refreshPurchases result, and a failure result is
            // rethrown here.
            ResultKt.throwOnFailure(value);
        } else {
            ResultKt.throwOnFailure(value);

            PurchaseDataSource dataSource = BillingPayManagerProxy.access$getRepository$p(proxy);
            // A missing repository fails before anything suspends.
            if(dataSource == null){
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            }
            // Set before the call so a later resumption takes the label one branch.
            this.label = 1;
            value = dataSource.refreshPurchases(this);

            // Suspended: the caller gets the marker, and invokeSuspend runs again with the result.
            if (value == retval) {
                return retval;
            }

        }

        PurchaseState state = (PurchaseState) value;
        BillingPayManagerProxy manager = proxy;

        Object v = VipStatusHolder.properties;
        ListenerRegistry vipStateSetters = BillingPayManagerProxy.access$getVipPrefs(proxy);
        // Read again because the local from the first branch does not exist on a resumed call.
        PurchaseDataSource dataSource = BillingPayManagerProxy.access$getRepository$p(proxy);
        if(dataSource == null){
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
        }
        // Throws ClassCastException unless the repository is also a BillingStore.
        BillingStore store = (BillingStore) dataSource;
        VipListener callback = this.state.vipStatusCallback;

        VipStatusHolder vipStatusHolder = new VipStatusHolder(vipStateSetters, state, store, callback);

        // Replaces any checker the proxy already held.
        BillingPayManagerProxy.access$setVipChecker$p(manager, vipStatusHolder);

        return Unit.INSTANCE;

    }

    public BillingInitCoroutine(BillingPayManagerProxy proxy, BillingPayManagerProxy.Companion.Builder state, Continuation<? super BillingInitCoroutine> completion) {
        // Arity two matches Function2.
        super(2, (Continuation) completion);
        this.proxy = proxy;
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Same construction as invoke, but returned without being started.
        return (Continuation<Unit>) (Continuation) new BillingInitCoroutine(proxy, state, (Continuation) completion);
    }


}
