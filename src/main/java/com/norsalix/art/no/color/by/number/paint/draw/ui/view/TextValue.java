/*
 * Immutable holder of one string, with equality and hash based on that string. toString places the
 * value between a decoded prefix and a closing parenthesis.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;

import app.billing.StringDecoder;

public final class TextValue
{
    public final String value;

    @NonNull
    public final String getValue()
    {
        return value;
    }

    public TextValue(@NonNull String checkValue) {
        value = checkValue;
    }

    public TextValue(String value, int mask, DefaultConstructorMarker arg2)
    {
        // Bit 0 of mask chooses the decoded default over the passed value. With mask 0, the given
        // value is kept as it is.
        this((mask&1)!=0?StringDecoder.decode(new byte[]{}, new byte[]{}):value);
    }

    @NonNull
    @Override
    public String toString() {
        return  StringDecoder.DEFAULT.decode(new byte[]{}, new byte[]{}) + value + ")";
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextValue)) {
            return false;
        }
        TextValue value2 = (TextValue) other;
        return Intrinsics.areEqual(this.value, value2.value);
    }
    public TextValue(){
        // Passes mask 1, so the value always comes from the decoder and the null argument is
        // ignored.
        this(null,1,null);
    }
}
