/*
 * Drives the unlock flow for locked content around a rewarded ad. It picks which lock dialog to
 * show (watch, loading, error or result), loads and shows the ad, and reports progress to an
 * OnAdRewardWatchListener. setListener starts a flow through requestWatchAd. The dialogs then talk
 * back through five bus channels observed in the constructor: watch click, close, timeout, try
 * again and request lock item. These paths share the listener, the current dialogFragment,
 * adShowing and resultPending. When a load finishes while the loading dialog is up, the ad is
 * shown without any further call.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.BusLiveData;

import com.calvofen.lock.common.ILockBusApi;
import com.calvofen.lock.common.LockData;
import com.calvofen.lock.common.LockPre;
import com.calvofen.lock.common.OnAdRewardWatchListener;
import com.calvofen.lock.dialog.IErrorLockDialog;
import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.ILockDialog;
import com.calvofen.lock.dialog.IResultLockDialog;
import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;

/**
 * 锁定弹窗与激励广告流程的控制器，负责弹窗切换、广告加载与展示以及对外回调。
 */
public final class LockDialogController<T, K extends LockData<T>> implements LockFunction<T, K>
{
    /**
     * Used only to start ad loads in preloadAd.
     */
    @NonNull
    public final Context context;

    /**
     * Passed to every showAd call as the ad placement.
     */
    @NonNull
    public final String placement;

    /**
     * Supplies the lock configuration (dialog classes, bus API, enabled flag) and the current top
     * activity, which is used when no owner is given.
     */
    @NonNull
    public final LockManager<T, K> lockManager;

    /**
     * While this is null, load callbacks and the close handler send no callbacks. It is cleared
     * when a dialog closes and when an ad ends with no result dialog pending.
     */
    @Nullable
    public OnAdRewardWatchListener<T> listener;

    /**
     * The fragment shown last, or null. Load callbacks check its dialog type to decide whether to
     * act.
     */
    @Nullable
    public LockDialogFragment dialogFragment;

    //是否已获得奖励
    public boolean adShowing = false;

    //是否有等待的结果页面
    public boolean resultPending = false;

    //外部实现监听，内部实现
    @Override
    public synchronized void setListener(OnAdRewardWatchListener<T> rewardWatchListener)
    {
        // watchShow is reported before requestWatchAd, so the listener hears of the start before
        // any dialog or ad appears. A null listener still starts the flow.
        listener = rewardWatchListener;
        if (rewardWatchListener != null) rewardWatchListener.watchShow();
        requestWatchAd();
    }

    public LockDialogController(@NonNull Context context, @NonNull String placement,
                         @NonNull LockManager<T, K> lockManager)
    {
        //第一件事，初始化数据成员。
        this.context = context;
        this.placement = placement;
        this.lockManager = lockManager;

        /* 预加载广告 */
        preloadAd();

        // Each handler below is a Lambda observed forever on one channel of the bus API named in
        // the configuration. The integer payload is not used.
        EventBus2 eventBus2 = EventBus2.INSTANCE;

        // 观察各个弹窗事件
        final class AdSureHandler extends Lambda implements Function1
        {
            /**
             * If the ad is not loaded, the listener is told, the loading dialog is shown and a
             * load starts; onRewardAdLoaded then sees the loading dialog and shows the ad. If the
             * ad is loaded, it is shown at once, but only when the top activity is a
             * FragmentActivity; otherwise nothing happens.
             */
            private void handleAdSure(int ignored)
            {
                /* 如果广告未准备好，弹出载入对话框，实现事件逻辑 */
                if (!RewardAdManager.getInstance().isLoaded())
                {
                    if (getListener() != null)
                    {
                        getListener().loadShow();
                    }

                    showDialog(ILoadingLockDialog.class, null);

                    preloadAd();
                } else
                {
                    /* 广告准备好的话显示，尝试获取activity */
                    Activity activity = lockManager.getTopActivity();
                    if (activity instanceof FragmentActivity)
                    {
                        showAd((FragmentActivity) activity);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                handleAdSure(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            public AdSureHandler() {
                super(1);
            }
        }

        AdSureHandler adSureHandler = new AdSureHandler();
        BusLiveData<Integer> watchAdSureData = ((ILockBusApi)eventBus2.get(lockManager.getLockConfigure().getLockBusApi())).watchAdSureClick();
        watchAdSureData.observeForever(new FunctionObserver(adSureHandler));

        final class DialogCloseHandler extends Lambda implements Function1{

            @Override
            public Object invoke(Object o) {
                handleDialogClose(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            private void handleDialogClose(int integer) {
                // closing the result dialog follows an ad that was watched to its end
                if (getListener() != null && !resultPending) getListener().onAdNotFinishWatched();
                // Resets the whole flow so the next setListener starts clean, then loads ahead for
                // it. The fragment reference is dropped without calling dismissDialog.
                listener = null;
                resultPending = false;
                dialogFragment = null;
                preloadAd();
            }

            public DialogCloseHandler() { super(1); }
        }

        DialogCloseHandler dialogCloseHandler = new DialogCloseHandler();
        BusLiveData<Integer> dialogCloseData = ((ILockBusApi)eventBus2.get(lockManager.getLockConfigure().getLockBusApi())).dialogCloseClick();
        dialogCloseData.observeForever(new FunctionObserver(dialogCloseHandler));

        final class TimeoutHandler extends Lambda implements Function1{

            @Override
            public Object invoke(Object o) {
                handleTimeout(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            private void handleTimeout(int ignored){
                // A null owner makes showDialog fall back to the top activity.
                showDialog(IErrorLockDialog.class, null);
            }

            public TimeoutHandler(){
                super(1);
            }

        }

        TimeoutHandler timeoutHandler = new TimeoutHandler();
        BusLiveData<Integer> timeOutData =  ((ILockBusApi)eventBus2.get(lockManager.getLockConfigure().getLockBusApi())).timeOut();
        timeOutData.observeForever(new FunctionObserver(timeoutHandler));

        final class TryAgainHandler extends Lambda implements Function1{

            @Override
            public Object invoke(Object o) {
                handleTryAgain(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Works like the watch click, except that the listener gets no loadShow call.
             */
            private void handleTryAgain(int ignored){
                /* 如果广告准备好了，弹出广告并尝试获取activity */
                if (RewardAdManager.getInstance().isLoaded()){
                    Activity activity = lockManager.getTopActivity();
                    if (activity instanceof FragmentActivity) {
                        showAd((FragmentActivity) activity);
                    }
                }
                else{
                    //广告未准备好，依然回复到loading状态
                    showDialog(ILoadingLockDialog.class, null);
                    preloadAd();
                }
            }

            public TryAgainHandler(){
                super(1);
            }

        }

        TryAgainHandler tryAgainHandler = new TryAgainHandler();
        BusLiveData<Integer> tryAgainData = ((ILockBusApi)eventBus2.get(lockManager.getLockConfigure().getLockBusApi())).tryAgain();
        tryAgainData.observeForever(new FunctionObserver(tryAgainHandler));

        final class RequestLockItemHandler extends Lambda implements Function1{

            @Override
            public Object invoke(Object o) {
                handleRequestLockItem(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            private void handleRequestLockItem(int ignored){
                EventBus2 eventBus2 = EventBus2.INSTANCE;
                BusLiveData<Object> lockItemData = ((ILockBusApi)eventBus2.get(lockManager.getLockConfigure().getLockBusApi())).responseLockItem();
                // postValue lets the reply go out from any thread. With no listener, the reply is
                // null.
                lockItemData.postValue(getListener()!=null?getListener().getLockItem():null);
            }

            public RequestLockItemHandler(){
                super(1);
            }

        }

        RequestLockItemHandler requestLockItemHandler = new RequestLockItemHandler();
        BusLiveData<Integer> requestLockItemData = ((ILockBusApi)eventBus2.get(lockManager.getLockConfigure().getLockBusApi())).requestLockItem();
        requestLockItemData.observeForever(new FunctionObserver(requestLockItemHandler));
    }

    //取消弹窗
    public final void dismissDialog()
    {
        if (dialogFragment != null)
        {
            dialogFragment.setDismissedInternally(true);
            // dismissAllowingStateLoss avoids an exception when the activity has already saved its
            // state.
            dialogFragment.dismissAllowingStateLoss();
        }
        // Cleared even when it is already null, so after this call no dialog is tracked.
        dialogFragment = null;
    }

    //显示对应的弹窗内容 传入fragment所需形参是为了管理对应的生命周期
    public final void showDialog(@NonNull Class<? extends ILockDialog> lockDialogType, @Nullable FragmentActivity lifecycleOwner)
    {
        //先关闭原有的弹窗
        dismissDialog();

        // The requested interface is mapped to the concrete class in the configuration. An unknown
        // type or a null entry leaves lockDialog null, so nothing is shown, though the old dialog
        // is already gone. Example: showDialog(IResultLockDialog.class, owner) with no result
        // dialog configured just closes the current dialog.
        LockConfig<T> config = lockManager.getLockConfigure();
        try
        {
            Class<? extends ILockDialog> lockDialog = null;
            if (Intrinsics.areEqual(lockDialogType, IErrorLockDialog.class)){
                lockDialog = config.getErrorDialog();
            }else if (Intrinsics.areEqual(lockDialogType, ILoadingLockDialog.class)){
                lockDialog = config.getLoadDialog();
            }else if (Intrinsics.areEqual(lockDialogType, IWatchLockDialog.class)){
                lockDialog = config.getWatchDialog();
            }else if (Intrinsics.areEqual(lockDialogType, IResultLockDialog.class)){
                lockDialog = config.getResultDialog();
            }

            // A given owner supplies the fragment manager. Otherwise the top activity is used, and
            // nothing is shown if it is not a FragmentActivity. dialogFragment is set before show,
            // so callbacks see the new dialog.
            if (lifecycleOwner != null && lockDialog != null)
            {//生成fragment对话框，展示
                LockDialogFragment fragment = LockDialogFragment
                        .Companion.newInstance(lockDialog, config.getLockBusApi());
                dialogFragment = fragment;
                if (fragment != null)
                {
                    FragmentManager fragmentManager = lifecycleOwner.getSupportFragmentManager();
                    fragment.show(fragmentManager, "lockFunctionFragment");
                }
            } else if (lockDialog != null)
            {    //获取当前activity，初始化fragment 再弹出。
                Activity activity = lockManager.getTopActivity();
                if (activity instanceof FragmentActivity)
                {
                    LockDialogFragment fragment = LockDialogFragment
                            .Companion.newInstance(lockDialog, config.getLockBusApi());
                    dialogFragment = fragment;
                    if (fragment != null)
                    {
                        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                        fragment.show(fragmentManager, "lockFunctionFragment");
                    }
                }
            }
        } catch (Throwable th)
        {
            ResultKt.createFailure(th);
        }
    }

    // 调用广告的展示来弹出广告
    public final void showAd(FragmentActivity lifecycleOwner)
    {
        // Closes any lock dialog before the ad takes the screen.
        dismissDialog();
        // 初始化回调，调用广告展示函数
        RewardAdManager.getInstance().showAd(lifecycleOwner, placement, new RewardAdShowListener()
        {
            @Override
            public void onUserEarnedReward(@NonNull EarnedReward ml)
            {
                // This is the only place the flag is set. onAdDismissed reads it instead of its
                // isRewarded argument.
                adShowing = true;
            }

            @Override
            public void onAdImpression()
            {
                AdShowListenerDefaults.onAdImpression(this);
            }

            @Override
            public void onAdClosed()
            {
                AdShowListenerDefaults.onAdClosed(this);
            }

            @Override
            public void onAdShowed()
            {
                AdShowListenerDefaults.onAdShowed(this);
                if (getListener() != null)
                {
                    getListener().onAdOpen();
                }
            }

            @Override
            public void onAdClicked()
            {
                AdShowListenerDefaults.onAdClicked(this);
            }

            @Override
            public void onAdDismissed(boolean isRewarded)
            {
                if (getListener() != null)
                {
                    // Example: if the reward was earned and a result dialog is configured, the
                    // listener gets onAdFinishWatched, the result dialog appears and resultPending
                    // becomes true. If no reward was earned, the listener gets
                    // onAdNotFinishWatched.
                    if (adShowing)
                    {
                        getListener().onAdFinishWatched();
                        // 如果有result弹窗,则弹出，设置结果等待
                        if (lockManager.getLockConfigure().getResultDialog() != null)
                        {
                            showDialog(IResultLockDialog.class, lifecycleOwner);
                            // Set right after showDialog, so the close handler later skips
                            // onAdNotFinishWatched and the listener is kept until the result
                            // dialog closes.
                            setResultPending(true);
                        }
                    } else
                    {
                        getListener().onAdNotFinishWatched();
                    }
                }

                // Reset so the next ad starts unrewarded.
                adShowing = false;

                // 没有等待的结果页面时，清除监听并预请求
                if (!isResultPending())
                {
                    listener = null;
                    preloadAd();
                }
            }

            @Override
            public void onAdLoaded(@NonNull AdResponse response)
            {
                AdShowListenerDefaults.onAdLoaded(this, response);
            }

            @Override
            public void onAdFailed(@NonNull AdError2 adError2)
            {
                AdShowListenerDefaults.onAdFailed(this, adError2);
            }
        });
    }

    // 根据配置与状态弹出观看弹窗、载入弹窗或直接展示广告
    public final void requestWatchAd()
    {
        // 先检查配置选项是否允许设置过直接进入 插页 的流程
        if (lockManager.getLockConfigure().isEnabled())
        {
            // An enabled configuration always starts with the watch dialog, whatever the stored
            // state.
            showDialog(IWatchLockDialog.class, null);
        } else
        {
            // 然后再看用户是否进行过广告请求操作
            if (!LockPre.Companion.getInstance().isFirstWatchAd())
            {
                // The watch dialog is shown only while isFirstWatchAd() is false, and
                // setHasClickWatchAd is recorded in that branch before it is shown.
                LockPre.Companion.getInstance().setHasClickWatchAd();
                // 展示广告观看弹窗
                showDialog(IWatchLockDialog.class, null);
            } else
            {
                // 检查广告是否准备好了
                if (RewardAdManager.getInstance().isLoaded())
                {
                    // 广告准备好的话展示
                    Activity activity = lockManager.getTopActivity();
                    // Otherwise the ad is shown at once if it is loaded. If not, the loading
                    // dialog waits for preloadAd to finish.
                    if (activity instanceof FragmentActivity)
                    {
                        showAd((FragmentActivity) activity);
                    }
                } else
                {
                    showDialog(ILoadingLockDialog.class, null);

                    preloadAd();
                }
            }
        }
    }

    // 预请求广告
    public final synchronized void preloadAd()
    {
        // 提前检查广告是否准备好了
        if (RewardAdManager.getInstance().isLoaded())
        {
            // A loaded ad is kept as it is, so repeated calls start no second load.
            return;
        }
        RewardAdManager.getInstance().loadAd(context, AdSlot.INSTANCE, new AdLoadListener()
        {
            @Override
            public void onLoaded(@NonNull AdResponse response)
            {
                // The response is cast to RewardAdResponse. The parameter is not used after that.
                onRewardAdLoaded((RewardAdResponse) response);
            }

            @Override
            public void onLoadFailed(@NonNull AdError2 adError2)
            {
                // 没有监听时不处理
                if (getListener() == null)
                {
                    // With no flow active, failures of background loads are ignored.
                    return;
                }

                // 如果观看弹窗在显示则不处理，否则弹出出错的弹窗
                if (dialogFragment != null && dialogFragment.getLockDialog() instanceof IWatchLockDialog)
                {
                    // A visible watch dialog stays. With a loading dialog or no dialog, the error
                    // dialog is shown instead.
                    return;
                }
                showDialog(IErrorLockDialog.class, null);
            }

            public void onRewardAdLoaded(RewardAdResponse bx)
            {
                // 没有监听时不处理
                if (getListener() == null)
                {
                    return;
                }

                // 如果loading弹窗在显示，就展示广告
                if (dialogFragment != null && dialogFragment.getLockDialog() instanceof ILoadingLockDialog)
                {
                    // The ad appears only if the top activity is a FragmentActivity. If a watch
                    // dialog is up instead, a loaded ad waits for the watch click.
                    Activity activity = lockManager.getTopActivity();
                    if (activity instanceof FragmentActivity)
                    {
                        showAd((FragmentActivity) activity);
                    }
                }
            }
        });
    }

    private OnAdRewardWatchListener<T> getListener()
    {
        return listener;
    }

    public final boolean isResultPending()
    {
        // True from the moment a result dialog follows a rewarded ad until the close handler
        // resets it.
        return resultPending;
    }

    public final void setResultPending(boolean isPending)
    {
        this.resultPending = isPending;
    }

}
