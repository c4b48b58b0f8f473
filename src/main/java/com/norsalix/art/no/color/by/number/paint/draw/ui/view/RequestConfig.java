/*
 * Holds the settings for an ad request, produced by the nested RequestConfigBuilder. The builder
 * starts from defaults and lets callers change fields directly or through chained setters; build()
 * replaces each null collaborator with a fresh default instance and a negative retryCount with
 * 3000, and only then does the RequestConfig constructor copy every field. Several interface
 * methods read or write a field other than the one their name suggests, so the accessors below
 * note the field each one touches.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class RequestConfig implements AdSdkListener {
    public final String tag = RequestConfig.class.getSimpleName();

    public String key = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The constructor overwrites every initializer in this class with the builder's value, so the
     * defaults that matter are the ones in RequestConfigBuilder.
     */
    public long timeoutMillis = 6000L;

    public AdSource source = null;

    public AdConfig3 config = null;

    public AdSuffix suffix = null;

    public AdQueue queue = null;

    public AdConfig registry = null;

    public AdConfig4<AdItem> handler = null;

    public AdSdkVersion policy = null;

    public AdExtras extras = null;

    public boolean loaded = false;
    public boolean active = false;

    /**
     * Read back through getRetries; build() turns a negative value into 3000.
     */
    public int retryCount = -1;

    public String url = StringDecoder.decode(new byte[]{}, new byte[]{});

    public String description = StringDecoder.decode(new byte[]{}, new byte[]{});
    public float scale = 1;
    public String title = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Written by setTimeoutMillis and read by getHeaders.
     */
    public long cacheDuration = 60000L;

    /**
     * Read back through getRetryCount.
     */
    public int retries = 2;

    public AdDebug debug = null;

    public boolean enabled = true;

    public boolean cached = false;

    public String label = "";

    public boolean secure = false;

    /**
     * Copies every field from the builder. build() fills in defaults before calling this, so
     * calling the constructor directly skips those defaults.
     */
    public RequestConfig(RequestConfigBuilder builder) {
        this.key = builder.key;
        this.timeoutMillis = builder.timeoutMillis;
        this.source = builder.source;
        this.config = builder.config;
        this.suffix = builder.suffix;
        this.queue = builder.queue;
        this.registry = builder.registry;
        this.handler = builder.handler;
        this.policy = builder.policy;
        this.extras = builder.extras;

        // These fields are read through static accessors on the builder, with the same result as
        // the direct reads above.
        this.loaded = RequestConfigBuilder.isLoaded(builder);
        this.active = RequestConfigBuilder.isActive(builder);
        this.retryCount = RequestConfigBuilder.getRetryCount(builder);

        this.url = RequestConfigBuilder.getUrl(builder);
        this.description = RequestConfigBuilder.getDescription(builder);
        this.scale = RequestConfigBuilder.getScale(builder);
        this.title = RequestConfigBuilder.getTitle(builder);
        this.prefix = RequestConfigBuilder.getPrefix(builder);

        this.cacheDuration = RequestConfigBuilder.getCacheDuration(builder);
        this.retries = RequestConfigBuilder.getRetries(builder);

        this.debug = RequestConfigBuilder.getDebug(builder);
        this.enabled = RequestConfigBuilder.isEnabled(builder);
        this.cached = RequestConfigBuilder.isCached(builder);
        this.label = RequestConfigBuilder.getLabel(builder);
        this.secure = RequestConfigBuilder.isSecure(builder);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public AdSdkVersion getPolicy() {
        // Returns policy, which build() defaults to an AdConfig2.
        return policy;
    }

    @Override
    @Deprecated
    public String getLabel() {
        return label;
    }

    /**
     * Always false, whatever the cached field holds.
     */
    @Override
    public boolean isCached() {
        return false;
    }

    /**
     * Returns the config field, which build() defaults to a new AdConfig3.
     */
    @Override
    public AdConfig3 getListener() {
        return config;
    }

    @Override
    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public AdExtras getExtras() {
        return extras;
    }

    /**
     * Returns handler, which build() defaults to a ConfigBuilder.
     */
    @Override
    public AdConfig4<AdItem> getHandler() {
        return handler;
    }

    /**
     * Returns the retries field (builder default 2), not retryCount.
     */
    @Override
    public int getRetryCount() {
        return retries;
    }

    @Override
    public void setTimeoutMillis(long waitTimeMillis) {
        // Writes cacheDuration; the timeout that getTimeoutMillis returns is changed through
        // isSecure(long) instead.
        cacheDuration = waitTimeMillis;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public AdConfig getRegistry() {
        return registry;
    }

    @Override
    public AdQueue getQueue() {
        return queue;
    }

    @Override
    public boolean isEnabled() {
        // Always false; the enabled field, default true, is not read anywhere in this class.
        return false;
    }

    @Override
    public AdSuffix getSuffix() {
        return suffix;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public AdSource getSource() {
        return source;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String cacheDurationMillis() {
        // Returns the description field.
        return description;
    }

    @Override
    public int getRetries() {
        // Returns retryCount, which is not negative when the config was made through build().
        return retryCount;
    }

    @Override
    public long getHeaders() {
        // Returns cacheDuration, default 60000.
        return cacheDuration;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Returns the debug object, which build() leaves null unless one was set.
     */
    @Override
    public AdDebug isDebug() {
        return debug;
    }

    @Override
    public void getDescription(float vertScale) {
        // Sets scale, the value getScale returns.
        this.scale = vertScale;
    }

    @Override
    public void isSecure(long timeout) {
        // Sets timeoutMillis, the value getTimeoutMillis returns.
        timeoutMillis = timeout;
    }

    /**
     * Mutable builder whose public fields carry the defaults; fields without a setter are assigned
     * directly before build() is called.
     */
    public static class RequestConfigBuilder implements AdSdkSettings {
        public final String tag = RequestConfig.class.getSimpleName();

        public String key = StringDecoder.decode(new byte[]{}, new byte[]{});

        public long timeoutMillis = 6000L;

        public AdSource source = null;

        public AdConfig3 config = null;

        public AdSuffix suffix = null;

        public AdQueue queue = null;

        public AdConfig registry = null;

        public AdConfig4<AdItem> handler = null;

        public AdSdkVersion policy = null;

        public AdExtras extras = null;

        public boolean loaded = false;
        public boolean active = false;

        /**
         * -1 marks an unset count; build() replaces any negative value with 3000.
         */
        public int retryCount = -1;

        public String url = StringDecoder.decode(new byte[]{}, new byte[]{});

        public String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        public float scale = 1;
        public String title = StringDecoder.decode(new byte[]{}, new byte[]{});
        public String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});

        public long cacheDuration = 60000L;

        public int retries = 2;

        public AdDebug debug = null;

        public boolean enabled = true;

        public boolean cached = false;

        public String label = "";

        public boolean secure = false;

        @Override
        public RequestConfig build() {
            if (config == null) {
                config = new AdConfig3();
            }
            if (source == null) {
                source = new AdSource();
            }
            if (registry == null) {
                registry = new AdConfig();
            }
            if (suffix == null) {
                suffix = new AdSuffix();
            }
            if (queue == null) {
                queue = new AdQueue();
            }
            if (handler == null) {
                handler = new ConfigBuilder();
            }
            if (extras == null) {
                extras = new AdExtras();
            }
            if (policy == null) {
                policy = new AdConfig2();
            }
            // The default of -1 always lands here unless a non-negative count was set, so an
            // untouched builder yields a retryCount of 3000.
            if (retryCount < 0) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                setRetryCount(3000);
            }
            return new RequestConfig(this);
        }

        /**
         * Static accessors that the RequestConfig constructor uses to copy builder fields.
         */
        public static int getRetryCount(RequestConfigBuilder builder) {
            return builder.retryCount;
        }

        public static String getUrl(RequestConfigBuilder builder) {
            return builder.url;
        }

        public static String getDescription(RequestConfigBuilder builder) {
            return builder.description;
        }

        public static float getScale(RequestConfigBuilder builder) {
            return builder.scale;
        }

        public static String getTitle(RequestConfigBuilder builder) {
            return builder.title;
        }

        public static String getPrefix(RequestConfigBuilder builder) {
            return builder.prefix;
        }

        public static long getCacheDuration(RequestConfigBuilder builder) {
            return builder.cacheDuration;
        }

        public static int getRetries(RequestConfigBuilder builder) {
            return builder.retries;
        }

        public static boolean isLoaded(RequestConfigBuilder builder) {
            return builder.loaded;
        }

        public static boolean isActive(RequestConfigBuilder builder) {
            return builder.active;
        }

        public static AdDebug getDebug(RequestConfigBuilder builder) {
            return builder.debug;
        }

        public static boolean isEnabled(RequestConfigBuilder builder) {
            return builder.enabled;
        }

        public static boolean isCached(RequestConfigBuilder builder) {
            return builder.cached;
        }

        public static String getLabel(RequestConfigBuilder builder) {
            return builder.label;
        }

        public static boolean isSecure(RequestConfigBuilder builder) {
            return builder.secure;
        }

        @Override
        public RequestConfigBuilder setRetryCount(int retries) {
            this.retryCount = retries;
            return RequestConfigBuilder.this;
        }

        @Override
        public RequestConfigBuilder setRegistry(AdConfig registry) {
            this.registry = registry;
            return RequestConfigBuilder.this;
        }

        @Override
        public RequestConfigBuilder setHandler(ConfigBuilder handler) {
            this.handler = handler;
            return RequestConfigBuilder.this;
        }

        @Override
        public RequestConfigBuilder setSource(AdSource source) {
            this.source = source;
            return RequestConfigBuilder.this;
        }

        @Override
        public RequestConfigBuilder setConfig(AdConfig3 config) {
            this.config = config;
            return RequestConfigBuilder.this;
        }

        @Override
        public RequestConfigBuilder setDebug(AdDebug debug) {
            this.debug = debug;
            return RequestConfigBuilder.this;
        }

        @Override
        public RequestConfigBuilder setSuffix(AdSuffix suffix) {
            this.suffix = suffix;
            return RequestConfigBuilder.this;
        }

        @Override
        @Deprecated
        public RequestConfigBuilder setActive(boolean active) {
            this.active = active;
            return RequestConfigBuilder.this;
        }

        @Override
        public RequestConfigBuilder setLoaded(boolean loaded) {
            this.loaded = loaded;
            return RequestConfigBuilder.this;
        }
    }
}
