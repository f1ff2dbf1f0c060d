/*
 * Opens a StreamSource on demand, possibly throwing IOException, and offers release().
 */
package app.core;
import androidx.annotation.NonNull;

import java.io.IOException;

public interface StreamProvider {
    void release();

    @NonNull
    StreamSource openStream() throws IOException;
}
