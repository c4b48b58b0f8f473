/*
 * Wraps one non-null Boolean, Number or String as a Gson JSON value, fixed at construction because
 * the field is final. Accessors convert on demand: numbers go through the Number API, and other
 * values go through their string form and the standard parse methods. Equality and hashing treat
 * whole-number types alike by their long value, so an Integer 5 and a Long 5 compare equal and
 * hash the same.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;
import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Boolean primitive) {
        this.value = $Gson$Preconditions.checkNotNull(primitive);
    }

    public JsonPrimitive(Number primitive) {
        this.value = $Gson$Preconditions.checkNotNull(primitive);
    }

    public JsonPrimitive(String primitive) {
        this.value = $Gson$Preconditions.checkNotNull(primitive);
    }

    /** Immutable, so the copy is this value itself. */
    @Override
    public JsonPrimitive deepCopy() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        Object obj2 = this.value;
        if (obj2 == null) {
            return jsonPrimitive.value == null;
        }
        // Integral types compare as longs, so Byte 7 equals BigInteger 7; a BigInteger beyond the
        // long range is cut to its low 64 bits by longValue.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        }
        // If either side is not a Number, Object.equals decides, so the String "5" never equals
        // Integer 5 and Boolean true never equals the String "true".
        if (!(obj2 instanceof Number) || !(jsonPrimitive.value instanceof Number)) {
            return obj2.equals(jsonPrimitive.value);
        }
        // Mixed numbers fall back to doubles, so Double 1.0 equals Integer 1; NaN is made equal to
        // NaN, unlike the == operator.
        double doubleValue = getAsNumber().doubleValue();
        double doubleValue2 = jsonPrimitive.getAsNumber().doubleValue();
        return doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2));
    }

    @Override
    public int hashCode() {
        long doubleToLongBits;
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            doubleToLongBits = getAsNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds the 64 bits into 32 by XOR of the high and low halves; e.g. 5L gives 5, the same
        // hash any integral 5 gets.
        return (int) ((doubleToLongBits >>> 32) ^ doubleToLongBits);
    }

    @Override
    public int getAsInt() {
        if (isNumber()) {
            return getAsNumber().intValue();
        }
        // A Boolean or non-integer String reaches the parser and throws NumberFormatException,
        // e.g. "true" or "1.5" here.
        return Integer.parseInt(getStringValue());
    }

    public double getAsDouble() {
        if (isNumber()) {
            return getAsNumber().doubleValue();
        }
        return Double.parseDouble(getStringValue());
    }

    public long getAsLong() {
        if (isNumber()) {
            return getAsNumber().longValue();
        }
        return Long.parseLong(getStringValue());
    }

    public Number getAsNumber() {
        Object obj = this.value;
        // A String is wrapped in LazilyParsedNumber, so parsing waits until a numeric method is
        // called; a Boolean value fails this cast with ClassCastException.
        return obj instanceof String ? new LazilyParsedNumber((String) obj) : (Number) obj;
    }

    public String getStringValue() {
        if (isNumber()) {
            return getAsNumber().toString();
        }
        if (isBoolean()) {
            return ((Boolean) this.value).toString();
        }
        return (String) this.value;
    }

    public boolean getBooleanValue() {
        if (isBoolean()) {
            return ((Boolean) this.value).booleanValue();
        }
        // Boolean.parseBoolean yields true only for the text "true" in any letter case, so numbers
        // and other strings give false.
        return Boolean.parseBoolean(getStringValue());
    }

    public boolean isBoolean() {
        return this.value instanceof Boolean;
    }

    public boolean isNumber() {
        return this.value instanceof Number;
    }

    public boolean isString() {
        return this.value instanceof String;
    }

    /**
     * True only for the five whole-number box types; Double, Float, BigDecimal and a number held
     * as a String are not integral, so they take the double or equals path.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Object obj = jsonPrimitive.value;
        if (!(obj instanceof Number)) {
            return false;
        }
        Number number = (Number) obj;
        if ((number instanceof BigInteger) || (number instanceof Long)) {
            return true;
        }
        if ((number instanceof Integer) || (number instanceof Short)) {
            return true;
        }
        return number instanceof Byte;
    }
}
