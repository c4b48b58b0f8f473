/*
 * Gathers purchase data from the billing client as a Kotlin suspend lambda. When billingClient.e()
 * is false it returns an empty list without suspending. Otherwise it calls processPurchases and
 * then processPurchaseHistory, appends both results to one list, logs a warning and returns a
 * copy. State 1 resumes after the first call and state 2 after the second.
 */
package app.billing;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.billing4.ProcessUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Collects purchases and purchase history into one list.
@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {461, 462}, m = "invokeSuspend")
public final class BillingPayClient$QueryPurchasesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Slots for values that must survive a suspension. In state 1 result, billingResult and
    // iterator all hold the same list and owner holds the client; in state 2 result and owner hold
    // that list.
    public Object result;
    public Object owner;
    public Object billingResult;
    public Object iterator;
    public int state;
    public final BillingPayClient this$0;

    public BillingPayClient$QueryPurchasesContinuation(BillingPayClient billingPayClient, Continuation<? super BillingPayClient$QueryPurchasesContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = billingPayClient;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BillingPayClient$QueryPurchasesContinuation(this.this$0, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // Always runs a fresh instance from state 0; the scope argument is unused.
        return new BillingPayClient$QueryPurchasesContinuation(this.this$0, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.state;
        List collected;
        List output;
        fetched: {
            BillingPayClient client;
            List target;
            // Resumption dispatch: 2 jumps straight to appending the history result, 1 appends the
            // purchases result and then starts the history call.
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        byte[] encoded = {};
                        String message = StringDecoder.Companion.decode(encoded, new byte[]{});
                        throw new IllegalStateException(message);
                    }
                    collected = (List) this.owner;
                    output = (List) this.result;
                    ResultKt.throwOnFailure(result);
                    break fetched;
                }
                target = (List) this.iterator;
                collected = (List) this.billingResult;
                client = (BillingPayClient) this.owner;
                output = (List) this.result;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // When e() is false the query is skipped entirely.
                if (!this.this$0.billingClient.e()) {
                    return CollectionsKt.emptyList();
                }
                // One ArrayList serves as collected, target and output, so every addAll lands in
                // the returned list.
                collected = new ArrayList<>();
                client = this.this$0;
                this.result = collected;
                this.owner = client;
                this.billingResult = collected;
                this.iterator = collected;
                this.state = 1;
                // state is set before the call so a suspended processPurchases resumes at label 1
                // with the saved list and client.
                result = BillingPayClient.processPurchases(client, this);
                if (result == suspended) {
                    return suspended;
                }
                // On an immediate return the same aliases case 1 restores are set, so both paths
                // reach the append with identical values.
                target = collected;
                output = target;
            }
            // The first result must be a Collection. Current purchases come first in the list,
            // ahead of the history entries.
            target.addAll((Collection) result);
            this.result = output;
            this.owner = collected;
            // Only the list needs to survive the second suspension; the client is no longer used
            // afterwards.
            this.billingResult = null;
            this.iterator = null;
            this.state = 2;
            result = BillingPayClient.processPurchaseHistory(client, this);
            if (result == suspended) {
                return suspended;
            }
        }
        // If processPurchases gives 2 items and processPurchaseHistory 3, the list now holds 5,
        // with the first 2 from processPurchases.
        collected.addAll((Collection) result);
        Logger2 logger = ProcessUtils.getLogger();
        byte[] encoded = {};
        logger.logWarn(StringDecoder.Companion.decode(encoded, new byte[]{}));
        // toList returns a separate list, so later changes to the working list do not reach the
        // caller.
        return CollectionsKt.toList(output);
    }
}
