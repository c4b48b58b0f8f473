/*
 * Shows the level gallery as a grid RecyclerView whose adapter holds the level items from
 * DailyRewardHelper. init builds the list first, because the other two init steps return early
 * while adapter is null. It then may announce newly opened pictures, sets the accomplished header
 * and registers on the message bus. DRAW_NEW_ARTWORK refreshes the adapter. LEVEL_UP only stores a
 * LevelUpBean, which onResume consumes to reload the levels and show a level-up dialog. Adapter
 * callbacks either unlock a locked artwork through an ad, or react to a reward icon with a timed
 * floating hint or a tool-reward dialog.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.RecyclerGalleryAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.LevelUpBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.decoration.GridDividerItemDecoration;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.AccomplishedDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyGiftWatchDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.LevelUpDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.NewPictureDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyRewardHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogFactory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ScreenUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.VipGiftRewardFactory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GalleryFragment extends BaseFragment {

  @BindView(R.id.rv_gallery) RecyclerView mRvGallery;
  @BindView(R.id.rootView) LinearLayout rootView;

  /**
   * Null until initRecyclerView succeeds; every method that uses it checks for that first.
   */
  public RecyclerGalleryAdapter adapter;
  public LevelUpBean levelUpBean;
  /**
   * Attached only when the gallery has a single level: at setup when there is one level item, and
   * after a level-up to level 1.
   */
  public View footerView;

  @Override public int getLayoutId() {
    return R.layout.fragment_gallery;
  }

  @Override public void init(Bundle savedInstanceState) {
    initRecyclerView();
    showNewPictureDialog();
    updateAccomplishedHeader();

    // Unregistered in onDestroyView, so events arrive only while the view exists.
    MessageBus.getInstance().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void drawNewArtwork(MsgBean msgBean) {
    // Both subscribers receive every MsgBean, so each one filters by its msg string.
    if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK")) {
      String path = (String) msgBean.obj;
      if (adapter != null) {
        adapter.refreshData(path);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void levelUp(MsgBean msgBean) {
    if (TextUtils.equals(msgBean.msg, "LEVEL_UP")) {
      // Only stored here; it is applied and cleared at the next onResume.
      levelUpBean = (LevelUpBean) msgBean.obj;
    }
  }

  public final void showNewPictureDialog() {
    if (adapter == null) {
      return;
    }

    // A stored level of 0 or less means nothing is pending. The value is reset to 0 once the
    // dialog has been shown, so the dialog appears only once.
    int lastAccomplishedLevel = PrefsHelper.getInt(MyApp.getContext(), "ACCOMPLISHED_LEVEL", 0);
    if (lastAccomplishedLevel > 0) {

      int picCount = 0;
      String coverUrl = null;
      // Counts the images of every level above the stored one. For example, with a stored level of
      // 2, level 3 has 4 images and level 4 has 5, so picCount is 9. The cover is the first image
      // of the first such non-empty level in adapter order.
      for (MultiItemEntity item : adapter.getData()) {
        if (item instanceof SmallLevelBean) {
          SmallLevelBean levelBean  = (SmallLevelBean) item;
          if (levelBean.level > lastAccomplishedLevel && !levelBean.imageList.isEmpty()) {
            picCount += levelBean.imageList.size();
            if (TextUtils.isEmpty(coverUrl)) {
              coverUrl = levelBean.imageList.get(0).getFilePath();
            }
          }
        }
      }

      if (picCount > 0) {
        NewPictureDialog.presentNewPicture(getActivity(), picCount, coverUrl);
        PrefsHelper.putInt(MyApp.getContext(), "ACCOMPLISHED_LEVEL", 0);
      }
    }

  }

  public final boolean updateAccomplishedHeader() {
    if (adapter == null) {
      return false;
    }

    // A header is inflated afresh on each call while every level is done, and all headers are
    // removed otherwise. The return value tells showLevelUpIfNeeded whether to chain the
    // accomplished dialog.
    if (UserManager.isAllCompleted(adapter.getData())) {
      View header = getLayoutInflater().inflate(R.layout.layout_mission_accomplished, null);
      adapter.setHeaderView(header);
      return true;
    } else {
      adapter.removeAllHeaderView();
    }

    return false;
  }

  /**
   * Consumes a pending level-up once. levelUpBean is cleared on every path, so a level-up that
   * arrives before the adapter exists is dropped.
   */
  public final void showLevelUpIfNeeded() {
    LevelUpBean bean = levelUpBean;
    if (adapter != null && bean != null && bean.isLevelUp) {
      adapter.setNewData(DailyRewardHelper.getLevelItems());
      adapter.expandAll();

      if (levelUpBean.smallLevelBean.level == 1) {
        adapter.addFooterView(footerView);
      } else {
        adapter.removeFooterView(footerView);
      }

      // Computed before the dialog opens so that the dismiss callback knows whether to follow with
      // the accomplished dialog.
      boolean isAllFinish = updateAccomplishedHeader();

      LevelUpDialog.presentLevelUp(getActivity(), bean, dialog -> {
        if (isAllFinish) {
          AccomplishedDialog.show2(getActivity());
        }
      });
    }
    levelUpBean = null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    MessageBus.getInstance().unregister(this);
  }

  @Override public void onResume() {
    super.onResume();

    showLevelUpIfNeeded();
  }

  private void onArtworkClicked(BaseViewHolder helper, ImageBean item, PictureEntry pic,
      Boolean isCompleted, String mSubject) {
    View lock = helper.getView(R.id.gallery_lock);
    if (lock.getVisibility() == View.VISIBLE) { // 处于锁定状态
      MyApp.getInstance2().getGalleryLockManager().watchAdToUnlock(mSubject, new LockManager.UnlockCallback(){
        @Override
        public void success() {
          helper.setVisible(R.id.gallery_lock, false);
          // After an ad unlock the lock icon is hidden and the last argument is false; an artwork
          // that was already open passes true.
          adapter.openImage(item, pic, isCompleted,false);
        }
      });
    } else { // 处于打开状态
      adapter.openImage(item, pic, isCompleted,true);
    }
  }
  public final void initRecyclerView() {
    FragmentActivity fragmentActivity = getActivity();
    // Without an activity no adapter is built, and every later step that needs it does nothing.
    if (fragmentActivity == null) {
      return;
    }

    WindowManager windowManager =
        (WindowManager) fragmentActivity.getSystemService(Context.WINDOW_SERVICE);

    List<MultiItemEntity> levels = DailyRewardHelper.getLevelItems();
    adapter = new RecyclerGalleryAdapter(levels, (icon, rl_completed_success, uid, preLevel) -> {
      showRewardOrScrollHint(fragmentActivity, windowManager, icon, rl_completed_success, uid, preLevel);
    }, (helper, item, pic, isCompleted, mSubject) -> {
      onArtworkClicked(helper, item, pic, isCompleted, mSubject);
    });
    adapter.bindToRecyclerView(mRvGallery);

    footerView = getLayoutInflater().inflate(R.layout.item_daily_bottom, null);
    footerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // The footer is attached only when exactly one level item is loaded.
    if (levels.size() == 1) {
      adapter.addFooterView(footerView);
    }

    int width = ScreenUtils.pxToDp(getContext(), ScreenUtils.getWindowWidth(getContext()));
    // Columns are the window width in dp divided by 167, but never fewer than 2. For example, 411
    // dp gives 2, 720 dp gives 4 and 300 dp gives 2.
    int spanCount = Math.max(width / 167, 2);
    GridLayoutManager manager = new GridLayoutManager(fragmentActivity, spanCount);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (adapter != null){
          // items of view type 1 take a single span, all others the full row
          return adapter.getItemViewType(position) != 1 ? spanCount : 1;
        }
        // With no adapter, each position takes the full row.
        return spanCount;
      }
    });
    mRvGallery.setLayoutManager(manager);

    // Gaps of 3.5 dp and 7 dp are converted to pixels for this activity's density.
    int spaceHorizontal = ScreenUtils.dpToPx(fragmentActivity,3.5f);
    int spaceVertical = ScreenUtils.dpToPx(fragmentActivity,7f);
    GridDividerItemDecoration decoration =
            new GridDividerItemDecoration(spanCount,1, spaceHorizontal, 0, spaceHorizontal, spaceVertical,true);

    mRvGallery.addItemDecoration(decoration);
    // Expanded after binding so that the items under each level are shown from the start.
    adapter.expandAll();
  }

  private void showRewardOrScrollHint(FragmentActivity fragmentActivity,
      WindowManager windowManager, LottieAnimationView icon, View rl_completed_success,
      int centerX, boolean preCompleted) {
    // The reward dialog runs only when the icon is animating and preCompleted is true; every other
    // case shows the floating hint. The int centerX is passed on as the level to
    // VipGiftRewardFactory and ArtworkDatabase.
    if (!icon.isAnimating() || !preCompleted) {
      // Drops all earlier scroll listeners before adding this hint's own one.
      mRvGallery.clearOnScrollListeners();

      Handler hander = new Handler(Looper.getMainLooper());
      View view = createFloatingView(fragmentActivity, windowManager, icon);
      Runnable runnable = () -> fadeOutAndRemove(view, windowManager);
      // The hint fades out after 1.5 s unless a scroll removes it first; RemoveViewOnScroll also
      // cancels this runnable.
      hander.postDelayed(runnable, 1500);
      mRvGallery.addOnScrollListener(new RemoveViewOnScroll(this, windowManager, view, hander, runnable));
    } else {

      BaseDialog dialog =
          DialogFactory.create(fragmentActivity, R.layout.dialog_pic_gift_layout, R.drawable.dialog_bg_shape, 305);
      View view = dialog.getContentView();
      if (view != null) {
        VipGiftReward vipGiftReward = VipGiftRewardFactory.createForLevel(centerX);
        LinearLayoutCompat giftContent = view.findViewById(R.id.giftContent);
        DailyGiftWatchDialog.showRewardItems(giftContent, vipGiftReward);

        // A count of -1 means no reward of that kind; any other count is added to the stock. For
        // example, 2 bombs on top of 5 gives 7.
        if (vipGiftReward.bomb.count != -1) {
          ToolInventory.setBombCount(ToolInventory.getBombCount() + vipGiftReward.bomb.count);
        }
        if (vipGiftReward.wand.count != -1) {
          ToolInventory.setWandCount(ToolInventory.getWandCount() + vipGiftReward.wand.count);
        }
        if (vipGiftReward.bucket.count != -1) {
          ToolInventory.setBucketCount(ToolInventory.getBucketCount() + vipGiftReward.bucket.count);
        }

        view.findViewById(R.id.sureClick).setOnClickListener(v -> onSureClick(dialog, v));
        view.findViewById(R.id.close).setOnClickListener(v -> onCloseClick(dialog, v));
      }

      // The reward is recorded and the icon is swapped for the completed view even if the dialog
      // has no content view.
      ArtworkDatabase.addLevelReward(centerX);
      icon.cancelAnimation();
      icon.setVisibility(View.GONE);
      rl_completed_success.setVisibility(View.VISIBLE);

      // Only the sure and close buttons dismiss the dialog.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  }

  public final View createFloatingView(FragmentActivity fragmentActivity, WindowManager windowManager, ImageView icon) {
    View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.upgrade_lv_gfit_msg_bg, null, false);
    int[] locations = new int[2];
    icon.getLocationInWindow(locations);

    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.gravity = Gravity.START | Gravity.TOP;
    // The window is neither focusable nor touchable, so touches pass through to the gallery
    // beneath it.
    lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    lp.format = PixelFormat.TRANSLUCENT;
    lp.windowAnimations = 0;

    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Places the hint just below the icon: the icon's top in the window plus its measured height,
    // less 7 dp.
    lp.y = locations[1] + icon.getMeasuredHeight() - ScreenUtils.dpToPx(7);
    // Left edge at screen width minus 216 dp. For example, a 1080 px screen at 3x density gives
    // 1080 - 585 - 63 = 432 px.
    lp.x = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(195) - ScreenUtils.dpToPx(21);

    windowManager.addView(view, lp);
    return view;
  }

  private void fadeOutAndRemove(View view, WindowManager windowManager) {
    try {
      // Fades alpha from 1 to 0 linearly over 600 ms, then RemoveViewOnAnimationEnd takes the
      // window away. Any exception is only printed.
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
      valueAnimator.addUpdateListener(animation -> updateViewAlpha(view, animation));
      valueAnimator.addListener(new RemoveViewOnAnimationEnd(this, windowManager, view));
      valueAnimator.setDuration(600);
      valueAnimator.setInterpolator(new LinearInterpolator());
      valueAnimator.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Static helpers that serve as lambda targets; both click handlers only dismiss the dialog.
   */
  public static void updateViewAlpha(View view, ValueAnimator animation) {
    view.setAlpha((float) animation.getAnimatedValue());
  }

  public static void onCloseClick(BaseDialog dialog, View view) {
    dialog.dismiss();
  }

  public static void onSureClick(BaseDialog dialog, View view) {
    dialog.dismiss();
  }
}
