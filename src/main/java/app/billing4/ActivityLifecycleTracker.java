/*
 * Listens to Application activity lifecycle events and ties two of them to the shared
 * BillingPayManagerProxy reached through Holder.INSTANCE. A destroyed activity is unregistered
 * from that instance. When an activity that implements LifecycleListener resumes, purchases are
 * refreshed with a null argument. The other callbacks do nothing beyond checking their parameters
 * for null, and onActivityPaused skips even that. None of this runs until the tracker is
 * registered with an Application.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LifecycleListener;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityDestroyed(Activity activity) {
        byte[] bytes = {};
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decoder.decode(bytes, new byte[]{}));
        BillingPayManagerProxy.Companion.getClass();
        // Runs for every destroyed activity, listener or not, so the proxy drops its registration
        // for each one.
        BillingPayManagerProxy.Holder.INSTANCE.unregisterContext(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        byte[] bytes = {};
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decoder.decode(bytes, new byte[]{}));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        byte[] bytes = {};
        ByteDecoder byteDecoder = StringDecoder.decoder;
        Intrinsics.checkNotNullParameter(activity, byteDecoder.decode(bytes, new byte[]{}));
        Intrinsics.checkNotNullParameter(bundle,
                byteDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        byte[] bytes = {};
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decoder.decode(bytes, new byte[]{}));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        byte[] bytes = {};
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decoder.decode(bytes, new byte[]{}));
        // Other activities resuming trigger no refresh; only LifecycleListener activities refresh
        // purchases each time they return to the foreground.
        if (activity instanceof LifecycleListener) {
            BillingPayManagerProxy.Companion.getClass();
            BillingPayManagerProxy.Holder.INSTANCE.refreshPurchases(null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        byte[] bytes = {};
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decoder.decode(bytes, new byte[]{}));
    }
}
