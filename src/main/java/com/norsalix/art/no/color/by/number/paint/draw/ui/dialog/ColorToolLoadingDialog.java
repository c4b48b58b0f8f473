/*
 * Loading variant of the color-tool lock dialog, shown while a rewarded tool offer is fetched.
 * bindClickListeners hides the confirm button, shows a label that onTick animates, and asks the
 * base class for data. When a gift-type string arrives, onGiftLoaded fills the gift views; for
 * premium users, requestPrices then watches store product lists and keeps a product in
 * selectedSku. onPremiumClick posts that product on the "color_buy_tool" channel, or sends
 * non-premium users to PremiumActivity, and then closes the dialog.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PremiumActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdManager3;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CurrencyFormatter;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ColorToolLoadingDialog extends ILoadingLockDialog {

    /**
     * Set in bindClickListeners; onTick dereferences it, so ticks must not arrive before binding.
     */
    public TextView loadingText;
    public String baseLoadingText;

    public ColorToolLoadingDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getLayoutId() {
        // Every layout lookup logs a show event. Premium users get the sub layout and only they
        // later look up buy_name for a price; everyone else gets the no_sub layout.
        DialogAnalytics.logToolLoadingShow();
        if (PremiumChecker.isPremium()) {
            DialogAnalytics.logToolLoadingBuyShow();
            return R.layout.color_tool_watch_layout_sub;
        }
        DialogAnalytics.logToolLoadingPremiumShow();
        return R.layout.color_tool_watch_layout_no_sub;
    }

    @Override
    public int getBackgroundRes() {
        return android.R.color.transparent;
    }

    @Override
    public int getDialogHeight(Context context) {
        return DisplayUtils.dpToPx(context, 347.0F);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DisplayUtils.dpToPx(context,304.0F);
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick;
    }

    @Override
    public long getIntervalMillis() {
        return 180;
    }

    /**
     * Null until updatePriceText finds a matching product; while null, a buy click posts nothing.
     */
    public ProductInfo selectedSku;

    @Override
    public void bindClickListeners(View view) {
        super.bindClickListeners(view);
        // Setup needs the inflated view. The confirm button stays hidden and the loading label
        // takes its place.
        if(view == null) return;
        View sureClick = view.findViewById(R.id.sureClick);
        sureClick.setVisibility(View.GONE);
        loadingText = view.findViewById(R.id.sureClick_loading);
        loadingText.setVisibility(View.VISIBLE);
        baseLoadingText = view.getContext().getString(R.string.almost_there);
        // onGiftLoaded ignores any delivered value that is not a String.
        requestData((val) -> onGiftLoaded(view, val));
        View premium = view.findViewById(R.id.premium);
        premium.setOnTouchListener(new TouchFeedbackListener());
        premium.setOnClickListener(this::onPremiumClick);
    }

    @Override
    public void onTick(long millis) {
        // Picks one to three dots from the tick value: 3 gives ".", 4 gives "..", 5 gives "...". A
        // negative tick leaves a negative remainder and adds no dots.
        String dots = millis % 3 == 0 ? "." : millis % 3 == 1 ? ".." : millis % 3 == 2 ? "..." : "";
        loadingText.setText(baseLoadingText + dots);
    }

    /**
     * Last gift type received; onPremiumClick reads it only to choose which buy event to log.
     */
    public String giftType;
    /**
     * bomb_package and bucket_package show +2 and are priced for 10, and wand_package shows +1 and
     * is priced for 5. Any other string is stored but leaves the views as they are. A price is
     * requested only for premium users whose layout has buy_name.
     */
    private void onGiftLoaded(View view, Object val) {
        if(!(val instanceof String)) return;
        giftType = (String) val;
        ImageView gift = view.findViewById(R.id.gift);
        StrokeTextView giftCount = view.findViewById(R.id.gift_count);
        TextView giftPrompt = view.findViewById(R.id.gift_promt);
        TextView sureGift = view.findViewById(R.id.sure_gift);
        if(giftType.equals("bomb_package")) {
            gift.setImageResource(R.drawable.ic_gift_bomb);
            giftCount.setText("+2");
            giftPrompt.setText(view.getContext().getString(R.string.get_bomb_for_free));
            sureGift.setText(view.getContext().getString(R.string.get_bomb));
            if(PremiumChecker.isPremium()) {
                TextView buyName = view.findViewById(R.id.buy_name);
                if (buyName != null) {
                    requestPrices(view, buyName, "bomb_package", 10);
                }
            }
        } else if(giftType.equals("bucket_package")) {
            gift.setImageResource(R.drawable.ic_gift_bucket);
            giftCount.setText("+2");
            giftPrompt.setText(view.getContext().getString(R.string.bucket_free));
            sureGift.setText(view.getContext().getString(R.string.bucket_get));
            if(PremiumChecker.isPremium()) {
                TextView buyName = view.findViewById(R.id.buy_name);
                if (buyName != null) {
                    requestPrices(view, buyName, "bucket_package", 10);
                }
            }
        } else if(giftType.equals("wand_package")) {
            gift.setImageResource(R.drawable.ic_gift_wand);
            giftCount.setText("+1");
            giftPrompt.setText(view.getContext().getString(R.string.get_wand_for_free));
            sureGift.setText(view.getContext().getString(R.string.get_wand));
            if(PremiumChecker.isPremium()) {
                TextView buyName = view.findViewById(R.id.buy_name);
                if (buyName != null) {
                    requestPrices(view, buyName, "wand_package", 5);
                }
            }
        }
    }

    private void onPremiumClick(View view) {
        if (PremiumChecker.isPremium()) {
            DialogAnalytics.logToolLoadingBuyClick();
            MutableLiveData chan = EventBus2.INSTANCE.getChannel("color_buy_tool");
            // If no price has arrived yet, nothing is posted but the dialog still closes. A bucket
            // buy logs only the generic click event.
            if (selectedSku != null) {
                chan.postValue(selectedSku);
            }
            if ("bomb_package".equals(giftType)) {
                DialogAnalytics.logToolLoadingBuyBomb();
            } else if ("wand_package".equals(giftType)) {
                DialogAnalytics.logToolLoadingBuyWand();
            }
        } else {
            // Without a host fragment this returns before logging and without closing.
            if (getFragment() == null) return;
            DialogAnalytics.logToolLoadingPremiumClick();
            DialogAnalytics.logPremiumOpenFromToolLoading();
            FragmentActivity acty = getFragment().getActivity();
            if (acty != null) {
                acty.startActivity(new Intent(acty, PremiumActivity.class));
            }
        }
        onCloseClick(view);
    }

    @SuppressLint("SetTextI18n")
    public final void requestPrices(View view, TextView priceText, String name, int cost) {
        FragmentActivity acty = getFragment().getActivity();
        if(acty == null) return;
        // The activity scopes the observation, and every list the observer delivers goes through
        // updatePriceText.
        AdManager3.getInstance().observeAds(acty, (list) -> updatePriceText(name, priceText, view, cost, list));
    }

    /**
     * For each report whose name equals the package name, sku ends as the first product of the
     * last group iterated. Example: 990000 micros with a "US$" symbol and cost 10 gives 0.99,
     * which "#.00" formats as ".99"; this becomes "0.99" and is shown as "$0.99 <forstr> 20".
     */
    private void updatePriceText(String name, TextView priceText, View view, int cost, List<ReportData> list) {
        if(list == null) return;
        for(ReportData data : list) {
            if(Objects.equals(data.getName(), name)) {
                ProductInfo sku = null;
                Set<Map.Entry<String, List<ProductInfo>>> set = data.getGroups().entrySet();
                for(Map.Entry<String, List<ProductInfo>> e : set) {
                    sku = e.getValue().get(0);
                }
                if (sku == null) return;
                selectedSku = sku;
                String symbol = CurrencyFormatter.INSTANCE.getSymbol(sku.getPriceCurrency());
                if (symbol.equals("US$")) symbol = "$";
                float price = sku.getPriceMicros() / 1000000f;
                DecimalFormat df = new DecimalFormat("#.00");
                String priceVal = df.format(price);
                // The "#.00" pattern drops the leading zero below 1, so it is put back here.
                // 1990000 micros needs no fix and gives "1.99".
                if(price < 1) {
                    priceVal = "0" + priceVal;
                }
                priceText.setText(symbol + priceVal + " " + view.getContext().getString(R.string.forstr) + " " + (cost * 2));
            }
        }
    }
}
