package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** The DIY screen's name for {@link PermissionListener} (a = refused, b = granted). */
public interface f32 extends PermissionListener {
}
