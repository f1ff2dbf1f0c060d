/*
 * Paints soft shadow pieces on a Canvas, using gradients built from one base color at three alpha
 * levels. setShadowColor derives the start, mid and end colors. drawEdge feeds them to a vertical
 * linear gradient, and drawCorner feeds them to a radial one. drawCornerWithPath draws a corner,
 * then fills the wedge from a given vertex to the arc with the solid corner paint. The gradient
 * arrays are static, so every instance rewrites the same arrays on each draw, and the RectF passed
 * in may be changed in place.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

/** Renders shadows. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowRenderer {
  /** Alpha values of the shadow gradient stops. */
  public static final int START_ALPHA = 68;

  public static final int MID_ALPHA = 20;
  public static final int END_ALPHA = 0;
  public static final int[] EDGE_COLORS = new int[3]; // Stores the 3 color values above
  public static final float[] EDGE_POSITIONS =
      new float[] {0f, .5f, 1f}; // Corresponds to the values above
  /**
   * Four stops for the radial corner gradient, refilled on every drawCorner call in an order set
   * by the sign of the sweep.
   */
  public static final int[] CORNER_COLORS = new int[4];
  /**
   * Entries 1 and 2 are overwritten on each call from pixelOffset and the radius.
   */
  public static final float[] CORNER_POSITIONS =
      new float[] {0f, 0f, .5f, 1f};

  public int startColor;
  public int midColor;
  public int endColor;
  public final Path cornerPath = new Path();
  public final Paint clearPaint = new Paint();
  @NonNull public final Paint cornerPaint = new Paint();
  @NonNull public final Paint shadowPaint;
  @NonNull public final Paint edgePaint;

  public ShadowRenderer() {
    this(Color.BLACK);
  }

  public ShadowRenderer(int color) {
    setShadowColor(color);

    clearPaint.setColor(Color.TRANSPARENT);
    shadowPaint = new Paint(Paint.DITHER_FLAG);
    shadowPaint.setStyle(Paint.Style.FILL);
    edgePaint = new Paint(shadowPaint);
  }

  /** Set the shadow color to use with alpha setting. */
  public void setShadowColor(int color) {
    startColor = ColorUtils.setAlphaComponent(color, START_ALPHA);
    midColor = ColorUtils.setAlphaComponent(color, MID_ALPHA);
    endColor = ColorUtils.setAlphaComponent(color, END_ALPHA);
    cornerPaint.setColor(startColor);
  }

  /** Returns the {@link Paint} used to draw the corner of the shadow. */
  @NonNull
  public Paint getCornerPaint() {
    return cornerPaint;
  }

  /** Draws a corner shadow. */
  public void drawCorner(
      @NonNull Canvas canvas,
      @Nullable Matrix matrix,
      @NonNull RectF bounds,
      int pixelOffset,
      float startAngle,
      float sweepAngle) {
    // A negative sweep reverses the stop order, putting the darkest color at the outer radius, and
    // skips the wedge clip and the bounds growth.
    boolean actualSweep = sweepAngle < 0;

    final Path arcPath = cornerPath;
    if (actualSweep) {
      CORNER_COLORS[0] = Color.TRANSPARENT;
      CORNER_COLORS[1] = endColor;
      CORNER_COLORS[2] = midColor;
      CORNER_COLORS[3] = startColor;
    } else {
      arcPath.rewind();
      arcPath.moveTo(bounds.centerX(), bounds.centerY());
      arcPath.arcTo(bounds, startAngle, sweepAngle);
      arcPath.close();

      // A negative inset grows bounds by pixelOffset on every side, changing the caller's RectF.
      float inset = -pixelOffset;
      bounds.inset(inset, inset);
      CORNER_COLORS[0] = Color.TRANSPARENT;
      CORNER_COLORS[1] = startColor;
      CORNER_COLORS[2] = midColor;
      CORNER_COLORS[3] = endColor;
    }

    float radius = bounds.width() / 2f;
    if (radius <= 0) {
      return;
    }
    // Example: bounds 40 wide give radius 20; with pixelOffset 4 the ratio is 0.8 and the stops
    // become 0, 0.8, 0.9, 1.
    float edgeWidthRatio = 1f - ((float) pixelOffset / radius);

    CORNER_POSITIONS[1] = edgeWidthRatio;
    CORNER_POSITIONS[2] = edgeWidthRatio + ((1f - edgeWidthRatio) / 2f);

    RadialGradient radialGradient =
        new RadialGradient(
            bounds.centerX(),
            bounds.centerY(),
            radius,
            CORNER_COLORS,
            CORNER_POSITIONS,
            Shader.TileMode.CLAMP);
    shadowPaint.setShader(radialGradient);

    canvas.save();
    canvas.concat(matrix);
    // Scaling y by height over width stretches the circular gradient into an ellipse that matches
    // the bounds.
    canvas.scale(1f, bounds.height() / bounds.width());
    if (!actualSweep) {
      // Excludes the inner wedge, so the shadow paints only outside the shape.
      canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
      canvas.drawPath(arcPath, clearPaint);
    }
    canvas.drawArc(bounds, startAngle, sweepAngle, true, shadowPaint);
    canvas.restore();
  }

  /** Draws an edge shadow. */
  public void drawEdge(
      @NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds, int pixelOffset) {
    // Example: top 10, bottom 20 and offset 5 give top 5, bottom 20, so the rectangle grows upward
    // by pixelOffset.
    bounds.bottom += pixelOffset;
    bounds.offset(0, -pixelOffset);

    EDGE_COLORS[0] = endColor;
    EDGE_COLORS[1] = midColor;
    EDGE_COLORS[2] = startColor;

    LinearGradient linearGradient =
        new LinearGradient(
            bounds.left,
            bounds.top,
            bounds.left,
            bounds.bottom,
            EDGE_COLORS,
            EDGE_POSITIONS,
            Shader.TileMode.CLAMP);
    edgePaint.setShader(linearGradient);

    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(bounds, edgePaint);
    canvas.restore();
  }

  /** Draws a corner shadow, then fills the path from the given vertex along the arc. */
  public void drawCornerWithPath(
      @NonNull Canvas canvas,
      @Nullable Matrix matrix,
      @NonNull RectF bounds,
      int pixelOffset,
      float startAngle,
      float sweepAngle,
      @NonNull float[] vertices) {
    if (sweepAngle > 0) {
      // If the sweep angle is positive, then draw on the opposite side instead. Just change the
      // start and the sweep angle.
      startAngle += sweepAngle;
      sweepAngle = -sweepAngle;
    }
    // After the flip the sweep is zero or negative, so drawCorner takes its negative branch unless
    // the sweep is zero.
    drawCorner(canvas, matrix, bounds, pixelOffset, startAngle, sweepAngle);

    Path arcPath = cornerPath;
    arcPath.rewind();
    // vertices must hold at least two values, read as the x and y of the wedge's apex.
    arcPath.moveTo(vertices[0], vertices[1]);
    arcPath.arcTo(bounds, startAngle, sweepAngle);
    arcPath.close();
    canvas.save();
    canvas.concat(matrix);
    canvas.scale(1f, bounds.height() / bounds.width());
    canvas.drawPath(arcPath, clearPaint);
    // cornerPaint holds the start color that setShadowColor last set.
    canvas.drawPath(arcPath, cornerPaint);
    canvas.restore();
  }
}
