/*
 * Runs the in-app store screen: it shows the user's bomb, bucket and stick counts, nine priced
 * tool offers in three tiers, a one-time tool pack and a premium entry point. init wires the
 * premium button, subscribes to "BUY_EVENT" to refresh the counts, and registers updatePrices with
 * AdManager3. updatePrices fills the prices array and productsById from product data. A click
 * looks up the clicked view's ProductInfo in productsById and hands it to
 * AdManager3.showInterstitial together with a result listener. onResume re-reads the counts,
 * switches the tier badges between premium and preview amounts, and hides the pack once it has
 * been bought.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.MainActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PremiumActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.PremiumBuyToolDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdManager3;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CurrencyFormatter;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFragment extends BaseFragment {

    public StoreFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_layout;
    }

    @BindView(R.id.premium_go_container)
    View premiumGoContainer;
    @BindView(R.id.vip_title_container)
    View vipTitleContainer;
    @BindView(R.id.vip_store_title)
    View vipStoreTitle;
    @BindView(R.id.store_pack_ori_price)
    TextView oriTextView;
    @BindView(R.id.userBombCount)
    TextView bombCount;
    @BindView(R.id.userBucketCount)
    TextView bucketCount;
    @BindView(R.id.userStickCount)
    TextView stickCount;

    @BindView(R.id.stick_count_1)
    StrokeTextView stick1;
    @BindView(R.id.stick_count_2)
    StrokeTextView stick2;
    @BindView(R.id.stick_count_3)
    StrokeTextView stick3;
    @BindView(R.id.bucket_count_1)
    StrokeTextView bucket1;
    @BindView(R.id.bucket_count_2)
    StrokeTextView bucket2;
    @BindView(R.id.bucket_count_3)
    StrokeTextView bucket3;
    @BindView(R.id.bomb_count_1)
    StrokeTextView bomb1;
    @BindView(R.id.bomb_count_2)
    StrokeTextView bomb2;
    @BindView(R.id.bomb_count_3)
    StrokeTextView bomb3;

    @BindView(R.id.tool_pack_first)
    View tollPackContainer;
    @BindView(R.id.store_pack_off_price)
    TextView offTextView;
    /**
     * Shown as the pack price until a "tool_package" product arrives; updatePrices then rebuilds
     * it with the detected currency mark.
     */
    public String offPriceText = "$1.99";
    @BindView(R.id.first_pack)
    View firstPack;

    @SuppressLint("SetTextI18n")
    public final void updatePrices(List<ReportData> reportDataList) {
        // The bound views are null before binding and after unbind, so the method returns before
        // touching any view.
        if (mToolPriceVies == null) {
            return;
        }

        String currencyMark = "$";
        if (reportDataList != null && reportDataList.size() > 0) {
            // The map is cleared only when new data is present, so stale products never mix with
            // fresh ones.
            productsById.clear();
            ReportData data = reportDataList.get(0);
            String firstCurrency = null;
            Map<String, List<ProductInfo>> groups = data.getGroups();
            // Each pass overwrites firstCurrency, so the value kept is the currency of the first
            // product in the last group the map yields.
            for (Map.Entry<String, List<ProductInfo>> entry : groups.entrySet()) {
                firstCurrency = entry.getValue().get(0).getPriceCurrency();
            }

            String currencyCode = CurrencyFormatter.instance.getSymbol(firstCurrency);
            // US prices keep the plain dollar sign
            if (!currencyCode.equals("US$")) {
                currencyMark = currencyCode;
            }

            // Every group of every ReportData is read, but only the first ProductInfo of each
            // group counts.
            for (ReportData currectData : reportDataList) {
                for (Map.Entry<String, List<ProductInfo>> entry : currectData.getGroups().entrySet()) {
                    ProductInfo productInfo = entry.getValue().get(0);
                    // Micros are millionths of the currency unit, e.g. 1990000 micros becomes
                    // 1.99.
                    float price = productInfo.getPriceMicros() / 1E6f;
                    // The slot indexes 0 to 8 follow the order of mToolPriceVies: wand, bucket and
                    // bomb for each tier. A description that matches no case is ignored, and its
                    // slot keeps its old price.
                    switch (productInfo.getDescription()) {
                        case "wand_package":
                            prices[0] = price;
                            productsById.put(R.id.premium_wand_price, productInfo);
                            break;
                        case "bucket_package":
                            prices[1] = price;
                            productsById.put(R.id.premium_bucket_price, productInfo);
                            break;
                        case "bomb_package":
                            prices[2] = price;
                            productsById.put(R.id.premium_bomb_price, productInfo);
                            break;
                        case "wand_15":
                            prices[3] = price;
                            productsById.put(R.id.premium_wand_price_1, productInfo);
                            break;
                        case "bucket_30":
                            prices[4] = price;
                            productsById.put(R.id.premium_bucket_price_1, productInfo);
                            break;
                        case "bomb_30":
                            prices[5] = price;
                            productsById.put(R.id.premium_bomb_price_1, productInfo);
                            break;
                        case "wand_30":
                            prices[6] = price;
                            productsById.put(R.id.premium_wand_price_2, productInfo);
                            break;
                        case "bucket_50":
                            prices[7] = price;
                            productsById.put(R.id.premium_bucket_price_2, productInfo);
                            break;
                        case "bomb_50":
                            prices[8] = price;
                            productsById.put(R.id.premium_bomb_price_2, productInfo);
                            break;
                        case "tool_package":
                            offPriceText = currencyMark + price;
                            productsById.put(R.id.tool_pack_first, productInfo);
                            break;
                    }
                }
            }
        }

        // This loop relies on prices and mToolPriceVies having the same length, which is nine for
        // both.
        for (int i = 0; i < prices.length; i++) {
            mToolPriceVies[i].setText(currencyMark + prices[i]);
        }
        offTextView.setText(offPriceText);
        // Original price of the pack: one wand_15 plus two bucket and two bomb packages
        oriTextView.setText(currencyMark + (prices[3] + 2 * prices[1] + 2 * prices[2]));

        // Each update sets this listener again, replacing the one set before.
        tollPackContainer.setOnClickListener(this::buyFirstPack);

    }

    /**
     * These are the default prices per slot: 0.99 for the first tier, 1.99 for the second and 2.99
     * for the third. updatePrices overwrites them.
     */
    public float[] prices = new float[]{
            0.99f, 0.99f, 0.99f, 1.99f, 1.99f, 1.99f, 2.99f, 2.99f, 2.99f
    };

    @Override
    public void init(Bundle savedInstanceState) {
        // When the fragment has no activity, the premium button is left without a click handler.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            premiumGoContainer.setOnClickListener(view -> openPremiumScreen(activity, view));
        }
        // The fragment itself is the lifecycle owner, so events are delivered only while it is
        // active.
        EventBus2.instance.<Boolean>get("BUY_EVENT").observe(this, this::onBuyEvent);
        AdManager3.getInstance().observeAds(activity, this::updatePrices);
    }

    @Override
    public void onResume() {
        super.onResume();

        // ToolInventory is read on every resume, so any count changes made while the store was
        // hidden are shown.
        refreshInventory();

        // Premium badges show twice the preview amounts: 5, 15 and 30 sticks become 10, 30 and 60,
        // and 10, 30 and 50 buckets or bombs become 20, 60 and 100.
        if (PremiumChecker.isPremium()) {
            premiumGoContainer.setVisibility(View.GONE);
            vipTitleContainer.setVisibility(View.GONE);
            setPremiumCount(stick1, 10);
            setPremiumCount(stick2, 30);
            setPremiumCount(stick3, 60);
            setPremiumCount(bucket1, 20);
            setPremiumCount(bucket2, 60);
            setPremiumCount(bucket3, 100);
            setPremiumCount(bomb1, 20);
            setPremiumCount(bomb2, 60);
            setPremiumCount(bomb3, 100);
        } else {
            vipTitleContainer.setVisibility(View.VISIBLE);
            vipStoreTitle.setVisibility(View.VISIBLE);
            setPreviewCount(stick1, 5);
            setPreviewCount(stick2, 15);
            setPreviewCount(stick3, 30);
            setPreviewCount(bucket1, 10);
            setPreviewCount(bucket2, 30);
            setPreviewCount(bucket3, 50);
            setPreviewCount(bomb1, 10);
            setPreviewCount(bomb2, 30);
            setPreviewCount(bomb3, 50);
        }

        FragmentActivity activity = getActivity();
        // This flag is written by PackPurchaseListener after a successful pack purchase.
        if (activity != null && PrefsHelper.getBoolean(activity, "pack_first", false)) {
            firstPack.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setPreviewCount(StrokeTextView textView, int count) {
        textView.setText("+ " + count);
        textView.setStrokeColor(Color.parseColor("#00356A"));
    }

    @SuppressLint("SetTextI18n")
    public final void setPremiumCount(StrokeTextView textView, int count) {
        textView.setText("+ " + count);
        textView.setStrokeBrushColor(Color.parseColor("#FFCB7D"), Color.parseColor("#CE6C26"));
    }

    /**
     * Opens PremiumActivity from the given activity; the view argument is not read.
     */
    public static void openPremiumScreen(FragmentActivity activity, View v) {
        Intent intent = new Intent(activity, PremiumActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Does nothing until updatePrices has stored the "tool_package" product. PackPurchaseListener
     * then applies the pack's contents when the result arrives.
     */
    private void buyFirstPack(View view) {
        ProductInfo info = productsById.get(R.id.tool_pack_first);
        if (info != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            AdManager3.getInstance().showInterstitial(activity, info.getDescription(), info.getTitle(), new PackPurchaseListener(this, activity));
        }
    }

    /**
     * The event value is ignored; any event triggers a refresh.
     */
    private void onBuyEvent(Boolean aBoolean) {
        refreshInventory();
    }

    /**
     * This requires the counter views to be bound.
     */
    public final void refreshInventory() {
        int bombCount = ToolInventory.getBombCount();
        this.bombCount.setText(String.valueOf(bombCount));
        int bucketCount = ToolInventory.getBucketCount();
        this.bucketCount.setText(String.valueOf(bucketCount));
        int stickCount = ToolInventory.getWandCount();
        this.stickCount.setText(String.valueOf(stickCount));
    }

    /**
     * PackPurchaseListener calls this static entry after it adds the pack's tools.
     */
    public static void refreshInventoryOf(StoreFragment fragment) {
        fragment.refreshInventory();
    }

    /**
     * The keys are view ids: the nine price views plus R.id.tool_pack_first. A view with no entry
     * here does nothing when clicked.
     */
    public final Map<Integer, ProductInfo> productsById = new HashMap<>();


    /**
     * Bound to the store title image; the method body is empty.
     */
    @OnClick(R.id.iv_store_title)
    public void debugAddTool() {

    }


    /**
     * The order of these ids sets the index that updatePrices writes into for each price slot.
     */
    @BindViews({
            R.id.premium_wand_price, R.id.premium_bucket_price, R.id.premium_bomb_price,
            R.id.premium_wand_price_1, R.id.premium_bucket_price_1, R.id.premium_bomb_price_1,
            R.id.premium_wand_price_2, R.id.premium_bucket_price_2, R.id.premium_bomb_price_2,
    })
    TextView[] mToolPriceVies;

    @OnClick({
            R.id.premium_wand_price, R.id.premium_bucket_price, R.id.premium_bomb_price,
            R.id.premium_wand_price_1, R.id.premium_bucket_price_1, R.id.premium_bomb_price_1,
            R.id.premium_wand_price_2, R.id.premium_bucket_price_2, R.id.premium_bomb_price_2
    })
    public void onToolBuyClick(View v) {
        // This is called before the lookup, so it runs even when no product is mapped to the
        // clicked view.
        AdController.getInstance().markPurchaseStarted();

        ProductInfo info = productsById.get(v.getId());
        if (info != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // On MainActivity, btnContainer is disabled when a purchase update starts and enabled
            // again when it ends, whatever the result.
            AdManager3.getInstance().showInterstitial(activity, info.getDescription(), info.getTitle(), new PurchaseListener() {
                @Override
                public void onLaunchError(@NonNull String errorMessage) {

                }

                @Override
                public void onPurchasesUpdatedStart() {
                    if (activity instanceof MainActivity) {
                        View view = activity.findViewById(R.id.btnContainer);
                        if (view != null) {
                            view.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onPurchasesUpdatedEnd(boolean state, Purchase purchase) {
                    if (activity instanceof MainActivity) {
                        View view = activity.findViewById(R.id.btnContainer);
                        if (view != null) {
                            view.setEnabled(true);
                        }
                    }

                    if (state) {
                        // The first entry of purchase.c() is passed as the sku to both the dialog
                        // and the analytics call. An empty list skips both.
                        List<String> purchases = purchase.c();
                        if (purchases.size() > 0) {
                            String sku = purchases.get(0);
                            PremiumBuyToolDialog.newInstance(sku).show(getChildFragmentManager(), "PremiumBuyToolDialog");

                            DialogAnalytics.logToolPurchase(sku);
                        }
                    }
                }
            });
        }
    }

    /**
     * Bound to the R.id.test view; it calls AdManager3.init with the current activity.
     */
    @OnClick(R.id.test)
    public void test() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AdManager3.getInstance().init(activity);
        }
    }
}
