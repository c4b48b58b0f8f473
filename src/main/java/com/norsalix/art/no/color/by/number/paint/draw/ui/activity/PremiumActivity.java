/*
 * Shows subscription cards for week, month and year and passes the chosen plan's ProductInfo on
 * for purchase. initPage logs the view and registers onProductsLoaded with AdManager3's
 * observeReady. Meanwhile it fills the weekly description from a default price. onProductsLoaded
 * keeps the product list, caches real prices and draws the price texts. Card clicks mark a plan by
 * making its stroke view visible; onSubBuy reads that back through getSelectedProductId, finds the
 * ProductInfo in productList and hands it to showInterstitial. Indexes 0, 1 and 2 mean week, month
 * and year in prices and in the three-element view arrays.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdManager3;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CurrencyFormatter;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class PremiumActivity extends BaseActivity {
    @BindView(R.id.month_off)
    TextView mMonthOff;
    @BindView(R.id.year_off)
    TextView mYearOff;
    @BindView(R.id.month_des)
    TextView mMonthDes;
    @BindView(R.id.year_des)
    TextView mYearDes;
    @BindView(R.id.try_for_free_button)
    Button mTryBuy;
    @BindView(R.id.try_for_free)
    FrameLayout mTryBuyContainer;
    @BindView(R.id.week_des)
    TextView weekDes;
    @BindView(R.id.try_for_free_msg)
    TextView tryForFreeMsg;
    /**
     * Fallback prices for week, month and year, used until onProductsLoaded overwrites them. The
     * indexes line up with mSubPriceViews.
     */
    public float[] prices = new float[] {22.99f, 7.99f, 39.99f};

    @BindViews({
            R.id.week_price,
            R.id.month_price,
            R.id.year_price
    })
    TextView[] mSubPriceViews;
    @BindViews({
            R.id.week_price_bg,
            R.id.month_price_bg,
            R.id.year_price_bg
    })
    ImageView[] mPricesBgs;
    /**
     * Holds only two entries: index 0 is the month card and index 1 the year card, so the week
     * card has no head background.
     */
    @BindViews({
            R.id.month_price_head_bg,
            R.id.year_price_head_bg
    })
    ImageView[] mPricesHeadBgs;
    /**
     * Selection state lives only here. The visible stroke marks the chosen plan, and
     * getSelectedProductId reads it back by view id.
     */
    @BindViews({
            R.id.week_price_stroke_bg,
            R.id.month_price_stroke_bg,
            R.id.year_price_stroke_bg
    })
    ImageView[] mPriceStrokeBgs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preminum;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initPage(Bundle savedInstanceState) {
        DialogAnalytics.logPremiumShow();
        // Until onProductsLoaded receives a non-empty list, productList stays null and onSubBuy
        // starts no purchase.
        AdManager3.getInstance().observeReady(this, this::onProductsLoaded);

        // The week description starts from the fallback weekly price with a plain dollar sign.
        updateWeekDescription(prices[0], "$");
        setupTryButton();
    }

    /**
     * Returns every card to unselected: plain backgrounds, plain heads and all strokes hidden.
     * Each card click calls this first, so at most one stroke is visible afterwards.
     */
    public final void resetPriceBackgrounds() {
        for (ImageView imageView : mPricesBgs) {
            imageView.setImageResource(R.drawable.premium_subscrip_item_unselector_bg);
        }

        for (ImageView imageView : mPriceStrokeBgs) {
            imageView.setVisibility(View.GONE);
        }

        for (ImageView imageView : mPricesHeadBgs) {
            imageView.setImageResource(R.drawable.premium_subscrip_item_head_unselector);
        }
    }

    /**
     * Out-of-range indexes are ignored, so callers can pass a card index without checking the
     * array length. The two methods below behave the same way.
     */
    public final void selectPriceBackground(int index) {
        if (0 <= index && index < mPricesBgs.length) {
            mPricesBgs[index].setImageResource(R.drawable.premium_subscrip_item_selector_bg);
        }
    }

    public final void selectPriceHeadBackground(int index) {
        if (0 <= index && index < mPricesHeadBgs.length) {
            mPricesHeadBgs[index].setImageResource(R.drawable.premium_subscrip_item_head_selector);
        }
    }

    public final void showPriceStroke(int index) {
        if (0 <= index && index < mPriceStrokeBgs.length) {
            mPriceStrokeBgs[index].setVisibility(View.VISIBLE);
        }
    }

    public final void setupTryButton() {
        mTryBuy.setBackgroundResource(R.drawable.premium_subcript_button_bg);
        mTryBuy.setText(getString(R.string.subscribe));
        tryForFreeMsg.setVisibility(View.GONE);
        // Only the top padding changes, to 17dp converted to pixels. Left, right and bottom keep
        // their current values.
        mTryBuy.setPadding(mTryBuy.getPaddingLeft(), DisplayUtils.dpToPx(17), mTryBuy.getPaddingRight(), mTryBuy.getPaddingBottom());
    }

    /**
     * Writes the same price into the card text and the buy-button hint. For 22.99 and "$", the
     * card reads week_des, a space, then, "$22.99", "/" and month_des, with no space between then
     * and the symbol.
     */
    @SuppressLint("SetTextI18n")
    public final void updateWeekDescription(float price, String currency) {
        // update text on card
        weekDes.setText(getString(R.string.week_des)+" "+getString(R.string.then)
                +currency+price
                +"/"+getString(R.string.month_des));

        // update text on buy button
        tryForFreeMsg.setText(getString(R.string.then)+" "+currency+price
                +"/"+getString(R.string.month_des)+","
                +getString(R.string.cancel_anytime));
    }

    @OnClick(R.id.week_card)
    public void onWeekPriceClick(View v) {
        AdController.getInstance().onOptionSelected();
        resetPriceBackgrounds();
        showPriceStroke(0);
        selectPriceBackground(0);
    }

    /**
     * Month uses head index 0 but stroke and background index 1, because mPricesHeadBgs has no
     * week entry.
     */
    @OnClick(R.id.month_card)
    public void onMonthPriceClick(View v) {
        AdController.getInstance().onOptionSelected();
        resetPriceBackgrounds();
        selectPriceHeadBackground(0);
        showPriceStroke(1);
        selectPriceBackground(1);
    }

    @OnClick(R.id.year_card)
    public void onYearPriceClick(View v) {
        AdController.getInstance().onOptionSelected();
        resetPriceBackgrounds();
        selectPriceHeadBackground(1);
        showPriceStroke(2);
        selectPriceBackground(2);
    }

    @OnClick(R.id.try_for_free)
    public void onSubBuy() {
        AdController.getInstance().onButtonClicked();
        // Returns early when the stroke array is null, which it is after unbind, or when it is
        // empty.
        if (mPriceStrokeBgs == null || mPriceStrokeBgs.length == 0) {
            return;
        }

        // Also logs the matching buy-click event as a side effect. Returns null when no stroke is
        // visible.
        String productId = getSelectedProductId();
        ProductInfo productInfo = findProductDetail(productId, productList);
        // No matching product, including when products have not loaded yet, means the tap does
        // nothing further.
        if (productInfo != null) {
            AdManager3.getInstance()
                    .showInterstitial(this,
                            productInfo.getDescription(),
                            productInfo.getTitle(),
                            new PurchaseListener() {
                                @Override
                                public void onPurchasesUpdatedStart() {

                                }

                                @Override
                                public void onPurchasesUpdatedEnd(boolean isOK, Purchase purchase) {
                                    // Logs only a successful update whose c() list is non-empty,
                                    // using element 0.
                                    if (isOK && purchase.c().size() > 0) {
                                        DialogAnalytics.logPurchaseSuccess(purchase.c().get(0));
                                    }
                                }

                                @Override
                                public void onLaunchError(@NonNull String message) {

                                }
                            });
        }
    }

    @OnClick(R.id.restore_purchase)
    public void restorePurchase() {
        // The toast shows the fixed restore_purchase text as soon as reset returns, whatever
        // happened inside reset. Two restore events are then logged.
        AdManager3.getInstance().reset();

        Toast.makeText(PremiumActivity.this, getString(R.string.restore_purchase), Toast.LENGTH_SHORT).show();
        DialogAnalytics.logRestoreClick();
        DialogAnalytics.logRestoreRequest();
    }

    @OnClick(R.id.close)
    public void close() {
        AdController.getInstance().onButtonClicked();
        // finish() only schedules the close, so the message below is still posted when
        // shouldDrawNewArtwork returns true.
        finish();

        if (PremiumChecker.shouldDrawNewArtwork()) {
            MessageBus.getInstance().post(new MsgBean("DRAW_NEW_ARTWORK", null));
        }
    }

    public final String getSelectedProductId() {
        String productId = null;
        int index = -1;
        // Scans all three strokes, and a later visible one would overwrite an earlier one. When
        // none is visible, index stays -1, which matches no case.
        for (ImageView stroke : mPriceStrokeBgs) {
            if (stroke.getVisibility() == View.VISIBLE) {
                index = stroke.getId();
            }
        }

        switch (index) {
            case R.id.week_price_stroke_bg:
                productId = "premium_weekly_id";
                DialogAnalytics.logWeeklyBuyClick();
                break;
            case R.id.month_price_stroke_bg:
                productId = "premium_monthly_id";
                DialogAnalytics.logMonthlyBuyClick();
                break;
            case R.id.year_price_stroke_bg:
                productId = "premium_yearly_id";
                DialogAnalytics.logYearlyBuyClick();
                break;
        }

        return productId;
    }

    /**
     * Builds the currency followed by the price. The currency is drawn at 14sp, and the digits at
     * 18sp when isLarge is true or 22sp otherwise. For "$" and 7.99, the spans cover 0 to 1 and 1
     * to 5.
     */
    public final void setPriceText(TextView textView, float price, String currency, boolean isLarge) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        int firstEndIndex = currency.length();
        builder.append(currency);
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 14)), 0, firstEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        DecimalFormat df = new DecimalFormat("#.00");
        String priceString = df.format(price);
        // The "#.00" pattern drops the leading zero, so 0.99 formats as ".99" and this prefix
        // turns it into "0.99". Values of 1.0 and above already start with a digit.
        if (price < 1.0f) {
            priceString = "0" + priceString;
        }
        int endIndex = firstEndIndex + priceString.length();

        builder.append(priceString);
        if (isLarge) {
            builder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 18)), firstEndIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 22)), firstEndIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        textView.setText(builder);
    }

    /**
     * Set only by onProductsLoaded, and only when that method receives a non-empty list.
     * findProductDetail searches it.
     */
    public List<ReportData> productList;

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public final void onProductsLoaded(List<ReportData> reportDataList) {
        String currency = "$";
        boolean isBigSize = false;
        // On a null or empty list, the method skips to the UI update and shows the fallback prices
        // with "$".
        if (reportDataList != null && reportDataList.size() > 0) {
            productList = reportDataList;

            String priceCurrencyCode = null;
            // The loop overwrites the code on each pass, so the one kept comes from the last group
            // of the first ReportData.
            for (Map.Entry<String, List<ProductInfo>> map : reportDataList.get(0).getGroups().entrySet()) {
                priceCurrencyCode = map.getValue().get(0).getPriceCurrency();
            }

            currency = CurrencyFormatter.instance.getSymbol(priceCurrencyCode);
            // Normalises the US-dollar symbol to the same "$" the fallback uses.
            if (currency.equals("US$")) {
                currency = "$";
            }

            // cache prices
            for (ReportData reportData : reportDataList) {
                for (Map.Entry<String, List<ProductInfo>> map : reportData.getGroups().entrySet()) {
                    // Converts micros to units, so 7990000 becomes 7.99. Only the first
                    // ProductInfo of each group is read, and its getDescription() value is matched
                    // against the product ids.
                    float price = map.getValue().get(0).getPriceMicros() / 1000000f;
                    String productId = map.getValue().get(0).getDescription();
                    switch (productId) {
                        case "premium_weekly_id":
                            prices[0] = price;
                            // Only the weekly price refreshes the week description and the button
                            // hint here. The month and year prices feed the texts set after the
                            // loop.
                            updateWeekDescription(prices[0], currency);
                            break;
                        case "premium_monthly_id":
                            prices[1] = price;
                            break;
                        case "premium_yearly_id":
                            prices[2] = price;
                            break;
                    }

                    // Any single price above 99 switches every price text to the isLarge sizes.
                    if (price > 99.0f) {
                        isBigSize = true;
                    }
                }
            }
        }

        // update UI
        for (int i = 0; i < mSubPriceViews.length; i++) {
            // Draws all three prices even when no products arrived, using the fallbacks.
            // mSubPriceViews and prices must hold three entries in the same order.
            setPriceText(mSubPriceViews[i], prices[i], currency, isBigSize);
        }
        // The discount labels are fixed at 40% and 70% and are not computed from prices.
        mMonthOff.setText(40 + "%" + getString(R.string.off));
        mYearOff.setText(70 + "%" + getString(R.string.off));
        // The month card shows prices[1] divided by 4 and the year card shows prices[2] divided by
        // 12, each to one decimal. For example, 7.99/4 gives "2.0" and 39.99/12 gives "3.3".
        mMonthDes.setText(currency + new DecimalFormat("#.0").format(prices[1] / 4 * 1.0f) + "/" + getString(R.string.month_des));
        mYearDes.setText(currency + new DecimalFormat("#.0").format(prices[2] / 12 * 1.0f) + "/" + getString(R.string.year_des));

        // Sets a new touch listener each time this method runs, replacing the previous one.
        mTryBuyContainer.setOnTouchListener(new TouchFeedbackListener());
    }

    /**
     * Returns the first ProductInfo whose description equals productId, checking only the first
     * entry of each group. A null list or no match gives null.
     */
    public final ProductInfo findProductDetail(String productId, List<ReportData> reportData) {
        if (reportData != null) {
            for (ReportData data : reportData) {
                for (Map.Entry<String, List<ProductInfo>> map : data.getGroups().entrySet()) {
                    ProductInfo productInfo = map.getValue().get(0);
                    if (productId.equals(productInfo.getDescription())) {
                        return productInfo;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogAnalytics.logPremiumResume();
    }
}
