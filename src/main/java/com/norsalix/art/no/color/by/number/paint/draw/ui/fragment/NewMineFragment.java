/*
 * Shows the user's profile: the big level's name, id and image, the small level, experience as
 * text and as a bar, a horizontal milestone list of big levels, and a two-page pager of
 * in-progress and completed artworks behind two custom tab headers. Artwork counts are read from
 * ArtworkDatabase on BackgroundExecutor, and then onTabClick runs on the UI thread to reselect a
 * tab and print its count. The fragment listens on MessageBus between init and onDestroyView. A
 * theme-gender change redraws the user info and the milestone list, while drawing or deleting an
 * artwork triggers a recount. updateUserInfo also runs on every onResume.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.calvofen.lock.utils.GridDividerItemDecoration;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.NewRecyclerMilestoneAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.MainActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ActivityUtil;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BackgroundExecutor;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BigLevelProvider;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TabPageItems;
import com.norsalix.art.no.color.by.number.paint.draw.util.StaticHandler;

import org.greenrobot.eventbus.ThreadMode;

public class NewMineFragment extends BaseFragment implements
    StaticHandler.HandlerCallback {

    @BindView(R.id.iv_big_level)
    ImageView mIvBigLevel;
    @BindView(R.id.tv_big_level_name)
    TextView mTvBigLevelName;
    @BindView(R.id.tv_big_level_id)
    TextView mTvBigLevelId;
    @BindView(R.id.pb_exp)
    ProgressBar mPbExp;
    @BindView(R.id.vp_main)
    ViewPager mVpMain;
    @BindView(R.id.tv_small_level)
    TextView mTvSmallLevel;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.rv_milestone)
    RecyclerView mRvMilestone;
    @BindView(R.id.levelContainer)
    View mLevelContainer;
    @BindView(R.id.userInfoContainer)
    View mUserInfoContainer;
    @BindView(R.id.pointGroup)
    View pointGroup;
    @BindView(R.id.mine_arrow)
    ImageView mineArrow;

    /**
     * The three arrays run in parallel: index 0 is the in-progress tab and index 1 the completed
     * tab, matching the pager pages, and onTabClick reads all three by the same index.
     */
    @BindViews({
        R.id.artwork_in_progress_container,
        R.id.artwork_in_complete_container
    })
    LinearLayoutCompat[] mTabs;
    @BindViews({
        R.id.artwork_in_progress,
        R.id.artwork_complete
    })
    TextView[] mTabTitleViews;

    @BindViews({
        R.id.artwork_in_progress_count,
        R.id.artwork_complete_count
    })
    TextView[] mTabCountViews;
    /**
     * Written by the loaders on a background thread and read by onTabClick on the UI thread. Both
     * stay 0 until the first load finishes, so a tab selected before then shows "(0)".
     */
    public long artworkInProgressCount = 0;
    public long artworkCompleteCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_mine_layout;
    }

    @Override
    public void init(Bundle savedInstance) {
        // Paired with MessageBus.getInstance().unregister(this) in onDestroyView.
        MessageBus.getInstance().register(this);
        initMilestoneList();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
            TabPageItems.with(getContext())
            .add("art_work_in_progress", ArtWorkInProgressFragment.class)
            .add("art_work_complete", ArtWorkCompleteFragment.class).build());
        // Each tab stores its index as its tag, and onTabClick later reads that tag as the pager
        // page to show.
        for (int i = 0; i < mTabs.length; i++) {
            View tabLayout = mTabs[i];
            tabLayout.setOnClickListener(view -> NewMineFragment.this.onTabClick(view));
            tabLayout.setTag(i);
        }
        mVpMain.setAdapter(adapter);

        // Counting runs off the UI thread, and its result is applied later through
        // selectInProgressTabOnLoad, so the first tab is selected after init returns rather than
        // during it.
        BackgroundExecutor.getExecutor().execute(this::loadArtworkCounts);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeThemeGender(MsgBean msgBean) {
        // Only "CHANGE_THEME_GENDER" is handled here. notifyDataSetChanged redraws the milestone
        // items, and the null check covers a list that has no adapter.
        if (TextUtils.equals(msgBean.msg, "CHANGE_THEME_GENDER")) {
            updateUserInfo();
            RecyclerView.Adapter adapter = mRvMilestone.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawNewArtwork(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK") || TextUtils.equals(msgBean.msg, "DELETE_ARTWORK")) {
            // recount the artworks of both tabs and refresh the tab currently shown
            if (mVpMain.getCurrentItem() == 0) {
                // The branch picks which tab is reselected after counting, so the user stays on
                // the page they were viewing.
                BackgroundExecutor.getExecutor().execute(this::loadInProgressCount);
            } else {
                BackgroundExecutor.getExecutor().execute(this::loadCompleteCount);
            }
        }
    }

    /**
     * Runs on a BackgroundExecutor thread. If the fragment has no activity when counting ends, the
     * tab update is skipped and the counts wait in the fields for the next onTabClick.
     */
    private void loadArtworkCounts() {
        artworkInProgressCount = ArtworkDatabase.countUnfinishedArtworks();
        artworkCompleteCount = ArtworkDatabase.countCompletedArtworks();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::selectInProgressTabOnLoad);
        }
    }

    /**
     * Counts both kinds, as loadInProgressCount does; the two differ only in which tab is
     * reselected afterwards.
     */
    private void loadCompleteCount() {
        artworkCompleteCount = ArtworkDatabase.countCompletedArtworks();
        artworkInProgressCount = ArtworkDatabase.countUnfinishedArtworks();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::selectCompleteTab);
        }
    }

    private void loadInProgressCount() {
        artworkInProgressCount = ArtworkDatabase.countUnfinishedArtworks();
        artworkCompleteCount = ArtworkDatabase.countCompletedArtworks();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::selectInProgressTab);
        }
    }

    private void selectCompleteTab() {
        onTabClick(mTabs[1]);
    }

    private void selectInProgressTab() {
        onTabClick(mTabs[0]);
    }

    /**
     * Used after the first load started from init, and it selects the in-progress tab as
     * selectInProgressTab does.
     */
    private void selectInProgressTabOnLoad() {
        onTabClick(mTabs[0]);
    }

    public final void initMilestoneList() {
        // HORIZONTAL with reverseLayout false lays out the big levels left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvMilestone.setLayoutManager(linearLayoutManager);
        // The last two arguments are 10 dp converted to pixels for the current screen density.
        mRvMilestone.addItemDecoration(new GridDividerItemDecoration(0,
            1,
            0,
            0,
            0,
            0,
            0,
            0,
            DisplayUtils.dpToPx(10.0F),
            DisplayUtils.dpToPx(10.0F)));
        NewRecyclerMilestoneAdapter adapter = new NewRecyclerMilestoneAdapter(BigLevelProvider.getBigLevelList());
        // The adapter is attached to mRvMilestone before updateComingSoonItem and
        // scrollToCurrentLevel are called on it.
        adapter.bindToRecyclerView(mRvMilestone);
        adapter.updateComingSoonItem();
        adapter.scrollToCurrentLevel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up level or experience changes made while another
        // screen was on top.
        updateUserInfo();
    }

    public final void onTabClick(View clickedView) {
        for (int i = 0; i < mTabs.length; i++) {
            View tabLayout = mTabs[i];
            TextView tvTitle = mTabTitleViews[i];
            TextView tvCount = mTabCountViews[i];
            // Views are compared by identity, so clickedView must be one of mTabs. The matching
            // tab gets the selected state, the first title color and a visible count, while the
            // other tab gets the second color and hides its count.
            if (tabLayout == clickedView) {
                tabLayout.setSelected(true);
                tvTitle.setTextColor(Color.parseColor("#0062BC"));
                tvCount.setVisibility(View.VISIBLE);

                if (i == 0) {
                    // Example: with 4 in-progress and 9 completed artworks, selecting tab 0 shows
                    // "(4)" and selecting tab 1 shows "(9)".
                    tvCount.setText("(" + artworkInProgressCount + ")");
                } else {
                    tvCount.setText("(" + artworkCompleteCount + ")");
                }
            } else {
                tabLayout.setSelected(false);
                tvTitle.setTextColor(Color.parseColor("#1E95D9"));
                tvCount.setVisibility(View.GONE);
            }
        }
        // The tag is the Integer set in init and is unboxed here; it equals the tab's index, so
        // the pager moves to the matching page.
        int tag = (int) clickedView.getTag();
        mVpMain.setCurrentItem(tag);
    }

    @OnClick(R.id.mine_expand)
    public void onLevelContainerExpand(View view) {
        // Each tap flips between two states, and each branch sets all four views, so the
        // background, point group and arrow always match the container's visibility.
        if (mLevelContainer.getVisibility() == View.VISIBLE) {
            mLevelContainer.setVisibility(View.GONE);
            mUserInfoContainer.setBackgroundResource(R.drawable.new_mine_level_bg_1);
            pointGroup.setVisibility(View.VISIBLE);
            mineArrow.setImageResource(R.drawable.mine_expand);
        } else {
            mLevelContainer.setVisibility(View.VISIBLE);
            mUserInfoContainer.setBackgroundResource(R.drawable.new_mine_level_bg_3);
            pointGroup.setVisibility(View.GONE);
            mineArrow.setImageResource(R.drawable.mine_up);
        }
    }

    public final void updateUserInfo() {
        UserInfo userInfo = UserManager.getUserInfo();
        // All values come from one UserInfo read, so the labels and the bar agree. Example:
        // currentExp 30 and expMission 100 show "30/100" and a bar 30 percent full.
        mTvBigLevelName.setText(userInfo.bigLevelBean.getShownName());
        mTvBigLevelId.setText(userInfo.bigLevelBean.id);
        mTvSmallLevel.setText(String.valueOf(userInfo.smallLevelBean.level));
        String currentExp = userInfo.currentExp
            + "/"
            + userInfo.smallLevelBean.expMission;
        mTvExp.setText(currentExp);
        mPbExp.setMax(userInfo.smallLevelBean.expMission);
        mPbExp.setProgress(userInfo.currentExp);

        // Glide.with(this) ties the image request to this fragment's lifecycle, so the request is
        // paused and cleared along with the fragment.
        Glide.with(this)
            .load(userInfo.bigLevelBean.getDrawableRes())
            .into(mIvBigLevel);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick(R.id.iv_setting)
    public void toggleMenu() {

        FragmentActivity activity = getActivity();
        // Does nothing unless the activity is alive and it is a MainActivity.
        if (ActivityUtil.isAlive(activity) && activity instanceof MainActivity) {
            // AdController hears about the tap only when the drawer is actually toggled.
            AdController.getInstance().onButtonClick();
            ((MainActivity) activity).toggleDrawer();
        }
    }

}
