/*
 * Builds the daily artwork list, with an optional seven-day sign-in strip on top, and manages a
 * small hint window laid over it. init loads the DailyBean, builds both adapters, then creates the
 * main-thread handler and registers on the message bus. That handler, dismissRunnable and
 * signMsgShown are shared by addSignPopupWindow, the bus callback, startFadeOut and onDestroyView,
 * so only one hint shows at a time. The hint is removed by its timer, by a scroll, by "msg_miss"
 * or by teardown. Tapping a daily entry on the seventh sign-in day inserts two reward artworks
 * into the list, caches the pair and saves it on a background thread.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.DailySignAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.RecyclerDailyAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyHeadEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailySignItem;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyReward;
import com.google.gson.Gson;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyRewardHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class DailyFragment extends BaseFragment {

  @BindView(R.id.rv_daily) RecyclerView mRvDaily;

  /**
   * Main-looper handler created in init. The dismiss timer and the "msg_miss" repost both run
   * through it, so it must exist before any hint is shown.
   */
  public Handler handler;
  public RecyclerDailyAdapter adapter;
  public DailyBean dailyBean;
  public DailySignAdapter signAdapter;
  /**
   * Starts the fade of the current hint. It is replaced by each new hint and nulled in
   * onDestroyView so a stale one is never reposted.
   */
  public Runnable dismissRunnable;
  /**
   * Stops hints from stacking. It is set when a hint is added and cleared when the fade starts, on
   * scroll removal or on view destruction.
   */
  public boolean signMsgShown=false;
  /**
   * Last hint view added to the window manager, kept so onDestroyView can remove it.
   */
  private View signPopupView;

  /**
   * Order matters here: setupRecyclerViews returns early when dailyBean is null, so loadDailyBean
   * must run first.
   */
  @Override public void init(Bundle savedInstanceState) {
    loadDailyBean();
    setupRecyclerViews();
    handler =new Handler(Looper.getMainLooper());
    // Paired with the unregister call in onDestroyView.
    MessageBus.getInstance().register(this);
  }

  /**
   * Handles two bus messages on the main thread. "DRAW_NEW_ARTWORK" carries an artwork path in
   * obj, which the list adapter refreshes. "msg_miss" dismisses an open hint at once.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void drawNewArtwork(MsgBean msgBean){
    if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK")){
      String artworkPath=(String) msgBean.obj;
      if(adapter!=null)adapter.refreshData(artworkPath);
    }else if (TextUtils.equals(msgBean.msg, "msg_miss") && this.dismissRunnable!=null){
      // Cancelling the pending delayed run and posting it again starts the fade now rather than
      // after the remaining delay, and it runs only once.
      handler.removeCallbacks(dismissRunnable);
      handler.post(dismissRunnable);
    }
  }

  /**
   * Shows the sign-in hint only the first time. The "show_first_msg" preference is written before
   * the 100 ms post, so later calls skip it.
   */
  public void showFirstMessage(){
    final FragmentActivity  activity=getActivity();
    if(activity==null)return;
    if(!PrefsHelper.getBoolean(activity, "show_first_msg",false)) {
      PrefsHelper.putBoolean(activity, "show_first_msg", true);
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          showSignPopup(activity);
        }
      }, 100);
    }
  }

  private void showSignPopup(FragmentActivity activity){
    // Needs the sign adapter's centre animation view as the anchor. Without it there is no sign-in
    // strip, or onDestroyView has nulled the anchor, and nothing is shown.
    if(signAdapter==null||signAdapter.centerLottie==null)return;
    // An Integer.MAX_VALUE delay means the timer in practice never fires, so this hint stays until
    // a scroll, "msg_miss" or teardown.
    addSignPopupWindow(activity,activity.getWindowManager(),signAdapter.centerLottie,Integer.MAX_VALUE);
  }
  @Override public void onDestroyView() {
    super.onDestroyView();
    if(signAdapter!=null){
      signAdapter.centerLottie = null;
    }
    // A view added through WindowManager is not part of the fragment's view tree, so it has to be
    // removed here, together with its pending timer.
    if(signMsgShown&&signPopupView!=null&&getActivity()!=null){
      if(dismissRunnable!=null)handler.removeCallbacks(dismissRunnable);
      getActivity().getWindowManager().removeView(signPopupView);
      signMsgShown=false;
    }
    signPopupView=null;
    dismissRunnable=null;
    MessageBus.getInstance().unregister(this);
  }
  @Override public int getLayoutId() {
    return R.layout.fragment_daily;
  }

  /**
   * Loads the full list of reward paths from local JSON and removes every path already stored in
   * ArtworkDatabase.dailyRewards. Only when at least two remain does it build the sign-in header
   * and a click listener that grants the next two. Otherwise the list has no header and a null
   * click listener.
   */
  public final void setupRecyclerViews() {
    final FragmentActivity  activity = getActivity();
    if (dailyBean == null || activity==null)return;
    if(getContext()==null)return;
    List<String> rewardList= new Gson().fromJson(DailyBean.getDailyRewardJsonFromLocal(), List.class);
    Collection<DailyReward> rewards= ArtworkDatabase.dailyRewards.values();
    for (DailyReward dailyReward:rewards) {
      rewardList.remove(dailyReward.getRewardPath1());
      rewardList.remove(dailyReward.getRewardPath2());
    }
    View daySignView=null;
    RecyclerDailyAdapter.DailyClickListener itemClickListener=null;
    // Two free paths are required because each reward takes get(0) and get(1).
    if(rewardList.size()>=2){
      daySignView=getLayoutInflater().inflate(R.layout.daily_sign_in_layout, null);
      RecyclerView rvSigIn=daySignView.findViewById(R.id.dailySignRecyclerView);
      List<DailySignItem> signItems=new ArrayList<DailySignItem>();
      // Seven sign items, numbered 1 to 7, laid out in a 7-column grid.
      for (int i=1;i<8;i++) {
        signItems.add(new DailySignItem(i));
      }
      signAdapter=new DailySignAdapter(signItems,new DailySignAdapter.OnSignItemClickListener(){
        @Override
        public void onSignClick(final View view){
          showSignPopupDelayed(activity, view);
        }
      });
      rvSigIn.setLayoutManager(new GridLayoutManager(activity,7));
      signAdapter.bindToRecyclerView(rvSigIn);
      itemClickListener = new RecyclerDailyAdapter.DailyClickListener() {
        @Override
        public void onDailyClick(final DailyEntity dailyEntity) {
          addRewardEntries(rewardList,dailyEntity);
        }
      };
    }

    adapter = new RecyclerDailyAdapter(dailyBean,itemClickListener);
    if(daySignView!=null)adapter.setHeaderView(daySignView);
    adapter.bindToRecyclerView(mRvDaily);
    int space = DisplayUtils.getWindowWidth(getContext());
    // Columns come from the window width in dp divided by 167, with a minimum of 2. For example,
    // 411 dp gives 411/167 = 2, and 720 dp gives 4.
    final int spanCount = Math.max(DisplayUtils.px2dp(getContext(), space) / 167, 2);
    final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // items of view type 1 take a single column, all others span the whole row
      @Override public int getSpanSize(int position) {
        return null != adapter ? (adapter.getItemViewType(position)
            != 1 ? spanCount : 1) : spanCount;
      }
    });
    mRvDaily.setLayoutManager(gridLayoutManager);
    // Expands the first data item, which sits just after the header in adapter positions, without
    // animation.
    adapter.expand(adapter.getHeaderLayoutCount(), false);
  }

  /**
   * Always nudges the list and resets the sign adapter's current day. Only on sign-in day 7, when
   * the tapped entry has a parent group, does it take the first two free reward paths and insert
   * them before the tapped entry, both in its group and in the adapter list. It then caches the
   * pair and persists it.
   */
  private void addRewardEntries(List<String> rewardList,DailyEntity dailyEntity){
    if(signAdapter==null)return;
    // A one-pixel smooth scroll changes the scroll state, which triggers the listener added in
    // addSignPopupWindow and removes any open hint.
    mRvDaily.smoothScrollBy(0,1);
    signAdapter.resetCurrentDay();

    String rewardPath1=rewardList.get(0);
    String rewardPath2=rewardList.get(1);
    DailyReward dailyReward = new DailyReward();
    dailyReward.setRewardPath1(rewardPath1);
    dailyReward.setRewardPath2(rewardPath2);
    dailyReward.setFilePath(dailyEntity.getFilePath());

    DailyHeadEntity headEntity=dailyEntity.parent;
    if(headEntity!=null&&DailyRewardHelper.getSignClickDay()==7){
      Analytics.logEvent("daily_full_checkin");
      Map<String, ImageLevelBean> map = DailyRewardHelper.loadImageLevelMap();
      DailyEntity dailyEntity1=new DailyEntity( rewardPath1);
      dailyEntity1.imageLevelBean=map.get("D1");
      // Both items go to index 0 of the group, so dailyEntity2 ends up ahead of dailyEntity1.
      // imagePathList gets them in the order 1, then 2.
      headEntity.addSubItem(0,dailyEntity1);
      headEntity.imagePathList.add(dailyEntity1.getFilePath());
      DailyEntity dailyEntity2=new DailyEntity(rewardPath2);
      dailyEntity2.imageLevelBean=map.get("D1");
      headEntity.addSubItem(0,dailyEntity2);
      headEntity.imagePathList.add(dailyEntity2.getFilePath());


      List<MultiItemEntity> data=adapter.getData();
      int index=data.indexOf(dailyEntity);
      // Inserting both at the tapped entry's index gives the order reward 2, reward 1, tapped
      // entry. The notify position adds the header count because adapter positions include the
      // header view.
      data.add(index,dailyEntity1);
      data.add(index,dailyEntity2);
      adapter.notifyItemRangeInserted(index+adapter.getHeaderLayoutCount(),2);
      // Cached as loadRewardState would, so a rebuilt list keeps the pair and does not offer it again.
      ArtworkDatabase.dailyRewards.put(dailyReward.getPath(), dailyReward);
      // Persisting runs off the main thread. The in-memory map above is already updated before
      // this starts.
      new Thread(new Runnable() {
        @Override
        public void run() {
          saveSignRecord(dailyReward);
        }
      }).start();
    }
  }

  /**
   * Hint for a tapped sign item, dismissed automatically after 2000 ms.
   */
  private void showSignPopupDelayed(FragmentActivity activity, final View view){
    addSignPopupWindow(activity,activity.getWindowManager(),view,2000);
  }

  /**
   * Adds an overlay window to the activity and schedules its fade after delay ms. A call while
   * signMsgShown is true does nothing, so a second tap never stacks a second hint.
   */
  public final void addSignPopupWindow(final FragmentActivity  activity, final WindowManager windowManager, View view, int delay){
    if(signMsgShown)return;
    signMsgShown=true;

    final View popupView = LayoutInflater.from(activity).inflate(R.layout.dailog_sign_msg_layout,null,false);
    int[] location=new int[2];
    view.getLocationInWindow(location);
    // Only the vertical position of the anchor is used.
    int y = location[1];

    android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
    layoutParams.gravity= Gravity.TOP|Gravity.START;
    //FLAG_NOT_FOCUSABLE  代表弹窗不获取焦点
    //FLAG_NOT_TOUCHABLE 代表弹窗不接收触摸事件
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    layoutParams.format = PixelFormat.TRANSLUCENT;
    layoutParams.windowAnimations = 0;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.width= WindowManager.LayoutParams.WRAP_CONTENT;
    // The x position is fixed at 150 dp in from the right screen edge, whatever the anchor's x.
    // The y position is 48 dp above the anchor's top.
    layoutParams.x= DisplayUtils.getScreenWidth()-DisplayUtils.dp2px(150);
    layoutParams.y= y- DisplayUtils.dp2px(48);

    windowManager.addView(popupView, layoutParams);
    // Kept so onDestroyView can remove the hint if it is still attached.
    signPopupView=popupView;

    dismissRunnable=new Runnable() {
      @Override
      public void run() {
        startFadeOut(popupView,activity);
      }
    };
    handler.postDelayed(dismissRunnable,delay);
    if(mRvDaily!=null){
      // Clearing first drops the previous hint's listener, and any other scroll listener on this
      // list, so only this one reacts.
      mRvDaily.clearOnScrollListeners();
      mRvDaily.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
          // On the first scroll state change the listener removes itself and the hint. It also
          // cancels the pending fade so the fade does not act on a view that is already gone.
          mRvDaily.clearOnScrollListeners();
          handler.removeCallbacks(dismissRunnable);
          signMsgShown=false;
          activity.getWindowManager().removeView(popupView);
        }
      });
    }
  }
  /**
   * Copies the animator's current float, running from 1 down to 0, into the view's alpha.
   */
  public static void updateAlpha(View view,ValueAnimator animation){
    float alpha = (float) animation.getAnimatedValue();
    view.setAlpha(alpha);
  }

  /**
   * Fades the hint out over 600 ms, and DailyFragmentAnimationEndListener removes it from the
   * window at the end. signMsgShown is cleared at the start, so a new hint may be added while this
   * one is still fading.
   */
  private void startFadeOut(final View view,final FragmentActivity  activity) {
    try {
      signMsgShown=false;
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
      valueAnimator.addUpdateListener(animation -> updateAlpha(view,animation));
      valueAnimator.addListener(new DailyFragmentAnimationEndListener(this,activity,view));
      valueAnimator.setDuration(600);
      valueAnimator.setInterpolator(new LinearInterpolator());
      valueAnimator.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Must run before setupRecyclerViews, which depends on dailyBean.
   */
  public final void loadDailyBean() {
    dailyBean = DailyRewardHelper.loadDailyBean();
  }

  /**
   * Called from a worker thread in addRewardEntries.
   */
  public static void saveSignRecord(final DailyReward dailyReward){
    ArtworkDatabase.saveDailyReward(dailyReward);
  }
}
