/*
 * nj subclass over os2 keyframes that produces Path values. Its a() returns a new us2 built from
 * this object's field a.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation extends nj<os2, Path> {
    public PathKeyframeAnimation(List<hc1<os2>> list) {
        super(list);
    }

    @Override
    public mk<os2, Path> a() {
        return new us2(this.a);
    }
}
