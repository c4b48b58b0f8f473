/*
 * Holds a mutable pair of a boxed Long timestamp and an int count, with a getter and setter for
 * each. After the no-argument constructor, timestamp is null and count is zero.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class LongIntPair {
    /**
     * Boxed, so it can be null, unlike count.
     */
    public Long timestamp;
    public int count;

    public LongIntPair(Long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    public LongIntPair() {

    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
