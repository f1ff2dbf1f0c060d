/*
 * Runs downloads in a background service controlled through a binder. Clients pass a DownloadInfo
 * and a callback. Each accepted download gets a uid, an entry in downloadMap keyed by url, a row
 * in DownloadProvider, and its own thread driving a Downloader. Listener events from that thread
 * update the info, refresh a progress notification whose id is uid plus NOTIFICATION_ID_OFFSET,
 * and broadcast to the registered callbacks. A connectivity receiver moves running downloads into
 * pendingDownloads when the network drops or leaves WiFi and re-adds them when WiFi returns. The
 * service stops itself once the map is empty.
 */
package com.obmedor.commonutils.downloader;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.obmedor.commonutils.Logger;
import com.obmedor.commonutils.R;
import com.obmedor.commonutils.notification.NotificationUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.ApkInstaller;
import unnamed.NetworkUtils;
import unnamed.SizeFormatter;

public class DownloadService extends Service {
  /**
   * An anonymous Object subclass has this class as its enclosing class, so TAG becomes
   * DownloadService.
   */
  private static final Class THIS_CLASS = new Object(){}.getClass().getEnclosingClass();
  private static final String TAG = THIS_CLASS.getSimpleName();

  public static final String ACTION_START = "com.obmedor.commonutils.downloader.start";
  public static final String ACTION_STOP = "com.obmedor.commonutils.downloader.stop";
  /**
   * Added to a download's uid to form its notification id, so uid 0 shows as notification 53;
   * every cancel must use the same sum.
   */
  private static final int NOTIFICATION_ID_OFFSET = 53;

  private NotificationManagerCompat notificationManager = null;
  /**
   * Active downloads keyed by url, wrapped as synchronized since binder calls, download threads
   * and the main thread all read and change it.
   */
  private Map<String, DownloadInfo> downloadMap;
  private DownloadHelper downloadHelper;

  private final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
  /**
   * Read and incremented only inside addDownload under the service lock, so each accepted or
   * resumed download gets a new uid.
   */
  private int nextUid = 0;
  /**
   * Network codes used by the receiver: -1 before any report, 0 no connection, 1 connected but not
   * WiFi, 2 WiFi.
   */
  private int lastNetworkType = -1;
  private int currentNetworkType = -1;
  private BroadcastReceiver connectivityReceiver;
  /**
   * Downloads stopped by pauseAllDownloads, kept by url until resumePendingDownloads re-adds them.
   */
  private Map<String, DownloadInfo> pendingDownloads;

  @Override
  public void onCreate() {
    super.onCreate();
    Logger.info(TAG, "onCreate");

    try {
      if (notificationManager == null) {
        notificationManager = NotificationManagerCompat.from(this);
      }

      if (downloadMap == null) {
        downloadMap = Collections.synchronizedMap(new HashMap<String, DownloadInfo>());
      }

      if (pendingDownloads == null) {
        pendingDownloads = new HashMap<>();
      }

      if (downloadHelper == null) {
        downloadHelper = new DownloadHelper(this);
      }

      // register network watcher
      if (downloadMap.size() == 0 && pendingDownloads.size() == 0) {
        // clear tasks database
        deleteDownloadRecord(null);
        // On a fresh create both maps are empty, so all stored records are cleared and the
        // receiver is registered; onDestroy unregisters it only when this field is set.
        connectivityReceiver = createConnectivityReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    Logger.info(TAG, "onBind");
    return binder;
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    Logger.info(TAG, "onStartCommand");
    if (intent == null) {
      return super.onStartCommand(intent, flags, startId);
    }
    String action = intent.getAction();
    if (action == null) {
      return super.onStartCommand(intent, flags, startId);
    }

    switch (action) {
      case ACTION_STOP:

        break;
      case ACTION_START:
        break;
    }

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    if (connectivityReceiver != null) {
      unregisterReceiver(connectivityReceiver);
    }
    super.onDestroy();
  }

  /**
   * Binder handed to clients; for remote calls its methods run on binder threads and share
   * downloadMap with the download threads.
   */
  IDownloadService.DownloadServiceStub binder = new IDownloadService.DownloadServiceStub() {

    @Override
    public void startDownload(DownloadInfo info, final IDownloadCallback callback) throws RemoteException {
      if (info == null) {
        return;
      }

      Logger.debug(TAG, "Binder start:: " + info.getUid());
      // url already in download map
      if (isInDownloadMap(info)) {
        // A second request for a url already in progress only adds the callback to the existing
        // entry; the new info and its settings are discarded.
        downloadMap.get(info.getUrl()).getCallbacks().register(callback);
        return;
      }

      // An info unparceled from another process arrives with its own fresh callback list, so the
      // callback is registered there before addDownload stores it.
      if (info.getCallbacks() != null) {
        info.getCallbacks().register(callback);
      }

      addDownload(info);
    }

    @Override
    public void unregisterCallback(String url, IDownloadCallback callback) throws RemoteException {
      DownloadInfo info = downloadMap.get(url);
      if (info == null) {
        return;
      }

      info.getCallbacks().unregister(callback);
    }

    @Override
    public boolean containsDownload(String url) throws RemoteException {
      if (TextUtils.isEmpty(url)) {
        return false;
      }
      return downloadMap.containsKey(url);
    }

    @Override
    public DownloadInfo getDownloadInfo(String url) {
      if (TextUtils.isEmpty(url)) {
        return null;
      }
      return downloadMap.get(url);
    }

    @Override
    public void stopDownloadByUrl(final String url, final int uid) throws RemoteException {
      if (url == null) {
        return;
      }
      DownloadInfo info = downloadMap.get(url);
      if (info == null) {
        return;
      }

      // Passing -1 falls back to the stored uid; for example, stored uid 3 cancels notification
      // 56.
      int downloadUid = uid;
      // only use url to stop
      if (uid == -1) {
        downloadUid = info.getUid();
      }

      // cancel notification
      notificationManager.cancel(downloadUid + NOTIFICATION_ID_OFFSET);
      // stop download
      stopDownload(info, true);
    }
  };


  /**
   * Spawns one thread per download; the thread builds a Downloader with the listener below, and
   * the info object is shared with the main thread and binder calls.
   */
  private void startDownload(final DownloadInfo downloadInfo) {
    Logger.debug(TAG, "download:: " + downloadInfo.getUrl() + " :: " + downloadInfo.getUid());
    new Thread(new Runnable() {
      DownloadInfo info = downloadInfo;
      DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int downloaded, int totalSize) {
          // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. Float rounding near the end can
          // reach 100 before the last byte, so 100 or more with bytes still missing is held at 99,
          // keeping 100 for a complete file.
          int percent = (int) (((float) downloaded / totalSize) * 100);
          if (percent >= 100 && downloaded < totalSize) {
            percent = 99;
          }
          Logger.debug(TAG, "percent:: " + percent);
          // Fields change only when the byte count moved; a repeated report keeps the stored
          // values but still triggers the broadcast below.
          if (downloaded != info.getDownloaded()) {
            info.setTotalSize(totalSize);
            info.setDownloaded(downloaded);
            info.setPercent(percent);
          }

          if (info.getCallbacks() != null) {
            Handler mainLooper = new Handler(Looper.getMainLooper());
            // The broadcast runs later on the main thread; any exception it raises, including
            // remote failures, is only logged.
            mainLooper.post(new Runnable() {
              @Override
              public void run() {
                try {
                  int n = info.getCallbacks().beginBroadcast();
                  for (int i = 0; i < n; i++) {
                    IDownloadCallback callback = info.getCallbacks().getBroadcastItem(i);
                    if (callback != null) {
                      callback.onProgress(info);
                    }
                  }
                  info.getCallbacks().finishBroadcast();
                } catch (Exception e) {
                  Logger.error(TAG, "Callback::", e);
                }
              }
            });
          }

          // A paused download still broadcasts progress but gets no notification update and no
          // install.
          if (info.isPaused()) {     // pause state
            return;
          }

          updateNotification(info);

          boolean shouldAutoInstall = false;
          // Install runs only for an existing regular file whose path ends in .apk, ignoring case,
          // and only when autoInstall is set.
          if (percent == 100) {
            String filePath = info.getFilePath();
            File file = new File(filePath);
            if (file.isFile()) {
              shouldAutoInstall = filePath.toLowerCase().endsWith(".apk")
                && info.isAutoInstall();
            }
            if (shouldAutoInstall) {
              ApkInstaller.install(DownloadService.this, file);
            }
          }

        }

        @Override
        public void onFinished(boolean flag) {
          DownloadService.this.onDownloadFinished(flag, info);
        }

        @Override
        public void onStopped() {
          // Reason 0 is only logged; the from codes 0 to 4 identify which path ended the download.
          DownloadService.this.stopDownloadWithReason(info, true, 0);
        }

        @Override
        public void onStarted() {
          // do nothing
        }

      };

      @Override
      public void run() {
        File saveDir;
        boolean wifiOnly = info.isWifiOnly();

        // An empty directory falls back to the public Downloads folder; a missing folder is
        // created before the Downloader is built.
        if (info.getDirectory().isEmpty()) {
          saveDir = downloadDir;
        } else {
          saveDir = new File(info.getDirectory());
        }
        if (!saveDir.exists() || !saveDir.isDirectory()) {
          saveDir.mkdirs();
        }

        Downloader downloader = new Downloader(DownloadService.this, info.getUrl(), wifiOnly, info.getFileName(), downloadHelper, saveDir, 2, listener);
        File file = downloader.prepareFile();
        // When prepareFile gives no file, the download is ended with reason 1 before any
        // notification is shown.
        if (file == null) {
          DownloadService.this.stopDownloadWithReason(info, true, 1);
          return;
        }
        // Path, downloader handle and downloading flag are set before start, so stop requests and
        // the apk check in onProgress can find them.
        info.setFilePath(file.getAbsolutePath());
        info.setDownloader(downloader);
        info.setDownloading(true);


        try {
          if (!info.isPaused()) {
            updateNotification(info);
          }
          downloader.start();
          Logger.debug(TAG, "downloader:: start");
        } catch (Exception e) {
          // Any exception from start ends the download with reason 2, which also cancels its
          // notification unless paused.
          DownloadService.this.stopDownloadWithReason(info, true, 2);
        }
      }
    }).start();
  }

  /**
   * A false flag on a paused info is handled as a pause: callbacks get onComplete, the list is
   * killed and the entry dropped, without deleting its database row or cancelling its
   * notification. Every other outcome goes through stopDownloadWithReason with reason 3.
   */
  private void onDownloadFinished(boolean flag, DownloadInfo info) {
    Logger.info(TAG, "onDownloadFinished" + info.getUid());

    // pause downloading
    if (!flag && info.isPaused()) {

      try {
        int n = info.getCallbacks().beginBroadcast();
        for (int i = 0; i < n; i++) {
          IDownloadCallback callback = info.getCallbacks().getBroadcastItem(i);
          if (callback != null) {
            callback.onComplete(info);
          }
        }
        info.getCallbacks().finishBroadcast();
      } catch (Exception e) {
        Logger.error(TAG, "Callback stop :: ", e);
      }

      info.getCallbacks().kill();
      downloadMap.remove(info.getUrl());
      if (downloadMap.size() < 1) {
        stopSelf();
      }

    } else {
      stopDownloadWithReason(info, true, 3);
    }
  }

  /**
   * Common end of most downloads: cancels the notification unless paused, reports to each
   * callback, then removes the map entry, kills the callback list and deletes the database row.
   * Only when removeNotification is true and no downloads remain are all notifications cancelled
   * and the service stopped; pauseAllDownloads passes false so the service keeps running.
   */
  private void stopDownloadWithReason(DownloadInfo info, boolean removeNotification, int from) {
    if (info == null) {
      return;
    }

    Logger.info(TAG, "onDownloadStopped" + info.getUid() + " from:" + from);

    try {
      if (!info.isPaused()) {
        notificationManager.cancel(info.getUid() + NOTIFICATION_ID_OFFSET);
      }
      info.setDownloading(false);

      try {
        int n = info.getCallbacks().beginBroadcast();
        for (int i = 0; i < n; i++) {
          IDownloadCallback callback = info.getCallbacks().getBroadcastItem(i);
          if (callback != null) {
            // Percent 100 is reported as complete, anything lower as stopped.
            if (info.getPercent() == 100) {
              callback.onComplete(info);

              String filePath = info.getFilePath();
              if (!TextUtils.isEmpty(filePath)) {
                // Paths containing .mp4, .jpg or .png anywhere go to the media scanner; the
                // broadcast is sent once per non-null callback, so none is sent when no callback
                // is registered.
                if (info.getFilePath().contains(".mp4") || info.getFilePath().contains(".jpg") || info.getFilePath().contains(".png")) {
                  try {
                    final File file = new File(filePath);
                    final Uri parse = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(parse);
                    sendBroadcast(intent);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              }

            } else {
              callback.onStopped();
            }
          }
        }
        info.getCallbacks().finishBroadcast();
      } catch (Exception e) {
        Logger.error(TAG, "Callback stop :: ", e);
      }

    } catch (Exception e) {
      Logger.error(TAG, "stop :: ", e);
    }

    // Runs even if the notification or callback steps threw, since those errors are caught above.
    downloadMap.remove(info.getUrl());
    info.getCallbacks().kill();
    deleteDownloadRecord(info);
    if (info.isPaused()) {

    }
    Logger.info(TAG, "downloadMap size " + downloadMap.size());

    if (downloadMap.size() < 1 && removeNotification) {
      Logger.info(TAG, "stop self");
      notificationManager.cancelAll();
      stopSelf();
    }
  }

  private BroadcastReceiver createConnectivityReceiver() {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(final Context context, final Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
          lastNetworkType = currentNetworkType;
          if (NetworkUtils.isConnected(context)) {
            if (NetworkUtils.isWifi(context)) {
              currentNetworkType = 2;
            } else {
              currentNetworkType = 1;
            }
          } else {
            currentNetworkType = 0;
          }

          // The initial -1 counts as below 2, so the first report that finds WiFi also resumes
          // pending downloads.
          if (lastNetworkType < 2 && currentNetworkType == 2) { // to WiFi
            Logger.info(TAG, "to WiFi");

            // start pending downloads
            resumePendingDownloads();
          }

          // Losing the network from mobile or WiFi pauses everything; a first report of no
          // network, with last at -1, does not.
          if (lastNetworkType > 0 && currentNetworkType == 0) { // to no-net
            Logger.info(TAG, "to NoNet");

            // pause download tasks
            if (pauseAllDownloads()) {
              releaseResources();
            }
          }

          // Leaving WiFi for mobile pauses every download, not only those marked wifiOnly.
          if (lastNetworkType == 2 && currentNetworkType == 1) { // from WiFi to Mobile net
            Logger.info(TAG, "WiFi to Mobile");

            // pause download tasks
            if (pauseAllDownloads()) {
              releaseResources();
            }
          }

        }
      }
    };
    return receiver;
  }

  private void updateNotification(DownloadInfo info) {
    notificationManager.notify(info.getUid() + NOTIFICATION_ID_OFFSET, buildNotification(info));
  }

  private Notification buildNotification(final DownloadInfo info) {
    Intent intent = new Intent();
    intent.setClass(DownloadService.this, DownloadStopActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("url", info.getUrl());

    int smallIcon = info.getSmallIcon();
    if (smallIcon == 0) {
      smallIcon = android.R.drawable.stat_sys_download;
    }
    int largeIcon = info.getLargeIcon();
    if (largeIcon == 0) {
      largeIcon = android.R.drawable.stat_sys_download;
    }
    String contentText;
    if (!TextUtils.isEmpty(info.getTitle())) {
      contentText = info.getTitle() + ", " +
        SizeFormatter.formatProgress(info.getDownloaded(), info.getTotalSize());
    } else {
      contentText = SizeFormatter.formatProgress(info.getDownloaded(), info.getTotalSize());
    }

    int max =  0;
    int progress = 0;
    boolean indeterminate = true;
    // An unknown size or a downloaded value of -1 shows an indeterminate bar with max and progress
    // 0.
    if (info.getTotalSize() <= 0 || info.getDownloaded() == -1) {
      max =  0;
      progress = 0;
    } else {
      // The shift divides both by 256 and keeps their ratio: total 1,048,576 and downloaded
      // 524,288 become max 4096 and progress 2048, a half-full bar.
      max = info.getTotalSize() >> 8;
      progress = info.getDownloaded() >> 8;
      indeterminate = false;
    }

    String tickerText = "";
    if (!TextUtils.isEmpty(info.getTitle())) {
      tickerText = getString(R.string.downloading_format, info.getTitle());
    } else {
      tickerText = getString(R.string.downloading);
    }

    // Using the uid as request code keeps one pending intent per download, and FLAG_UPDATE_CURRENT
    // refreshes its url extra for the stop activity.
    return NotificationUtil.buildProgressNotification(this,
      NotificationUtil.ChannelInfo.OBMEDOR_DOWNLOAD,
      smallIcon, largeIcon, getString(R.string.downloading), contentText, max, progress, indeterminate,
      tickerText, PendingIntent.getActivity(this, info.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT),
      true, false, true);
  }

  private void releaseResources() {
  }

  private boolean isInDownloadMap(DownloadInfo info) {
    if (info == null) {
      return false;
    }
    if (downloadMap.containsKey(info.getUrl())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Re-adds every paused download through addDownload, which gives each a new uid and so a new
   * notification id, then empties the pending map.
   */
  public void resumePendingDownloads() {
    Iterator<String> iterator = pendingDownloads.keySet().iterator();
    String key = null;
    while (iterator.hasNext()) {
      key = iterator.next();
      addDownload(pendingDownloads.get(key));
    }
    pendingDownloads.clear();
  }

  /**
   * Returns true only when at least one download was active; the previous pending set is discarded
   * first. Each download is stopped with removeNotification false, which drops it from downloadMap
   * but keeps the service alive.
   */
  public boolean pauseAllDownloads() {
    if (downloadMap != null && downloadMap.size() > 0) {
      if (pendingDownloads == null) {
        pendingDownloads = new HashMap<String, DownloadInfo>();
      } else {
        pendingDownloads.clear();
      }

      // iterate over a copy, stopping a download removes it from downloadMap
      Set<String> keys = new HashSet<>(downloadMap.keySet());
      Iterator<String> iterator = keys.iterator();
      String key = null;
      while (iterator.hasNext()) {
        key = iterator.next();
        pendingDownloads.put(key, downloadMap.get(key));
        stopDownload(downloadMap.get(key), false);
      }
      return true;
    }
    return false;
  }

  /**
   * Stops the Downloader if one was set, then runs the shared end path with reason 4.
   */
  private void stopDownload(DownloadInfo downloadInfo ,boolean removeNotification) {
    if (downloadInfo == null) {
      return;
    }
    Downloader downloader = downloadInfo.getDownloader();
    if (downloader != null) {
      downloader.stop();
    }
    stopDownloadWithReason(downloadInfo, removeNotification, 4);
  }

  /**
   * Holds the service lock so uid assignment, map insert and database insert for one download do
   * not interleave with another addDownload.
   */
  private void addDownload(DownloadInfo info) {
    if (info == null) {
      return;
    }
    synchronized (this) {
      if (info.isValid()) {
        info.setUid(nextUid ++);
        // A second valid info with the same url replaces the earlier map entry here.
        downloadMap.put(info.getUrl(), info);
        insertDownloadRecord(info);
        startDownload(info);
      }
    }
  }

  /**
   * Stores the url in the downpath column along with the uid; deleteDownloadRecord later removes
   * rows by that url.
   */
  private void insertDownloadRecord(DownloadInfo info) {
    ContentValues values = new ContentValues();
    values.put("downpath", info.getUrl());
    values.put("uid", info.getUid());
    getContentResolver().insert(DownloadProvider.CONTENT_URI, values);
  }

  /**
   * A null info deletes every row, as in onCreate; otherwise only rows whose downpath equals the
   * info's url are deleted.
   */
  private void deleteDownloadRecord(final DownloadInfo info) {
    if (info == null) {
      getContentResolver().delete(DownloadProvider.CONTENT_URI, null, null);
    } else {
      getContentResolver().delete(DownloadProvider.CONTENT_URI, "downpath = ?", new String[]{info.getUrl()});
    }
  }

}
