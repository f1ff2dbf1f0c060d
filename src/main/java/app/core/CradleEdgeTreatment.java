/*
 * Works out a notch cut into an edge of the given length and passes its points and arcs to the
 * shape path in b, from left to right. The notch is centred at center plus horizontalOffset. Its
 * size comes from fabSize plus twice cradleMargin, and interpolation scales the corner radius, the
 * cradle radius and the vertical offset. The public fields are read fresh on each call to b, so
 * any setter or direct write takes effect the next time the edge is drawn.
 */
package app.core;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * An edge treatment that cuts a cradle out of the edge.
 */
public class CradleEdgeTreatment extends jb0 implements Cloneable {
  public static final int ANGLE_90 = 90;
  public static final int ANGLE_180 = 180;
  public static final int ANGLE_270 = 270;
  /**
   * Added to arcAngle, in degrees, only when the cradle is not rounded.
   */
  public static final float CRADLE_OFFSET_ANGLE = 1.75f;

  public float cradleMargin;
  public float cornerRadius;
  public float cradleVerticalOffset;
  /**
   * -1 marks the default. b then takes the rounded single-arc branch.
   */
  public float cradleRadius = -1f;
  public float fabSize;
  public float horizontalOffset;

  public CradleEdgeTreatment(
      float fabMargin,
      float roundedCornerRadius,
      float cradleVerticalOffset) {
    this.cradleMargin = fabMargin;
    this.cornerRadius = roundedCornerRadius;
    // Goes through the setter, so a negative offset already throws here.
    setCradleVerticalOffset(cradleVerticalOffset);
    horizontalOffset = 0;
  }

  public static final int ANGLE_HALF = 180;

  @Override
  public void b(float length, float center, float interpolation, @NonNull p33 shapePath) {

    // With no object to cradle, only n(length, 0) is issued and none of the notch geometry is
    // computed.
    if (fabSize == 0){
      shapePath.n(length, 0);
      return;
    }

    // For example, fabSize 56 and cradleMargin 5 give (56 + 10) / 2 = 33.
    float innerRadius = ((fabSize + cradleMargin * 2)) / 2;
    float currentCornerRadius = cornerRadius * interpolation;
    float cradleCenterOffset = center + horizontalOffset;
    // At interpolation 0 this equals innerRadius, so the check below always returns early. At 1 it
    // is the plain cradleVerticalOffset.
    float currentVerticalOffset =
        cradleVerticalOffset * interpolation + (1 - interpolation) * innerRadius;
    if (currentVerticalOffset / innerRadius >= 1){
      // The offset reaches the cradle radius: no cut-out, just a straight edge
      shapePath.n(length, 0);
      return;
    }
    float currentCradleRadius = cradleRadius * interpolation;
    // For example, fabSize 56 with cradleRadius 28 is rounded, while cradleRadius 20 takes the
    // two-arc branch.
    boolean isRounded = cradleRadius == -1 || Math.abs(cradleRadius*2 - fabSize)<0.1f; // cradleRadius should be half fabSize or default (-1)
    float startAngle = 0f;

    if(!isRounded){
      startAngle = CRADLE_OFFSET_ANGLE;
      // The two-arc branch ignores the vertical offset entirely.
      currentVerticalOffset = 0f;
    }

    float cornerCircleRadius = innerRadius + currentCornerRadius;
    float relativeX = currentVerticalOffset + currentCornerRadius;
    // The early return keeps currentVerticalOffset below innerRadius, so relativeX stays below
    // cornerCircleRadius and the root is real. With innerRadius 33, corner 4 and offset 0:
    // sqrt(37² − 4²) ≈ 36.78.
    float halfIntersectionChord =
        (float) Math.sqrt((cornerCircleRadius * cornerCircleRadius) - (relativeX * relativeX));
    float leftIntersectionPoint = cradleCenterOffset - halfIntersectionChord;
    float rightIntersectionPoint = cradleCenterOffset + halfIntersectionChord;
    // Continuing the example: atan(36.78 / 4) ≈ 83.8°, so arcAngle ≈ 6.2°. With center 100, the
    // intersections fall at about 63.22 and 136.78.
    float leftAngle = (float) Math.toDegrees(Math.atan(halfIntersectionChord / relativeX));
    float arcAngle = ANGLE_90 - leftAngle + startAngle;
    shapePath.n(leftIntersectionPoint, 0);
    float arcSize = currentCornerRadius * 2;
    shapePath.a(
        leftIntersectionPoint - currentCornerRadius,
        0,
        leftIntersectionPoint + currentCornerRadius,
        arcSize,
        ANGLE_270,
        leftAngle);
    if(isRounded){
      shapePath.a(
          cradleCenterOffset - innerRadius,
          -innerRadius - currentVerticalOffset,
          cradleCenterOffset + innerRadius,
          innerRadius - currentVerticalOffset,
          ANGLE_HALF - arcAngle,
          arcAngle * 2 - ANGLE_HALF);
    }
    else {
      float doubleCradleRadius = currentCradleRadius * 2;
      float cradleLeft = cradleCenterOffset - innerRadius;
      shapePath.a(
          cradleLeft,
          -(currentCradleRadius + cradleMargin),
          cradleMargin + doubleCradleRadius + cradleLeft,
          cradleMargin + currentCradleRadius,
          ANGLE_HALF - arcAngle,
          (arcAngle * 2 - ANGLE_HALF)/2);
      float cradleRight = cradleCenterOffset + innerRadius;
      shapePath.n(cradleRight - (cradleMargin/2 + currentCradleRadius),
          cradleMargin + currentCradleRadius);
      shapePath.a(
          cradleRight - (doubleCradleRadius + cradleMargin),
          -(currentCradleRadius + cradleMargin),
          cradleRight,
          cradleMargin + currentCradleRadius,
          ANGLE_90,
          arcAngle + -ANGLE_90);

    }

    // Mirrors the left corner arc: it starts at 270 − leftAngle so that it ends at 270.
    shapePath.a(
        rightIntersectionPoint - currentCornerRadius,
        0,
        rightIntersectionPoint + currentCornerRadius,
        arcSize,
        ANGLE_270 - leftAngle,
        leftAngle);
    shapePath.n(length, 0);
  }

  public float getCradleVerticalOffset() {
    return cradleVerticalOffset;
  }

  public float getCradleRadius() {
    return cradleRadius;
  }

  public float getCradleMargin() {
    return cradleMargin;
  }

  public float getCornerRadius() {
    return cornerRadius;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public float getFabSize() {
    return fabSize;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public float getHorizontalOffset() {
    return horizontalOffset;
  }

  /**
   * Sets the vertical offset of the cradle; a negative value is rejected.
   */
  public void setCradleVerticalOffset(@FloatRange(from = 0.0) float cradleVerticalOffset) {
    // Zero passes this check even though the message says positive.
    if (cradleVerticalOffset < 0) {
      throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
    }

    this.cradleVerticalOffset = cradleVerticalOffset;
  }

  /**
   * Sets the radius of the cradle.
   *
   * @param cradleRadius cradle size as the corner radius of tangent arcs
   */
  public void setCradleRadius(
      float cradleRadius
      ) {
    // Setting -1, or half of fabSize, sends b back to the rounded branch.
    this.cradleRadius = cradleRadius;
  }

  /** Sets the margin around the cradle. */
  public void setCradleMargin(float cradleMargin) {
    this.cradleMargin = cradleMargin;
  }

  /** Sets the corner radius. */
  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  /** Sets the size of the object sitting in the cradle. */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void setFabSize(float newFabSize) {
    // A value of 0 makes b emit only the straight segment.
    this.fabSize = newFabSize;
  }

  /**
   * Sets how far the cradle is shifted horizontally from the center.
   */
  public void setHorizontalOffset(float horizontalOffset) {
    this.horizontalOffset = horizontalOffset;
  }
}
