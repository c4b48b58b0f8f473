/*
 * Process-wide holder of a ColorTaskInfo parsed from a JSON string, with text entries chosen by
 * device language. loadConfig waits for HostActivity's init callback, reads the JSON from
 * AdConfigStore under a key and passes it to fetchConfig. fetchConfig parses it on a background
 * thread through Scheduler and publishes the result in the volatile config field. Callbacks from
 * the fetch and parse paths are posted to the main thread, but loadConfig's early returns call
 * them directly on the caller's thread. Once config is set, later loadConfig calls return it at
 * once, and the text getters read from it through getBestLanguageEntry.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigManager {

    public static final String DECODED_STRING = StringDecoder2.decode(new byte[]{}, new byte[]{});

    /**
     * Created lazily by getInstance with double-checked locking. It is volatile so other threads
     * see a fully built instance.
     */
    public static volatile RemoteConfigManager instance;
    /**
     * When non-empty, fetchConfig parses this value instead of the JSON it was given.
     */
    public String overrideValue = "";
    /**
     * Last string read from AdConfigStore by loadConfig. It is reset to empty when init fails, and
     * a null from the store is stored as empty.
     */
    public String cachedValue = "";

    /**
     * Null until a parse succeeds, and set back to null after empty input or a failed parse. It is
     * volatile so main-thread reads see what the background parse published.
     */
    public volatile ColorTaskInfo config = null;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty JSON string clears config and reports failure on the main thread. Otherwise
     * parsing moves to a background thread, and the callback fires later from parseConfig.
     */
    public final void fetchConfig(String json, ConfigCallback iCallback) {
        if (!overrideValue.isEmpty())
            json = overrideValue;

        if (json == null || json.isEmpty()) {
            config = null;
            notifyFailure(iCallback);
            return;
        }

        // Copied to a final local because json is reassigned above, and the lambda may only
        // capture effectively final variables.
        final String fJson = json.toString();
        Scheduler.getInstance().runInBackground(() -> parseConfig(fJson, iCallback));
    }

    /**
     * Runs on the background thread and holds this object's lock, so two parses cannot interleave.
     * Any JSON error goes to the catch block, which clears config and reports failure on the main
     * thread. That includes an element of the items array that is not an object.
     */
    private void parseConfig(String json, ConfigCallback iCallback) {
        try {
            synchronized (this) {
                // filled in a local and published only once complete
                ColorTaskInfo config = new ColorTaskInfo();
                final List<ListItem> entries = new ArrayList<>();

                // Missing scalar keys take the opt* defaults: false, an empty string, or 0. The
                // exception is position, which defaults to -1.
                JSONObject obj = new JSONObject(json);
                config.setSelected(obj.optBoolean(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setLocked(obj.optBoolean(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                // Visible is set only when its key is present; otherwise ColorTaskInfo keeps its
                // own default.
                if (obj.has(StringDecoder2.decode(new byte[]{}, new byte[]{}))) {
                    config.setVisible(obj.optBoolean(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                }
                config.setPosition(obj.optInt(StringDecoder2.decode(new byte[]{}, new byte[]{}), -1));
                config.setFavorite(obj.optBoolean(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setLegacyName(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setVersion(obj.optInt(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setCover(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setAuthor(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setThumbnail(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setUrl(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setLabel(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                config.setDescription(obj.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                // A missing items key, or one that is not an array, leaves the list empty instead
                // of failing.
                JSONArray items = obj.optJSONArray(StringDecoder2.decode(new byte[]{}, new byte[]{}));
                if (items != null) {
                    for (int x = 0; x < items.length(); x++) {
                        ListItem entry = new ListItem();
                        JSONObject item = items.getJSONObject(x);
                        entry.setLanguage(item.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        entry.setTermsUrl(item.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        entry.setTitle(item.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        entry.setPrivacyUrl(item.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));
                        entry.setDescription(item.optString(StringDecoder2.decode(new byte[]{}, new byte[]{})));

                        entries.add(entry);
                    }
                }
                config.setItems(entries);
                this.config = config;

                // notifyLoaded reads the field when it runs on the main thread. It therefore
                // passes whatever config holds at that moment, which a later parse may already
                // have replaced.
                Scheduler.getInstance().runOnMainThread(() -> notifyLoaded(iCallback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Scheduler.getInstance().runOnMainThread(() -> clearConfig(iCallback));
        }
    }

    /**
     * A config that already exists goes straight to onLoaded on the caller's thread. A null host
     * or a missing AdConfigStore fails at once in the same way. Otherwise the fetch waits until
     * the host reports init success or failure, and key names the AdConfigStore entry that holds
     * the JSON.
     */
    public void loadConfig(HostActivity application, String key, ConfigCallback iCallback) {
        if (config != null) {
            if (iCallback != null)
                iCallback.onLoaded(config);

            return;
        }

        if (application == null) {
            if (iCallback != null)
                iCallback.onFailure();

            return;
        }

        if (AdConfigStore.getInstance() == null) {
            if (iCallback != null)
                iCallback.onFailure();

            return;
        }

        application.addInitCallback(new HostActivity.InitCallback() {
            @Override
            public void onSuccess() {
                // Normalised to empty so cachedValue is never null. fetchConfig then treats it as
                // missing input.
                cachedValue = AdConfigStore.getInstance().getString(key);
                if (cachedValue == null)
                    cachedValue = "";

                fetchConfig(cachedValue, iCallback);
            }

            @Override
            public void onFailure() {
                cachedValue = "";
                notifyFailure(iCallback);
            }
        });
    }

    /**
     * Scans the items in order. An entry whose language equals a fixed code is remembered, and any
     * later entry with that code replaces it. The first entry matching the device language,
     * ignoring case, wins and ends the scan. For example, with items [X, fr, de], where X has the
     * fixed code, a German device gets de and a Spanish device gets X.
     */
    public ListItem getBestLanguageEntry(Context context) {
        if (config == null || config.getItems() == null || config.getItems().isEmpty())
            return null;

        final String language = context.getResources().getConfiguration().locale.getLanguage();

        ListItem entry = null;
        for (final ListItem i : config.getItems()) {
            if (i.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, new byte[]{}))) {
                entry = i;
            }

            if (i.getLanguage().equalsIgnoreCase(language)) {
                entry = i;
                break;
            }
        }

        // When there is neither a fixed-code entry nor a device-language entry, null is returned
        // and the getters below return empty strings.
        if (entry == null)
            return null;

        // The texts are Base64-encoded when the config flag is set; they are decoded into a copy,
        // so the stored entry stays encoded for the next call
        ListItem decoded = new ListItem();
        decoded.setLanguage(entry.getLanguage());
        try {
            // Decoding uses the platform default charset. A malformed value throws at that field,
            // and the catch leaves that field and the later ones unset in the copy, which is still
            // returned.
            decoded.setTitle(config.getFavorite() ? new String(Base64.decode(entry.getTitle(), Base64.NO_PADDING)) : entry.getTitle());
            decoded.setTermsUrl(config.getFavorite() ? new String(Base64.decode(entry.getTermsUrl(), Base64.NO_PADDING)) : entry.getTermsUrl());
            decoded.setPrivacyUrl(config.getFavorite() ? new String(Base64.decode(entry.getPrivacyUrl(), Base64.NO_PADDING)) : entry.getPrivacyUrl());
            decoded.setDescription(config.getFavorite() ? new String(Base64.decode(entry.getDescription(), Base64.NO_PADDING)) : entry.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decoded;
    }

    /**
     * The remoteConfig argument is not read. The title comes from the current config through
     * getBestLanguageEntry, and is empty when no entry is chosen.
     */
    public String getTitle(Context context, ColorTaskInfo remoteConfig) {
        final ListItem entry = getBestLanguageEntry(context);

        return entry != null ? entry.getTitle() : "";
    }

    /**
     * Same selection as getTitle; returns the description, and ignores remoteConfig.
     */
    public String getDescription(Context context, ColorTaskInfo remoteConfig) {
        final ListItem entry = getBestLanguageEntry(context);

        return entry != null ? entry.getDescription() : "";
    }

    /**
     * Same selection as getTitle; returns the privacy URL, and ignores remoteConfig.
     */
    public String getPrivacyUrl(Context context, ColorTaskInfo remoteConfig) {
        final ListItem entry = getBestLanguageEntry(context);

        return entry != null ? entry.getPrivacyUrl() : "";
    }

    /**
     * Same selection as getTitle; returns the terms URL, and ignores remoteConfig.
     */
    public String getTermsUrl(Context context, ColorTaskInfo remoteConfig) {
        final ListItem entry = getBestLanguageEntry(context);

        return entry != null ? entry.getTermsUrl() : "";
    }

    /**
     * Runs on the main thread after a parse error, so config is already null when onFailure is
     * called.
     */
    private void clearConfig(ConfigCallback iCallback) {
        config = null;
        if (iCallback != null)
            iCallback.onFailure();
    }

    private void notifyLoaded(ConfigCallback iCallback) {
        if (iCallback != null)
            iCallback.onLoaded(config);
    }

    /**
     * Always posts to the main thread, even when called from it. The callback therefore never runs
     * synchronously inside fetchConfig or the init callback.
     */
    public final void notifyFailure(ConfigCallback iCallback) {
        Scheduler.getInstance().runOnMainThread(() -> {
            if (iCallback != null)
                iCallback.onFailure();
        });
    }
}
