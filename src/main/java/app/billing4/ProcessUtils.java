/*
 * Static helpers for the billing flow. The central one lets each process tell whether it started
 * the current purchase session by comparing its own pid with the pid that
 * PurchaseHandler.startSession wrote into the shared billing preferences file.
 */
package app.billing4;

import kotlin.random.Random;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Logger2;

import java.util.List;

public final class ProcessUtils {

    public static final int randomRequestId() {
        // nextInt with Integer.MAX_VALUE yields 0 up to Integer.MAX_VALUE - 1, so ids are never
        // negative.
        return Random.Default.nextInt(Integer.MAX_VALUE);
    }

    public static final List<String> getAllSkus(PurchaseHandler handler) {
        Intrinsics.checkNotNullParameter(handler, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        // Returns a new list with the in-app SKUs first and the subscription SKUs after them;
        // duplicates are kept.
        return CollectionsKt.plus(handler.getInAppSkus(), handler.getSubscriptionSkus());
    }

    // Pid stored by PurchaseHandler.startSession, or -1 when none is stored.
    public static int getStoredPid(Context context) {
        String key = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
        SharedPreferences prf = context.getSharedPreferences(BillingPrefs.FILE_NAME, 4);
        if (prf.contains(key)) {
            return prf.getInt(key, -1);
        }
        return -1;
    }

    // True when this process is the one that started the purchase session.
    public static boolean isMainProcess(Context context) {
        // With no stored pid, -1 matches no real pid, so every process counts as non-owning until
        // startSession has run.
        return getStoredPid(context) == android.os.Process.myPid();
    }

    public static final Logger2 getLogger() {
        return BillingPayManagerProxy.Holder.INSTANCE.getLogger();
    }
}
