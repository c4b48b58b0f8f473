/*
 * Pooled InputStream that forwards every call to a wrapped stream. obtain takes an instance from a
 * shared queue, or creates one, and binds a stream to it; release clears it and puts it back. Read
 * and skip failures are stored before being rethrown, so a caller can later ask getException what
 * broke. After release the instance must not be used, since wrapped is null and a later obtain may
 * hand it to another caller.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.util.Util;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An input stream that allows for wrappers around other streams to be recycled without allocating
 * a new wrapper.
 * <p>
 * 记录被包装流在读取和跳过时抛出的最后一个IOException。
 */
public final class RecyclableInputStream extends InputStream
{

    @GuardedBy("POOL")
    public static final Queue<RecyclableInputStream> pool = Util.createQueue(0);
    public InputStream wrapped;
    public IOException exception;

    @NonNull
    public static RecyclableInputStream obtain(@NonNull InputStream wrapped) {
        RecyclableInputStream result;
        synchronized (pool) {
            result = pool.poll();
        }
        // An empty pool means a fresh instance is created instead.
        if (result == null) {
            result = new RecyclableInputStream();
        }
        result.setInputStream(wrapped);
        return result;
    }

    @Override
    public int read() throws IOException
    {
        try {
            return wrapped.read();
        } catch (IOException e) {
            // Keeps the last error seen. A later failure overwrites it, and release resets it to
            // null.
            exception = e;
            throw e;
        }
    }

    /**
     * Does not close the wrapped stream. State is cleared before the offer, so a reused instance
     * starts with no stale stream or error.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public  synchronized void reset() throws IOException
    {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException
    {
        try {
            return wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException
    {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
    {
        try {
            return wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int available() throws IOException
    {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException
    {
        wrapped.close();
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    public void setInputStream(@NonNull InputStream wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void mark(int readlimit){
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }
}
