package app.billing3;

import app.vip.ProductDetails;

import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TextValue;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UnitValue;

import java.util.List;

public interface PurchaseDataSource {
    void initialize(TextValue textValue, Application application, long j);

    Object clearActivePurchases(Continuation2<? super UnitValue> continuation);

    Object fetchProduct(String str, Continuation2<? super ProductDetails> continuation);

    Object fetchPurchase(String str, Continuation2<? super ReportData> continuation);

    Object queryPurchaseHistory(List<d> list, Continuation2<? super List<ReportData>> continuation);

    Object querySkuDetailsList(List<? extends SkuDetails> list, Continuation2<? super List<ReportData>> continuation);

    Object refreshPurchases(Continuation2<? super PurchaseState> continuation);

    Object replaceActivePurchase(Purchase purchase, String str, Continuation2<? super PurchaseState> continuation);

    Object resetHistory(List<String> list, Continuation2<? super UnitValue> continuation);

    Object savePurchase(Purchase purchase, String str, Continuation2<? super UnitValue> continuation);

    Object setAcknowledged(ReportData reportData, boolean z, Continuation2<? super UnitValue> continuation);

    PurchaseState getConnectionState();
}
