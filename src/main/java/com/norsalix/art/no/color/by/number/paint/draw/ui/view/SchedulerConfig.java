/*
 * Immutable value pair of a clock and a map, with both checked for null at construction. Equality
 * accepts any jp2 and compares its e() and h() results with these fields, so it works across
 * implementations of the base type.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Map;

public final class SchedulerConfig extends jp2 {
    public final ht clock;
    public final Map<jc2, b> values;

    public SchedulerConfig(ht clock, Map<jc2, b> values) {
        // Null arguments fail at once with a NullPointerException naming the field, so later
        // accessors can rely on both being non-null.
        if (clock == null) {
            throw new NullPointerException("Null clock");
        } else {
            this.clock = clock;
            if (values == null) {
                throw new NullPointerException("Null values");
            } else {
                this.values = values;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return result;
        } else if (!(o instanceof jp2)) {
            return false;
        } else {
            jp2 that = (jp2) o;
            if (!this.clock.equals(that.e()) || !this.values.equals(that.h())) {
                result = false;
            }

            return result;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the clock's hash with the constant 1000003 and multiplies, then XORs the map's
        // hash. For a clock hash of 0, 1000003 * 1000003 overflows int to -721379959 before the
        // XOR.
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public ht e() {

        return this.clock;
    }

    @Override
    public Map<jc2, b> h() {
        return this.values;
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
