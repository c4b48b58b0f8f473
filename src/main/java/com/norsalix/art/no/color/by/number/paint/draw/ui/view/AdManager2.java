/*
 * Keeps one shared list of ad items and renders them into host view groups, each keyed by a string
 * tag. Loading runs on a background thread: encrypted JSON saved in preferences is decrypted and
 * parsed into items, and the result is delivered on the main thread. A ConfigLoader then waits for
 * the application's init result and either fetches and stores a fresh config or rereads the stored
 * one. showBanner and refresh start a load only when loadState is not 0, and a successful load
 * replaces the shared list. Slots and presenters live in two tag-keyed maps that the lifecycle
 * callbacks resume, pause and tear down, so onDestroy must run for each container to drop its
 * entries.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager2 implements AdCallback2 {

    public final String tag = AdManager2.class.getSimpleName();
    /**
     * Created eagerly when the class loads, and getInstance always returns this same object.
     */
    public static final AdManager2 instance = new AdManager2();
    public final String prefKey = StringDecoder2.decode(new byte[]{}, new byte[]{});

    /**
     * Replaced as a whole, by clear followed by addAll, in the load callbacks. showBanner renders
     * straight from it only while loadState is 1.
     */
    public final List<ItemInfo> items = new ArrayList<>();
    // -1: idle, 0: loading, 1: loaded, 2: failed
    public final AtomicInteger loadState = new AtomicInteger(-1);

    public boolean displayed = false;

    /**
     * Keyed by the tag that ensureTag gives each container. A value may be null when showBanner
     * was called without a slot.
     */
    public ArrayMap<String, BannerSlot> bannerSlots = new ArrayMap<>();
    public ArrayMap<String, NativeAdPresenter> presenters = new ArrayMap<>();
    /**
     * Tag of the most recent container passed to showBanner. The async load callbacks use only
     * this tag, so when several containers are shown, only the last one is notified or re-rendered
     * after a load.
     */
    public String lastTag = "";
    /**
     * Filled by allCached with every URL that has no cache file, then handed to downloadFiles.
     */
    public final HashSet<String> pendingUrls = new HashSet<>();

    public static AdManager2 getInstance() {
        return instance;
    }

    /**
     * Returns at once, and the callback is later invoked on the main thread. The same callback can
     * get onLoaded twice: once here from stored data, and once from the ConfigLoader.
     */
    public void loadAds(BaseApplication application, AdsCallback callback) {
        TaskExecutor.getInstance().runBackground(() -> loadFromPrefs(application, callback));
    }

    /**
     * A null application marks the load as failed (2) and reports the failure without registering
     * a ConfigLoader.
     */
    private void loadFromPrefs(BaseApplication application, AdsCallback callback) {
        String jsonString = "";
        StringDecoder2.decode(new byte[]{}, new byte[]{});
        if (application == null) {
            loadState.set(2);
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // A read or decryption error is only printed, so jsonString stays empty and parseAds
        // returns an empty list.
        try {
            String stored = PrefStore.getString(application, prefKey, "");
            new StringBuilder().append(StringDecoder2.decode(new byte[]{}, new byte[]{})).append(stored);
            jsonString = Crypto.CryptoKeys.decrypt(stored, Crypto.CryptoKeys.key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<ItemInfo> validItems = parseAds(jsonString, application);
        // Built here so that it shares the caller's callback. It is registered on the main thread
        // only after the stored items have been delivered.
        ConfigLoader configLoader = new ConfigLoader(application, callback);
        TaskExecutor.getInstance().runMain(() -> {
            // An empty store delivers nothing at this point. The outcome is then left to the
            // ConfigLoader, which reports onFailure when it also finds no valid items.
            if (callback != null && !validItems.isEmpty()) {
                callback.onLoaded(validItems);
            }
            application.addInitCallback(configLoader);
        });
    }

    public void displayBanner(ViewGroup parentLayout, BannerSlot slot) {
        showBanner(parentLayout, slot);
    }

    /**
     * Steps run in this order: SDK check, status check, tag setup, duplicate check, choice of
     * response, immediate render, then at most one background load.
     */
    public void showBanner(ViewGroup parentLayout, final @Nullable BannerSlot slot) {
        // SDK not initialized: hide the container
        if (!AppSdkDelegate.getInstance().isInitialized()) {
            if (parentLayout != null) {
                parentLayout.setVisibility(View.GONE);
            }
            if (slot != null) {
                slot.notifyEmpty(null);
            }
            return;
        }

        // With status 2 the container is left exactly as it is, and no slot is notified.
        if (AppSdkDelegate.getInstance().getStatus() == 2) {
            return;
        }

        if (parentLayout == null) {
            return;
        }

        final WeakReference<ViewGroup> weakRef = new WeakReference<>(parentLayout);
        // ensureTag sets a random UUID tag when none exists, so the getTag check below always
        // passes and lastTag always becomes this container's tag.
        final String groupTag = ensureTag(parentLayout);

        //already in rotation
        if (hasRotationTag(parentLayout)) {
            return;
        }

        if (parentLayout.getTag() != null) {
            lastTag = groupTag;
        }

        if (!TextUtils.isEmpty(groupTag)) {
            bannerSlots.put(groupTag, slot);
        }

        // The slot's choice over the current items comes first, then the config fallback. If
        // neither yields a response, nothing is rendered and no load is started.
        AdResponseInfo rfResponse = slot != null ? slot.select(items) : null;

        if (rfResponse == null) {
            rfResponse = getAdConfig().getFallback();
        }

        if (rfResponse == null) {
            return;
        }

        // Items that have already loaded win over the response's own items, and no reload is
        // triggered. With a null slot the map value is null, so this branch sets displayed but
        // renders nothing.
        if (items != null && !items.isEmpty() && loadState.get() == 1) {
            this.displayed = true;
            if (bannerSlots.get(groupTag) != null) {
                ItemListWrapper wrapper = new ItemListWrapper(items);
                bannerSlots.get(groupTag).setItems(wrapper);
                renderGroup(parentLayout, items, rfResponse);
            }
            return;
        }

        // When items are not loaded yet, the response's own items are shown right away, and the
        // code below can still start a load.
        if (rfResponse.getItems() != null) {
            this.displayed = true;
            ItemListWrapper wrapper = new ItemListWrapper(rfResponse.getItems());
            if (bannerSlots.get(groupTag) != null) {
                bannerSlots.get(groupTag).setItems(wrapper);
            }
            StringDecoder2.decode(new byte[]{}, new byte[]{});
            renderGroup(parentLayout, rfResponse.getItems(), rfResponse);
        }

        // Allows only one load at a time, because 0 means a load is already in flight.
        if (loadState.get() == 0) {
            return;
        }

        loadState.set(0);
        AdsCallback adsCallback = new AdsCallback() {
            @Override
            public void onFailure() {
                // Marks the load as failed and tells the lastTag slot that nothing is available.
                loadState.set(2);
                synchronized (this) {
                    if (!TextUtils.isEmpty(lastTag) && bannerSlots.get(lastTag) != null) {
                        bannerSlots.get(lastTag).notifyEmpty(null);
                    }
                }
            }

            @Override
            public void onLoaded(List<ItemInfo> items) {
                if (items == null || items.isEmpty()) {
                    loadState.set(2);
                    synchronized (this) {
                        if (!TextUtils.isEmpty(lastTag) && bannerSlots.get(lastTag) != null) {
                            bannerSlots.get(lastTag).notifyEmpty(null);
                        }
                    }
                    return;
                }

                // The state and the shared list are updated before rendering, so renderGroup below
                // receives the new items.
                loadState.set(1);
                AdManager2.this.items.clear();
                AdManager2.this.items.addAll(items);

                synchronized (this) {
                    if (!TextUtils.isEmpty(lastTag) && bannerSlots.get(lastTag) != null) {
                        AdResponseInfo rf = null;
                        List<ItemInfo> deliveredItems = items;
                        ItemListWrapper wrapper = new ItemListWrapper(deliveredItems);
                        wrapper.prepare();
                        bannerSlots.get(lastTag).setItems(wrapper);
                        // The response is chosen again from the prepared wrapper's items, with the
                        // config fallback as before.
                        rf = bannerSlots.get(lastTag).select(wrapper.getItems());
                        if (rf == null) {
                            rf = getAdConfig().getFallback();
                        }

                        if (rf != null) {
                            StringDecoder2.decode(new byte[]{}, new byte[]{});
                            renderGroup(weakRef.get(), AdManager2.this.items, rf);
                        }
                    }
                }
            }
        };

        // getConfig supplies the BaseApplication that loadFromPrefs needs, and a null value ends
        // in onFailure.
        loadAds(AppSdkDelegate.getInstance().getConfig(), adsCallback);
    }

    /**
     * Uses the same gate on state 0 as showBanner. On success it only replaces the items and
     * prefetches media, with no rendering and no slot update.
     */
    public void refresh() {
        if (loadState.get() == 0) {
            return;
        }

        loadState.set(0);
        AdsCallback adsCallback = new AdsCallback() {
            @Override
            public void onFailure() {
                loadState.set(2);
                synchronized (this) {
                    if (!TextUtils.isEmpty(lastTag) && bannerSlots.get(lastTag) != null) {
                        bannerSlots.get(lastTag).notifyEmpty(null);
                    }
                }
            }

            @Override
            public void onLoaded(List<ItemInfo> items) {
                if (items == null || items.isEmpty()) {
                    StringDecoder2.decode(new byte[]{}, new byte[]{});
                    AdManager2.this.loadState.set(2);
                    return;
                }

                AdManager2.this.loadState.set(1);

                AdManager2.this.items.clear();
                AdManager2.this.items.addAll(items);

                synchronized (this) {
                    ItemListWrapper wrapper = new ItemListWrapper(items);
                    wrapper.prepare();
                }

                //download content
                if (NetworkUtils.isConnected(AppSdkDelegate.getInstance().getContext())) {
                    // allCached must run first, because it fills pendingUrls as a side effect, and
                    // downloadFiles then reads that set.
                    if (!allCached(collectUrls(items))) {
                        downloadFiles(pendingUrls);
                    }
                }
            }
        };

        loadAds(AppSdkDelegate.getInstance().getConfig(), adsCallback);

    }

    /**
     * The cache path is the external cache directory, plus a subfolder, plus buildFileName(url).
     * Any exception, including a null external cache directory, is printed and reported as not
     * cached.
     */
    public final boolean isCached(String url) {
        try {
            String fileName = buildFileName(url);
            String cachePath = AppSdkDelegate.getInstance().getContext().getExternalCacheDir().getAbsolutePath();
            File cacheDir = new File(cachePath + File.separator + StringDecoder2.decode(new byte[]{}, new byte[]{}));
            File cached = new File(cacheDir, fileName);
            if (cached.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true only when every URL is cached. For example, with 3 URLs of which 2 are cached,
     * cachedCount is 2, which is not 3, so it returns false and pendingUrls holds the one missing
     * URL. A null or empty list returns false.
     */
    public final boolean allCached(List<String> urls) {
        try {
            int cachedCount = 0;
            if (urls == null || urls.isEmpty()) {
                return false;
            }

            pendingUrls.clear();
            for (String url : urls) {
                if (isCached(url)) {
                    cachedCount++;
                } else {
                    pendingUrls.add(url);
                }
            }

            if (cachedCount == urls.size()) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Works through the set on a background thread. Files that already exist are skipped, and the
     * folder is created with mkdir, so only its last level is made.
     */
    public final void downloadFiles(HashSet<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        TaskExecutor.getInstance().runBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (urls == null || urls.isEmpty()) {
                        return;
                    }

                    for (String url : urls) {
                        String fileName = buildFileName(url);

                        //create folder for cache
                        String cachePath = AppSdkDelegate.getInstance().getContext().getExternalCacheDir().getAbsolutePath();
                        File cacheDir = new File(cachePath + File.separator + StringDecoder2.decode(new byte[]{}, new byte[]{}));
                        if (!cacheDir.exists()) {
                            cacheDir.mkdir();
                        }

                        //didn't cache yet.
                        File cached = new File(cacheDir, fileName);
                        if (!cached.exists()) {
                            // Both listener methods are empty, so the result of a download is
                            // neither recorded nor retried.
                            FileDownloader.download(url, cacheDir.getAbsolutePath(), fileName, new FileDownloader.DownloadListener() {
                                @Override
                                public void onFailure(IOException ex) {
                                }

                                @Override
                                public void onSuccess(String name) {
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * The name is the URL-safe Base64 of the whole URL, with no padding and no line wrap, followed
     * by a separator and a suffix taken from the last path segment. The suffix is the part after
     * the last match of the second decoded string. If there is no match, lastIndexOf gives -1, the
     * offset becomes 0, and the whole segment is kept.
     */
    public final String buildFileName(String url) {
        Uri uri = Uri.parse(url);

        String[] paths = uri.getPath().split(StringDecoder2.decode(new byte[]{}, new byte[]{}));
        String lastSegment = paths[paths.length - 1];
        int offset = lastSegment.lastIndexOf(StringDecoder2.decode(new byte[]{}, new byte[]{})) + 1;
        lastSegment = lastSegment.substring(offset);
        String lastPaths = lastSegment;

        String fileName = Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        fileName += StringDecoder2.decode(new byte[]{}, new byte[]{}) + lastPaths;

        return fileName;
    }

    /**
     * An existing presenter is resumed. Otherwise showBanner runs again with the slot stored for
     * this tag, which also covers a fresh render after a destroy.
     */
    @Override
    public void onResume(ViewGroup parentLayout) {
        if (!AppSdkDelegate.getInstance().isInitialized()) {
            if (parentLayout != null) {
                parentLayout.setVisibility(View.GONE);
            }
            return;
        }


        if (parentLayout != null && parentLayout.getTag() != null) {
            String tag = parentLayout.getTag().toString();

            if (hasRotationTag(parentLayout)) {
                if (presenters.get(tag) != null) {
                    presenters.get(tag).resume();
                }

            } else {
                showBanner(parentLayout, bannerSlots.get(tag));
            }
        }

    }

    @Override
    public void onPause(@NonNull ViewGroup parentLayout) {
        if (parentLayout != null && parentLayout.getTag() != null) {
            String tag = parentLayout.getTag().toString();
            if (presenters.get(tag) != null) {
                presenters.get(tag).stopTimer();
            }
        }
    }

    @Override
    public void onDestroy(ViewGroup parentLayout) {
        if (parentLayout != null && parentLayout.getTag() != null) {
            String tag = parentLayout.getTag().toString();
            if (bannerSlots.get(tag) != null) {
                bannerSlots.get(tag).onDestroy();
            }
            bannerSlots.remove(tag);

            if (presenters.get(tag) != null) {
                presenters.get(tag).destroy();
            }
            presenters.remove(tag);
        }

    }

    /**
     * Destroys any earlier presenter for the same tag first, so each tag holds at most one.
     * ensureTag returns the same tag on every call once a tag has been set.
     */
    public void renderGroup(final ViewGroup parentLayout, List<ItemInfo> items, AdResponseInfo rf) {
        if (presenters.containsKey(ensureTag(parentLayout))) {
            presenters.get(ensureTag(parentLayout)).destroy();
            presenters.remove(ensureTag(parentLayout));
        }

        NativeAdPresenter presenter = NativeAdPresenter.create(parentLayout, items, rf);
        presenters.put(ensureTag(parentLayout), presenter);
    }

    /**
     * An item counts only if it has a non-empty body, and parseAds drops all others.
     */
    public final boolean isValid(ItemInfo info) {
        return info != null && !TextUtils.isEmpty(info.getBody());
    }

    /**
     * Registered as an init callback. Each outcome first unregisters it, so it handles only one
     * init result, and then does its work on a background thread.
     */
    public class ConfigLoader implements BaseApplication.InitCallback {

        public final BaseApplication mApp;
        public AdsCallback callback;

        public ConfigLoader(BaseApplication application, AdsCallback callback) {
            this.mApp = application;
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            mApp.removeInitCallback(this);
            TaskExecutor.getInstance().runBackground(this::loadAndStore);
        }

        @Override
        public void onFailure() {
            mApp.removeInitCallback(this);
            TaskExecutor.getInstance().runBackground(this::loadStored);
        }

        /**
         * Used when init fails: it rereads the stored config and reports failure if that yields no
         * valid items.
         */
        private void loadStored() {
            String adsJson = PrefStore.getString(mApp, StringDecoder2.decode(new byte[]{}, new byte[]{}), "");
            try {
                adsJson = Crypto.CryptoKeys.decrypt(adsJson, Crypto.CryptoKeys.key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<ItemInfo> validAds = parseAds(adsJson, mApp);

            TaskExecutor.getInstance().runMain(() -> {
                if (callback != null) {
                    if (validAds.isEmpty()) {
                        callback.onFailure();

                    } else {
                        callback.onLoaded(validAds);
                    }

                    // Cleared so that this loader reports at most once.
                    callback = null;
                }
            });
        }

        /**
         * Used when init succeeds: it fetches the config by the key from AdConfig2 and stores the
         * raw value before decrypting it.
         */
        private void loadAndStore() {
            String pwd = getAdConfig().getKey();
            String configJson = AdConfigStore.getInstance().get(pwd);

            // When nothing comes back for the key, the key is transformed repeatedly until its
            // first character is a letter, and the lookup is tried once more with the result.
            if (TextUtils.isEmpty(configJson)) {
                // transform the key until it starts with a letter
                do {
                    pwd = Crypto.transform(pwd);

                } while (!Character.isLetter(pwd.charAt(0)));
                new StringBuilder().append(StringDecoder2.decode(new byte[]{}, new byte[]{})).append(pwd);
                configJson = AdConfigStore.getInstance().get(pwd);
            }

            // The value is saved as fetched, before decryption.
            PrefStore.putString(mApp, StringDecoder2.decode(new byte[]{}, new byte[]{}), configJson);
            try {
                configJson = Crypto.CryptoKeys.decrypt(configJson, Crypto.CryptoKeys.key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<ItemInfo> validAds = parseAds(configJson, mApp);
            TaskExecutor.getInstance().runMain(() -> {
                if (callback != null) {
                    if (validAds.isEmpty()) {
                        callback.onFailure();

                    } else {
                        callback.onLoaded(validAds);
                    }

                    callback = null;
                }
            });
        }
    }

    @WorkerThread
    public final List<ItemInfo> parseAds(String jsonString, BaseApplication application) {
        ItemInfo tmp = null;
        JSONArray ads = null;
        List<ItemInfo> validAds = new ArrayList<>();
        if (TextUtils.isEmpty(jsonString)) {
            return validAds;
        }

        try {
            ads = new JSONArray(jsonString);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject jFigure = ads.getJSONObject(i);

                tmp = new ItemInfo();
                // Both boolean flags default to true when their keys are missing.
                tmp.setOverrideClickHandling(jFigure.optBoolean(StringDecoder2.decode(new byte[]{}, new byte[]{}), true));
                tmp.setHeadline(jFigure.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                tmp.setCallToAction(jFigure.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                tmp.setBody(jFigure.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                tmp.setAdvertiser(jFigure.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                tmp.setRecommended(jFigure.optBoolean(StringDecoder2.decode(new byte[]{}, new byte[]{}), true));

                String baseLang = application.getResources().getConfiguration().locale.getLanguage();
                JSONArray resources = jFigure.optJSONArray(StringDecoder2.decode(new byte[]{}, new byte[]{}));

                // Selection starts with the first entry. A match on the fallback code replaces it
                // but the scan goes on, while a match on the device language wins and stops the
                // scan. For codes [A, F, B] with fallback F, a device set to B gets B, a device
                // set to C gets F, and with no match at all, A is used.
                if (resources != null && resources.length() != 0) {
                    // pick the resource matching the device language, else the default one
                    JSONObject obj = resources.getJSONObject(0);

                    for (int j = 0; j < resources.length(); j++) {
                        JSONObject jResource = resources.getJSONObject(j);
                        String langCode = jResource.optString(StringDecoder2.decode(new byte[]{}, new byte[]{}));

                        if (langCode.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, new byte[]{}))) {
                            obj = resources.getJSONObject(j);
                        }

                        if (langCode.equalsIgnoreCase(baseLang)) {
                            obj = resources.getJSONObject(j);
                            break;
                        }
                    }

                    tmp.getMediaData().setVideoUrl(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                    tmp.getMediaData().setImageUrl(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                    tmp.getMediaData().setIconUrl(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                    tmp.getMediaData().setDuration(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                }

                if (isValid(tmp)) {
                    validAds.add(tmp);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StringDecoder2.decode(new byte[]{}, new byte[]{});
        }

        return validAds;
    }

    public boolean hasRotationTag(ViewGroup parentLayout) {
        // Checks only direct children, looking for an Integer tag equal to
        // NativeAdPresenter.AD_TAG_KEY.
        if (parentLayout != null) {
            int totalChildren = parentLayout.getChildCount();
            if (totalChildren > 0) {
                for (int i = 0; i < totalChildren; i++) {
                    View child = parentLayout.getChildAt(i);
                    if (child != null && child.getTag() instanceof Integer && child.getTag().equals(NativeAdPresenter.AD_TAG_KEY)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public AdConfig2 getAdConfig() {
        // The cast throws ClassCastException if the SDK returns any type other than AdConfig2.
        return (AdConfig2) AppSdkDelegate.getInstance().getSdkVersion();
    }

    public String ensureTag(ViewGroup parentLayout) {
        // A null container gets an empty string. A null or empty tag is replaced by a random UUID,
        // so later calls return that same tag.
        if (parentLayout == null) {
            return "";
        }

        Object tag = parentLayout.getTag();
        if (tag == null || tag.equals("")) {
            parentLayout.setTag(UUID.randomUUID().toString());
        }

        return parentLayout.getTag().toString();
    }

    public BannerSlot getLastBannerSlot() {
        // ArrayMap keeps its entries sorted by key hash, so this returns the entry at the highest
        // index of that order.
        if (bannerSlots == null || bannerSlots.isEmpty()) {
            return null;
        }

        return bannerSlots.valueAt(bannerSlots.size() - 1);
    }


    public final List<String> collectUrls(List<ItemInfo> items) {
        // Returns null for a null or empty list. Otherwise it collects up to two strings per item,
        // the headline and the asset URL, skipping empty ones, so 2 items with both set give 4
        // entries.
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<String> urls = new ArrayList<>();
        for (ItemInfo item : items) {
            if (!TextUtils.isEmpty(item.getHeadline())) {
                urls.add(item.getHeadline());
            }
            if (!TextUtils.isEmpty(item.getAssetUrl())) {
                urls.add(item.getAssetUrl());
            }
        }

        return urls;
    }


    public interface AdsCallback {
        void onLoaded(List<ItemInfo> items);

        void onFailure();
    }

}
