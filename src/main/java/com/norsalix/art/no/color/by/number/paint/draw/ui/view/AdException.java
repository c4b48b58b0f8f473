/*
 * Exception with a code and a message, both passed unchanged to BaseAdException, with no extra
 * behavior.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

/**
 * BaseAdException 的子类，仅转发构造参数
 */
public class AdException extends BaseAdException {

    public AdException(@NonNull String code, @NonNull String s) {
        super(code, s);
    }
}
