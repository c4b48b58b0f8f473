package app.billing;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Boxing;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineScope;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {}, m = "invokeSuspend")
public final class ConsumePurchaseLocal extends SuspendLambda implements Function2 {

    public final Purchase purchase;

    public ConsumePurchaseLocal(Purchase purchase, Continuation2<? super ConsumePurchaseLocal> continuation) {
        super(2, continuation);
        this.purchase = purchase;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ConsumePurchaseLocal) (Object) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new ConsumePurchaseLocal(purchase, (Continuation2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons.getCoroutineSuspended();
        ResultKt.throwOnFailure(obj);

        BillingPayManagerProxy.builder.getClass();
        return Boxing.boxInt(BillingPayManagerProxy.Holder.INSTANCE.getCache().getStatus(purchase));
    }

}
