package app.billing;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineIntrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {}, m = "invokeSuspend")
public final class LogEventContinuation extends SuspendLambda implements Function2 {
    public final Bundle $params;
    public final String $prefix;
    public final String $suffix;
    public final Context $this_logEvent;

    public LogEventContinuation(String str, String str2, Bundle bundle, Context context, Continuation2<? super LogEventContinuation> continuation) {
        super(2, (Continuation2) continuation);
        this.$prefix = str;
        this.$suffix = str2;
        this.$params = bundle;
        this.$this_logEvent = context;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new LogEventContinuation(this.$prefix, this.$suffix, this.$params, this.$this_logEvent, (Continuation2) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return new LogEventContinuation(this.$prefix, this.$suffix, this.$params, this.$this_logEvent, (Continuation2) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.getCoroutineSuspended();
        ResultKt.throwOnFailure(obj);
        FirebaseAnalytics.getInstance(this.$this_logEvent).logEvent(this.$prefix + '_' + this.$suffix, this.$params);
        return Unit.INSTANCE;
    }
}
