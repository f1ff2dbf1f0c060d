/*
 * Dequantizes through NormalizeOp as (x - zeroPoint) * scale. For example, zeroPoint 128 and scale
 * 0.5 map 130 to 1.
 */
package app.core;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.common.TensorOperator;

public class QuantizationParams extends NormalizeOp implements TensorOperator {
    public QuantizationParams(final float zeroPoint, final float scale) {
        super(zeroPoint, 1.0f / scale);
    }
}
