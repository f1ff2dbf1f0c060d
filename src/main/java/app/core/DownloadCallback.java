package app.core;

/**
 * What a DownloadTask reports while it runs. Calls come from the task's own threads, not the main
 * thread.
 */
public interface DownloadCallback {
    /**
     * Bytes written so far and the file's full length. When the server gives no length, total is
     * one more than downloaded until the transfer ends.
     */
    void onProgress(long downloaded, long total);

    /**
     * The transfer ended: true when every part of the file was written, false when a part failed
     * (the parts written so far stay recorded, so the next start resumes them).
     */
    void onFinished(boolean allFinished);

    /**
     * The transfer could not start: no connection, a bad response or a file that can't be written.
     */
    void onStopped();

    /**
     * The transfer ended because cancel() was called.
     */
    void onInterrupted();
}
