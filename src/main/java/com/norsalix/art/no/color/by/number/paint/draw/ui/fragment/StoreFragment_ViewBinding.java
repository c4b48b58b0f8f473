/*
 * Connects StoreFragment to one inflated layout and later releases it. The constructor finds each
 * required view in the source hierarchy and assigns it to the fragment's fields. It also attaches
 * debouncing click handlers that forward clicks on the test view, the title view and the nine
 * price views to test, debugAddTool and onToolBuyClick. unbind sets all these fields to null and
 * removes the listeners; a second call fails.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a repeated unbind is detected.
   */
  public StoreFragment target;

  /**
   * These view references are kept only so that unbind can remove their click listeners.
   */
  public View testView;
  public View debugView;
  public View premiumWandPriceView;
  public View premiumBucketPriceView;
  public View premiumBombPriceView;
  public View premiumWandPrice1View;
  public View premiumBucketPrice1View;
  public View premiumBombPrice1View;
  public View premiumWandPrice2View;
  public View premiumBucketPrice2View;
  public View premiumBombPrice2View;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field, when the id is not in the layout.
    // Every view here is therefore mandatory in fragment_store_layout.
    target.premiumGoContainer = Utils.findRequiredView(source, R.id.premium_go_container, "field 'premiumGoContainer'");
    target.vipTitleContainer = Utils.findRequiredView(source, R.id.vip_title_container, "field 'vipTitleContainer'");
    target.vipStoreTitle = Utils.findRequiredView(source, R.id.vip_store_title, "field 'vipStoreTitle'");
    // The typed lookup also checks that the view is a TextView, and fails with the field name in
    // the message if it is not.
    target.oriTextView = Utils.findRequiredViewAsType(source, R.id.store_pack_ori_price, "field 'oriTextView'", TextView.class);
    target.bombCount = Utils.findRequiredViewAsType(source, R.id.userBombCount, "field 'bombCount'", TextView.class);
    target.bucketCount = Utils.findRequiredViewAsType(source, R.id.userBucketCount, "field 'bucketCount'", TextView.class);
    target.stickCount = Utils.findRequiredViewAsType(source, R.id.userStickCount, "field 'stickCount'", TextView.class);
    target.stick1 = Utils.findRequiredViewAsType(source, R.id.stick_count_1, "field 'stick1'", StrokeTextView.class);
    target.stick2 = Utils.findRequiredViewAsType(source, R.id.stick_count_2, "field 'stick2'", StrokeTextView.class);
    target.stick3 = Utils.findRequiredViewAsType(source, R.id.stick_count_3, "field 'stick3'", StrokeTextView.class);
    target.bucket1 = Utils.findRequiredViewAsType(source, R.id.bucket_count_1, "field 'bucket1'", StrokeTextView.class);
    target.bucket2 = Utils.findRequiredViewAsType(source, R.id.bucket_count_2, "field 'bucket2'", StrokeTextView.class);
    target.bucket3 = Utils.findRequiredViewAsType(source, R.id.bucket_count_3, "field 'bucket3'", StrokeTextView.class);
    target.bomb1 = Utils.findRequiredViewAsType(source, R.id.bomb_count_1, "field 'bomb1'", StrokeTextView.class);
    target.bomb2 = Utils.findRequiredViewAsType(source, R.id.bomb_count_2, "field 'bomb2'", StrokeTextView.class);
    target.bomb3 = Utils.findRequiredViewAsType(source, R.id.bomb_count_3, "field 'bomb3'", StrokeTextView.class);
    target.tollPackContainer = Utils.findRequiredView(source, R.id.tool_pack_first, "field 'tollPackContainer'");
    target.offTextView = Utils.findRequiredViewAsType(source, R.id.store_pack_off_price, "field 'offTextView'", TextView.class);
    target.firstPack = Utils.findRequiredView(source, R.id.first_pack, "field 'firstPack'");
    // The local view variable is reused for each clickable view in turn.
    view = Utils.findRequiredView(source, R.id.test, "method 'test'");
    testView = view;
    // The debouncing listener collapses rapid repeat clicks into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.test();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_store_title, "method 'debugAddTool'");
    debugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.debugAddTool();
      }
    });
    // The nine price views act both as price labels and as buy buttons. They are bound here for
    // clicks and again below for the text array.
    view = Utils.findRequiredView(source, R.id.premium_wand_price, "method 'onToolBuyClick'");
    premiumWandPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_bucket_price, "method 'onToolBuyClick'");
    premiumBucketPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_bomb_price, "method 'onToolBuyClick'");
    premiumBombPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_wand_price_1, "method 'onToolBuyClick'");
    premiumWandPrice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_bucket_price_1, "method 'onToolBuyClick'");
    premiumBucketPrice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_bomb_price_1, "method 'onToolBuyClick'");
    premiumBombPrice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_wand_price_2, "method 'onToolBuyClick'");
    premiumWandPrice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_bucket_price_2, "method 'onToolBuyClick'");
    premiumBucketPrice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_bomb_price_2, "method 'onToolBuyClick'");
    premiumBombPrice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBuyClick(v);
      }
    });

    // The array order fixes the index for each view, and updatePrices relies on that order for its
    // price slots.
    target.mToolPriceVies = Utils.arrayFilteringNull(new TextView[]{
      Utils.findRequiredViewAsType(source, R.id.premium_wand_price, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_bucket_price, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_bomb_price, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_wand_price_1, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_bucket_price_1, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_bomb_price_1, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_wand_price_2, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_bucket_price_2, "field 'mToolPriceVies'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.premium_bomb_price_2, "field 'mToolPriceVies'", TextView.class)
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second unbind on the same binding throws instead of failing on the views that were already
    // released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, mToolPriceVies is null, so later updatePrices calls return early without
    // touching views.
    target.premiumGoContainer = null;
    target.vipTitleContainer = null;
    target.vipStoreTitle = null;
    target.oriTextView = null;
    target.bombCount = null;
    target.bucketCount = null;
    target.stickCount = null;
    target.stick1 = null;
    target.stick2 = null;
    target.stick3 = null;
    target.bucket1 = null;
    target.bucket2 = null;
    target.bucket3 = null;
    target.bomb1 = null;
    target.bomb2 = null;
    target.bomb3 = null;
    target.tollPackContainer = null;
    target.offTextView = null;
    target.firstPack = null;
    target.mToolPriceVies = null;

    // Listeners are removed before the references are dropped, so no cleared view can call back
    // into the fragment.
    testView.setOnClickListener(null);
    testView = null;
    debugView.setOnClickListener(null);
    debugView = null;
    premiumWandPriceView.setOnClickListener(null);
    premiumWandPriceView = null;
    premiumBucketPriceView.setOnClickListener(null);
    premiumBucketPriceView = null;
    premiumBombPriceView.setOnClickListener(null);
    premiumBombPriceView = null;
    premiumWandPrice1View.setOnClickListener(null);
    premiumWandPrice1View = null;
    premiumBucketPrice1View.setOnClickListener(null);
    premiumBucketPrice1View = null;
    premiumBombPrice1View.setOnClickListener(null);
    premiumBombPrice1View = null;
    premiumWandPrice2View.setOnClickListener(null);
    premiumWandPrice2View = null;
    premiumBucketPrice2View.setOnClickListener(null);
    premiumBucketPrice2View = null;
    premiumBombPrice2View.setOnClickListener(null);
    premiumBombPrice2View = null;
  }
}
