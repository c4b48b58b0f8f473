/*
 * Paints a linear or radial gradient fill over the union of the paths of the path contents
 * collected for it. Start point, end point, colors, opacity and an optional color filter come from
 * keyframe animations registered on the layer, and each animation reports back through
 * onValueChanged, which invalidates the drawable. Shaders are cached per rounded animation
 * progress step, so frames that round to the same step reuse one LinearGradient or RadialGradient
 * object instead of allocating a new one on every draw.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, fc1 {
    /**
     * Shaders keyed by computeCacheKey; the shown code only adds entries, so the count grows with
     * the number of distinct keys reached.
     */
    public final LongSparseArray<LinearGradient> cachedLinearGradients = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> cachedRadialGradients = new LongSparseArray<>();
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final Paint paint = new LPaint(1);
    public final RectF boundsRect = new RectF();
    public final List<PathContent> contents = new ArrayList<>();
    public final BaseLayer layer;
    @NonNull public final String name;
    public final boolean hidden;
    public final LottieDrawable lottieDrawable;
    public final GradientType gradientType;
    public final int cacheSteps;
    public final BaseKeyframeAnimation<GradientColor, GradientColor> gradientColorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    @Nullable public ValueCallbackKeyframeAnimation valueCallbackAnimation;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientFillModel fill) {
        this.layer = layer;
        name = fill.getName();
        this.hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;
        gradientType = fill.getGradientType();
        path.setFillType(fill.getFillType());
        // Number of progress steps used in the cache key: the composition duration divided by 32
        // and truncated, so a duration of 3200 gives 100 steps, and any duration under 32 gives 0
        // and a constant key of 17.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);
        gradientColorAnimation = fill.getGradientColor().createAnimation();
        // Registering this object as listener and adding the animation to the layer is what makes
        // each value update call onValueChanged and trigger a redraw; the same pair follows for
        // the other three animations.
        gradientColorAnimation.addUpdateListener(this);
        layer.addAnimation(gradientColorAnimation);
        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
        startPointAnimation = fill.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);
        endPointAnimation = fill.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only PathContent items from contentsAfter are collected; contentsBefore and other
        // content kinds are ignored, and each call appends to the list rather than replacing it.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // A null callback drops the color-filter animation, and draw then skips setting a
            // filter.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == LottieProperty.GRADIENT_COLOR) {
            if (callback == null) {
                // Removing the previous animation from the layer stops it driving updates once the
                // gradient-color callback is cleared.
                if (valueCallbackAnimation != null) {
                    layer.removeAnimation(valueCallbackAnimation);
                }
                valueCallbackAnimation = null;
            } else {
                valueCallbackAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                valueCallbackAnimation.addUpdateListener(this);
                layer.addAnimation(valueCallbackAnimation);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Outsets the computed bounds by one unit on each side, so a path spanning 0 to 10
        // horizontally reports -1 to 11.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    /**
     * Returns the colors to paint with. Without a gradient-color callback the input array comes
     * back untouched; with one, its Integer values are written into the input array when the
     * lengths match (3 and 3), or into a new array of the callback's length when they differ (3
     * and 2 gives a new two-element array).
     */
    public final int[] buildGradient(int[] colors) {
        if (valueCallbackAnimation != null) {
            Integer[] cbColors = (Integer[]) valueCallbackAnimation.getValue();
            // Colors from the value callback replace the composition's colors.
            if (colors.length == cbColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = cbColors[i];
                }
            } else {
                colors = new int[cbColors.length];
                for (int i = 0; i < cbColors.length; i++) {
                    colors[i] = cbColors[i];
                }
            }
        }
        return colors;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        L.beginSection("");
        path.reset();

        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(boundsRect, false);
        final Shader shader;
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // The shader gets the same parentMatrix that was applied to the path points, so the
        // gradient's start and end points line up with the transformed shape.
        matrix.set(parentMatrix);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Combines parent alpha (0 to 255) with opacity (0 to 100): a parentAlpha of 255 and an
        // opacity of 50 give 0.5 * 255 = 127.5, which is truncated to 127 and then clamped into 0
        // to 255.
        int alpha = (int) (
                (parentAlpha / 255f
                        * opacityAnimation.getValue()
                        / 100f) * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

        canvas.drawPath(path, paint);
        L.endSection("");
    }

    /**
     * Builds a cache key from the start-point, end-point and color progress, each scaled by
     * cacheSteps and rounded. Zero factors are skipped so they do not zero the product: with 100
     * steps, progress values of 0.5, 0 and 0.25 give 50, skipped and 25, for a key of
     * 17*31*50*31*25 = 20421250.
     */
    public final int computeCacheKey() {
        int progressStartX = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int progressEndX = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int progressColors = Math.round(gradientColorAnimation.getProgress() * cacheSteps);
        int hash = 17;
        if (progressStartX != 0) {
            hash = hash * 31 * progressStartX;
        }
        if (progressEndX != 0) {
            hash = hash * 31 * progressEndX;
        }
        if (progressColors != 0) {
            hash = hash * 31 * progressColors;
        }
        return hash;
    }

    public final LinearGradient createLinearGradient() {
        int cacheKey = computeCacheKey();
        // Returns the cached shader for this progress step, so the current point and color values
        // are read only the first time a step is reached.
        LinearGradient gradient = cachedLinearGradients.get(cacheKey);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColors = gradientColorAnimation.getValue();
        int[] colors = buildGradient(gradientColors.getColors());

        float[] positions = gradientColors.getPositions();

        gradient = new LinearGradient(
                startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        cachedLinearGradients.put(cacheKey, gradient);
        return gradient;
    }

    public final RadialGradient createRadialGradient() {
        int cacheKey = computeCacheKey();
        RadialGradient gradient = cachedRadialGradients.get(cacheKey);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColors = gradientColorAnimation.getValue();
        int[] colors = buildGradient(gradientColors.getColors());
        float[] positions = gradientColors.getPositions();

        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from the start point to the end point: a start of (0,0) and
        // an end of (3,4) give 5.
        float radius = (float) Math.hypot(x1 - x0, y1 - y0);
        // A radial gradient needs a positive radius.
        float safeRadius = radius <= 0 ? 0.001f : radius;

        gradient =
                new RadialGradient(
                        x0,
                        y0,
                        safeRadius,
                        colors,
                        positions,
                        Shader.TileMode.CLAMP);
        cachedRadialGradients.put(cacheKey, gradient);
        return gradient;
    }

    @Override
    public void onValueChanged() {
        // Asks the drawable to redraw whenever any registered animation changes value.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        // Delegates key-path resolution for this content to MiscUtils.
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @NonNull
    @Override
    public String getName() {
        return this.name;
    }
}
