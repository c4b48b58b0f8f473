/*
 * Abstract mk specialisation whose input and output types are both T, built from a list of hc1<T>.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

public abstract class BaseKeyframeAnimation<T> extends mk<T, T> {
    public BaseKeyframeAnimation(List<? extends hc1<T>> list) {
        super(list);
    }
}
