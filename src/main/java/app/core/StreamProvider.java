package app.core;

import java.io.IOException;

/**
 * Provider of StreamSource objects; opening one may throw IOException.
 */
public interface StreamProvider {
    void release();

    @NonNull2
    StreamSource openStream() throws IOException;
}
