/*
 * Shows the user's profile screen: big-level name and id, small level, an experience bar, the
 * finished-artwork count and a horizontal milestone list. It also has buttons that open the create
 * and artwork screens or the host's drawer. init fills the views from UserManager and
 * ArtworkDatabase, builds the milestone adapter, then registers for bus messages. The three
 * subscriber methods re-run the same update steps when a matching message arrives, and
 * onDestroyView unregisters.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.RecyclerMilestoneAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.LevelUpBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ArtworkActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.DiyActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.MainActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageLoaderProvider;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BigLevelProvider;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AnalyticsHost;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventLogger;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ActivityChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBusHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventSubscriber;

import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

  @BindView(R.id.tv_big_level_name) TextView mTvBigLevelName;
  @BindView(R.id.tv_big_level_id) TextView mTvBigLevelId;
  @BindView(R.id.tv_small_level) TextView mTvSmallLevel;
  @BindView(R.id.tv_exp) TextView mTvExp;
  @BindView(R.id.pb_exp) ProgressBar mPbExp;
  @BindView(R.id.iv_big_level) ImageView mIvBigLevel;
  @BindView(R.id.rv_milestone) RecyclerView mRvMilestone;
  @BindView(R.id.tv_finished_count) TextView mTvArtworkFinishedCount;

  /**
   * Created in init and null until then, which is why the message handlers check it before use.
   */
  private RecyclerMilestoneAdapter milestoneAdapter;

  @Override final int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @Override final void init(Bundle savedInstanceState) {
    // init top block
    updateLevelInfo();
    // update artwork finished count.
    updateArtworkCount();
    // init milestone recyclerview.
    mRvMilestone.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    // The adapter is filled from the big-level list, attached, then prepareMilestones and
    // showMilestones run in that order; levelUp repeats this sequence after replacing the data.
    milestoneAdapter = new RecyclerMilestoneAdapter(BigLevelProvider.getBigLevelList());
    milestoneAdapter.bindToRecyclerView(mRvMilestone);
    milestoneAdapter.prepareMilestones();
    milestoneAdapter.showMilestones();
    // Registration comes last, so no message handler can run before the adapter and views above
    // are set up; onDestroyView undoes it.
    EventBusHelper.getInstance().register(this);
  }

  @SuppressLint("SetTextI18n")
  private void updateLevelInfo() {
    // Every view in the top block comes from this one snapshot. The experience text and the bar
    // both use expMission as the total: currentExp 30 with expMission 100 shows "30/100" and a bar
    // 30% full.
    UserInfo userInfo = UserManager.getUserInfo();
    mTvBigLevelName.setText(userInfo.bigLevelBean.getShownName());
    mTvBigLevelId.setText(userInfo.bigLevelBean.id);
    mTvSmallLevel.setText("Lv." + userInfo.smallLevelBean.level);
    mTvExp.setText(userInfo.currentExp + "/" + userInfo.smallLevelBean.expMission);
    mPbExp.setMax(userInfo.smallLevelBean.expMission);
    mPbExp.setProgress(userInfo.currentExp);
    ImageLoaderProvider.with(this)
        .load(userInfo.bigLevelBean.getDrawableRes())
        .into(mIvBigLevel);
  }

  /**
   * update artwork count
   */
  private void updateArtworkCount() {
    // Read from the database on each call, so a later call picks up artworks finished since the
    // last one; the long is passed as the format argument of artwork_finished_count.
    long finishedCount = ArtworkDatabase.countFinishedArtworks();
    mTvArtworkFinishedCount.setText(getString(R.string.artwork_finished_count, finishedCount));
  }

  @OnClick(R.id.layout_create) void openCreate() {
      AnalyticsHost.AnalyticsTracker.getInstance().track(4);
    startActivity(new Intent(getActivity(), DiyActivity.class));
    EventLogger.logEvent(getActivity(), "about_diy", "click_button_create");
  }

  @OnClick(R.id.layout_artwork) void openArtwork() {
      AnalyticsHost.AnalyticsTracker.getInstance().track(1);
    startActivity(new Intent(getActivity(), ArtworkActivity.class));
    EventLogger.logEvent(getActivity(), "about_my_artwork", "click_button_artwork");
  }

  @OnClick(R.id.iv_setting) void toggleMenu() {
    FragmentActivity activity = getActivity();
    // A click can arrive while the host is finishing or gone; in that case nothing is tracked or
    // toggled.
    if (!ActivityChecker.isAlive(activity)) {
      return;
    }
    // Only a MainActivity host has a drawer to toggle, so other hosts ignore the click, and the
    // tracker is called only when the drawer is toggled.
    if (activity instanceof MainActivity) {
        AnalyticsHost.AnalyticsTracker.getInstance().track(5);
      MainActivity mainActivity = (MainActivity) activity;
      mainActivity.toggleDrawer();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration at the end of init so the bus stops calling handlers that would
    // write to released views.
    EventBusHelper.getInstance().unregister(this);
  }

  /**
   * Each handler receives every MsgBean posted on the bus and acts only on its own msg string;
   * ThreadMode.MAIN asks for delivery on the main thread because the handlers update views.
   */
  @EventSubscriber(threadMode = ThreadMode.MAIN)
  public void changeThemeGender(MsgBean msgBean) {
    if (TextUtils.equals(msgBean.msg, "CHANGE_THEME_GENDER")) {
      // refresh my fragment big-level and milestone.
      updateLevelInfo();
      // The list object is kept and only its rows are redrawn with the new level data.
      if (milestoneAdapter != null) {
        milestoneAdapter.notifyDataSetChanged();
      }
    }
  }

  @EventSubscriber(threadMode = ThreadMode.MAIN)
  public void drawNewArtwork(MsgBean msgBean) {
    if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK")) {
      // refresh draw artwork count
      updateArtworkCount();
    }
  }

  @EventSubscriber(threadMode = ThreadMode.MAIN)
  public void levelUp(MsgBean msgBean) {
    if (TextUtils.equals(msgBean.msg, "LEVEL_UP")) {
      // A LEVEL_UP message must carry a LevelUpBean in obj; any other type fails this cast.
      LevelUpBean levelUpBean = (LevelUpBean) msgBean.obj;
      // refresh top level info.
      updateLevelInfo();
      // The top block refreshes on every LEVEL_UP, but the milestone list is reloaded and
      // re-prepared only when isLevelUp is set.
      if (milestoneAdapter != null && levelUpBean.isLevelUp) {
        // refresh milestone
        milestoneAdapter.setNewData(BigLevelProvider.getBigLevelList());
        milestoneAdapter.prepareMilestones();
        milestoneAdapter.showMilestones();
      }
    }
  }
}
