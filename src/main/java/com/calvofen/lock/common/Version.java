package com.calvofen.lock.common;

/**
 * The version file beside the lock data; a higher version replaces the data.
 */
public class Version {
    public int version;

    public int getVersion() {
        return version;
    }
}
