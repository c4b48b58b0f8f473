/*
 * Watch variant of the color-tool lock dialog. It offers a rewarded video for a tool gift, next to
 * either a premium upsell or a direct purchase. bindClickListeners gives the confirm button touch
 * feedback and requests the offer; onGiftLoaded fills the gift views and, for premium users,
 * requestPrices shows a price and records selectedSku. onPremiumClick either posts that product on
 * the "color_buy_tool" channel or opens PremiumActivity, then closes through onCloseClick. The
 * close and confirm paths reset the shared AdController before the base behaviour runs.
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

import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PremiumActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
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

public class ColorToolWatchDialog extends IWatchLockDialog{

    public ColorToolWatchDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getCloseViewId() {
        return  R.id.close;
    }

    @Override
    public int getLayoutId() {
        // Premium users get the sub layout and two show events; others get the no_sub layout and
        // two different show events.
        if (PremiumChecker.isPremium()) {
            DialogAnalytics.logToolWatchSubShow();
            DialogAnalytics.logToolWatchBuyShow();
            return R.layout.color_tool_watch_layout_sub;
        }
        DialogAnalytics.logToolWatchNoSubShow();
        DialogAnalytics.logToolWatchPremiumShow();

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

    /**
     * Premium clicks end here as well, so they also reset the controller, except when they return
     * early because there is no fragment.
     */
    @Override
    public void onCloseClick(View view) {
        AdController.getInstance().reset();
        super.onCloseClick(view);
    }

    /**
     * Set from price data; while null, a buy click posts nothing but the dialog still closes.
     */
    public ProductInfo selectedSku;

    @SuppressLint("SetTextI18n")
    @Override
    public void bindClickListeners(View view) {
        super.bindClickListeners(view);
        // Setup needs the inflated view. Unlike the loading variant, the confirm button stays
        // visible here.
        if(view == null) return;
        View sureClick = view.findViewById(R.id.sureClick);
        sureClick.setOnTouchListener(new TouchFeedbackListener());
        requestData((val) -> onGiftLoaded(view, val));
        View premium = view.findViewById(R.id.premium);
        premium.setOnTouchListener(new TouchFeedbackListener());
        premium.setOnClickListener(this::onPremiumClick);
    }

    public String giftType;
    /**
     * bomb_package and bucket_package show +2 and are priced for 10, and wand_package shows +1 and
     * is priced for 5. Any other string is stored but changes no view. Only premium users whose
     * layout has buy_name get a price request.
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

    @Override
    public void onSureClick(View view) {
        DialogAnalytics.logToolWatchVideoClick();
        DialogAnalytics.logToolVideoClick();
        // Every video click logs two events, and premium users log a third. The AdController reset
        // comes before the base confirm handling.
        if (PremiumChecker.isPremium()) {
            DialogAnalytics.logToolWatchSubVideoClick();
        }

        AdController.getInstance().reset();
        super.onSureClick(view);
    }

    private void onPremiumClick(View view) {
        // No per-item buy event is logged here, whatever giftType holds.
        if (PremiumChecker.isPremium()) {
            DialogAnalytics.logToolWatchBuyClick();
            MutableLiveData chan = EventBus2.INSTANCE.getChannel("color_buy_tool");
            if (selectedSku != null) {
                chan.postValue(selectedSku);
            }
        } else {
            // Without a host fragment this returns before logging and without closing.
            if (getFragment() == null) return;
            DialogAnalytics.logToolWatchPremiumClick();
            DialogAnalytics.logPremiumOpenFromToolWatch();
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
        AdManager3.getInstance().observeAds(acty, (list) -> {
            if(list == null) return;
            for(ReportData data : (List<ReportData>) list) {
                if(Objects.equals(data.getName(), name)) {
                    Set<Map.Entry<String, List<ProductInfo>>> set = data.getGroups().entrySet();
                    for(Map.Entry<String, List<ProductInfo>> e : set) {
                        ProductInfo sku = e.getValue().get(0);
                        if (sku == null) return;
                        selectedSku = sku;
                        String symbol = CurrencyFormatter.INSTANCE.getSymbol(sku.getPriceCurrency());
                        if (symbol.equals("US$")) symbol = "$";
                        // Example: 2490000 micros with a "US$" symbol and cost 5 shows "$2.49
                        // <forstr> 10". Below 1, such as 490000 micros, "#.00" gives ".49" and the
                        // check below makes it "0.49".
                        float price = sku.getPriceMicros() / 1000000f;
                        DecimalFormat df = new DecimalFormat("#.00");
                        String priceVal = df.format(price);
                        if(price < 1) {
                            priceVal = "0" + priceVal;
                        }
                        priceText.setText(symbol + priceVal + " " + view.getContext().getString(R.string.forstr) + " " + (cost * 2));
                    }
                }
            }
        });
    }
}
