/*
 * Coordinates one purchase session across processes. startSession clears old state, writes the
 * current pid to the billing preferences and stores the listener. Later billing callbacks reach
 * that listener only in the same process, as decided by ProcessUtils.isMainProcess. A non-owning
 * process that gets a result saves the purchase's strings and a per-purchase consumable flag to
 * preferences. The owning process, when called with a null purchase, rebuilds the Purchase from
 * those strings and then blanks them. onPurchasesUpdatedEnd and reportLaunchError finish by
 * calling clearState.
 */
package app.billing4;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.UiThread;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseConsumeListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingCallback;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Logger2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseHandler implements PurchaseListener, PurchaseConsumeListener {

    public final Application application;
    /**
     * The constructor does not null-check this listener and every use checks it, so passing null
     * means consumable purchases that arrive with no session listener are dropped.
     */
    public final PurchaseConsumeListener consumeListener;
    public final List<String> productIds;
    public final List<String> inAppSkus;
    public final List<String> subscriptionSkus;

    /**
     * Fixed preference keys under which savePurchase stores purchase.b() and purchase.g(), and
     * from which the owning process reads them back.
     */
    public final String pendingOrderIdKey;
    public final String pendingTokenKey;

    /**
     * Set only by startSession and reset to null by clearState; callbacks that find it null fall
     * back to consumeListener or to a warning.
     */
    public PurchaseListener listener;
    public BillingCallback callback;
    public final AtomicBoolean started;

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public PurchaseHandler(Application application, PurchaseConsumeListener consumeListener, List<String> productIds, List<String> inAppSkus, List<String> subscriptionSkus) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(productIds, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(inAppSkus, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(subscriptionSkus, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.application = application;
        this.consumeListener = consumeListener;
        this.productIds = productIds;
        this.inAppSkus = inAppSkus;
        this.subscriptionSkus = subscriptionSkus;
        this.pendingOrderIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.pendingTokenKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.started = new AtomicBoolean(false);
    }

    /**
     * clearState runs first so that a previous session's listener is dropped before the new pid is
     * stored; being synchronized like clearState and reportLaunchError, these steps do not
     * interleave with them on one handler.
     */
    public final synchronized void startSession(PurchaseListener listener) {
        this.clearState();
        ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        Logger2 logger = ProcessUtils.getLogger();
        logger.d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid());
        Context context = this.application;
        String pidKey = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
        int pid = android.os.Process.myPid();
        // Mode 4 is MODE_MULTI_PROCESS, so other processes can read the stored pid.
        SharedPreferences prefs = context.getSharedPreferences(BillingPrefs.FILE_NAME, 4);
        // commit writes synchronously, so the pid is on disk before the session is marked started
        // and before another process checks isMainProcess.
        prefs.edit().putInt(pidKey, pid).commit();
        this.started.set(true);
        this.listener = listener;
    }

    public final Application getApplication() {
        return this.application;
    }

    public final PurchaseListener getListener() {
        ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}) + this.listener);
        return this.listener;
    }

    /**
     * Forwards straight to consumeListener with no process check, unlike the purchase-update
     * callbacks.
     */
    @Override
    public void onConsumable(Purchase purchase) {
        Logger2 logger = ProcessUtils.getLogger();
        logger.d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        PurchaseConsumeListener consumer = this.consumeListener;
        if (consumer != null) {
            consumer.onConsumable(purchase);
        }

    }

    @Override
    public void onLaunchError(String detailMsg) {
        // Uses PurchaseListener's default implementation instead of the session listener; the
        // session listener learns of launch errors through reportLaunchError.
        PurchaseListener.DefaultImpls.onLaunchError(this, detailMsg);
    }

    @Override
    @UiThread
    public void onPurchasesUpdatedEnd(boolean consumable, Purchase purchase) {
        try {
            Logger2 logger = ProcessUtils.getLogger();
            logger.d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            if (!ProcessUtils.isMainProcess(this.application)) {
                // Another process owns the session: store the purchase so that process can pick it up.
                ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                // Clearing here drops any listener this process holds, since only the owning
                // process delivers results.
                this.clearState();
                this.savePurchase(consumable, purchase);
                return;
            }

            ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            String value;
            if (purchase != null) {
                // The purchase is stored even in the owning process; the cleanup after this branch
                // blanks the two strings but leaves the consumable flag.
                this.savePurchase(consumable, purchase);
                // The session listener takes priority; without one, consumable purchases still
                // reach consumeListener and all others only produce a warning.
                PurchaseListener currentListener = this.getListener();
                if (currentListener != null) {
                    currentListener.onPurchasesUpdatedEnd(consumable, purchase);
                } else if (consumable) {
                    PurchaseConsumeListener consumer = this.consumeListener;
                    if (consumer != null) {
                        consumer.onConsumable(purchase);
                    }
                } else {
                    ProcessUtils.getLogger().warn(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                // No purchase given: rebuild the one stored by another process, if any.
                Purchase savedPurchase = null;
                // Missing keys read as empty strings, which the length checks below treat as
                // nothing stored.
                String savedOrderId = PrefsHelper2.getString(this.application, this.pendingOrderIdKey, "");
                value = PrefsHelper2.getString(this.application, this.pendingTokenKey, "");
                Intrinsics.checkNotNull(savedOrderId);
                boolean flag;
                boolean hasToken;
                // A Purchase is rebuilt only when both stored strings are non-empty; for example,
                // a stored order id with a blank token gives null.
                if (savedOrderId.length() > 0) {
                    flag = true;
                } else {
                    flag = false;
                }

                if (flag) {
                    Intrinsics.checkNotNull(value);
                    if (value.length() > 0) {
                        hasToken = true;
                    } else {
                        hasToken = false;
                    }

                    if (hasToken) {
                        savedPurchase = new Purchase(savedOrderId, value);
                    } else {
                        savedPurchase = null;
                    }
                } else {
                    savedPurchase = null;
                }

                ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}) + savedPurchase);
                byte missingKey;
                if (savedPurchase != null) {
                    value = savedPurchase.a();
                } else {
                    value = null;
                }

                if (value != null && value.length() != 0) {
                    missingKey = 0;
                } else {
                    missingKey = 1;
                }

                // The consumable flag is read under savedPurchase.a(), the key savePurchase wrote
                // it under; a null purchase or an empty a() yields false.
                if (missingKey == 0) {
                    String key = savedPurchase.a();
                    Intrinsics.checkNotNull(key);
                    flag = PrefsHelper2.getBoolean(this.application, key, false);
                } else {
                    flag = false;
                }

                // A listener is called even when nothing was stored, and then receives false and a
                // null purchase.
                Pair result = new Pair(flag, savedPurchase);
                PurchaseListener currentListener = this.getListener();
                if (currentListener != null) {
                    currentListener.onPurchasesUpdatedEnd((Boolean) result.getFirst(), (Purchase) result.getSecond());
                } else if ((Boolean) result.getFirst()) {
                    PurchaseConsumeListener consumer = this.consumeListener;
                    if (consumer != null) {
                        consumer.onConsumable((Purchase) result.getSecond());
                    }
                } else {
                    ProcessUtils.getLogger().warn(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Runs after both branches: clearState ends the session, and blanking the two strings
            // stops a later null-purchase call from delivering the same purchase again.
            this.clearState();
            PrefsHelper2.putString(this.application, this.pendingOrderIdKey, "");
            PrefsHelper2.putString(this.application, this.pendingTokenKey, "");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    @UiThread
    public void onPurchasesUpdatedStart() {
        // Only the owning process forwards the start event; other processes just log it.
        if (!ProcessUtils.isMainProcess(this.application)) {
            ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        } else {
            ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            PurchaseListener currentListener = this.getListener();
            if (currentListener != null) {
                currentListener.onPurchasesUpdatedStart();
            }

        }
    }

    /**
     * Decided by process alone: returns 0 outside the process that started the session and 2
     * inside it.
     */
    public final int getStatus(Purchase purchase) {
        if (!ProcessUtils.isMainProcess(this.application)) {
            ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            return 0;
        } else {
            return 2;
        }
    }

    public final void record(Purchase purchase) {
        if (!ProcessUtils.isMainProcess(this.application)) {
            ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Leaves the stored pid in place, so isMainProcess keeps naming the last owner after a session
     * ends.
     */
    public final synchronized void clearState() {
        ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        this.listener = null;
        this.started.set(false);
    }

    /**
     * In a non-owning process the error is dropped and state is cleared. In the owner, the message
     * joins operationId with responseCode.b() and responseCode.a(), each null when responseCode is
     * null; it is logged as an error and passed to the session listener before clearState runs.
     */
    public final synchronized void reportLaunchError(String operationId, com.android.billingclient.api.c responseCode) {
        if (!ProcessUtils.isMainProcess(this.application)) {
            ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            this.clearState();
            return;
        }

        String message = StringsKt.trimIndent((new StringBuilder(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}))).append(operationId).append(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{})).append(responseCode != null ? responseCode.b() : null).append(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{})).append(responseCode != null ? responseCode.a() : null).append("").toString());
        ProcessUtils.getLogger().e(message);
        ProcessUtils.getLogger().d(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        PurchaseListener currentListener = this.getListener();
        if (currentListener != null) {
            currentListener.onLaunchError(message);
        }

        this.clearState();
    }

    /**
     * A null purchase stores nothing. Otherwise b() and g() overwrite any earlier pending pair
     * under the two fixed keys. The consumable flag goes under the purchase's own a() value and is
     * skipped when that value is null or empty, so flags for different purchases accumulate
     * instead of replacing each other.
     */
    public final void savePurchase(boolean consumable, Purchase purchase) {
        if (purchase != null) {
            PrefsHelper2.putString(this.application, this.pendingOrderIdKey, purchase.b());
            PrefsHelper2.putString(this.application, this.pendingTokenKey, purchase.g());
            boolean noKey;
            if (purchase.a() != null && purchase.a().length() != 0) {
                noKey = false;
            } else {
                noKey = true;
            }

            if (!noKey) {
                Application app = this.application;
                String key = purchase.a();
                Intrinsics.checkNotNull(key);
                PrefsHelper2.putBoolean(app, key, consumable);
            }
        }

    }

    public final List<String> getInAppSkus() {
        return this.inAppSkus;
    }

    public final List<String> getSubscriptionSkus() {
        return this.subscriptionSkus;
    }

    /**
     * Returns a new list with the in-app SKUs followed by productIds; subscription SKUs are left
     * out and duplicates are kept.
     */
    public final List<String> getOtherSkus() {
        return CollectionsKt.plus(inAppSkus, productIds);
    }

    public final boolean isReportEnabled() {
        return true;
    }

    public final List<String> getProductIds() {
        return this.productIds;
    }

    public final boolean isStarted() {
        return this.started.get();
    }

}
