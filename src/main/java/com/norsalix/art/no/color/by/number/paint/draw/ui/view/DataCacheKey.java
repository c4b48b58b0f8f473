/*
 * Combines two cache keys into one, so equality, hashing, digest and text output all depend on
 * both parts in a fixed source-then-signature order.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Holds a pair of {@link CacheKey}s as one key.
 */
public final class DataCacheKey implements CacheKey {

    /**
     * The Source key.
     */
    public final CacheKey sourceKey;
    /**
     * The Signature.
     */
    public final CacheKey signature;

    /**
     * Constructor for DataCacheKey.
     *
     * @param sourceKey the source key
     * @param signature the signature
     */
    public DataCacheKey(CacheKey sourceKey, CacheKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Order matters here: the source bytes are fed before the signature bytes, so swapping the
        // two keys feeds a different stream into the digest.
        sourceKey.updateDigest(messageDigest);
        signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 mix; for example, part hashes 2 and 5 give 2*31+5 = 67,
        // while swapped they give 5*31+2 = 157. Integer overflow simply wraps around.
        return sourceKey.hashCode() * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{" +
                "sourceKey=" + sourceKey +
                ", signature=" + signature +
                '}';
    }
}
