/*
 * Connects PremiumActivity to its layout. The constructor finds each required view and writes it
 * into the activity's fields and view arrays. Clicks on the buy container, the three plan cards,
 * restore and close are routed to the matching activity methods. unbind clears those fields and
 * listeners, and it runs once after the constructor.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means unbinding already happened.
   */
  public PremiumActivity activity;

  /**
   * The six clickable views are kept so unbind can remove their listeners. try_for_free is also
   * stored in the activity's mTryBuyContainer.
   */
  public View tryBuyContainerView;

  public View weekCardView;

  public View monthCardView;

  public View yearCardView;

  public View restoreButton;

  public View closeButton;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity activity, View sourceView) {
    this.activity = activity;

    activity.mMonthOff = Utils.findRequiredViewAsType(sourceView, R.id.month_off, "field 'mMonthOff'", TextView.class);
    activity.mYearOff = Utils.findRequiredViewAsType(sourceView, R.id.year_off, "field 'mYearOff'", TextView.class);
    activity.mMonthDes = Utils.findRequiredViewAsType(sourceView, R.id.month_des, "field 'mMonthDes'", TextView.class);
    activity.mYearDes = Utils.findRequiredViewAsType(sourceView, R.id.year_des, "field 'mYearDes'", TextView.class);
    activity.mTryBuy = Utils.findRequiredViewAsType(sourceView, R.id.try_for_free_button, "field 'mTryBuy'", Button.class);
    // try_for_free is looked up once and used twice. castView checks that it is a FrameLayout for
    // the field, and the same view gets the onSubBuy listener. The description names both uses.
    View view = Utils.findRequiredView(sourceView, R.id.try_for_free, "field 'mTryBuyContainer' and method 'onSubBuy'");
    activity.mTryBuyContainer = Utils.castView(view, R.id.try_for_free, "field 'mTryBuyContainer'", FrameLayout.class);
    tryBuyContainerView = view;
    // ButterKnife's debouncing listener ignores a click delivered before the main thread
    // re-enables it, so repeated taps within one frame reach onSubBuy only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSubBuy();
      }
    });
    activity.weekDes = Utils.findRequiredViewAsType(sourceView, R.id.week_des, "field 'weekDes'", TextView.class);
    activity.tryForFreeMsg = Utils.findRequiredViewAsType(sourceView, R.id.try_for_free_msg, "field 'tryForFreeMsg'", TextView.class);
    view = Utils.findRequiredView(sourceView, R.id.week_card, "method 'onWeekPriceClick'");
    weekCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Card handlers pass on the clicked view to match the activity methods' View parameter,
        // although those methods do not read it.
        activity.onWeekPriceClick(p0);
      }
    });
    view = Utils.findRequiredView(sourceView, R.id.month_card, "method 'onMonthPriceClick'");
    monthCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onMonthPriceClick(p0);
      }
    });
    view = Utils.findRequiredView(sourceView, R.id.year_card, "method 'onYearPriceClick'");
    yearCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onYearPriceClick(p0);
      }
    });
    view = Utils.findRequiredView(sourceView, R.id.restore_purchase, "method 'restorePurchase'");
    restoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.restorePurchase();
      }
    });
    view = Utils.findRequiredView(sourceView, R.id.close, "method 'close'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.close();
      }
    });
    // The array order fixes the index meaning PremiumActivity relies on: 0 week, 1 month, 2 year.
    // arrayFilteringNull drops null entries, but the required lookups throw rather than return
    // null, so all three stay.
    activity.mSubPriceViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(sourceView, R.id.week_price, "field 'mSubPriceViews'", TextView.class), 
        Utils.findRequiredViewAsType(sourceView, R.id.month_price, "field 'mSubPriceViews'", TextView.class), 
        Utils.findRequiredViewAsType(sourceView, R.id.year_price, "field 'mSubPriceViews'", TextView.class));
    activity.mPricesBgs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(sourceView, R.id.week_price_bg, "field 'mPricesBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(sourceView, R.id.month_price_bg, "field 'mPricesBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(sourceView, R.id.year_price_bg, "field 'mPricesBgs'", ImageView.class));
    // Only month and year have head backgrounds, so index 0 here is the month card.
    activity.mPricesHeadBgs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(sourceView, R.id.month_price_head_bg, "field 'mPricesHeadBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(sourceView, R.id.year_price_head_bg, "field 'mPricesHeadBgs'", ImageView.class));
    // getSelectedProductId reads the visibility of these three views to know which plan is chosen.
    activity.mPriceStrokeBgs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(sourceView, R.id.week_price_stroke_bg, "field 'mPriceStrokeBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(sourceView, R.id.month_price_stroke_bg, "field 'mPriceStrokeBgs'", ImageView.class), 
        Utils.findRequiredViewAsType(sourceView, R.id.year_price_stroke_bg, "field 'mPriceStrokeBgs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumActivity target = this.activity;
    // A second call fails here because the first call nulled activity before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Drops the activity's references to its views. onSubBuy checks for a null stroke array, so it
    // returns early after this runs.
    target.mMonthOff = null;
    target.mYearOff = null;
    target.mMonthDes = null;
    target.mYearDes = null;
    target.mTryBuy = null;
    target.mTryBuyContainer = null;
    target.weekDes = null;
    target.tryForFreeMsg = null;
    target.mSubPriceViews = null;
    target.mPricesBgs = null;
    target.mPricesHeadBgs = null;
    target.mPriceStrokeBgs = null;

    // Each stored view loses its listener, which held the activity, and the stored view field is
    // then nulled.
    tryBuyContainerView.setOnClickListener(null);
    tryBuyContainerView = null;
    weekCardView.setOnClickListener(null);
    weekCardView = null;
    monthCardView.setOnClickListener(null);
    monthCardView = null;
    yearCardView.setOnClickListener(null);
    yearCardView = null;
    restoreButton.setOnClickListener(null);
    restoreButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
