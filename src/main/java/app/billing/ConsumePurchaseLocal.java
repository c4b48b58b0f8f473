/*
 * Reads the status of one purchase from the shared BillingPayManagerProxy cache and yields it as a
 * boxed Integer. ConsumePurchase runs it on Dispatchers.IO and goes on to consume only when the
 * value is 2.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {}, m = "invokeSuspend")
public final class ConsumePurchaseLocal extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Purchase purchase;

    // A null continuation is fine here, because invoke builds a fresh instance through create with
    // the continuation it is given.
    public ConsumePurchaseLocal(Purchase purchase, Continuation<? super ConsumePurchaseLocal> continuation) {
        super(2, (Continuation) continuation);
        this.purchase = purchase;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ConsumePurchaseLocal) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConsumePurchaseLocal(purchase, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // throwOnFailure rethrows a failure passed in as the start value; invoke always passes
        // Unit.
        ResultKt.throwOnFailure(obj);

        BillingPayManagerProxy.Companion.getClass();
        // The block has no suspension point, so it finishes in one call, and the status is the
        // whole result.
        return Boxing.boxInt(BillingPayManagerProxy.Holder.INSTANCE.getCache().getStatus(purchase));
    }

}
