package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.unity3d.services.banners.BannerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base cache for banner ads that also hides banner views covered by drawers, windows or the
 * virtual keyboard.
 */
public abstract class AbstractBannerAdCache<A extends AdResponse, I extends AdResponse, PL extends AdLoader2<AdFormat>, LC extends AdCacheEntry, LCB extends LoadListener<I>, IC extends AdConfig4<PL>> extends BackoffPolicy<A, I, LC, LCB, IC> implements GroupLifecycleListener {
    public final HashMap<AdPlacement, Runnable> pendingRunnables2 = new HashMap<>();
    public final ArrayList<PL> loadQueue = new ArrayList<>();
    public final ArrayList<String> hiddenKeys = new ArrayList<>();

    public WeakReference<LCB> weakListener = null;
    public ArrayMap<AdPlacement, Integer> priorityByKey = new ArrayMap<>();
    public ArrayMap<String, Integer> priorityByName = new ArrayMap<>();
    public HashMap<String, LC> loadersByName = new HashMap<>();
    public HashMap<AdPlacement, BannerView.IListener> listenersByKey = new HashMap<>();
    public ArrayMap<String, LCB> listenersByName = new ArrayMap<>();
    public ArrayMap<String, A> adsByName = new ArrayMap<>();
    public ArrayMap<AdPlacement, String> namesByKey = new ArrayMap<>();
    public ArrayMap<String, Integer> ordersByName = new ArrayMap<>();
    public boolean refreshing = false;

    /**
     * Hides the ad views if a Drawer Layout is open
     */
    public void hideDrawersIfOpen() {
        Activity currentActivity = ActivityHelper.getCurrentActivity();
        Window window = currentActivity.getWindow();
        View decorView = window.getDecorView();
        DrawerLayout drawerLayout = findDrawerLayout(decorView);
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.START) ||
                    drawerLayout.isDrawerOpen(Gravity.END)) {
                hideAdViews();
            }
        }
    }

    synchronized public void removeListener(AdPlacement key) {
        listenersByKey.remove(key);
    }

    /**
     * Hides banner ads while the virtual keyboard is shown.
     */
    public void hideOnKeyboard() {
        Activity activity = ActivityHelper.getCurrentActivity();
        if (activity != null && activity.getWindow() != null) {

            Activity currentActivity = ActivityHelper.getCurrentActivity();
            Window window = currentActivity.getWindow();
            View rootView = window.getDecorView();

            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = rootView.getHeight();
            int keypadHeight = screenHeight - (r.bottom - r.top);

            // Check if the keyboard is visible
            if (keypadHeight > 200) {
                hideAdViews();
            }
        }
    }

    /**
     * The priority of the ad being loaded for the key or name, or -1 if none.
     *
     * @param key  AbstractAd key.
     * @param name AbstractAd name.
     * @return abstract ad priority.
     */
    synchronized public int getPriority(AdPlacement key, String name) {
        if (((IC) getConfig()).usesPlacementKeys()) {
            if (priorityByKey.get(key) == null) {
                return -1;
            } else {
                return priorityByKey.get(key);
            }
        } else {
            if (priorityByName.get(name) == null) {
                return -1;
            } else {
                return priorityByName.get(name);
            }
        }
    }

    /**
     * Cancels the scheduled load for the placement, if any.
     */
    synchronized public void cancelPending(AdPlacement key) {
        if (pendingRunnables2.get(key) != null) {
            LogUtil.decode(new byte[]{}, new byte[]{});
            TaskExecutor.getInstance().cancel(pendingRunnables2.get(key));
            pendingRunnables2.remove(key);
        }
    }

    /**
     * Searches the view hierarchy for a DrawerLayout.
     *
     * @param view Root view to search for DrawerLayout.
     * @return The drawer layout, or null if none are found.
     */
    public final DrawerLayout findDrawerLayout(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view; // Found the drawer layout instance
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                DrawerLayout drawerLayout = findDrawerLayout(((ViewGroup) view).getChildAt(i));
                if (drawerLayout != null) {
                    return drawerLayout; // Found in a child
                }
            }
        }
        return null; // No DrawerLayout found
    }

    synchronized public void putName(AdPlacement key, String name) {
        namesByKey.put(key, name);
    }

    @Nullable
    synchronized public LC getLoader(String name) {
        return loadersByName.get(name);
    }

    synchronized public void removeListenerByName(String name) {
        listenersByName.remove(name);
    }

    synchronized public String getNameForKey(AdPlacement key) {
        return namesByKey.get(key);
    }

    /**
     * Returns the tag of the loader's banner view, assigning a generated one if it has none.
     *
     * @param loader BannerAd Cache LC Type.
     * @return Add view tag string.
     */
    public String getViewTag(LC loader) {
        if (loader.getBannerView() == null) {
            return "";
        }
        Object tag = loader.getBannerView().getTag();
        if (tag == null || tag.equals("")) {
            loader.getBannerView().setTag(generateId());
        }
        View view = loader.getBannerView();
        return view.getTag().toString();
    }

    synchronized public void removeOrder(String name) {
        ordersByName.remove(name);
    }

    /**
     * Checks whether a matching ad view is visible in the current activity's windows
     *
     * @return True if an ad is showing
     */
    public boolean isAdViewShowing() {
        if (ActivityHelper.getCurrentActivity() == null) {
            return false;
        }
        if (!ActivityHelper.isActivityReady(ActivityHelper.getCurrentActivity())) {
            return false;
        }
        synchronized (lock) {
            ArrayList<View> windowViews = ActivityHelper.getVisibleViews(ActivityHelper.getCurrentActivity());
            if (windowViews.isEmpty()) {
                return false;
            }
            for (View windowView : windowViews) {
                if (windowView.getClass().getSimpleName()
                        .contains(LogUtil.decode(new byte[]{}, new byte[]{})) && containsViewClass(
                        windowView,
                        LogUtil.decode(new byte[]{}, new byte[]{})
                    ) && windowView.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Hides the matching ad views on the current activity unless hiding is turned off.
     */
    public void hideAdViews() {
        if (((IC) getConfig()).getMode() == 0) {
            return;
        }
        if (ActivityHelper.getCurrentActivity() == null) {
            return;
        }
        if (!ActivityHelper.isActivityReady(ActivityHelper.getCurrentActivity())) {
            return;
        }
        synchronized (lock) {
            ArrayList<View> windowViews = ActivityHelper.getVisibleViews(ActivityHelper.getCurrentActivity());
            if (!windowViews.isEmpty()) {
                for (View windowView : windowViews) {
                    if (windowView.getClass().getSimpleName()
                            .contains(LogUtil.decode(new byte[]{}, new byte[]{})) && containsViewClass(
                            windowView,
                            LogUtil.decode(new byte[]{}, new byte[]{})
                    ) && windowView.getVisibility() == View.VISIBLE) {
                        windowView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Applies the configured hide mode when an ad view is showing
     */
    public void applyHidePolicy() {
        if (((IC) getConfig()).getMode() == 0) {
            return;
        }
        if (!isAdViewShowing()) {
            return;
        }
        int policy = ((IC) getConfig()).getMode();
        switch (policy) {
            case 4:
                hideOnKeyboard();
                break;
            case 2:
                hideDrawersIfOpen();
                break;
            case 3:
                hideWindowViews();
                break;
            case 1:
                hideOnKeyboard();
                hideWindowViews();
                hideDrawersIfOpen();
                break;
        }
    }

    /**
     * Hides the ad view while an open DrawerLayout contains it outside its drawer side,
     * otherwise shows it.
     *
     * @param activity Current activity on screen.
     * @param view Ad view for a placement.
     * @param currentName Current banner ad name.
     */
    public final void hideViewIfDrawerOpen(Activity activity, View view, String currentName) {
        View decorView = activity.getWindow().getDecorView();
        DrawerLayout drawerLayout = findDrawerLayout(decorView);
        if (drawerLayout != null) {
            if (containsView(drawerLayout, view)) {
                if (drawerLayout.isDrawerOpen(Gravity.START) ||
                        drawerLayout.isDrawerOpen(Gravity.END)) {
                    if (!isViewInDrawerSide(drawerLayout, view)){
                        if (!hiddenKeys.contains(currentName)) {
                            hiddenKeys.add(currentName);
                        }
                        view.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        }
        hiddenKeys.remove(currentName);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Schedules a reload of the loader's placement after the refresh delay. The load is
     * rescheduled while the placement has no name or the load cannot run yet.
     *
     * @param context Interface to global information about an application environment.
     * @param loader  BannerAd Cache LC Type.
     * @param runnable      BannerAd Cache LC Callback.
     */
    synchronized public void loadWithCallback(Context context, LC loader, LCB runnable) {
        final AdPlacement key = loader.getPlacement();
        cancelPending(key);
        if (!AppContext.getInstance().isAdsReady()) {
            return;
        }
        LogUtil.decode(new byte[]{}, new byte[]{});

        final WeakReference<Context> contextRef = new WeakReference<>(context);
        if (context == null || contextRef.get() == null) {
            if (runnable != null) {
                runnable.onError(null);
            }
            return;
        }

        final Runnable entry = new Runnable() {
            private AdPlacement capturedTag = key;

            @Override
            public void run() {
                if (contextRef.get() == null) {
                    if (runnable != null) {
                        runnable.onError(null);
                    }
                    return;
                }

                synchronized (lock) {
                    String name = getNameForKey(loader.getPlacement());
                    if (TextUtils.isEmpty(name)) {
                        LogUtil.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.getInstance().schedule(this, ((IC) getConfig()).getDelay());
                        return;
                    }

                    LC cached = getLoader(name);
                    if (cached == null) {
                        return;
                    }

                    boolean hostActive = AppContext.getInstance().getCurrentHost() != null
                            && HostActivity.isForegroundState();
                    if (hostActive || !NetworkChecker.isNetworkAvailable(contextRef.get())
                            || isDeferred(getTagString(cached))) {
                        LogUtil.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.getInstance().schedule(this, ((IC) getConfig()).getDelay());
                        return;
                    }

                    LogUtil.decode(new byte[]{}, new byte[]{});
                    cached.setExpired(true);
                    cached.setRefreshing(true);
                    cancelPending(capturedTag);
                    startLoad(contextRef.get().getApplicationContext(), cached, runnable);
                }
            }
        };

        pendingRunnables2.remove(key);
        pendingRunnables2.put(key, entry);
        TaskExecutor.getInstance().schedule(entry, getRefreshDelay());
    }

    /**
     * Registers a draw listener that applies the hide mode to the tagged ad view.
     *
     * @param drawCheckView Ad root view.
     */
    public void observeDraw(ViewGroup drawCheckView) {
        if (!AppContext.getInstance().isAdsReady()) {
            return;
        }
        if (((IC) getConfig()).getMode() == 0) {
            return;
        }
        if (drawCheckView == null || drawCheckView.getTag() == null) {
            return;
        }
        String currentName = drawCheckView.getTag().toString();
        if (currentName.isEmpty()) {
            return;
        }
        unregisterView(drawCheckView);
        final ViewTreeObserver.OnDrawListener listener = new ViewTreeObserver.OnDrawListener() {
            private ViewGroup capturedView = drawCheckView;
            private String capturedKey = currentName;

            @Override
            public void onDraw() {
                onDrawCheck(capturedView, capturedKey);
                applyHidePolicy();
            }
        };

        Activity activity = ActivityHelper.getCurrentActivity();
        ActivityHelper.registerDrawListener(activity, currentName, listener);
    }

    /**
     * Called on each draw of the observed view to show or hide the ad view.
     *
     * @param drawCheckView Ad root view.
     * @param currentName Current banner ad name.
     */
    public void onDrawCheck(ViewGroup drawCheckView, String currentName) {
        if (((IC) getConfig()).getMode() == 0) {
            return;
        }
        if (ActivityHelper.getCurrentActivity() == null || drawCheckView == null) {
            return;
        }

        LC loader = getLoader(currentName);
        if (loader == null) {
            return;
        }

        if (loader.getView() == null) {
            loader.setView(drawCheckView);
        }

        if (getOrderByName(currentName) != 1) {
            return;
        }

        if (!(hiddenKeys.contains(currentName) || loader.getView().isShown())) {
            return;
        }

        synchronized (lock) {
            if (refreshing) {
                return;
            }
            refreshing = true;
            int policy = ((IC) getConfig()).getMode();
            switch (policy) {
                case 2:
                    Activity currentActivity = ActivityHelper.getCurrentActivity();
                    hideViewIfDrawerOpen(
                            currentActivity,
                            loader.getView(),
                            currentName);
                    break;
                case 3:
                    HashMap<WindowManager.LayoutParams, View> windowViews =
                            ActivityHelper.getWindowViews(ActivityHelper.getCurrentActivity());
                    if (!windowViews.isEmpty()) {
                        hideViewAgainstWindows(
                                windowViews,
                                loader.getView(),
                                currentName);
                    }
                    windowViews.clear();
                    break;
                case 1:
                    windowViews = ActivityHelper.getWindowViews(ActivityHelper.getCurrentActivity());
                    if (!windowViews.isEmpty()) {
                        hideViewAgainstWindows(
                                windowViews,
                                loader.getView(),
                                currentName);
                    } else {
                        currentActivity = ActivityHelper.getCurrentActivity();
                        hideViewIfDrawerOpen(
                                currentActivity,
                                loader.getView(),
                                currentName);
                    }
                    windowViews.clear();
                    break;
                default:
                    break;
            }
            refreshing = false;
        }
    }

    /**
     * Adds a banner view listener to the map.
     *
     * @param key Placement or position of the cached ad.
     * @param listener IListener Callbacks for tracking the state of the ad.
     */
    synchronized public void putListener(AdPlacement key, BannerView.IListener listener) {
        if (listenersByKey != null) {
            listenersByKey.put(key, listener);
        }
    }

    /**
     * Stores the priority by key or by name, depending on the configuration.
     *
     * @param key Placement or position of the cached ad.
     * @param name Cache ad name.
     * @param value value of the priority.
     */
    synchronized public void putPriority(AdPlacement key, String name, int value) {
        if (((IC) getConfig()).usesPlacementKeys()) {
            priorityByKey.put(key, value);
        } else {
            priorityByName.put(name, value);
        }
    }

    /**
     * Adds an entry to the Abstract BannerAd list.
     *
     * @param key Placement or position of the cached ad.
     * @param name Cache ad name.
     * @param ad BannerAd Response.
     */
    synchronized public void putAd(AdPlacement key, String name, A ad) {
        if (((IC) getConfig()).usesPlacementKeys()) {
            cacheAd(key, ad);
        } else {
            adsByName.put(name, ad);
        }
    }

    /**
     * Adds an Abstract LCB on the <code>WeakReference</code> listener.
     *
     * @param newListener Abstract LCB Listener.
     */
    synchronized public void setListener(LCB newListener) {
        this.weakListener = new WeakReference<>(newListener);
    }

    /**
     * Loads the loaders of {@link AdConfig4#getQueue()} one after another and runs the given
     * runnable once the queue is done.
     *
     * @param runnable Runnable used once {@link AdConfig4#getQueue()} has been played
     */
    public void loadSequential(final Runnable runnable) {
        LogUtil.decode(new byte[]{}, new byte[]{});
        loadQueue.clear();

        if (((IC) getConfig()).getQueue().isEmpty()) {
            // If there is no config loading included then finish.
            runnable.run();
        } else {
            // Otherwise initialize the queue and kick the first one.
            loadQueue.addAll(((IC) getConfig()).getQueue());
            loadOne(loadQueue.remove(0), runnable);
        }
    }

    /**
     * Adds the order value to the list of orders
     *
     * @param name      Cache ad name.
     * @param nameOrder Ad name order.
     */
    synchronized public void putOrder(String name, int nameOrder) {
        ordersByName.put(name, nameOrder);
    }

    /**
     * Adds the cache load object.
     *
     * @param name   Cache ad name.
     * @param loader BannerAd Cache LC Load.
     */
    synchronized public void putLoader(String name, LC loader) {
        loadersByName.put(name, loader);
    }

    /**
     * Adds the cache listener on the map.
     *
     * @param name     Cache ad name.
     * @param listener Cache ad listener.
     */
    synchronized public void putListenerByName(String name, LCB listener) {
        if (listenersByName != null) {
            listenersByName.put(name, listener);
        }
    }

    /**
     * Shows the ad view if a non-panel window contains it before an overlapping panel window
     * is found, otherwise hides it.
     *
     * @param windowViews    List of window views to traverse
     * @param loaderView     Ad loader view to search for.
     * @param currentName Current banner ad name.
     */
    public final void hideViewAgainstWindows(HashMap<WindowManager.LayoutParams, View> windowViews,
                                        View loaderView, String currentName) {
        if (!windowViews.isEmpty()) {
            for (Map.Entry<WindowManager.LayoutParams, View> entry : windowViews.entrySet()) {
                if (entry.getKey().type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                    if (isOverlapping(entry.getValue(), loaderView)) {
                        break;
                    }
                } else {
                    if (containsView(entry.getValue(), loaderView)) {
                        hiddenKeys.remove(currentName);
                        loaderView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }
        if (!hiddenKeys.contains(currentName)) {
            hiddenKeys.add(currentName);
        }
        loaderView.setVisibility(View.GONE);
    }

    /**
     * Checks whether the target view is the given view or one of its descendants
     *
     * @param viewGroup The view group to search inside of
     * @param targetView The view to search for inside it
     * @return True if the view is contained inside the view group
     */
    public final boolean containsView(View viewGroup, View targetView) {
        if (viewGroup == targetView) {
            return true;
        }
        if (viewGroup instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) viewGroup;
            if (group.indexOfChild(targetView) >= 0) {
                return true;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsView(group.getChildAt(i), targetView)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the view or one of its descendants has the given class name
     *
     * @param windowView  The window view Type.
     * @param packageName The class name to search
     * @return True if a matching view is found
     */
    public final boolean containsViewClass(View windowView, String packageName) {
        if (windowView.getClass().getName().equals(packageName)) {
            return true;
        }
        if (windowView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) windowView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsViewClass(group.getChildAt(i), packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the target view lies inside the first drawer side child of the layout
     *
     * @param drawerLayout    The drawer layout to check
     * @param targetView The view to search for
     * @return True if the view is contained inside the drawer's side
     */
    public final boolean isViewInDrawerSide(DrawerLayout drawerLayout, View targetView) {
        try {
            if (drawerLayout != null) {
                // Reflective lookup of a DrawerLayout method taking a child view
                Method gravityMethod = DrawerLayout.class.getDeclaredMethod(
                        LogUtil.decode(new byte[]{}, new byte[]{}), View.class);
                gravityMethod.setAccessible(true);

                // Iterate through the children of the DrawerLayout
                for (int i = 0; i < drawerLayout.getChildCount(); i++) {
                    View drawerView = drawerLayout.getChildAt(i);
                    int gravity = (int) gravityMethod.invoke(drawerLayout, drawerView);
                    // Check if the targetView is a child of this drawer side
                    if (gravity == Gravity.LEFT || gravity == Gravity.START ||
                            gravity == Gravity.RIGHT || gravity == Gravity.END) {
                        return containsView(drawerView, targetView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the list map object by key or name and return the BannerAd response
     *
     * @param key  Ad placement.
     * @param name Ad Current Name.
     * @return BannerAd Response.
     */
    public A getAd(AdPlacement key, String name) {
        if (key == null) return null;
        if (((IC) getConfig()).usesPlacementKeys()) {
            if (getCached(key) != null) {
                return getCached(key);
            }
            for (Map.Entry entry : cache.entrySet()) {
                if (key == entry.getKey() && entry.getValue() != null) {
                    cacheAd(key, (A) entry.getValue());
                    return (A) entry.getValue();
                }
            }
            return null;
        } else {
            return adsByName.get(name);
        }
    }

    synchronized public LCB getListener() {
        return weakListener == null ? null : weakListener.get();
    }

    @Nullable
    synchronized public LCB getListenerByName(String name) {
        return listenersByName.get(name);
    }

    /**
     * Returns the string tag representing the cache item for an entry.
     *
     * @param cached Abstract bannerAd loader.
     * @return string tag.
     */
    public String getTagString(LC cached) {
        String currentName = "";
        if (cached != null && cached.getBannerView() != null && cached.getBannerView().getTag() != null) {
            currentName = cached.getBannerView().getTag().toString();
        }
        return currentName;
    }

    /**
     * Unregisters the draw listener registered for the view's tag.
     *
     * @param currentView The view used to show the ad.
     */
    public void unregisterView(ViewGroup currentView) {
        if (currentView == null || currentView.getTag() == null) {
            return;
        }
        String currentName = currentView.getTag().toString();

        Activity activity = ActivityHelper.getCurrentActivity();
        ActivityHelper.unregisterDrawListener(activity, currentName);
    }

    /**
     * Checks for an overlap between the given view and the ad view
     *
     * @param dialogueView The view of the dialogue being displayed
     * @param adView       The view of the ad being hidden or shown
     * @return True if the views overlap
     */
    public boolean isOverlapping(View dialogueView, View adView) {
        Rect dialogueRect = new Rect();
        dialogueView.getGlobalVisibleRect(dialogueRect);
        Rect adRect = new Rect();
        adView.getGlobalVisibleRect(adRect);
        return Rect.intersects(dialogueRect, adRect);
    }

    /**
     * Returns the order stored for the name, or 0 if none.
     *
     * @param name Name of ad view.
     * @return int order for the given bannerAd.
     */
    synchronized public int getOrderByName(String name) {
        if (ordersByName.get(name) == null) {
            return 0;
        }
        return ordersByName.get(name);
    }

    /**
     * Delay before a scheduled reload runs.
     *
     * @return long for the delay of the given bannerAd.
     */
    public long getRefreshDelay() {
        return ((IC) getConfig()).getDelay();
    }

    /**
     * Checks whether a loader exists for the given placement.
     *
     * @param key Placement or position of the cached ad.
     * @return bool true if a loader uses the placement.
     */
    synchronized public boolean hasLoaderForKey(AdPlacement key) {
        for (Map.Entry<String, LC> entry : loadersByName.entrySet()) {
            if (entry.getValue().getPlacement() == key) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the priority is 2 or no priority is stored.
     *
     * @param key Ad placement.
     * @param name Current name.
     * @return bool true if priority is ready or empty.
     */
    public boolean isReadyOrNone(AdPlacement key, String name) {
        return getPriority(key, name) == 2 ||
                getPriority(key, name) == -1;
    }

    /**
     * Checks whether an ad has expired.
     *
     * @param entry Abstract bannerAd loader.
     * @return bool check whether an ad has expired.
     */
    public boolean isExpired(LC entry) {
        if (entry == null || entry.getPlacement() == null) {
            return true;
        }

        return System.currentTimeMillis() - entry.getPlacement().getTimestamp() >= ((IC) getConfig()).getExpiry();
    }

    /**
     * Hides the ad views for each window that is not an application panel
     */
    public void hideWindowViews() {
        HashMap<WindowManager.LayoutParams, View> windowViews =
                ActivityHelper.getWindowViews(ActivityHelper.getCurrentActivity());

        if (!windowViews.isEmpty()) {
            for (Map.Entry<WindowManager.LayoutParams, View> entry : windowViews.entrySet()) {
                if (entry.getKey().type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                    continue;
                }
                hideAdViews();
            }
        }
    }

    synchronized public void removeName(AdPlacement key) {
        namesByKey.remove(key);
    }

    synchronized public void removePriority(AdPlacement key, String name) {
        if (((IC) getConfig()).usesPlacementKeys()) {
            priorityByKey.remove(key);
        } else {
            priorityByName.remove(name);
        }
    }

    synchronized public boolean isDeferred(String name) {
        return getOrderByName(name) == 2 || getOrderByName(name) == 3;
    }

    @Nullable
    synchronized public LC removeLoader(String name) {
        return loadersByName.remove(name);
    }

    @Nullable
    synchronized public A removeAd(AdPlacement key, String name) {
        if (((IC) getConfig()).usesPlacementKeys()) {
            return removeCached(key);
        } else {
            return adsByName.remove(name);
        }
    }

    /**
     * Loads a single queued loader and reports to the listener.
     */
    public abstract void loadAdImpl(PL loader, @Nullable AdLoadCallback2 listener);

    /**
     * Loads one queued loader and continues with the next once it completes or fails.
     *
     * @param loader   The Ad loader to load.
     * @param callback Execution to run once the queue is empty.
     */
    public final void loadOne(PL loader, final Runnable callback) {
        loadAdImpl(loader, new AdLoadCallback2() {
            @Override
            public void onAdLoaded(AdResponse response) {
                LogUtil.decode(new byte[]{}, new byte[]{});
                if (loadQueue.isEmpty()) {
                    callback.run();
                } else {
                    loadOne(loadQueue.remove(0), callback);
                }
            }

            @Override
            public void onAdFailed(AdError2 error) {
                LogUtil.decode(new byte[]{}, new byte[]{});
                if (loadQueue.isEmpty()) {
                    callback.run();
                } else {
                    loadOne(loadQueue.remove(0), callback);
                }
            }

            @Nullable
            @Override
            public AdResult2 getResult(List results) {
                return null;
            }
        });
    }

    /**
     * Checks whether a load is scheduled for the placement.
     *
     * @param key Ad placement.
     * @return bool true if the hasPending is not null.
     */
    public boolean hasPendingForKey(AdPlacement key) {
        return pendingRunnables2.get(key) != null;
    }

    /**
     * Removes the name stored for the placement.
     *
     * @param key Ad placement.
     */
    @Override
    public void onLoaded(AdPlacement key) {
        removeName(key);
    }
}
