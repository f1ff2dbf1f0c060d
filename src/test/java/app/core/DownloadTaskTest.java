/*
 * Tests run a real DownloadTask against a com.sun.net.httpserver server on a free loopback port.
 * The server serves one fixed random byte array and honours a single Range header unless
 * serveRanges is off. Each test uses its own cache subdirectory and DownloadHelper. run builds the
 * task, prepares its file, starts it and waits for a Recorder callback while draining the main
 * looper; the caller then compares the file with the array byte for byte. servedBytes counts what
 * the server wrote in full, which lets the resume test bound how much data came a second time.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * DownloadTask against a loopback HTTP server: ranged parts side by side, resume from recorded
 * parts, and one stream when the server serves no ranges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadTaskTest {
    private HttpServer server;
    /**
     * 300,001 bytes, an odd length that neither 2 nor 4 parts divide evenly.
     */
    private final byte[] content = new byte[300_001];
    private final AtomicLong servedBytes = new AtomicLong();
    /**
     * Read on server threads, hence volatile; false makes the server ignore Range and answer 200
     * with the whole body.
     */
    private volatile boolean serveRanges = true;

    @Before
    public void startServer() throws Exception {
        // A fixed seed gives the same content on every run.
        new Random(7).nextBytes(content);
        // Port 0 lets the system pick a free port, and url reads the real port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pack.zip", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = content.length - 1;
            if (serveRanges && range != null && range.startsWith("bytes=")) {
                // For a header such as bytes=150000- the limit -1 keeps the empty trailing piece,
                // so bounds[1] exists and end stays at the last byte (300000); bytes=0-149999
                // instead yields a 206 of 150,000 bytes.
                String[] bounds = range.substring(6).split("-", -1);
                start = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    end = Integer.parseInt(bounds[1]);
                }
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
                // Both ends of the range are inclusive, hence the +1.
                exchange.sendResponseHeaders(206, end - start + 1);
            } else {
                exchange.sendResponseHeaders(200, content.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, start, end - start + 1);
                // Added only after the full write succeeds, so a request closed early counts
                // nothing.
                servedBytes.addAndGet(end - start + 1);
            } catch (java.io.IOException ignored) {
                // the probe request closes early
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
    }

    /**
     * Every end callback counts down done, but only onFinished sets finished, so a stop or an
     * interruption leaves it false and fails the tests' checks.
     */
    private static final class Recorder implements DownloadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean finished = new AtomicBoolean();
        volatile long lastDownloaded = -1;
        volatile long lastTotal = -1;

        @Override
        public void onProgress(long downloaded, long total) {
            lastDownloaded = downloaded;
            lastTotal = total;
        }

        @Override
        public void onFinished(boolean allFinished) {
            finished.set(allFinished);
            done.countDown();
        }

        @Override
        public void onStopped() {
            done.countDown();
        }

        @Override
        public void onInterrupted() {
            done.countDown();
        }
    }

    private File run(DownloadHelper helper, File dir, Recorder recorder) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadTask task = new DownloadTask(context, url(), true, "aitutupack.zip", true, "", helper, dir, 4, recorder);
        // prepare must return the target file before start is called.
        File file = task.prepare();
        assertNotNull(file);
        task.start();
        // the end of the transfer arrives on the main looper
        for (int i = 0; i < 300 && !recorder.done.await(100, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop allows up to 300 waits of 100 ms (30 seconds); a count still at 1 means no end
        // callback arrived.
        assertEquals(0, recorder.done.getCount());
        return file;
    }

    @Test
    public void downloadsInParts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadHelper helper = new DownloadHelper(context);
        File dir = new File(context.getCacheDir(), "dl1");
        Recorder recorder = new Recorder();
        File file = run(helper, dir, recorder);
        assertEquals("aitutupack.zip", file.getName());
        assertTrue(recorder.finished.get());
        // The last progress call reports the whole length as both downloaded and total.
        assertEquals(content.length, recorder.lastDownloaded);
        assertEquals(content.length, recorder.lastTotal);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // No part records remain for the URL after a complete download.
        assertTrue(helper.getParts(url()).isEmpty());
        helper.release();
    }

    @Test
    public void resumesRecordedParts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadHelper helper = new DownloadHelper(context);
        File dir = new File(context.getCacheDir(), "dl2");
        dir.mkdirs();
        File file = new File(dir, "aitutupack.zip");
        // two parts, the first half written, the second not started
        int half = content.length / 2;
        // The file is sized to the full length, but only its first 1000 bytes are written,
        // matching the first record below.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(content.length);
            raf.write(content, 0, 1000);
        }
        // With half = 150000 the records split the range into 0..149999 with 1000 bytes done and
        // 150000..300000 with none done.
        helper.savePart(url(), 0, 0, half - 1, 1000);
        helper.savePart(url(), 1, half, content.length - 1, 0);
        Recorder recorder = new Recorder();
        run(helper, dir, recorder);
        assertTrue(recorder.finished.get());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // the probe's bytes aside, only what was missing came again
        assertTrue(servedBytes.get() < 2L * content.length);
        helper.release();
    }

    @Test
    public void oneStreamWithoutRanges() throws Exception {
        // The server now answers every request with 200 and the whole body, so the task has to
        // fetch it as one stream.
        serveRanges = false;
        Context context = RuntimeEnvironment.getApplication();
        DownloadHelper helper = new DownloadHelper(context);
        File dir = new File(context.getCacheDir(), "dl3");
        Recorder recorder = new Recorder();
        File file = run(helper, dir, recorder);
        assertTrue(recorder.finished.get());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        helper.release();
    }
}
