/*
 * Eagerly created single wrapper around a settable inner AdSdk. Some methods forward directly to
 * that inner SDK and fall back to status 1, false or null while it is unset. Others pass this
 * wrapper to AdSdkUtils, which decides the result. AdManagerDelegate reads the inner SDK once when
 * it is first created, so setDelegate must run before that.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

public class AppSdkDelegate implements AdSdk {
    public static final AppSdkDelegate INSTANCE = new AppSdkDelegate();

    /**
     * Plain field with no synchronization; a value set on one thread is not guaranteed visible to
     * another without outside ordering.
     */
    public AdSdk delegate;

    public AdSdk getDelegate() {
        return delegate;
    }

    public void setDelegate(AdSdk delegate) {
        this.delegate = delegate;
    }

    public static AppSdkDelegate getInstance() {
        return INSTANCE;
    }

    @Override
    public AdSdkRegistry getRegistry() {
        return AdSdkUtils.getRegistry(this);
    }

    @Override
    public AdSdk initialize(HostActivity config, AdSdkListener listener) {
        return AdSdkUtils.initialize(this, config, listener);
    }

    @Override
    public int getStatus() {
        // Without an inner SDK the status is reported as 1.
        return delegate != null ? delegate.getStatus() : 1;
    }

    @Override
    public AdSdkSettings getSettings() {
        return delegate != null ? delegate.getSettings() : null;
    }

    @Override
    public AdSdkEnvironment getEnvironment() {
        return AdSdkUtils.getEnvironment(this);
    }

    @Override
    public AdApi getAdApi() {
        // Goes through AdSdkUtils with this wrapper rather than asking the inner delegate
        // directly.
        return AdSdkUtils.getAdApi(this);
    }

    @Override
    public AdSdkPrivacy getPrivacy() {
        return AdSdkUtils.getPrivacy(this);
    }

    @Override
    public AdSdk withCallback(ProgressTask callback) {
        return delegate != null ? delegate.withCallback(callback) : null;
    }

    @Override
    public AdSdkListener getListener() {
        return delegate != null ? delegate.getListener() : null;
    }

    @Override
    public HostActivity getConfig() {
        return delegate != null ? delegate.getConfig() : null;
    }

    @Override
    public AdSdkVersion getSdkVersion() {
        return delegate != null ? delegate.getSdkVersion() : null;
    }

    @Override
    public void setAppId(String appId) {
        AdSdkUtils.setAppId(this, appId);
    }

    @Override
    public boolean isInitialized() {
        return delegate != null && delegate.isInitialized();
    }

    @Override
    public Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }
}
