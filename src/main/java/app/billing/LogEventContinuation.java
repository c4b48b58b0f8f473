/*
 * Suspending body that sends one Firebase Analytics event and finishes without suspending. The
 * event name is the two strings joined by an underscore, and the bundle is passed unchanged as the
 * event parameters.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {}, m = "invokeSuspend")
public final class LogEventContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Event parameters. LogPurchaseContinuation fills this bundle with a purchase's price fields.
    public final Bundle $params;
    public final String $prefix;
    public final String $suffix;
    // Context used to obtain the FirebaseAnalytics instance.
    public final Context $this_logEvent;

    public LogEventContinuation(String str, String str2, Bundle bundle, Context context, Continuation<? super LogEventContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$prefix = str;
        this.$suffix = str2;
        this.$params = bundle;
        this.$this_logEvent = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogEventContinuation(this.$prefix, this.$suffix, this.$params, this.$this_logEvent, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return new LogEventContinuation(this.$prefix, this.$suffix, this.$params, this.$this_logEvent, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The left operand is already a String, so '_' is appended as a character, not as its
        // numeric value. For prefix "a" and suffix "b", the event name is "a_b".
        FirebaseAnalytics.getInstance(this.$this_logEvent).logEvent(this.$prefix + '_' + this.$suffix, this.$params);
        return Unit.INSTANCE;
    }
}
