/*
 * Call implementation that picks a cache policy from the request config once, at construction. On
 * enqueue it reads the cache through that policy and hands the entry and the callback back to the
 * policy to run. A custom policy set in the config overrides the policy chosen from the cache
 * mode.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class CachingRequest<T> implements Call<T> {
    public CachePolicy<T> cachePolicy = null;
    public CacheRequestConfig<T, ? extends CacheRequestConfig> requestConfig;

    public CachingRequest(CacheRequestConfig<T, ? extends CacheRequestConfig> requestConfig) {
        this.requestConfig = requestConfig;
        this.cachePolicy = createPolicy();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        Preconditions2.checkNotNull(callback, "callback == null");
        CacheEntry<T> cacheEntry = this.cachePolicy.readCache();
        this.cachePolicy.execute(cacheEntry, callback);
    }

    /**
     * Sets the field and returns it; a mode no case matches leaves it null, which checkNotNull
     * rejects unless the config supplies a custom policy.
     */
    public final CachePolicy<T> createPolicy() {
        switch (this.requestConfig.getCacheMode()) {
            case DEFAULT:
                this.cachePolicy = new DefaultCachePolicy<>(this.requestConfig);
                break;
            case NO_CACHE:
                this.cachePolicy = new NoCachePolicy<>(this.requestConfig);
                break;
            case IF_NONE_CACHE_REQUEST:
                this.cachePolicy = new IfNoneCacheRequestPolicy<>(this.requestConfig);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                this.cachePolicy = new CacheFirstThenRequestPolicy<>(this.requestConfig);
                break;
            case REQUEST_FAILED_READ_CACHE:
                this.cachePolicy = new RequestFailedReadCachePolicy<>(this.requestConfig);
                break;
            default:
                break;
        }
        if (this.requestConfig.getCustomPolicy() != null) {
            this.cachePolicy = this.requestConfig.getCustomPolicy();
        }
        Preconditions2.checkNotNull(this.cachePolicy, "policy == null");
        return this.cachePolicy;
    }

    @Override
    public Call<T> clone() {
        // The clone shares the same config but builds its own policy.
        return new CachingRequest<>(this.requestConfig);
    }
}
