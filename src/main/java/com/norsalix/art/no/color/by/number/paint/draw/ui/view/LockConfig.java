package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.calvofen.lock.common.ILockBusApi;
import com.calvofen.lock.dialog.ILockDialog;

import java.lang.reflect.Type;

/**
 * One kind of lock: its ad placement, its files under filesDir/lock (none for a lock without
 * data), its server, its bus and the dialogs of its steps.
 */
public class LockConfig<T> {

    /** The bus of the gallery's lock dialogs. */
    public interface GalleryLockBus extends ILockBusApi {
    }

    /** The bus of the daily gift's dialogs. */
    public interface DailyGiftLockBus extends ILockBusApi {
    }

    /** The bus of the colour tools' dialogs. */
    public interface ColorToolLockBus extends ILockBusApi {
    }

    private final String placement;
    /** The lock data file. */
    public String lockVersionName;
    /** The version file of the lock data. */
    public String lockfileName;
    private String lockServer;
    private Class<ILockBusApi> lockBusApi;
    private Type locktype;
    private Class<?> lockClass;
    private Class<? extends ILockDialog> watchDialog;
    private Class<? extends ILockDialog> loadDialog;
    private Class<? extends ILockDialog> errorDialog;
    private Class<? extends ILockDialog> resultDialog;
    private boolean enabled;

    @SuppressWarnings("unchecked")
    public LockConfig(String placement, Class<? extends ILockBusApi> lockBusApi) {
        this.placement = placement;
        this.lockBusApi = (Class<ILockBusApi>) lockBusApi;
    }

    public String getPlacement() {
        return placement;
    }

    public Class<ILockBusApi> getLockBusApi() {
        return lockBusApi;
    }

    /** The base address of the lock server; empty for none. */
    public String getLockServer() {
        return lockServer;
    }

    public Type getLocktype() {
        return locktype;
    }

    public Class<?> getLockClass() {
        return lockClass;
    }

    public Class<? extends ILockDialog> getWatchDialog() {
        return watchDialog;
    }

    public Class<? extends ILockDialog> getLoadDialog() {
        return loadDialog;
    }

    public Class<? extends ILockDialog> getErrorDialog() {
        return errorDialog;
    }

    public Class<? extends ILockDialog> getResultDialog() {
        return resultDialog;
    }

    /** True when every unlock starts with the watch dialog, not only the first one. */
    public boolean isEnabled() {
        return enabled;
    }

    public LockConfig<T> files(String lockVersionName, String lockfileName, String lockServer, Type locktype) {
        this.lockVersionName = lockVersionName;
        this.lockfileName = lockfileName;
        this.lockServer = lockServer;
        this.locktype = locktype;
        return this;
    }

    public LockConfig<T> dialogs(Class<? extends ILockDialog> watchDialog, Class<? extends ILockDialog> loadDialog,
                                 Class<? extends ILockDialog> errorDialog, Class<? extends ILockDialog> resultDialog) {
        this.watchDialog = watchDialog;
        this.loadDialog = loadDialog;
        this.errorDialog = errorDialog;
        this.resultDialog = resultDialog;
        return this;
    }

    public LockConfig<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
