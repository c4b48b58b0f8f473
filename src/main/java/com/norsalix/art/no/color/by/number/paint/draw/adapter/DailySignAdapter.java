package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailySignItem;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyRewardHelper;

import java.util.List;

/**
 * The 7-day sign-in strip: one cell per day, days already signed in are marked, and the last day
 * holds the gift animation (centerLottie) that stands for the two reward pictures.
 */
public class DailySignAdapter extends BaseQuickAdapter<DailySignItem, BaseViewHolder> {

    public interface OnSignItemClickListener {
        void onSignClick(View view);
    }

    public final OnSignItemClickListener listener;
    public LottieAnimationView centerLottie;
    /** Days signed in so far in the current 7-day run. */
    public int currentDay;

    public DailySignAdapter(List<DailySignItem> data, OnSignItemClickListener listener) {
        super(R.layout.item_daily_sign, data);
        this.listener = listener;
        currentDay = DailyRewardHelper.getSignClickDay();
    }

    /** Re-reads the signed-in day count after a check-in and redraws the strip. */
    public void resetCurrentDay() {
        currentDay = DailyRewardHelper.getSignClickDay();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DailySignItem item) {
        int day = helper.getAdapterPosition() - getHeaderLayoutCount() + 1;
        ((ImageView) helper.getView(R.id.iv_day)).setImageResource(item.getDayRes());
        ((ImageView) helper.getView(R.id.iv_day_content)).setImageResource(item.getDayContentRes());
        helper.getView(R.id.iv_signed).setVisibility(day <= currentDay ? View.VISIBLE : View.GONE);
        LottieAnimationView gift = helper.getView(R.id.lv_sign_gift);
        if (day == getData().size()) {
            centerLottie = gift;
            gift.setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_day_content).setVisibility(View.GONE);
            gift.playAnimation();
        } else {
            gift.setVisibility(View.GONE);
            helper.getView(R.id.iv_day_content).setVisibility(View.VISIBLE);
        }
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSignClick(v);
            }
        });
    }
}
