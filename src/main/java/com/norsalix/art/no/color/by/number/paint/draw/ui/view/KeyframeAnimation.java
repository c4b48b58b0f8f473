/*
 * Keyframe holder for FrameValue. Its factory method a builds a new FrameValueAnimation from the
 * inherited field a on each call.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

public class KeyframeAnimation extends KeyframesValue<FrameValue, FrameValue>
{

    public KeyframeAnimation(final List<KeyframeEntry<FrameValue>> keyframe) {
        super(keyframe);
    }
    
    @Override
    public FrameValueAnimation a() {
        return new FrameValueAnimation(super.a);
    }
}
