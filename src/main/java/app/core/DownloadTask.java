/*
 * Runs a transfer in three stages on a background thread. First, a probe for bytes 0- shows
 * whether the server serves ranges (206) or not (200) and learns the length. Next, the part list
 * is either resumed from the helper or rebuilt, with the file preallocated. Last, one Part thread
 * per entry writes its range through its own RandomAccessFile, while the starting thread joins
 * them and reports progress. Every open connection sits in connections so that cancel can cut them
 * all, and cancelled, totalSize and downloadedSize are shared by the part threads and the
 * reporting thread.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads one url into saveDir. When the server serves byte ranges and gives the length, the file
 * is split into threadCount parts that download side by side, and each part's progress is kept in
 * the DownloadHelper, so a task started again for the same url resumes the parts. Otherwise one
 * stream writes the file from the start.
 */
public final class DownloadTask {
    /**
     * Names the download thread and prefixes each part thread, as in "DownloadTask-0".
     */
    public static final String TAG = DownloadTask.class.getSimpleName();
    /**
     * Applies as both the connect and the read timeout on every connection, the probe included.
     */
    public static final int TIMEOUT_MILLIS = 15000;
    /**
     * Each part thread allocates one read buffer of this size.
     */
    public static final int BUFFER_SIZE = 64 * 1024;
    /**
     * Progress is reported at most this often, and a part's row is written after this many bytes.
     */
    public static final long PROGRESS_INTERVAL_MILLIS = 300L;
    /**
     * A part's row can trail its written bytes by up to this amount. If the process dies mid-part,
     * those bytes are fetched again on resume.
     */
    public static final long SAVE_INTERVAL_BYTES = 512 * 1024;

    @NonNull
    public final Context context;
    @NonNull
    public final String url;
    public final boolean needRename;
    @Nullable
    public final String fileName;
    public final boolean needSuffix;
    @Nullable
    public final String fileSuffix;
    @NonNull
    public final DownloadHelper helper;
    @Nullable
    public final File saveDir;
    public final int threadCount;
    @NonNull
    public final DownloadCallback callback;
    /**
     * The end of a transfer (finished, stopped, interrupted) is reported on the main thread, after
     * the progress that the callback posted there before it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by prepare; start calls prepare only while this is still null.
     */
    @Nullable
    public File file;
    /**
     * Volatile so that a cancel from any thread is seen by every part loop and by the joining
     * thread.
     */
    public volatile boolean cancelled;
    /**
     * Stays -1 or 0 when the server gives no length; reportProgress then substitutes downloaded +
     * 1.
     */
    public volatile long totalSize = -1L;
    /**
     * Every part thread adds to this as it writes. It is seeded with the bytes already recorded
     * when resuming.
     */
    public final AtomicLong downloadedSize = new AtomicLong();
    /**
     * Copy-on-write because parts add and remove connections while cancel iterates over them.
     */
    public final List<HttpURLConnection> connections = new CopyOnWriteArrayList<>();

    /**
     * needRename keeps fileName as the saved name (otherwise the url's last path segment is used);
     * needSuffix appends fileSuffix to it.
     */
    public DownloadTask(@NonNull Context context, @NonNull String url, boolean needRename, @Nullable String fileName,
                        boolean needSuffix, @Nullable String fileSuffix, @NonNull DownloadHelper helper,
                        @Nullable File saveDir, int threadCount, @NonNull DownloadCallback callback) {
        this.context = context;
        this.url = url;
        this.needRename = needRename;
        this.fileName = fileName;
        this.needSuffix = needSuffix;
        this.fileSuffix = fileSuffix;
        this.helper = helper;
        this.saveDir = saveDir;
        this.threadCount = threadCount;
        this.callback = callback;
    }

    /**
     * The file the task writes, or null when saveDir can't be made.
     */
    @Nullable
    public File prepare() {
        if (saveDir == null || (!saveDir.isDirectory() && !saveDir.mkdirs())) {
            return null;
        }
        String name = needRename && fileName != null && !fileName.isEmpty() ? fileName : urlName(Uri.parse(url).getLastPathSegment());
        if (name == null || name.isEmpty()) {
            name = "download";
        }
        if (needSuffix && fileSuffix != null) {
            name = name + fileSuffix;
        }
        file = new File(saveDir, name);
        return file;
    }

    /**
     * The last name of a url path segment, or null when it names no file.
     */
    @Nullable
    private static String urlName(@Nullable String segment) {
        if (segment == null) {
            return null;
        }
        // A decoded segment can still contain a slash, and getName keeps only what follows the
        // last one. "." and ".." are refused so the name can't point at saveDir or its parent.
        String name = new File(segment).getName();
        return name.equals(".") || name.equals("..") ? null : name;
    }

    /**
     * Starts the transfer on a thread of its own and returns at once.
     */
    public void start() {
        // A file set by an earlier prepare call is reused as it is.
        if (file == null && prepare() == null) {
            stopped();
            return;
        }
        new Thread(this::download, TAG).start();
    }

    public void stopped() {
        // Posted to the main thread, like every end-of-transfer report.
        mainHandler.post(callback::onStopped);
    }

    public void interrupted() {
        mainHandler.post(callback::onInterrupted);
    }

    /**
     * Ends the transfer; the task then reports onInterrupted and nothing else. Written parts stay
     * recorded.
     */
    public void cancel() {
        // The flag is set before disconnecting. That way the IOExceptions the disconnects cause in
        // reading threads are taken as a cancel: parts skip logging and download reports
        // interrupted.
        cancelled = true;
        for (HttpURLConnection connection : connections) {
            connection.disconnect();
        }
    }

    @NonNull
    public HttpURLConnection open(long start, long end) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        if (start >= 0) {
            // Example: start 1000 and end 1999 give "bytes=1000-1999"; end -1 gives the open-ended
            // "bytes=1000-".
            connection.setRequestProperty("Range", "bytes=" + start + "-" + (end >= 0 ? String.valueOf(end) : ""));
        }
        // Registered before getResponseCode connects it, so cancel can also cut a connection that
        // is still waiting for its response.
        connections.add(connection);
        return connection;
    }

    public void download() {
        File target = file;
        boolean ranges;
        long length;
        try {
            // A 206 reply proves range support and carries the full length in Content-Range. A 200
            // means Range was ignored, and Content-Length (-1 when absent) gives the length.
            HttpURLConnection probe = open(0, -1);
            try {
                int code = probe.getResponseCode();
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    ranges = true;
                    length = rangeTotal(probe.getHeaderField("Content-Range"));
                } else if (code == HttpURLConnection.HTTP_OK) {
                    ranges = false;
                    length = probe.getContentLengthLong();
                } else {
                    Logger.error(TAG, "download: HTTP " + code + " for " + url);
                    // A probe that fails during a cancel is reported as interrupted, not stopped.
                    if (cancelled) {
                        interrupted();
                    } else {
                        stopped();
                    }
                    return;
                }
            } finally {
                // The probe body is never read; each part opens its own connection.
                probe.disconnect();
                connections.remove(probe);
            }
        } catch (IOException e) {
            Logger.error(TAG, "download: " + url, e);
            if (cancelled) {
                interrupted();
            } else {
                stopped();
            }
            return;
        }
        if (cancelled) {
            interrupted();
            return;
        }
        totalSize = length;

        // Parts are split and recorded only with range support and a positive length. Otherwise a
        // single unrecorded part streams the whole body.
        boolean recorded = ranges && length > 0;
        List<long[]> parts = recorded ? helper.getParts(url) : new ArrayList<>();
        // Recorded parts are resumed only while the file and the server's length still match them.
        boolean resume = !parts.isEmpty() && target.isFile() && parts.get(parts.size() - 1)[1] == length - 1;
        try {
            if (!resume) {
                // Stale rows and a stale file are cleared before fresh parts are laid out.
                helper.deleteParts(url);
                parts = new ArrayList<>();
                if (target.exists()) {
                    target.delete();
                }
                if (recorded) {
                    int count = Math.max(1, threadCount);
                    // Example: length 10 with threadCount 3 gives block 3 and parts 0-2, 3-5 and
                    // 6-9, the last part taking the remainder. Length 2 with 3 threads gives block
                    // 0, so a single part 0-1.
                    long block = length / count;
                    if (block == 0) {
                        count = 1;
                        block = length;
                    }
                    for (int i = 0; i < count; i++) {
                        long start = i * block;
                        long end = i == count - 1 ? length - 1 : start + block - 1;
                        parts.add(new long[]{start, end, 0L});
                        // Every row is saved before any byte is written, so a stop right after
                        // this still leaves resumable rows.
                        helper.savePart(url, i, start, end, 0L);
                    }
                    try (RandomAccessFile raf = new RandomAccessFile(target, "rw")) {
                        // Preallocating the full length lets parts seek and write in any order.
                        raf.setLength(length);
                    }
                } else {
                    // End -1 means read to the end of the stream from offset 0.
                    parts.add(new long[]{0L, -1L, 0L});
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "download: can't write " + target, e);
            stopped();
            return;
        }

        // Summing each part's finished column gives the starting progress of a resumed transfer.
        long written = 0L;
        for (long[] part : parts) {
            written += part[2];
        }
        downloadedSize.set(written);

        List<Part> workers = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            Part worker = new Part(i, parts.get(i), ranges, recorded, target);
            workers.add(worker);
            worker.start();
        }
        for (Part worker : workers) {
            while (worker.isAlive()) {
                try {
                    // The timed join wakes this thread every interval to report progress. An
                    // interrupt of this thread cancels the whole transfer.
                    worker.join(PROGRESS_INTERVAL_MILLIS);
                } catch (InterruptedException e) {
                    cancel();
                }
                if (!cancelled) {
                    reportProgress();
                }
            }
        }

        if (cancelled) {
            interrupted();
            return;
        }
        boolean allFinished = true;
        for (Part worker : workers) {
            // A single unfinished part makes the result false, and the rows then stay for a later
            // resume.
            allFinished &= worker.finished;
        }
        if (allFinished) {
            helper.deleteParts(url);
            // The file's real length is reported as both counts, so the bar ends full even when
            // the server gave no length.
            long size = target.length();
            callback.onProgress(size, size);
        } else {
            reportProgress();
        }
        boolean all = allFinished;
        mainHandler.post(() -> callback.onFinished(all));
    }

    public void reportProgress() {
        long downloaded = downloadedSize.get();
        long total = totalSize;
        // Example: 500 bytes with no known length are reported as 500 of 501, so progress never
        // looks complete before onFinished.
        callback.onProgress(downloaded, total > 0 ? total : downloaded + 1);
    }

    /**
     * The length after the slash of "bytes 0-99/1234", or -1 when it is missing or "*".
     */
    public static long rangeTotal(@Nullable String contentRange) {
        if (contentRange == null) {
            return -1L;
        }
        int slash = contentRange.lastIndexOf('/');
        try {
            return slash >= 0 ? Long.parseLong(contentRange.substring(slash + 1).trim()) : -1L;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * Downloads one part {start, end, written} (end -1: to the end of the stream) into the file.
     */
    public final class Part extends Thread {
        public final int index;
        public final long[] part;
        public final boolean ranges;
        public final boolean recorded;
        @NonNull
        public final File target;
        /**
         * Read by the download thread once this thread has ended.
         */
        public volatile boolean finished;

        public Part(int index, @NonNull long[] part, boolean ranges, boolean recorded, @NonNull File target) {
            super(TAG + "-" + index);
            this.index = index;
            this.part = part;
            this.ranges = ranges;
            this.recorded = recorded;
            this.target = target;
        }

        @Override
        public void run() {
            // Example: part {1000, 1999, 400} resumes at 1400 and asks for bytes=1400-1999. A part
            // whose written count passes its end is done without a request.
            long start = part[0] + part[2];
            long end = part[1];
            if (end >= 0 && start > end) {
                finished = true;
                return;
            }
            // Counts from the part's start, the same measure as the finished column.
            long written = part[2];
            long unsaved = 0L;
            HttpURLConnection connection = null;
            try {
                connection = open(ranges ? start : -1L, ranges ? end : -1L);
                int code = connection.getResponseCode();
                // A ranged part needs 206 and an unranged one 200. Any other code leaves finished
                // false, and finally records written unchanged.
                if (code != (ranges ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK)) {
                    Logger.error(TAG, "part " + index + ": HTTP " + code);
                    return;
                }
                try (InputStream in = connection.getInputStream(); RandomAccessFile raf = new RandomAccessFile(target, "rw")) {
                    // For an unranged part, start is 0 because part[2] begins at 0.
                    raf.seek(start);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int read;
                    // The cancel flag is checked before each read, so the loop stops within one
                    // buffer.
                    while (!cancelled && (read = in.read(buffer)) != -1) {
                        raf.write(buffer, 0, read);
                        written += read;
                        unsaved += read;
                        downloadedSize.addAndGet(read);
                        if (recorded && unsaved >= SAVE_INTERVAL_BYTES) {
                            helper.updatePart(url, index, written);
                            unsaved = 0L;
                        }
                    }
                }
                // Example: for part 1000-1999 this holds once written reaches 1000. A stream that
                // ends early, or a cancel, leaves it false.
                finished = !cancelled && (end < 0 || part[0] + written > end);
            } catch (IOException e) {
                if (!cancelled) {
                    Logger.error(TAG, "part " + index, e);
                }
            } finally {
                if (recorded) {
                    // The final count is recorded even after a failure, so a restart resumes from
                    // the last byte written.
                    helper.updatePart(url, index, written);
                }
                if (connection != null) {
                    connection.disconnect();
                    // Removed so that a later cancel does not touch connections that have ended.
                    connections.remove(connection);
                }
            }
        }
    }
}
