package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Holds a {@code float} value.
 */
public  class FloatValueHolder {

    public float value;

    /**
     * Returns the current value of this object.
     *
     * @return The value of the object.
     */
    public  float getValue() {
        return value;
    }

    /**
     * Sets the underlying value of this object to the provided {@code value}.
     *
     * @param value the value to set on the object.
     */
    public  void setValue(float value) {
        this.value = value;
    }
}
