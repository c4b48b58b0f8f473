package app.billing;

import app.billing3.PurchaseDataSource;
import app.billing2.BillingStore;
import app.vip.ListenerRegistry;
import app.vip.VipStatusHolder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Provider;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

/*
 * Coroutine body of the proxy's init step: loads the purchase state from the
 * repository, then installs a new VIP status checker on the proxy.
 */
@DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$4", f = "BillingPayManagerProxy.kt", l = {145}, m = "invokeSuspend")
public final class BillingInitCoroutine extends SuspendLambda implements Function2 {
    public int label;
    public final BillingPayManagerProxy proxy;
    public final BillingPayManagerProxy.Builder.Config state;

    @Override
    public Object invoke(Object value, Object obj) {

        return new BillingInitCoroutine(proxy, state, (Continuation2) obj).invokeSuspend(Unit.INSTANCE);

    }

    @Override
    public final Object invokeSuspend(Object value) {

        Object retval = CoroutineSingletons.e();
        int label = this.label;

        if (label != 0) {
            if (label != 1) {
                byte[] b = {};
                throw new IllegalStateException(StringDecoder.decoder.decode(b, new byte[]{}));
            }
            ResultKt.b(value);
        } else {
            ResultKt.b(value);

            PurchaseDataSource dataSource = BillingPayManagerProxy.getRepositoryOf(proxy);
            if(dataSource == null){
                Intrinsics.v(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            }
            this.label = 1;
            value = dataSource.refreshPurchases(this);

            if (value == retval) {
                return retval;
            }

        }

        PurchaseState state = (PurchaseState) value;
        BillingPayManagerProxy manager = proxy;

        Object v = VipStatusHolder.properties;
        ListenerRegistry vipStateSetters = BillingPayManagerProxy.getVipPrefsOf(proxy);
        PurchaseDataSource dataSource = BillingPayManagerProxy.getRepositoryOf(proxy);
        if(dataSource == null){
            Intrinsics.v(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
        }
        BillingStore store = (BillingStore) dataSource;
        Provider callback = this.state.provider;

        VipStatusHolder vipStatusHolder = new VipStatusHolder(vipStateSetters, state, store, callback);

        BillingPayManagerProxy.setVipChecker(manager, vipStatusHolder);

        return Unit.INSTANCE;

    }

    public BillingInitCoroutine(BillingPayManagerProxy proxy, BillingPayManagerProxy.Builder.Config state, Continuation2<? super BillingInitCoroutine> completion) {
        super(2, (Continuation2) completion);
        this.proxy = proxy;
        this.state = state;
    }

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new BillingInitCoroutine(proxy, state, (Continuation2) completion);
    }


}
