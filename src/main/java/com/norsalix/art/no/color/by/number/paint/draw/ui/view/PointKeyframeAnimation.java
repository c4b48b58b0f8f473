/*
 * Animates a point by driving two float animations, one for x and one for y, with the same
 * progress. Its own keyframe list is empty; setProgress updates both sub-animations, copies their
 * values into one shared PointF, and then notifies the listeners.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.PointF;

import java.util.Collections;

public class PointKeyframeAnimation extends BaseKeyframeAnimation2<PointF, PointF> {

  public final PointF point = new PointF();
  public final BaseKeyframeAnimation2<Float, Float> xAnimation;
  public final BaseKeyframeAnimation2<Float, Float> yAnimation;

  public PointKeyframeAnimation(
      BaseKeyframeAnimation2<Float, Float> xAnimation,
      BaseKeyframeAnimation2<Float, Float> yAnimation) {
    // No keyframes of its own; the value always comes from the x and y animations.
    super(Collections.emptyList());
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
    // Fills the point from the current progress so getValue is valid right after construction.
    setProgress(getProgress());
  }

  @Override
  public void setProgress(float progress) {
    xAnimation.setProgress(progress);
    yAnimation.setProgress(progress);
    // Both values are read only after both progress calls, so x and y match the same time.
    point.set(xAnimation.getValue(), yAnimation.getValue());
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public PointF getValue() {
    // Returns the same PointF instance every time; callers that need to keep a value must copy it
    // before the next setProgress.
    return getValueInternal(null, 0); // Ignore the passed in keyframe
  }

  @Override
  public PointF getValueInternal(AnimationKeyframe<PointF> keyframe, float keyframeProgress) {
    // We ignore all of the passed in parameters; the point is updated from the sub-animations
    return point;
  }
}
