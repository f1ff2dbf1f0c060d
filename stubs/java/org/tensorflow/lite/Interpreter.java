package org.tensorflow.lite;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for TensorFlow Lite's Interpreter, whose native runtime is built for Android only. It keeps the
 * registry's Interpreter.Options, and has only the members that the app calls.
 * <p>
 * A model file here is the placeholder of stubs/assets: a JSON text with the model's tensors and the function it
 * computes, in place of the vendor's trained models, which can't be had:
 * {"op": ..., "inputs": [{"name", "shape", "type"}], "outputs": [...], "weights": [...]}. Types are "UINT8" or
 * "FLOAT32"; inputs are read as TensorFlow Lite reads them, raw bytes in native order. The functions:
 * <ul>
 * <li>classify: output[k] = 255 - the distance of the image's mean colour from weights[k] (an RGB colour),
 * clamped to 0..255: the class whose colour is nearest scores highest.</li>
 * <li>detect: the box around the pixels whose luma is at least 128, as an SSD model writes it, [top, left, bottom,
 * right] in 0..1, in slot 0 with class 0 and score = the share of the box that is bright; outputs: locations
 * [1,N,4], classes [1,N], scores [1,N], count [1]. No bright pixel: count 0.</li>
 * <li>upscale: nearest-neighbour scaling of the input to the output's height and width.</li>
 * <li>style_predict: the style vector, the input's mean of each channel, repeated (channel i % 3).</li>
 * <li>style_transfer: inputs content and style vector; each output value is the mean of the content value and the
 * style vector's value for its channel.</li>
 * </ul>
 */
public final class Interpreter implements AutoCloseable {
    private final String op;
    private final List<ModelTensor> inputs = new ArrayList<>();
    private final List<ModelTensor> outputs = new ArrayList<>();
    private final JsonArray weights;

    public Interpreter(File modelFile, Options options) {
        this(read(modelFile), options);
    }

    public Interpreter(ByteBuffer model, Options options) {
        ByteBuffer copy = model.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        op = json.get("op").getAsString();
        for (JsonElement e : json.getAsJsonArray("inputs")) inputs.add(new ModelTensor(e.getAsJsonObject(), inputs.size()));
        for (JsonElement e : json.getAsJsonArray("outputs")) outputs.add(new ModelTensor(e.getAsJsonObject(), outputs.size()));
        weights = json.has("weights") ? json.getAsJsonArray("weights") : new JsonArray();
    }

    private static ByteBuffer read(File file) {
        try {
            return ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not open " + file, e);
        }
    }

    public Tensor getInputTensor(int index) {
        return inputs.get(index);
    }

    public Tensor getOutputTensor(int index) {
        return outputs.get(index);
    }

    public int getOutputTensorCount() {
        return outputs.size();
    }

    public void run(Object input, Object output) {
        runForMultipleInputsOutputs(new Object[]{input}, Map.of(0, output));
    }

    public void runForMultipleInputsOutputs(Object[] inputObjects, Map<Integer, Object> outputObjects) {
        if (inputObjects.length != inputs.size()) {
            throw new IllegalArgumentException("Expected " + inputs.size() + " inputs, got " + inputObjects.length);
        }
        float[][] in = new float[inputs.size()][];
        for (int i = 0; i < in.length; i++) in[i] = inputs.get(i).read(inputObjects[i]);
        float[][] out = new float[outputs.size()][];
        for (int i = 0; i < out.length; i++) out[i] = new float[outputs.get(i).numElements()];
        compute(in, out);
        for (Map.Entry<Integer, Object> entry : outputObjects.entrySet()) {
            outputs.get(entry.getKey()).write(out[entry.getKey()], entry.getValue());
        }
    }

    private void compute(float[][] in, float[][] out) {
        int[] shape = inputs.get(0).shape;
        int height = shape[1], width = shape[2], channels = shape[3];
        switch (op) {
            case "classify": {
                float[] mean = channelMeans(in[0], channels);
                for (int k = 0; k < out[0].length; k++) {
                    JsonArray colour = weights.get(k).getAsJsonArray();
                    double distance = 0;
                    for (int c = 0; c < 3; c++) distance += Math.pow(mean[c] - colour.get(c).getAsFloat(), 2);
                    out[0][k] = (float) Math.max(0, Math.min(255, 255 - Math.sqrt(distance)));
                }
                break;
            }
            case "detect": {
                int left = width, top = height, right = -1, bottom = -1, bright = 0;
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int p = (y * width + x) * channels;
                        if (0.299f * in[0][p] + 0.587f * in[0][p + 1] + 0.114f * in[0][p + 2] >= 128) {
                            left = Math.min(left, x);
                            top = Math.min(top, y);
                            right = Math.max(right, x);
                            bottom = Math.max(bottom, y);
                            bright++;
                        }
                    }
                }
                if (bright > 0) {
                    out[0][0] = top / (float) height;
                    out[0][1] = left / (float) width;
                    out[0][2] = (bottom + 1) / (float) height;
                    out[0][3] = (right + 1) / (float) width;
                    out[2][0] = bright / (float) ((right - left + 1) * (bottom - top + 1));
                    out[3][0] = 1;
                }
                break;
            }
            case "upscale": {
                int[] o = outputs.get(0).shape;
                for (int y = 0; y < o[1]; y++) {
                    for (int x = 0; x < o[2]; x++) {
                        int from = ((y * height / o[1]) * width + x * width / o[2]) * channels;
                        System.arraycopy(in[0], from, out[0], (y * o[2] + x) * channels, channels);
                    }
                }
                break;
            }
            case "style_predict": {
                float[] mean = channelMeans(in[0], channels);
                for (int i = 0; i < out[0].length; i++) out[0][i] = mean[i % 3];
                break;
            }
            case "style_transfer": {
                for (int i = 0; i < out[0].length; i++) out[0][i] = (in[0][i] + in[1][i % channels]) / 2;
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown model function " + op);
        }
    }

    private static float[] channelMeans(float[] values, int channels) {
        float[] mean = new float[channels];
        for (int i = 0; i < values.length; i++) mean[i % channels] += values[i];
        for (int c = 0; c < channels; c++) mean[c] /= values.length / channels;
        return mean;
    }

    @Override
    public void close() {
    }

    /** The registry's options, with the setters that the app calls answering this class. */
    public static class Options extends InterpreterImpl.Options {
        @Override
        public Options setNumThreads(int numThreads) {
            super.setNumThreads(numThreads);
            return this;
        }

        @Override
        public Options setUseNNAPI(boolean useNNAPI) {
            super.setUseNNAPI(useNNAPI);
            return this;
        }

        @Override
        public Options setUseXNNPACK(boolean useXNNPACK) {
            super.setUseXNNPACK(useXNNPACK);
            return this;
        }

        @Override
        public Options addDelegate(Delegate delegate) {
            super.addDelegate(delegate);
            return this;
        }
    }

    /** A tensor of the model file: its name, shape and type; reads inputs and writes outputs. */
    private static final class ModelTensor implements Tensor {
        private final String name;
        private final int[] shape;
        private final DataType type;
        private final int index;

        ModelTensor(JsonObject json, int index) {
            name = json.get("name").getAsString();
            JsonArray dims = json.getAsJsonArray("shape");
            shape = new int[dims.size()];
            for (int i = 0; i < shape.length; i++) shape[i] = dims.get(i).getAsInt();
            type = DataType.valueOf(json.get("type").getAsString());
            this.index = index;
        }

        float[] read(Object input) {
            float[] values = new float[numElements()];
            if (input instanceof ByteBuffer) {
                ByteBuffer buffer = ((ByteBuffer) input).duplicate().order(ByteOrder.nativeOrder());
                buffer.rewind();
                for (int i = 0; i < values.length; i++) {
                    values[i] = type == DataType.FLOAT32 ? buffer.getFloat() : buffer.get() & 0xff;
                }
            } else {
                flatten(input, values, new int[1]);
            }
            return values;
        }

        void write(float[] values, Object output) {
            if (output instanceof ByteBuffer) {
                ByteBuffer buffer = ((ByteBuffer) output).duplicate().order(ByteOrder.nativeOrder());
                buffer.rewind();
                for (float v : values) {
                    if (type == DataType.FLOAT32) buffer.putFloat(v);
                    else buffer.put((byte) Math.round(v));
                }
            } else {
                fill(output, values, new int[1]);
            }
        }

        private static void flatten(Object array, float[] values, int[] at) {
            int length = Array.getLength(array);
            for (int i = 0; i < length; i++) {
                Object item = Array.get(array, i);
                if (item.getClass().isArray()) flatten(item, values, at);
                else values[at[0]++] = item instanceof Byte ? (Byte) item & 0xff : ((Number) item).floatValue();
            }
        }

        private static void fill(Object array, float[] values, int[] at) {
            if (array instanceof float[]) {
                float[] row = (float[]) array;
                for (int i = 0; i < row.length; i++) row[i] = values[at[0]++];
            } else if (array instanceof byte[]) {
                byte[] row = (byte[]) array;
                for (int i = 0; i < row.length; i++) row[i] = (byte) Math.round(values[at[0]++]);
            } else {
                for (int i = 0; i < Array.getLength(array); i++) fill(Array.get(array, i), values, at);
            }
        }

        @Override public DataType dataType() { return type; }
        @Override public int numDimensions() { return shape.length; }
        @Override public int numBytes() { return numElements() * (type == DataType.FLOAT32 ? 4 : 1); }

        @Override
        public int numElements() {
            int n = 1;
            for (int d : shape) n *= d;
            return n;
        }

        @Override public int[] shape() { return shape.clone(); }
        @Override public int[] shapeSignature() { return shape.clone(); }
        @Override public int index() { return index; }
        @Override public String name() { return name; }
        @Override public QuantizationParams quantizationParams() { return new QuantizationParams(0, 0); }
        @Override public ByteBuffer asReadOnlyBuffer() { return ByteBuffer.allocate(0).asReadOnlyBuffer(); }
    }
}
