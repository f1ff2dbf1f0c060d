/*
 * Runs file downloads in the background, keyed by URL, and shows their progress in notifications
 * and to bound clients through a binder. A client calls addTask. startDownloadTask gives the task
 * a sequence number, records it in downloadMap and a content provider, and starts a
 * DownloadThread. That thread prepares a DownloadTask whose callback reports progress, finish and
 * stop back into onDownloadFinished and onDownloadStopped. Those methods notify the registered
 * callbacks, drop the task from the map, and stop the service once nothing is left. A connectivity
 * receiver pauses all running tasks into pendingMap on some network changes and restarts them on
 * others.
 */
package com.module.commonutils.downloader;

import app.core.ApkInstaller;
import app.core.DownloadCallback;
import app.core.DownloadHelper;
import app.core.DownloadTask;
import app.core.Logger;
import app.core.MemoryFormatter;
import app.core.NetworkUtil;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.module.commonutils.R;
import com.module.commonutils.notification.NotificationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {
    public static final String TAG = DownloadService.class.getSimpleName();

    public static final String ACTION_START = "com.module.commonutils.downloader.start";
    public static final String ACTION_STOP = "com.module.commonutils.downloader.stop";

    /**
     * Passed to every DownloadTask this service builds.
     */
    public static final int THREAD_COUNT = 4;
    /**
     * Added to a task's status (its sequence number) to form its notification id, so the first
     * task, with status 0, uses id 53.
     */
    public static final int NOTIFICATION_ID_OFFSET = 53;

    /**
     * Running tasks by URL, from startDownloadTask until they stop or finish; a synchronized map
     * because binder threads, download threads and the main thread all reach it.
     */
    public Map<String, DownloadInfo> downloadMap;
    /**
     * Tasks paused by pauseAllDownloads, waiting for startPendingDownloads to restart them.
     */
    public Map<String, DownloadInfo> pendingMap;
    /**
     * Bound to the main looper so that progress broadcasts to clients are sent from the main
     * thread rather than from a download thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public NotificationManager notificationManager = null;
    public DownloadHelper helper;
    public File downloadDir = null;

    public final static String DOWNLOAD_DIR_NAME = "/Download/";
    /**
     * Source of each task's status value; only read and incremented inside the synchronized block
     * of startDownloadTask.
     */
    public int nextSequence = 0;
    public int networkState = -1;          // -1:unknown, 0:no net, 1:mobile, 2:wifi
    /**
     * After each connectivity broadcast this holds the current state, and networkState holds the
     * one before it.
     */
    public int previousNetworkState = -1;
    public BroadcastReceiver networkReceiver;

    public static String getTag() {
        return DownloadService.TAG;
    }

    public DownloadService() {
        // The stub is built in the constructor so the final binder field is set before onBind can
        // return it.
        binder = new IDownloadService.DownloadServiceStub() {
            @Override
            public boolean hasTask(String url) throws RemoteException {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                // A URL counts as a task only while it is in downloadMap.
                return downloadMap.containsKey(url);
            }

            @Override
            public DownloadInfo getTaskInfo(String url) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }

                return downloadMap.get(url);
            }

            @Override
            public void addTask(DownloadInfo di, IDownloadServiceCallback callback) throws RemoteException {
                if (di != null) {
                    Logger.info(TAG, "Binder start:: " + di.getStatus());

                    // A new task takes the caller's callback on its own list before it starts; an
                    // already running task takes it on the stored entry instead, so a second
                    // client only listens.
                    if (!isDownloadRunning(di)) {
                        if (di.getCallbacks() != null) {
                            di.getCallbacks().register(callback);
                        }

                        startDownloadTask(di);
                    } else {
                        if (downloadMap.get(di.getUrl()) != null) {
                            downloadMap.get(di.getUrl()).getCallbacks().register(callback);
                        }
                    }
                }
            }

            @Override
            public void setTaskState(String url, int state) throws RemoteException {
                if (url != null) {
                    DownloadInfo di = downloadMap.get(url);
                    if (di != null) {
                        // A state of -1 means "use the stored status", so the right notification
                        // id is still cancelled.
                        if (state == -1) {
                            state = di.getStatus();
                        }
                        notificationManager.cancel(state + NOTIFICATION_ID_OFFSET);

                        // Passing true lets the service stop itself if this was the last task.
                        stopDownloadTask(di, true);
                    }
                }
            }

            @Override
            public void removeTask(String url, IDownloadServiceCallback callback) throws RemoteException {
                DownloadInfo di = null;

                // Only detaches the caller's callback; the download keeps running.
                if ((di = downloadMap.get(url)) == null) {
                    return;
                }

                di.getCallbacks().unregister(callback);
            }
        };
    }

    public final IDownloadService.DownloadServiceStub binder;

    /**
     * Uses the external cache only with write permission and an existing external cache dir, and
     * otherwise the internal cache, each with "/Download/" appended; it runs once, while
     * downloadDir is still null.
     */
    public void initDownloadDir() {
        if (downloadDir == null) {
            try {
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    if (getExternalCacheDir() != null) {
                        downloadDir = new File(getExternalCacheDir().getAbsolutePath() + DOWNLOAD_DIR_NAME);
                    } else {
                        downloadDir = new File(getCacheDir().getAbsolutePath() + DOWNLOAD_DIR_NAME);
                    }
                } else {
                    downloadDir = new File(getCacheDir().getAbsolutePath() + DOWNLOAD_DIR_NAME);
                }
            } catch (Exception ex) {
                Logger.error(TAG, "initDownloadDir:", ex);
            }
        }
    }

    /**
     * Stores the URL as downpath and the sequence number as uid; deleteDownloadRecord matches rows
     * on downpath.
     */
    public void insertDownloadRecord(DownloadInfo di) {
        ContentValues values = new ContentValues();
        values.put("downpath", di.getUrl());
        values.put("uid", di.getStatus());

        getContentResolver().insert(DownloadProvider.getContentUri(DownloadService.this), values);
    }

    /**
     * Only a resumable task that reports it is not all finished is closed here; every other case
     * goes through onDownloadStopped with origin 3.
     */
    public void onDownloadFinished(boolean allFinished, DownloadInfo di) {
        Logger.debug(TAG, "onDownloadFinished" + di.getStatus());

        if (!allFinished && di.isResumable()) {
            try {
                int size = di.getCallbacks().beginBroadcast();

                for (int i = 0; i < size; i++) {
                    IDownloadServiceCallback cb = di.getCallbacks().getBroadcastItem(i);

                    if (cb != null) {
                        cb.onDownloadFinished(di);
                    }
                }

                di.getCallbacks().finishBroadcast();
            } catch (Exception ex) {
                Logger.error(TAG, "Callback stop :: ", ex);
            }

            // Killing the list drops every registered callback, so the task cannot notify clients
            // again.
            di.getCallbacks().kill();
            downloadMap.remove(di.getUrl());

            // The service stops once no task is left running.
            if (downloadMap.size() < 1) {
                stopSelf();
            }
        } else {
            onDownloadStopped(di, true, 3);
        }
    }

    /**
     * from only tags the log: 0 task stopped itself, 1 prepare gave no file, 2 start threw, 3 came
     * from onDownloadFinished, 4 came from stopDownloadTask.
     */
    public void onDownloadStopped(DownloadInfo di, boolean allFinished, int from) {
        if (di == null) {
            return;
        }

        Logger.debug(TAG, "onDownloadStopped" + di.getStatus() + " from:" + from);

        //cancel the notification
        try {
            // Only non-resumable tasks get a notification (see DownloadThread.run), so only they
            // have one to cancel.
            if (!di.isResumable()) {
                notificationManager.cancel(di.getStatus() + NOTIFICATION_ID_OFFSET);

            }

            di.setRunning(false);

            try {
                int size = di.getCallbacks().beginBroadcast();
                for (int i = 0; i < size; i++) {
                    IDownloadServiceCallback cb = di.getCallbacks().getBroadcastItem(i);

                    if (cb != null) {
                        // Progress 100 counts as done; anything lower reports an interruption to
                        // the client.
                        if (di.getProgress() == 100) {
                            cb.onDownloadFinished(di);
                            
                            String mimeType = di.getMimeType();
                            // The mime type field holds the downloaded file's absolute path (set
                            // in DownloadThread.run), so this tests the path for these extensions
                            // anywhere in it and asks the media scanner to index that file.
                            if (!TextUtils.isEmpty(mimeType) && (di.getMimeType().contains(".mp4") || di.getMimeType().contains(".jpg") || di.getMimeType().contains(".png"))) {
                                try {
                                    Uri uri = Uri.fromFile(new File(mimeType));

                                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    scanIntent.setData(uri);
                                    sendBroadcast(scanIntent);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            cb.onDownloadInterrupted();
                        }
                    }
                }

                di.getCallbacks().finishBroadcast();
            } catch (Exception ex) {
                Logger.error(TAG, "Callback stop :: ", ex);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "stop :: ", ex);
        }

        // Removal happens after the broadcast so clients still see the task as present while they
        // are notified.
        downloadMap.remove(di.getUrl());

        di.getCallbacks().kill();

        // Removes this URL's row written by insertDownloadRecord.
        deleteDownloadRecord(di);

        di.isResumable();

        Logger.debug(TAG, "downloadMap size " + downloadMap.size());

        // pauseAllDownloads passes false, so pausing the last task keeps the service alive for the
        // later restart.
        if (downloadMap.size() < 1 &&
                allFinished) {
            Logger.debug(TAG, "stop self");

            notificationManager.cancelAll();

            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "onCreate");

        super.onCreate();

        // Must run before any DownloadThread reads downloadDir as its default destination.
        initDownloadDir();

        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }

            if (downloadMap == null) {
                downloadMap = Collections.synchronizedMap(new HashMap<>());
            }

            if (pendingMap == null) {
                pendingMap = new HashMap<>();
            }

            if (helper == null) {
                helper = new DownloadHelper(this);
            }

            // Only on a fresh start with no tasks: it clears every stored record and begins
            // watching connectivity.
            if (downloadMap.isEmpty() && pendingMap.isEmpty()) {
                deleteDownloadRecord(null);

                //Register network change BroadcastReceiver
                networkReceiver = createNetworkReceiver();
                registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Exception e) {
            Logger.error(TAG, "onCreate :: ", e);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.info(TAG, "onStartCommand");

        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String filter = intent.getAction();

        switch (filter) {
            case ACTION_START:
                break;
            case ACTION_STOP:
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each restart goes through startDownloadTask, so the task gets a new status and with it a new
     * notification id.
     */
    public void startPendingDownloads() {
        for (String key : pendingMap.keySet()) {
            DownloadInfo info = pendingMap.get(key);

            startDownloadTask(info);
        }

        // Cleared after the loop so that the iteration over its keys finishes first.
        pendingMap.clear();
    }

    /**
     * Returns false when nothing is running; otherwise it moves every running task into pendingMap
     * and cancels it.
     */
    public boolean pauseAllDownloads() {
        if (downloadMap == null) {
            return false;
        }

        if (downloadMap.size() <= 0) {
            return false;
        }

        if (pendingMap == null) {
            pendingMap = new HashMap<>();
        } else {
            pendingMap.clear();
        }

        // Iterate over a copy, since stopping a task removes it from downloadMap
        for (String key : new ArrayList<>(downloadMap.keySet())) {
            pendingMap.put(key, downloadMap.get(key));

            // false keeps the service running even after the map empties.
            stopDownloadTask(downloadMap.get(key), false);
        }

        return true;
    }

    /**
     * Runs one task's preparation and start off the main thread; its callback turns task events
     * into progress updates, notifications and the service's finish and stop handling.
     */
    public class DownloadThread extends Thread {
        public DownloadInfo info;
        public final DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onProgress(long downloaded, long total) {
                // Percent of bytes done, truncated by the int cast: 250 of 1000 bytes gives 25.
                int progress1 = (int) ((downloaded / (float) total) * 100);

                // Keeps 100 for a complete file only, so a rounding result of 100 with bytes still
                // missing shows 99.
                if (progress1 >= 100 && downloaded < total) {
                    progress1 = 99;
                }

                // Stored values change only when the byte count moves, but clients and the
                // notification are still updated on every call.
                if (downloaded != info.getDownloadedSize()) {
                    info.setTotalSize(total);
                    info.setDownloadedSize(downloaded);
                    info.setProgress(progress1);
                }

                if (info.getCallbacks() != null) {
                    handler.post(() -> notifyProgressCallbacks());
                }

                // Non-resumable tasks own a notification builder; at 100 a downloaded ".apk" file
                // is handed to the installer when the task asks for notifications.
                if (!info.isResumable()) {
                    updateNotificationProgress(info);

                    if (progress1 == 100) {
                        String path = info.getMimeType();
                        File file = new File(path);

                        // Check for apk file and install it
                        if (file.isFile() && path.toLowerCase().endsWith(".apk") && info.isShowNotification()) {
                            ApkInstaller.install(DownloadService.this, file);
                        }
                    }
                }
            }

            @Override
            public void onFinished(boolean allFinished) {
                onDownloadFinished(allFinished, info);
            }

            @Override
            public void onStopped() {
                // A task that stops by itself is treated as all finished, so it can end the
                // service.
                onDownloadStopped(info, true, 0);
            }

            @Override
            public void onInterrupted() {
            }

            public void notifyProgressCallbacks() {
                try {
                    int size = info.getCallbacks().beginBroadcast();

                    for (int i = 0; i < size; i++) {
                        IDownloadServiceCallback cb = info.getCallbacks().getBroadcastItem(i);
                        if (cb != null) {
                            cb.onProgress(info);
                        }
                    }

                    info.getCallbacks().finishBroadcast();
                } catch (Exception ex) {
                    Logger.error(TAG, "Callback::", ex);
                }
            }
        };

        public DownloadThread(DownloadInfo di) {
            info = di;
        }

        @Override
        public void run() {
            File destDir = downloadDir;

            // A non-empty title is used as the destination directory path in place of the service
            // default.
            if (!info.getTitle().isEmpty()) {
                destDir = new File(info.getTitle());
            }

            if (!destDir.exists() || !destDir.isDirectory()) {
                destDir.mkdirs();
            }

            DownloadTask task = new DownloadTask(
                    DownloadService.this,
                    info.getUrl(),
                    info.isPaused(),
                    info.getDestination(),
                    info.isPaused(),
                    info.getErrorMessage(),
                    helper,
                    destDir,
                    THREAD_COUNT,
                    callback);

            // A null file means the task could not be prepared; the task is then stopped with
            // origin 1 without starting.
            File file = task.prepare();

            if (file == null) {
                onDownloadStopped(info, true, 1);

                return;
            }

            // The file path is kept in the mime type field; onProgress and onDownloadStopped read
            // it back as the path.
            info.setMimeType(file.getAbsolutePath());
            info.setDownloadTask(task);
            info.setRunning(true);

            try {
                // The notification must exist before task.start, since onProgress updates its
                // builder.
                if (!info.isResumable()) {
                    createDownloadNotification(info);
                }

                task.start();

                Logger.info(TAG, "downloader:: start");
            } catch (Exception ex) {
                // A failure to start stops the task with origin 2, which removes it and can end
                // the service.
                onDownloadStopped(info, true, 2);

                Logger.error(TAG, "downloader:: start", ex);
            }
        }

    }

    /**
     * Builds a progress notification whose tap and action both open DownloadStopActivity for this
     * URL, and keeps the builder on the task for later updates.
     */
    public void createDownloadNotification(DownloadInfo di) {
        Logger.debug(TAG, "Create Download Notification");

        String percent = MemoryFormatter.formatProgress(di.getDownloadedSize(), di.getTotalSize());

        Intent intent = new Intent();

        intent.setClass(this, DownloadStopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("url", di.getUrl());

        String descriptionText = getString(R.string.p);

        if (!TextUtils.isEmpty(di.getFileName())) {
            descriptionText = getString(R.string.q, di.getFileName());
        }

        // The status is used as the PendingIntent request code, so each task keeps its own intent,
        // and FLAG_UPDATE_CURRENT refreshes the url extra when a code is reused.
        NotificationCompat.Builder builder = NotificationUtil
                .buildNotificationBuilder(
                        this,
                        NotificationUtil.ChannelInfo.OBMEDOR_DOWNLOAD,
                        di.getErrorCode(),
                        di.getSpeed(),
                        descriptionText,
                        percent,
                        PendingIntent.getActivity(this, di.getStatus(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
                        false)
                .addAction(di.getErrorCode(), getString(R.string.v), PendingIntent.getActivity(this, di.getStatus(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setProgress(100, 0, false);

        // updateNotificationProgress reuses this builder, so it must be set before progress
        // arrives.
        di.setNotificationBuilder(builder);

        notificationManager.notify(di.getStatus() + NOTIFICATION_ID_OFFSET, builder.build());
    }

    /**
     * Reposts under the same id, which replaces the existing notification instead of adding a new
     * one.
     */
    public void updateNotificationProgress(DownloadInfo di) {
        di.getNotificationBuilder().setProgress(100, di.getProgress(), false)
                .setContentText(MemoryFormatter.formatProgress(di.getDownloadedSize(), di.getTotalSize()));

        notificationManager.notify(di.getStatus() + NOTIFICATION_ID_OFFSET, di.getNotificationBuilder().build());
    }

    @Override
    public void onDestroy() {
        try {
            helper.release();

            // Copies the values first so cancelling tasks cannot disturb the iteration.
            Collection<DownloadInfo> collection = new ArrayList<>(downloadMap.values());

            for (DownloadInfo info : collection) {
                DownloadTask task = info.getDownloadTask();
                if (task != null) {
                    task.cancel();
                }
                notificationManager.cancel(info.getStatus() + NOTIFICATION_ID_OFFSET);
            }

            notificationManager.cancelAll();

            downloadMap.clear();
        } catch (Exception e) {
            Logger.warn(TAG, "onDestroy", e);
        }

        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }

            // Drops queued progress broadcasts so none run after the service is gone.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Logger.warn(TAG, "onDestroy", e);
        }

        super.onDestroy();
    }

    /**
     * A null task deletes every row; otherwise only rows whose downpath equals the task's URL.
     */
    public void deleteDownloadRecord(DownloadInfo di) {
        if (di == null) {
            getContentResolver().delete(DownloadProvider.getContentUri(DownloadService.this), null, null);
        } else {
            getContentResolver().delete(DownloadProvider.getContentUri(DownloadService.this), "downpath = ?", new String[]{di.getUrl()});
        }
    }

    public void onNetworkRestored() {
    }

    public void startDownloadThread(DownloadInfo di) {
        Logger.info(TAG, "download:: " + di.getUrl() + " :: " + di.getStatus());

        DownloadThread thread = new DownloadThread(di);
        thread.start();
    }

    /**
     * An invalid URL is ignored without a trace in the map or the provider.
     */
    public void startDownloadTask(DownloadInfo di) {
        if (di == null) {
            return;
        }

        // Locks so two callers cannot take the same sequence number or interleave inserts.
        synchronized (this) {
            if (di.isUrlValid()) {
                di.setStatus(nextSequence++);
                downloadMap.put(di.getUrl(), di);

                insertDownloadRecord(di);

                startDownloadThread(di);
            }
        }
    }

    /**
     * Cancels the running transfer if one was prepared, then handles the stop directly with origin
     * 4.
     */
    public void stopDownloadTask(DownloadInfo di, boolean allFinished) {
        if (di == null) {
            return;
        }

        DownloadTask task = di.getDownloadTask();

        if (task != null) {
            task.cancel();
        }

        onDownloadStopped(di, allFinished, 4);
    }

    /**
     * Running means present in downloadMap, matched by URL.
     */
    public boolean isDownloadRunning(DownloadInfo di) {
        if (di == null) {
            return false;
        }

        if (downloadMap.containsKey(di.getUrl())) {
            return true;
        }

        return false;
    }

    public BroadcastReceiver createNetworkReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // Shifts the last seen state down, then reads the current one as 0 no net, 1
                    // mobile, 2 wifi.
                    networkState = previousNetworkState;

                    previousNetworkState = NetworkUtil.isNetworkConnected(context) ? (NetworkUtil.isWifiConnected(context) ? 2 : 1) : 0;

                    // Changing from anything else to wifi restarts the paused tasks.
                    if (networkState < 2 && previousNetworkState == 2) {
                        Logger.debug(TAG, "to WiFi");
                        startPendingDownloads();
                    }

                    // Losing the network pauses every running task into pendingMap.
                    if (networkState > 0 && previousNetworkState == 0) {
                        Logger.debug(TAG, "to NoNet");
                        if (pauseAllDownloads()) {
                            onNetworkRestored();
                        }
                    }

                    // Changing from wifi to mobile also pauses every running task.
                    if (networkState == 2 && previousNetworkState == 1) {
                        Logger.debug(TAG, "WiFi to Mobile");
                        if (pauseAllDownloads()) {
                            onNetworkRestored();
                        }
                    }
                }
            }
        };
    }
}
