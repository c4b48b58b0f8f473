/*
 * Contract for a purchase back end: set up with a TextValue, the Application and a long, then
 * query products, purchases and history, save or replace purchases, set acknowledgement, and clear
 * or reset stored state. Each method taking a Continuation follows the Kotlin suspend calling
 * convention. It returns its result directly or returns COROUTINE_SUSPENDED and delivers the
 * result later. initialize and getConnectionState are plain synchronous calls.
 */
package app.billing3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.vip.ProductDetails;

import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TextValue;

import java.util.List;

public interface PurchaseDataSource {
    void initialize(TextValue textValue, Application application, long j);

    Object clearActivePurchases(Continuation<? super Unit> continuation);

    Object fetchProduct(String str, Continuation<? super ProductDetails> continuation);

    Object fetchPurchase(String str, Continuation<? super ReportData> continuation);

    Object queryPurchaseHistory(List<d> list, Continuation<? super List<ReportData>> continuation);

    Object querySkuDetailsList(List<? extends SkuDetails> list, Continuation<? super List<ReportData>> continuation);

    Object refreshPurchases(Continuation<? super PurchaseState> continuation);

    Object replaceActivePurchase(Purchase purchase, String str, Continuation<? super PurchaseState> continuation);

    Object resetHistory(List<String> list, Continuation<? super Unit> continuation);

    Object savePurchase(Purchase purchase, String str, Continuation<? super Unit> continuation);

    Object setAcknowledged(ReportData reportData, boolean z, Continuation<? super Unit> continuation);

    PurchaseState getConnectionState();
}
