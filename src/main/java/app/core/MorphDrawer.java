/*
 * Draws an indicator's shapes onto an Android Canvas. prepareCanvas centers, optionally scales,
 * clips and rotates the canvas; then drawBounds fills the track shape, and drawMorph fills one
 * frame of a looping morph between seven fixed shapes. Sizes come from the IndicatorSpec in state,
 * and drawMorph reuses the single path and matrix fields on every call.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.graphics.shapes.Morph;
import androidx.graphics.shapes.RoundedPolygon;
import androidx.graphics.shapes.Shapes_androidKt;

/** Helper class to draw the active indicator shape on the canvas. */
public class MorphDrawer {
  @NonNull public final Path path = new Path();
  @NonNull public final Matrix matrix = new Matrix();
  @NonNull public IndicatorSpec state;

  public MorphDrawer(@NonNull IndicatorSpec spec) {
    state = spec;
  }

  /** Prepares the canvas that should be used to draw the indicator. */
  public void prepareCanvas(@NonNull Canvas canvas, @NonNull Rect bounds) {
    // Moves the origin to the center of bounds so that the clip box and the shapes below are
    // centered.
    canvas.translate(bounds.centerX(), bounds.centerY());
    if (state.indeterminate) {
      float widthRatio = bounds.width() / (float) getMaxWidth();
      float heightRatio = bounds.height() / (float) getMaxHeight();
      // Scales uniformly by the tighter ratio so the whole shape fits; for example, bounds of 200
      // by 100 with max width 50 and max height 40 give ratios 4 and 2.5, so the scale is 2.5.
      float scaleRatio = Math.min(widthRatio, heightRatio);
      canvas.scale(scaleRatio, scaleRatio);
    }
    canvas.clipRect(
        -getMaxWidth() / 2f, -getMaxHeight() / 2f, getMaxWidth() / 2f, getMaxHeight() / 2f);
    // Rotating by -90 degrees after clipping turns later x extents vertical on screen, so the x
    // extent in drawBounds, trackThickness, is measured against getMaxHeight.
    canvas.rotate(-90);
  }

  /** Draws the morph shape. */
  public void drawMorph(
      @NonNull Canvas canvas, @NonNull Paint paint, @NonNull MorphState morphState, @IntRange(from = 0, to = 255) int alpha) {
    paint.setColor(ColorHelper.applyAlpha(morphState.color, alpha));
    paint.setStyle(Paint.Style.FILL);

    canvas.save();
    canvas.rotate(morphState.rotation);

    {
      path.rewind();
      int morphFloor = (int) Math.floor(morphState.progress);
      // The whole part picks the morph, wrapping in either direction, and the fraction is the
      // position within it; for example, progress 8.25 gives morph 1 at 0.25, and -0.5 gives floor
      // -1, morph 6 at 0.5.
      int morphIndex = MathUtils.floorMod(morphFloor, MORPHS.length);
      float morphProgress = morphState.progress - morphFloor;
      Shapes_androidKt.toPath(MORPHS[morphIndex], morphProgress, path);
      // The shapes are normalized to the square from -1 to 1, so scaling by half the indicator
      // size makes each shape indicatorSize across.
      matrix.setScale(state.indicatorSize / 2f, state.indicatorSize / 2f);
      path.transform(matrix);
      canvas.drawPath(path, paint);
    }

    canvas.restore();
  }

  /** Draws a filled rounded rectangle centered on the canvas origin. */
  public void drawBounds(@NonNull Canvas canvas, @NonNull Paint paint, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
    // Half the shorter side rounds the short ends fully; for example, thickness 4 and inset 10
    // give radius 2.
    float radius = Math.min(state.trackThickness, state.trackInset) / 2f;
    paint.setColor(ColorHelper.applyAlpha(color, alpha));
    paint.setStyle(Paint.Style.FILL);

    canvas.drawRoundRect(
            new RectF(
                    -state.trackThickness / 2f,
                    -state.trackInset / 2f,
                    state.trackThickness / 2f,
                    state.trackInset / 2f),
            radius, radius, paint);
  }

  /** Returns the maximum height of the shape. */
  public int getMaxHeight() {
    return Math.max(state.trackThickness, state.indicatorSize);
  }

  /** Returns the maximum width of the shape. */
  public int getMaxWidth() {
    return Math.max(state.trackInset, state.indicatorSize);
  }

  public static class MorphState {

    public float progress;
    public float rotation;
    @ColorInt public int color;
  }

  public static final RoundedPolygon[] SHAPES =
      new RoundedPolygon[] {
              IndicatorShapes.normalize(IndicatorShapes.FIRST_SHAPE, true, new RectF(-1, -1, 1, 1)),
              IndicatorShapes.normalize(IndicatorShapes.SECOND_SHAPE, true, new RectF(-1, -1, 1, 1)),
              IndicatorShapes.normalize(IndicatorShapes.THIRD_SHAPE, true, new RectF(-1, -1, 1, 1)),
              IndicatorShapes.normalize(IndicatorShapes.FOURTH_SHAPE, true, new RectF(-1, -1, 1, 1)),
              IndicatorShapes.normalize(IndicatorShapes.FIFTH_SHAPE, true, new RectF(-1, -1, 1, 1)),
              IndicatorShapes.normalize(IndicatorShapes.SIXTH_SHAPE, true, new RectF(-1, -1, 1, 1)),
              IndicatorShapes.normalize(IndicatorShapes.SEVENTH_SHAPE, true, new RectF(-1, -1, 1, 1)),
      };

  public static final Morph[] MORPHS = new Morph[SHAPES.length];

  // Each morph goes from one shape to the next, wrapping around at the end.
  static {
    for (int i = 0; i < SHAPES.length; i++)
      MORPHS[i] = new Morph(SHAPES[i], SHAPES[(i + 1) % SHAPES.length]);
  }
}
