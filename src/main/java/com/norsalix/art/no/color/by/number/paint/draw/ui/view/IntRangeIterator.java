/*
 * Iterator over an int progression from first to last in steps of step, going down when step is
 * negative. Example: (1, 5, 2) yields 1, 3 and 5. Iteration stops only when a value equals last.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNextElement;
    public int nextElement;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z = false;
        // An empty range, such as (5, 1, 1), starts with hasNext false. Its first nextInt call
        // sees last with no element left and throws.
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        }
        this.hasNextElement = z;
        this.nextElement = !z ? last : first;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.hasNextElement;
    }

    @Override
    public int nextInt() {
        int value = this.nextElement;
        // Returning last clears hasNextElement, so the next call throws.
        if (value != this.finalElement) {
            this.nextElement = this.step + value;
        } else if (this.hasNextElement) {
            this.hasNextElement = false;
        } else {
            throw new NoSuchElementException();
        }
        return value;
    }
}
