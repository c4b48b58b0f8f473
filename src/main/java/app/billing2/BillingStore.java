package app.billing2;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** The purchases held in memory: the active ones and the history. */
public interface BillingStore {
    List<Purchase> getActivePurchases();

    List<Purchase> getPurchaseHistory();
}
