package org.tensorflow.lite.gpu;

import java.io.Closeable;

/**
 * Stands in for TensorFlow Lite's GPU compatibility list, whose native code is built for Android only. This machine
 * has no GPU that the delegate can use, so it answers "not supported", and the app takes its own CPU path.
 */
public class CompatibilityList implements Closeable {
    public boolean isDelegateSupportedOnThisDevice() {
        return false;
    }

    public GpuDelegate.Options getBestOptionsForThisDevice() {
        return new GpuDelegate.Options();
    }

    @Override
    public void close() {
    }
}
