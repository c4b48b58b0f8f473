/*
 * Wraps another PurchaseDataSource and keeps two in-memory lists in front of it: active purchases
 * and purchase history. Calls that change purchases first update the local lists, then forward to
 * the delegate and return its result or the coroutine suspension marker. Every other call forwards
 * unchanged. Both lists are created on first access through Kotlin lazy holders. They are handed
 * out as the live mutable lists, so all callers share one cache. Nothing here fills the lists from
 * the delegate; they only reflect purchases passed through this object.
 */
package app.billing3;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;
import app.billing2.BillingStore;
import app.vip.ProductDetails;

import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TextValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class CachingPurchaseDataSource implements PurchaseDataSource, BillingStore {
    /**
     * Holds the active-purchase list; ActivePurchasesFactory builds it on the first getValue, and
     * later calls return that same instance.
     */
    public final Lazy activePurchases$delegate;
    /**
     * Underlying source that does the real work; every PurchaseDataSource method here ends by
     * calling it.
     */
    public final PurchaseDataSource delegate;
    /**
     * Holds the purchase-history list, built once by PurchaseHistoryFactory on first access.
     */
    public final Lazy purchaseHistory$delegate;

    @Override
    public List<Purchase> getActivePurchases() {
        // Returns the same list object on every call, so clearing or adding to it changes the
        // cache itself.
        return (List) this.activePurchases$delegate.getValue();
    }

    @Override
    public List<Purchase> getPurchaseHistory() {
        return (List) this.purchaseHistory$delegate.getValue();
    }

    @Override
    public Object replaceActivePurchase(Purchase purchase, String str, Continuation<? super PurchaseState> continuation) {
        List<Purchase> activePurchases = getActivePurchases();
        // The active list is cut down to exactly this purchase before the delegate runs, so the
        // cache shows it even if the delegate suspends or throws.
        activePurchases.clear();
        activePurchases.add(purchase);
        // Returns the delegate's value as is: either a PurchaseState or COROUTINE_SUSPENDED, in
        // which case the state arrives later through the continuation.
        return this.delegate.replaceActivePurchase(purchase, str, continuation);
    }

    @Override
    public Object savePurchase(Purchase purchase, String str, Continuation<? super Unit> continuation) {
        // Works on a copy so the history list can be cleared and refilled below without iterating
        // over itself.
        List<Purchase> mutableList = CollectionsKt.toMutableList(getPurchaseHistory());
        mutableList.add(purchase);
        // Keep only the first purchase for each key
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        for (Object obj : mutableList) {
            // HashSet.add returns false for an a() value already seen, so later entries with that
            // value are dropped. The new purchase is last, so it loses to an existing entry with
            // the same value. Example: history [p1 key A, p2 key B] plus p3 key A gives [p1, p2];
            // plus p4 key C gives [p1, p2, p4].
            if (hashSet.add(((Purchase) obj).a())) {
                arrayList.add(obj);
            }
        }
        // Refills the cached list in place rather than swapping in a new list, because the Lazy
        // holder keeps this one instance.
        List<Purchase> purchaseHistory2 = getPurchaseHistory();
        purchaseHistory2.clear();
        purchaseHistory2.addAll(arrayList);
        // The delegate gets the new purchase even when it was dropped from the local history as a
        // duplicate.
        Object savePurchase = this.delegate.savePurchase(purchase, str, continuation);
        // The suspension marker must be passed up unchanged so the coroutine machinery can resume
        // the caller later; any other outcome maps to Unit.
        if (savePurchase == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return savePurchase;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clearActivePurchases(Continuation<? super Unit> continuation) {
        // The local list is emptied before the delegate call, so the cache is already empty even
        // if the delegate suspends or fails.
        getActivePurchases().clear();
        Object clearActivePurchases = this.delegate.clearActivePurchases(continuation);
        if (clearActivePurchases == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return clearActivePurchases;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object resetHistory(List<String> list, Continuation<? super Unit> continuation) {
        // Clears all local history whatever strings the list holds; only the delegate receives the
        // list.
        getPurchaseHistory().clear();
        Object resetHistory = this.delegate.resetHistory(list, continuation);
        if (resetHistory == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return resetHistory;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object setAcknowledged(ReportData reportData, boolean z, Continuation<? super Unit> continuation) {
        return this.delegate.setAcknowledged(reportData, z, continuation);
    }

    @Override
    public Object refreshPurchases(Continuation<? super PurchaseState> continuation) {
        return this.delegate.refreshPurchases(continuation);
    }

    @Override
    public Object fetchProduct(String str, Continuation<? super ProductDetails> continuation) {
        return this.delegate.fetchProduct(str, continuation);
    }

    @Override
    public Object fetchPurchase(String str, Continuation<? super ReportData> continuation) {
        return this.delegate.fetchPurchase(str, continuation);
    }

    @Override
    public Object querySkuDetailsList(List<? extends SkuDetails> list, Continuation<? super List<ReportData>> continuation) {
        return this.delegate.querySkuDetailsList(list, continuation);
    }

    @Override
    public Object queryPurchaseHistory(List<d> list, Continuation<? super List<ReportData>> continuation) {
        return this.delegate.queryPurchaseHistory(list, continuation);
    }

    @Override
    public void initialize(TextValue textValue, Application application, long j) {
        byte[] bytes = {};
        ByteDecoder byteDecoder = StringDecoder.decoder;
        // Rejects a null textValue or application before forwarding; j is a primitive and needs no
        // check.
        Intrinsics.checkNotNullParameter(textValue, byteDecoder.decode(bytes, new byte[]{}));
        Intrinsics.checkNotNullParameter(application,
                byteDecoder.decode(new byte[]{}, new byte[]{}));
        this.delegate.initialize(textValue, application, j);
    }

    @Override
    public PurchaseState getConnectionState() {
        return this.delegate.getConnectionState();
    }

    public CachingPurchaseDataSource(PurchaseDataSource purchaseDataSource) {
        Intrinsics.checkNotNullParameter(purchaseDataSource, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.delegate = purchaseDataSource;
        // The lists are not created here; lazy defers that to the first getter call.
        this.activePurchases$delegate = LazyKt.lazy(ActivePurchasesFactory.INSTANCE);
        this.purchaseHistory$delegate = LazyKt.lazy(PurchaseHistoryFactory.INSTANCE);
    }
}
