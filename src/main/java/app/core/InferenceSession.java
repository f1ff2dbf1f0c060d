package app.core;

import androidx.annotation.NonNull;

import com.example.ai.OutputData;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * One model on the MediaTek path: a TFLite interpreter over the model file that runs on the NPU
 * through NNAPI. The subclasses name the model and the files it is built from; the first file is
 * the model itself.
 */
public abstract class InferenceSession {
    @NonNull
    public final String[] modelFiles;
    public Interpreter interpreter;

    protected InferenceSession(@NonNull String[] modelFiles) {
        this.modelFiles = modelFiles;
    }

    /**
     * Throws when the model file cannot be read or the interpreter cannot be built.
     */
    public void load() {
        Interpreter.Options options = new Interpreter.Options();
        options.setUseNNAPI(true);
        this.interpreter = new Interpreter(new File(this.modelFiles[0]), options);
    }

    public void release() {
        Interpreter current = this.interpreter;
        if (current != null) {
            current.close();
        }
        this.interpreter = null;
    }

    @NonNull
    public InputBuffer createInput(@NonNull ByteBuffer data) {
        return new InputBuffer(data);
    }

    /**
     * One channel per output tensor, sized as the tensor.
     */
    @NonNull
    public OutputBuffer createOutput() {
        ArrayList<FloatChannel> channels = new ArrayList<>();
        for (int i = 0; i < this.interpreter.getOutputTensorCount(); i++) {
            Tensor tensor = this.interpreter.getOutputTensor(i);
            ByteBuffer buffer = ByteBuffer.allocateDirect(tensor.numBytes()).order(ByteOrder.nativeOrder());
            Tensor.QuantizationParams params = tensor.quantizationParams();
            channels.add(new FloatChannel(tensor.name(), buffer, tensor.dataType() != org.tensorflow.lite.DataType.FLOAT32, params.getScale(), params.getZeroPoint()));
        }
        return new OutputBuffer(channels);
    }

    /**
     * Runs the model once and returns how long the run took, in nanoseconds.
     */
    public long run(@NonNull InputBuffer input, @NonNull OutputBuffer output) {
        input.buffer.rewind();
        long start = System.nanoTime();
        this.interpreter.runForMultipleInputsOutputs(new Object[]{input.buffer}, output.asOutputMap());
        return System.nanoTime() - start;
    }

    /**
     * Adds every output as floats, in the model's output order.
     */
    public void collectOutputs(@NonNull OutputBuffer output, @NonNull ArrayList<OutputData> outputs) {
        for (FloatChannel channel : output.outputs) {
            outputs.add(new OutputData(channel.name, channel.toFloatArray()));
        }
    }
}
