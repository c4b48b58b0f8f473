package com.calvofen.lock.common;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ValueSource;

import okhttp3.ResponseBody;

/**
 * The lock server: a file under its base address.
 */
public interface LockApi {
    ValueSource<ResponseBody> downLoadFile(String path);
}
