/*
 * Keeps ad containers hidden or visible according to what covers them, and handles the
 * per-placement bookkeeping and timed reloads for banner-style ads. loadNext chains one request
 * per configured loader through requestAd. attachDrawListener hooks a draw listener to a tagged
 * container. On every frame that listener runs checkVisibility and applyHideRules, which pick a
 * rule set from the configured hide mode (0 turns them all off) and set the container or matching
 * window roots to GONE or VISIBLE. The maps below hold ads, callbacks, counts, keys and listeners,
 * stored by placement or by string key depending on isPlacementBased, and scheduleLoad keeps one
 * pending reload per placement, retrying after the refresh delay until loadAd can run.
 */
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
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdOverlayManager<AdType extends Ad2,
        AdInfoType extends Ad2,
        LoaderType extends AdLoader2<AdFormat>,
        CacheType extends AdCacheEntry,
        CallbackType extends AdLoadCallback2<AdInfoType>,
        ConfigType extends AdConfig4<LoaderType>>
        extends AbstractAdLoader<AdType, AdInfoType, CacheType, CallbackType, ConfigType> implements GroupLifecycleListener {

    /**
     * Set while checkVisibility runs inside the lock. Java monitors are reentrant, so a draw
     * callback that reaches checkVisibility again on the same thread gets past synchronized but
     * stops at this flag.
     */
    public boolean isProcessing = false;
    /**
     * Holds at most one pending reload runnable per placement: scheduleLoad cancels the old one
     * before storing the new one, and cancelScheduled removes it.
     */
    public final HashMap<AdPlacement, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Loaders still waiting in the current loadNext chain; the head is removed as each request is
     * started.
     */
    public final ArrayList<LoaderType> adQueue = new ArrayList<>();
    /**
     * Keys whose container was set to GONE by these visibility rules. checkVisibility keeps
     * re-checking a key listed here even when its container is not shown, so a hidden container
     * can be made visible again.
     */
    public final ArrayList<String> hiddenViewKeys = new ArrayList<>();
    /**
     * Held weakly, so getCallback returns null once the callback has been collected.
     */
    public WeakReference<CallbackType> callbackRef = null;
    /**
     * Used only when the config is placement based; keyCounts is used otherwise. getCount reports
     * -1 for an absent entry.
     */
    public ArrayMap<AdPlacement, Integer> placementCounts = new ArrayMap<>();
    public ArrayMap<String, Integer> keyCounts = new ArrayMap<>();
    public HashMap<String, CacheType> cacheEntries = new HashMap<>();
    public HashMap<AdPlacement, AdListener> listeners = new HashMap<>();
    public ArrayMap<String, CallbackType> callbacksByKey = new ArrayMap<>();
    public ArrayMap<String, AdType> adsByKey = new ArrayMap<>();
    public ArrayMap<AdPlacement, String> keysByPlacement = new ArrayMap<>();
    /**
     * Separate from placementCounts and keyCounts, and getCountByKey reads a missing key as 0.
     * checkVisibility acts only at value 1, and isLoadingState treats 2 and 3 as loading.
     */
    public ArrayMap<String, Integer> countsByKey = new ArrayMap<>();

    /**
     * Requests each configured loader in turn.
     * 1 ─ take the configured loaders
     * 2 ─ start the next request once the previous one finishes
     * 3 ─ call onDone when the queue is empty
     */
    public void loadNext(Runnable onDone) {
        Logger2.decode(new byte[]{}, new byte[]{});
        // Clearing first drops loaders left from an earlier chain. If a chain is still running, it
        // and the new chain then draw from this same list.
        adQueue.clear();
        List<LoaderType> templates = ((AdConfig4) getConfig()).getLoaders();
        if (templates.isEmpty()) {
            onDone.run(); // nothing to load
            return;
        }
        adQueue.addAll(templates);  // enqueue in order
        loadSequentially(adQueue.remove(0), onDone); // kick off first request
    }

    /**
     * Starts one request and, from its callback, either starts the next loader or runs onDone.
     * Each step starts from the previous callback, so the requests of one chain run one after
     * another, and onDone runs after the last loader reports either result.
     */
    public final void loadSequentially(LoaderType ad, Runnable onDone) {

        requestAd(ad, new AdLoadCallback2() {
            @Override
            public void onAdFailed(AdError2 error) {
                Logger2.decode(new byte[]{}, new byte[]{});
                // finished?  (error OR success doesn't matter)
                if (adQueue.isEmpty()) onDone.run();
                else loadSequentially(adQueue.remove(0), onDone); // chain next
            }

            @Override
            public void onAdLoaded(Ad2 g) {
                Logger2.decode(new byte[]{}, new byte[]{});
                // finished?  (error OR success doesn't matter)
                if (adQueue.isEmpty()) onDone.run();
                else loadSequentially(adQueue.remove(0), onDone); // chain next
            }

            @Override
            @Nullable
            public AdSelection selectAd(List list) {
                return null;
            }
        });
    }

    /**
     * Subclasses perform the actual load and must report through the callback once; if no report
     * arrives, the chain stalls and onDone never runs.
     */
    public abstract void requestAd(LoaderType ad, @Nullable AdLoadCallback2 adLoadCallback2);

    /**
     * Sets to GONE every visible window root of the current activity whose class simple name
     * contains one decoded string and whose tree holds a view whose full class name equals
     * another. It does nothing in mode 0 or when there is no live activity.
     */
    public void hideOverlayViews() {
        if (((AdConfig4) getConfig()).getHideMode() == 0) return;
        if (ActivityHelper.getCurrentActivity() == null) return;
        if (!ActivityHelper.isAlive(ActivityHelper.getCurrentActivity())) return;

        // Holds lock for the window scan; checkVisibility and the scheduled reload take the same
        // lock.
        synchronized (lock) {
            ArrayList<View> windowList = ActivityHelper.getWindowViews(ActivityHelper.getCurrentActivity());
            if (!windowList.isEmpty()) {
                for (View it : windowList) {
                    if (!it.getClass().getSimpleName().contains(Logger2.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }

                    if (!hasViewOfClass(it, Logger2.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }

                    if (it.getVisibility() != View.VISIBLE) {
                        continue;
                    }

                    it.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the same window filter as hideOverlayViews but only reports whether any matching root
     * is still visible; applyHideRules skips all hiding when this is false. Unlike
     * hideOverlayViews it does not check the hide mode.
     */
    public boolean hasOverlayViews() {
        if (ActivityHelper.getCurrentActivity() == null) return false;
        if (!ActivityHelper.isAlive(ActivityHelper.getCurrentActivity())) return false;

        synchronized (lock) {
            ArrayList<View> windowList = ActivityHelper.getWindowViews(ActivityHelper.getCurrentActivity());
            if (windowList.isEmpty()) {
                return false;
            }
            for (View it : windowList) {
                if (!it.getClass().getSimpleName().contains(Logger2.decode(new byte[]{}, new byte[]{}))) {
                    continue;
                }

                if (!hasViewOfClass(it, Logger2.decode(new byte[]{}, new byte[]{}))) {
                    continue;
                }

                if (it.getVisibility() != View.VISIBLE) {
                    continue;
                }
                return true;
            }
            return false;
        }
    }

    public void hideIfKeyboardShown() {
        if (ActivityHelper.getCurrentActivity() == null || ActivityHelper.getCurrentActivity().getWindow() == null) return;
        View root = ActivityHelper.getCurrentActivity().getWindow().getDecorView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        // The gap between the decor view height and the visible frame height stands for the area
        // the soft keyboard takes. Example: a 2000 px decor view with a visible frame from 0 to
        // 1200 gives heightDiff 800, above 200, so matching overlays are hidden.
        int heightDiff = root.getHeight() - (r.bottom - r.top);

        if (heightDiff > 200) { // keyboard likely shown
            hideOverlayViews();
        }
    }

    /**
     * Requires a current activity with a window, since neither is checked here. Only the first
     * DrawerLayout found depth-first is checked, and an open drawer on either side triggers
     * hideOverlayViews.
     */
    public void hideIfDrawerOpen() {
        DrawerLayout drawerLayout = findDrawerLayout(ActivityHelper.getCurrentActivity().getWindow().getDecorView());
        if (drawerLayout != null &&
                (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(GravityCompat.END))) {
            hideOverlayViews();
        }
    }

    /**
     * Hides view only when all three hold: it sits inside the first DrawerLayout, a drawer on
     * either side is open, and the view is not part of the drawer panel itself. Content covered by
     * the open drawer therefore disappears. Every other case makes the view visible and drops key
     * from hiddenViewKeys.
     */
    public final void updateViewVisibility(Activity activity, View view, String key) {
        DrawerLayout drawerLayout = findDrawerLayout(activity.getWindow().getDecorView());
        if (drawerLayout != null && isDescendant(drawerLayout, view)) {
            if ((drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(GravityCompat.END))) {
                if (!isBehindDrawer(drawerLayout, view)) {
                    // The contains check keeps the key listed once, however many frames hide the
                    // view.
                    if (!hiddenViewKeys.contains(key)) {
                        hiddenViewKeys.add(key);
                    }
                    view.setVisibility(View.GONE);
                    return;
                }
            }
        }
        hiddenViewKeys.remove(key);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Depth-first search that also returns true when parent and child are the same view. The
     * indexOfChild test finds a direct child without descending further.
     */
    public final boolean isDescendant(View parent, View child) {
        if (parent == child) {
            return true;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            if (vg.indexOfChild(child) >= 0) {
                return true;
            }
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (isDescendant(vg.getChildAt(i), child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the full class name, not the simple name the window filter uses, against v and
     * every descendant, depth-first.
     */
    public final boolean hasViewOfClass(View v, String name) {
        if (v.getClass().getName().equals(name)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (hasViewOfClass(vg.getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads each child's drawer gravity through a private DrawerLayout method looked up by
     * reflection under a decoded name. Any reflection failure, or no child with a horizontal
     * gravity, yields false, which updateViewVisibility treats as not inside the drawer.
     */
    public final boolean isBehindDrawer(DrawerLayout drawerLayout, View target) {
        try {
            if (drawerLayout != null) {
                Method method = DrawerLayout.class.getDeclaredMethod(Logger2.decode(new byte[]{}, new byte[]{}), View.class);
                method.setAccessible(true);
                for (int i = 0; i < drawerLayout.getChildCount(); i++) {
                    View child = drawerLayout.getChildAt(i);
                    // The cast expects an Integer; a null result throws during unboxing, is caught
                    // below and ends in false.
                    int gravity = (Integer) method.invoke(drawerLayout, child);
                    // the first child with a horizontal drawer gravity is the drawer itself
                    if (gravity == Gravity.LEFT || gravity == Gravity.START
                            || gravity == Gravity.RIGHT || gravity == Gravity.END) {
                        return isDescendant(child, target);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks the window map in the HashMap's unspecified order, so which entry decides can vary. A
     * non-panel window whose root contains target makes target visible and returns. An overlapping
     * panel window ends the walk and hides target, and so does running out of entries, so an empty
     * map always hides it.
     */
    public final void applyOverlayVisibility(HashMap<WindowManager.LayoutParams, View> map, View target, String key) {
        if (!map.isEmpty()) {

            for (Map.Entry<WindowManager.LayoutParams, View> entry : map.entrySet()) {

                WindowManager.LayoutParams params = entry.getKey();
                View overlayRoot = entry.getValue();

                // panel windows hide the target when they overlap it
                if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {

                    if (!overlaps(overlayRoot, target)) {
                        continue;
                    }
                    // Unlike continue, break skips every remaining window and falls through to the
                    // hiding code below.
                    break;
                } else {
                    if (!isDescendant(overlayRoot, target)) {
                        continue;
                    }
                }

                hiddenViewKeys.remove(key);
                target.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (!hiddenViewKeys.contains(key)) {
            hiddenViewKeys.add(key);
        }
        target.setVisibility(View.GONE);
    }

    /**
     * Removes the draw listener stored under the group's tag text, so attachDrawListener can add a
     * fresh one without stacking listeners on the same tag.
     */
    public void registerGroupTag(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getTag() != null) {
            String tagText = viewGroup.getTag().toString();
            ActivityHelper.removeDrawListener(ActivityHelper.getCurrentActivity(), tagText);
        }
    }

    /**
     * Called after checkVisibility on every draw. It does nothing in mode 0, when no matching
     * overlay root is visible, or for a mode outside 1 to 4.
     */
    public void applyHideRules() {

        if (((AdConfig4) getConfig()).getHideMode() == 0) {
            return;
        }

        if (!hasOverlayViews()) {
            return;
        }

        // hide mode: 1 all checks, 2 drawer, 3 other windows, 4 keyboard
        switch (((AdConfig4) getConfig()).getHideMode()) {
            case 4:
                hideIfKeyboardShown();
                break;
            case 3:
                hideAllOverlays();
                break;
            case 2:
                hideIfDrawerOpen();
                break;
            case 1:
                hideIfKeyboardShown();
                hideAllOverlays();
                hideIfDrawerOpen();
                break;
        }
    }

    /**
     * Runs the container rules for one tagged container. The first call stores viewGroup as the
     * entry's container, and later calls keep that one. It goes on only when the key's count is 1
     * and the container is either shown or was hidden earlier by these rules, so containers hidden
     * by other code are left alone.
     */
    public void checkVisibility(ViewGroup viewGroup, String key) {

        if (((AdConfig4) getConfig()).getHideMode() == 0) {
            return;
        }

        if (ActivityHelper.getCurrentActivity() == null) {
            return;
        }

        if (viewGroup == null) {
            return;
        }

        CacheType entry = getCacheEntry(key);
        if (entry == null) {
            return;
        }

        if (entry.getContainer() == null) {
            entry.setContainer(viewGroup);
        }

        if (getCountByKey(key) != 1) {
            return;
        }

        if (!hiddenViewKeys.contains(key) && !entry.getContainer().isShown()) {
            return;
        }

        synchronized (lock) {
            if (isProcessing) { // skip re-entrant calls while a check is running
                return;
            }
            isProcessing = true;

            // Mode 1 uses the window rule when the activity has window layouts and the drawer rule
            // otherwise. Mode 3 uses only the window rule, mode 2 only the drawer rule, and mode 4
            // leaves the container to applyHideRules.
            switch (((AdConfig4) getConfig()).getHideMode()) {
                case 1: {
                    HashMap<WindowManager.LayoutParams, View> map = ActivityHelper.getWindowLayouts(ActivityHelper.getCurrentActivity());
                    if (!map.isEmpty()) {
                        applyOverlayVisibility(map, entry.getContainer(), key);
                    } else {
                        updateViewVisibility(ActivityHelper.getCurrentActivity(), entry.getContainer(), key);
                    }
                    map.clear();
                    break;
                }
                case 3: {
                    HashMap<WindowManager.LayoutParams, View> map = ActivityHelper.getWindowLayouts(ActivityHelper.getCurrentActivity());
                    if (!map.isEmpty()) {
                        applyOverlayVisibility(map, entry.getContainer(), key);
                    }
                    map.clear();
                    break;
                }
                case 2:
                    updateViewVisibility(ActivityHelper.getCurrentActivity(), entry.getContainer(), key);
                    break;
            }

            isProcessing = false;
        }
    }

    /**
     * Needs ads enabled, a nonzero hide mode and a non-empty tag on viewGroup. The tag text is the
     * key for the listener, hiddenViewKeys, getCacheEntry and getCountByKey.
     */
    public void attachDrawListener(ViewGroup viewGroup) {
        if (!AdsManager.getInstance().isEnabled()) {
            return;
        }

        if (((AdConfig4) getConfig()).getHideMode() == 0) {
            return;
        }

        if (viewGroup == null || viewGroup.getTag() == null) {
            return;
        }

        String tagText = viewGroup.getTag().toString();
        if (tagText.isEmpty()) {
            return;
        }

        registerGroupTag(viewGroup);

        // Runs on each draw pass reported to it, so both checks repeat every frame while the
        // listener stays registered.
        ViewTreeObserver.OnDrawListener listener = new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                checkVisibility(viewGroup, tagText);
                applyHideRules();
            }
        };

        ActivityHelper.addDrawListener(ActivityHelper.getCurrentActivity(), tagText, listener);
    }

    /**
     * The boolean results of getGlobalVisibleRect are ignored; only the two screen-coordinate
     * rectangles are compared.
     */
    public boolean overlaps(View a, View b) {
        Rect r1 = new Rect();
        a.getGlobalVisibleRect(r1);
        Rect r2 = new Rect();
        b.getGlobalVisibleRect(r2);
        return Rect.intersects(r1, r2);
    }

    /**
     * Returns the first DrawerLayout met depth-first, which is the root itself when it is one, or
     * null when the tree has none.
     */
    public final DrawerLayout findDrawerLayout(View rootView) {
        if (rootView == null)
            return null;
        if (rootView instanceof DrawerLayout) {
            return (DrawerLayout) rootView;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                DrawerLayout result = findDrawerLayout(child);
                if (result != null)
                    return result;
            }
        }
        return null;
    }

    /**
     * These synchronized methods lock this instance, a different monitor from the lock used by the
     * view checks and the scheduled reload.
     */
    public synchronized void setCallback(CallbackType callback) {
        callbackRef = new WeakReference<>(callback);
    }

    public synchronized CallbackType getCallback() {
        return callbackRef == null ? null : callbackRef.get();
    }


    @Nullable
    public synchronized CallbackType getCallbackByKey(String key) {
        return callbacksByKey.get(key);
    }

    public synchronized void putCallback(String key, CallbackType callback) {
        if (callbacksByKey != null) {
            callbacksByKey.put(key, callback);
        }
    }

    public synchronized void removeCallback(String key) {
        callbacksByKey.remove(key);
    }

    /**
     * Chooses placementCounts or keyCounts by isPlacementBased and ignores the other argument,
     * with -1 marking no stored count. Example: with a key-based config and no entry for key, it
     * returns -1, which isCountAllowed accepts.
     */
    public synchronized int getCount(AdPlacement adPlacement, String key) {
        if (((AdConfig4) getConfig()).isPlacementBased()) {
            if (placementCounts.get(adPlacement) == null) {
                return -1;
            }
            return placementCounts.get(adPlacement);
        } else {
            if (keyCounts.get(key) == null) {
                return -1;
            }
            return keyCounts.get(key);
        }
    }

    public synchronized void setCount(AdPlacement adPlacement, String key, int count) {
        if (((AdConfig4) getConfig()).isPlacementBased()) {
            placementCounts.put(adPlacement, count);
        } else {
            keyCounts.put(key, count);
        }
    }

    public synchronized void removeCountFor(AdPlacement adPlacement, String key) {
        if (((AdConfig4) getConfig()).isPlacementBased()) {
            placementCounts.remove(adPlacement);
        } else {
            keyCounts.remove(key);
        }
    }

    @SuppressWarnings("unchecked")
    public AdType getAd(AdPlacement adPlacement, String key) {
        if (adPlacement == null) {
            return null;
        }

        if (((AdConfig4) getConfig()).isPlacementBased()) {
            if (getCachedAd(adPlacement) != null) {
                return (AdType) getCachedAd(adPlacement);
            }

            // The comparison is by reference, so an equal but distinct placement object is not
            // matched.
            for (Map.Entry entry : cachedAds.entrySet()) {
                if (adPlacement == entry.getKey() && entry.getValue() != null) {
                    cacheAd(adPlacement, (AdType) entry.getValue());
                    return (AdType) entry.getValue();
                }
            }
            return null;
        } else {
            return adsByKey.get(key);
        }
    }

    /**
     * Writes to the store that getAd and removeAd read for the current mode.
     */
    public synchronized void putAd(AdPlacement adPlacement, String key, AdType ad) {
        if (((AdConfig4) getConfig()).isPlacementBased()) {
            cacheAd(adPlacement, ad);
        } else {
            adsByKey.put(key, ad);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized AdType removeAd(AdPlacement adPlacement, String key) {
        if (((AdConfig4) getConfig()).isPlacementBased()) {
            return (AdType) removeCachedAd(adPlacement);
        } else {
            return adsByKey.remove(key);
        }
    }

    /**
     * Example: with an expiry of 60000 ms and a timestamp 60000 ms old, elapsed equals the limit
     * and the placement counts as expired, since the test is >=.
     */
    public boolean isPlacementExpired(AdPlacement adPlacement) {
        long elapsed = System.currentTimeMillis() - adPlacement.getTimestamp();
        return elapsed >= ((AdConfig4) getConfig()).getExpiryMillis();
    }

    @Nullable
    public synchronized CacheType getCacheEntry(String key) {
        return cacheEntries.get(key);
    }

    public synchronized void putCacheEntry(String key, CacheType entry) {
        cacheEntries.put(key, entry);
    }

    @Nullable
    public synchronized CacheType removeCacheEntry(String key) {
        return cacheEntries.remove(key);
    }

    /**
     * Matches placements by reference across all stored entries.
     */
    public synchronized boolean hasEntryFor(AdPlacement adPlacement) {
        for (Map.Entry<String, CacheType> entry : cacheEntries.entrySet()) {
            if (entry.getValue().getPlacement() == adPlacement) {
                return true;
            }
        }
        return false;
    }

    public synchronized String getKey(AdPlacement adPlacement) {
        return keysByPlacement.get(adPlacement);
    }

    public synchronized void putKey(AdPlacement adPlacement, String key) {
        keysByPlacement.put(adPlacement, key);
    }

    @Override
    public void resetKey(AdPlacement adPlacement) {
        removeKey(adPlacement);
    }

    public synchronized void removeKey(AdPlacement adPlacement) {
        keysByPlacement.remove(adPlacement);
    }

    public synchronized int getCountByKey(String key) {
        return countsByKey.get(key) == null ? 0 : countsByKey.get(key);
    }

    public synchronized void putCount(String key, int count) {
        countsByKey.put(key, count);
    }

    public synchronized void removeCountByKey(String key) {
        countsByKey.remove(key);
    }

    /**
     * Reads the same count twice, but both reads happen under this instance's monitor, so a
     * concurrent putCount cannot change the value between them.
     */
    public synchronized boolean isLoadingState(String key) {
        return getCountByKey(key) == 2
                || getCountByKey(key) == 3;
    }

    /**
     * Allows a count of exactly 2 or no stored count (-1); any other value, including 0 and 1, is
     * refused. This method is not synchronized, so the two getCount calls take the lock
     * separately.
     */
    public boolean isCountAllowed(AdPlacement adPlacement, String key) {
        return getCount(adPlacement, key) == 2
                || getCount(adPlacement, key) == -1;
    }

    /**
     * When an SDK listener exposes a valid ad unit id, that unit's stored refresh time overwrites
     * the config's refresh delay before it is returned. The retry paths in scheduleLoad read the
     * config directly, so they see the last value written here.
     */
    public long getRefreshDelay() {
        AdSdkListener sdkListener = AdsManager.getInstance().getSdkListener();

        if (sdkListener != null) {
            String id = sdkListener.getAdUnitId();
            if (TextValidator.isValid(id)) {
                long unitRefreshTime = AdConfigStore.getInstance().getRefreshTime(id);
                ((AdConfig4) getConfig()).setRefreshDelay(unitRefreshTime);
            }
        }
        return ((AdConfig4) getConfig()).getRefreshDelay();
    }

    public synchronized void setListener(AdPlacement adPlacement, AdListener listener) {
        if (listeners != null) {
            listeners.put(adPlacement, listener);
        }
    }

    public synchronized void removeListener(AdPlacement adPlacement) {
        listeners.remove(adPlacement);
    }

    @Nullable
    public synchronized AdListener getListener(AdPlacement adPlacement) {
        return listeners.get(adPlacement);
    }

    /**
     * True for a runnable stored by scheduleLoad that neither cancelScheduled nor a started reload
     * has removed; reposted retries stay listed.
     */
    public boolean hasPendingLoad(AdPlacement adPlacement) {
        return pendingRunnables.get(adPlacement) != null;
    }

    /**
     * Gives the ad view a generated id as its tag when it has no tag or an empty one, then returns
     * the tag text. Without an ad view it returns an empty string and sets nothing.
     */
    public String ensureTag(CacheType entry) {
        if (entry.getAdView() == null) {
            return "";
        }

        Object tag = entry.getAdView().getTag();
        if (tag == null || tag.equals("")) {
            entry.getAdView().setTag(generateId());
        }
        return entry.getAdView().getTag().toString();
    }

    /**
     * Replaces any pending reload for the entry's placement, then posts a new one after
     * getRefreshDelay(). A missing context reports onAdFailed(null) at once and posts nothing. The
     * cancel comes before the enabled check, so a call made while ads are disabled still clears
     * the pending reload.
     */
    public synchronized void scheduleLoad(Context context, CacheType entry, CallbackType callback) {

        final AdPlacement adPlacement = entry.getPlacement();
        cancelScheduled(adPlacement);

        if (!AdsManager.getInstance().isEnabled()) {
            return;
        }

        Logger2.decode(new byte[]{}, new byte[]{});

        final WeakReference<Context> contextRef = new WeakReference<>(context);

        if (context == null || contextRef.get() == null) {
            if (callback != null) {
                callback.onAdFailed(null);
            }
            return;
        }

        // The runnable keeps the placement captured at scheduling time for its own cancel, but
        // looks the key and cache entry up again on each run.
        Runnable runnableFull = new Runnable() {
            public final AdPlacement placement;

            {
                placement = adPlacement;
            }

            @Override
            public void run() {

                if (contextRef.get() == null) {
                    if (callback != null) {
                        callback.onAdFailed(null);
                    }
                    return;
                }

                synchronized (lock) { // to avoid concurrency

                    // With no key yet, the same runnable is reposted after the config delay. It
                    // stays in pendingRunnables, so cancelScheduled can still reach it.
                    String key = getKey(entry.getPlacement());
                    if (TextUtils.isEmpty(key)) {
                        Logger2.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.getInstance().postDelayed(this, ((AdConfig4) getConfig()).getRefreshDelay());
                        return;
                    }

                    // This entry, read by key, shadows the entry passed to scheduleLoad for the
                    // rest of the run; if there is no entry, the cycle ends without a repost.
                    CacheType entry = getCacheEntry(key);
                    if (entry == null) {
                        return;
                    }

                    // Retries while an active ad is showing in the host activity, while offline,
                    // or while the count for the entry's tag text is 2 or 3.
                    if ((AdsManager.getInstance().getActiveAd() != null && HostActivity.isShowing()) ||
                            !NetworkChecker.isConnected(contextRef.get()) ||
                            isLoadingState(getTagText(entry))) {
                        // retry after the configured delay
                        Logger2.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.getInstance().postDelayed(this, ((AdConfig4) getConfig()).getRefreshDelay());
                        return;
                    }

                    Logger2.decode(new byte[]{}, new byte[]{});
                    // Marks the entry as an automatic reload and removes this runnable from
                    // pendingRunnables, then loads with the application context rather than the
                    // weakly held one.
                    entry.setReloading(true);
                    entry.setAutoRefresh(true);
                    cancelScheduled(placement);
                    loadAd(contextRef.get().getApplicationContext(), entry, callback);
                }
            }
        };
        pendingRunnables.remove(adPlacement);
        pendingRunnables.put(adPlacement, runnableFull);
        TaskExecutor.getInstance().postDelayed(runnableFull, getRefreshDelay());
    }

    /**
     * Returns the ad view's tag text, or an empty string for a null entry, view or tag; unlike
     * ensureTag it never assigns a tag.
     */
    public String getTagText(CacheType entry) {
        String tag = "";
        if (entry != null && entry.getAdView() != null && entry.getAdView().getTag() != null) {
            tag = entry.getAdView().getTag().toString();
        }
        return tag;
    }

    /**
     * Cancels the posted runnable through TaskExecutor and forgets it; nothing happens when no
     * runnable is stored for the placement.
     */
    public synchronized void cancelScheduled(AdPlacement adPlacement) {
        if (pendingRunnables.get(adPlacement) != null) {
            Logger2.decode(new byte[]{}, new byte[]{});
            TaskExecutor.getInstance().cancel(pendingRunnables.get(adPlacement));
            pendingRunnables.remove(adPlacement);
        }
    }

    /**
     * Treats a null entry or placement as expired; otherwise it applies the same >= test as
     * isPlacementExpired.
     */
    public boolean isExpired(CacheType entry) {
        return entry == null
                || entry.getPlacement() == null
                || (System.currentTimeMillis() - entry.getPlacement().getTimestamp()) >= ((AdConfig4) getConfig()).getExpiryMillis();
    }

    /**
     * Calls hideOverlayViews once for each non-panel window. That method scans all windows and
     * skips roots already hidden, so the first call does the work and later ones find nothing
     * visible. An activity with only panel windows, or none, hides nothing.
     */
    public void hideAllOverlays() {
        HashMap<WindowManager.LayoutParams, View> map = ActivityHelper.getWindowLayouts(ActivityHelper.getCurrentActivity());
        if (!map.isEmpty()) {

            for (Map.Entry<WindowManager.LayoutParams, View> entry : map.entrySet()) {
                WindowManager.LayoutParams params = entry.getKey();

                if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                    continue;
                }

                hideOverlayViews();
            }
        }
    }
}
