/*
 * Builds the outline of an animated star or polygon as an Android Path and caches it between
 * frames. The constructor turns each shape property into a keyframe animation, registers it with
 * the layer and listens for its updates; any update, or a change in a collected trim path, calls
 * invalidate, which clears the cache flag and asks the drawable to redraw. getPath then rebuilds
 * lazily by type, closes the path and applies the trim paths gathered by setContents. Inner radius
 * and inner roundedness exist only for stars.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.List;

public class PolystarContent implements ShapeContent, BaseKeyframeAnimation2.AnimationListener, KeyPathElement {
  public final String name;
  public final StarShapeData.StarType type;
  public final BaseKeyframeAnimation2<?, Float> points;
  public final BaseKeyframeAnimation2<?, PointF> position;
  public final BaseKeyframeAnimation2<?, Float> rotation;
  public final BaseKeyframeAnimation2<?, Float> outerRadius;
  /**
   * Null for polygons; set only when the type is STAR.
   */
  @Nullable public final BaseKeyframeAnimation2<?, Float> innerRadius;
  @Nullable public final BaseKeyframeAnimation2<?, Float> innerRoundedness;
  public final BaseKeyframeAnimation2<?, Float> outerRoundedness;
  public final LottieDrawable lottieDrawable;
  public final boolean hidden;

  /**
   * Reused for every rebuild: getPath resets it rather than allocating, so callers get the same
   * instance each time.
   */
  public final Path path = new Path();
  public TrimPathModifier trimPaths = new TrimPathModifier();
  /**
   * Cache flag: true once the path matches current values, cleared by invalidate.
   */
  public boolean pathCreated;

  public PolystarContent(
      LottieDrawable lottieDrawable, BaseLayer baseLayer, StarShapeData polystarShape) {
    this.lottieDrawable = lottieDrawable;

    name = polystarShape.getName();
    type = polystarShape.getType();
    hidden = polystarShape.isHidden();

    points = polystarShape.getPoints().createAnimation();
    position = polystarShape.getPosition().createAnimation();
    rotation = polystarShape.getRotation().createAnimation();
    outerRadius = polystarShape.getOuterRadius().createAnimation();
    outerRoundedness = polystarShape.getOuterRoundedness().createAnimation();
    // Inner radius and roundedness are read only for stars; for polygons they stay null, so later
    // code guards them by type or null check.
    if (type == StarShapeData.StarType.STAR) {
      innerRadius = polystarShape.getInnerRadius().createAnimation();
      innerRoundedness = polystarShape.getInnerRoundedness().createAnimation();
    } else {
      innerRadius = null;
      innerRoundedness = null;
    }

    baseLayer.addAnimation(points);
    baseLayer.addAnimation(position);
    baseLayer.addAnimation(rotation);
    baseLayer.addAnimation(outerRadius);
    baseLayer.addAnimation(outerRoundedness);
    if (type == StarShapeData.StarType.STAR) {
      baseLayer.addAnimation(innerRadius);
      baseLayer.addAnimation(innerRoundedness);
    }

    // Each listener update reaches onValueChanged, which forces the next getPath to rebuild.
    points.addUpdateListener(this);
    position.addUpdateListener(this);
    rotation.addUpdateListener(this);
    outerRadius.addUpdateListener(this);
    outerRoundedness.addUpdateListener(this);
    if (type == StarShapeData.StarType.STAR) {
      innerRadius.addUpdateListener(this);
      innerRoundedness.addUpdateListener(this);
    }
  }

  @Override
  public void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
    // Only trim paths that come before this shape and trim simultaneously are kept; contentsAfter
    // is not read. Listening to each one makes its changes invalidate the cached path.
    for (int i = 0; i < contentsBefore.size(); i++) {
      ContentModel content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent) content;
        if (trimPath.getType() == TrimPathModel.TrimPathType.SIMULTANEOUSLY) {
          trimPaths.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      }
    }
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // Properties are matched by identity; inner radius and inner roundedness are ignored on
    // polygons because their animations are null, and an unmatched property changes nothing. The
    // casts rely on the caller pairing each property with a callback of the matching value type.
    if (property == LottieProperty.POLYSTAR_POINTS) {
      points.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.POLYSTAR_ROTATION) {
      rotation.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.POLYSTAR_POSITION) {
      position.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.POLYSTAR_INNER_RADIUS && innerRadius != null) {
      innerRadius.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.POLYSTAR_OUTER_RADIUS) {
      outerRadius.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.POLYSTAR_INNER_ROUNDEDNESS && innerRoundedness != null) {
      innerRoundedness.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.POLYSTAR_OUTER_ROUNDEDNESS) {
      outerRoundedness.setValueCallback((LottieValueCallback<Float>) callback);
    }
  }

  @Override
  public Path getPath() {
    // Returns the cached path until invalidate clears the flag.
    if (pathCreated) {
      return path;
    }
    path.reset();

    // A hidden shape yields an empty path, still marked as built so it is not recomputed on each
    // call.
    if (hidden) {
      pathCreated = true;
      return path;
    }

    switch (type) {
      case STAR:
        createStarPath();
        break;
      case POLYGON:
        createPolygonPath();
        break;
      default:
        break;
    }

    path.close();

    // Trimming runs on the finished, offset and closed outline, so trim fractions measure the
    // whole shape.
    trimPaths.apply(path);

    pathCreated = true;
    return path;
  }

  @Override
  public String getName() {
    return name;
  }

  /**
   * Walks alternating outer and inner vertices around the origin, starting at rotation minus 90
   * degrees and stepping half a point's angle each time. Example: 5 points gives 72 degrees per
   * point, so 10 steps of 36 degrees; the start is on the outer radius and the first loop vertex
   * is inner. Called from getPath only for STAR, where innerRadius is set.
   */
  public final void createStarPath() {
    float currentPoints = points.getValue();
    double currentAngle =
        Math.toRadians((rotation == null ? 0.0 : rotation.getValue()) - 90);
    float anglePerPoint = (float) (Math.PI * 2 / currentPoints);
    float halfPointRadians = anglePerPoint / 2f;
    // Fractional part of the point count; with 5.5 points it is 0.5, each point spans about 65.45
    // degrees, and the start angle moves on by about 16.4 degrees.
    float partialPointAmount = currentPoints - (int) currentPoints;
    if (partialPointAmount != 0) {
      currentAngle += halfPointRadians * (1f - partialPointAmount);
    }

    float outerRadius = this.outerRadius.getValue();
    float innerRadius = this.innerRadius.getValue();
    float innerRoundedness =
        this.innerRoundedness != null ? this.innerRoundedness.getValue() / 100f : 0;
    float outerRoundedness =
        this.outerRoundedness != null ? this.outerRoundedness.getValue() / 100f : 0;

    float x;
    float y;
    float previousX;
    float previousY;
    float partialPointRadius;

    // For a partial star the path starts on a radius between inner and outer in proportion to the
    // fraction, e.g. inner 50, outer 100, fraction 0.5 gives 75, and the first step is shortened
    // to match.
    if (partialPointAmount != 0) {
      partialPointRadius = innerRadius + partialPointAmount * (outerRadius - innerRadius);
      x = (float) (partialPointRadius * Math.cos(currentAngle));
      y = (float) (partialPointRadius * Math.sin(currentAngle));
      path.moveTo(x, y);
      currentAngle += anglePerPoint * partialPointAmount / 2f;
    } else {
      x = (float) (outerRadius * Math.cos(currentAngle));
      y = (float) (outerRadius * Math.sin(currentAngle));
      path.moveTo(x, y);
      currentAngle += halfPointRadians;
      partialPointRadius = 0;
    }

    previousX = x;
    previousY = y;

    boolean longSegment = false;
    // Two vertices per point, rounding partial points up: 5.5 points gives 12 steps.
    double numPoints = Math.ceil(currentPoints) * 2;
    for (int i = 0; i < numPoints; i++) {
      float radius = longSegment ? outerRadius : innerRadius;
      float dTheta = halfPointRadians;
      // The second-to-last step uses the shortened angle of the partial point instead of half a
      // point.
      if (partialPointRadius != 0 && i == numPoints - 2) {
        dTheta = anglePerPoint * partialPointAmount / 2f;
      }
      // The last point of a partial star sits on the partial radius.
      if (partialPointRadius != 0 && i == numPoints - 1) {
        radius = partialPointRadius;
      }

      x = (float) (radius * Math.cos(currentAngle));
      y = (float) (radius * Math.sin(currentAngle));

      // With no roundedness the edges are straight; otherwise each edge is a cubic curve.
      if (innerRoundedness == 0 && outerRoundedness == 0) {
        path.lineTo(x, y);
      } else {
        // Curved star path
        double cp1Theta =
            (float) (Math.atan2(previousY, previousX) - Math.PI / 2.f);
        float cp1Dx = (float) Math.cos(cp1Theta);
        float cp1Dy = (float) Math.sin(cp1Theta);
        double cp2Theta = (float) (
                Math.atan2(y, x) - Math.PI / 2f);
        float cp2Dx = (float) Math.cos(cp2Theta);
        float cp2Dy = (float) Math.sin(cp2Theta);

        // The previous vertex is the opposite kind to the current one, so when the current is
        // outer (longSegment) the first handle uses inner radius and roundedness.
        float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
        float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;
        float cp1Radius = longSegment ? innerRadius : outerRadius;
        float cp2Radius = longSegment ? outerRadius : innerRadius;

        // Handle length is radius times roundedness fraction times a fixed factor, so roundedness
        // 0 collapses the handle onto the vertex.
        float cp1x = cp1Radius * cp1Roundedness * 0.47829f * cp1Dx;
        float cp1y = cp1Radius * cp1Roundedness * 0.47829f * cp1Dy;
        float cp2x = cp2Radius * cp2Roundedness * 0.47829f * cp2Dx;
        float cp2y = cp2Radius * cp2Roundedness * 0.47829f * cp2Dy;

        // Partial stars shorten the handle leaving the first vertex and the handle entering the
        // last one by the fraction.
        if (partialPointAmount != 0) {
          if (i == 0) {
            cp1x *= partialPointAmount;
            cp1y *= partialPointAmount;
          } else if (i == numPoints - 1) {
            cp2x *= partialPointAmount;
            cp2y *= partialPointAmount;
          }
        }

        path.cubicTo(
            previousX - cp1x, previousY - cp1y,
            x + cp2x, y + cp2y,
            x, y);
      }

      currentAngle += dTheta;
      longSegment = !longSegment;
      previousX = x;
      previousY = y;
    }

    // Offset the path center to correspond to the public "position" property.
    PointF position = this.position.getValue();
    // The outline is built around the origin, so shifting by position places its centre.
    path.offset(position.x, position.y);
    path.close();
  }

  /**
   * Places floor(points) vertices on the outer radius, starting at rotation minus 90 degrees and
   * spaced evenly; 5.7 points gives 5 vertices 72 degrees apart. The loop runs once per vertex and
   * its last vertex lands back on the start angle. With zero points the loop does not run and only
   * the first moveTo remains.
   */
  public final void createPolygonPath() {
    int numPoints = (int) Math.floor(points.getValue());
    double currentAngle =
        Math.toRadians((rotation == null ? 0.0 : rotation.getValue()) - 90);
    double anglePerPoint = (float) (Math.PI * 2 / numPoints);

    // Use outer radius
    float outerRadius = this.outerRadius.getValue();
    float outerRoundedness = this.outerRoundedness.getValue() / 100f;

    float x;
    float y;
    x = (float) (outerRadius * Math.cos(currentAngle));
    y = (float) (outerRadius * Math.sin(currentAngle));
    path.moveTo(x, y);

    currentAngle += anglePerPoint;
    double numPointsCeil = Math.ceil(numPoints);
    for (int i = 0; i < numPointsCeil; i++) {
      float previousX = x;
      float previousY = y;
      x = (float) (outerRadius * Math.cos(currentAngle));
      y = (float) (outerRadius * Math.sin(currentAngle));
      // Rounded polygons use cubic curves whose handles lie on the tangent at each vertex, sized
      // by outer radius times roundedness times 0.25.
      if (outerRoundedness != 0) {
        float cp1Theta =
            (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
        float cp1Dx = (float) Math.cos(cp1Theta);
        float cp1Dy = (float) Math.sin(cp1Theta);
        float cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
        float cp2Dx = (float) Math.cos(cp2Theta);
        float cp2Dy = (float) Math.sin(cp2Theta);

        float cp1x = outerRadius * outerRoundedness * 0.25f * cp1Dx;
        float cp1y = outerRadius * outerRoundedness * 0.25f * cp1Dy;
        float cp2x = outerRadius  * outerRoundedness * 0.25f * cp2Dx;
        float cp2y = outerRadius * outerRoundedness * 0.25f * cp2Dy;

        path.cubicTo(
            previousX - cp1x, previousY - cp1y,
            x + cp2x, y + cp2y,
            x, y);
      } else {
        path.lineTo(x, y);
      }
      currentAngle += anglePerPoint;
    }

    // Offset the path center to correspond to the public "position" property.
    PointF position = this.position.getValue();
    path.offset(position.x, position.y);
    path.close();
  }

  /**
   * Clears the cache flag so the next getPath rebuilds, and asks the drawable to redraw.
   */
  public final void invalidate() {
    pathCreated = false;
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  /**
   * Key path matching is delegated to the shared helper with this content as the element.
   */
  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
