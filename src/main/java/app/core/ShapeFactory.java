/*
 * Builds a Shape from the two points (x1, y1) and (x2, y2).
 */
package app.core;

public interface ShapeFactory {
    Shape createShape(float x1, float y1, float x2, float y2);
}
