/*
 * Holds the state of one download (source url, target path, progress counters, notification icons
 * and flags) and carries it across process boundaries as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, with each boolean carried as one
 * byte. The downloader handle and the callback list are not written, so a copy rebuilt from a
 * parcel starts with a null downloader and its own empty callback list from the field
 * initializers.
 */
package com.obmedor.commonutils.downloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteCallbackList;

public class DownloadInfo implements android.os.Parcelable {
  private int uid = 0;  // increase after service start, to start notification
  private String url = "";
  private int percent = 0;
  private int downloaded = 0;
  private int totalSize = 0;
  private int smallIcon = 0;
  private int largeIcon = 0;
  private String title = "";
  private String filePath = "";
  private String directory = "";
  private boolean wifiOnly = false;
  private String fileName = "";
  private boolean downloading = false;
  private boolean paused = false;
  private boolean autoInstall = true;  // 下载完成后自动安装apk
  /**
   * Set by the service once a transfer is prepared; it exists only in the process that set it,
   * because it is never parceled.
   */
  private Downloader downloader = null;
  /**
   * Listeners for this download; the service broadcasts progress, completion and stop events
   * through it and kills it when the download ends.
   */
  private RemoteCallbackList<IDownloadCallback> callbacks = new RemoteCallbackList<>();

  public DownloadInfo() {
  }

  /**
   * Must stay in step with writeToParcel: adding, removing or reordering a field on one side
   * without the other shifts every later read. Any byte other than 0 reads back as true.
   */
  protected DownloadInfo(Parcel in) {
    uid = in.readInt();
    url = in.readString();
    percent = in.readInt();
    downloaded = in.readInt();
    totalSize = in.readInt();
    smallIcon = in.readInt();
    largeIcon = in.readInt();
    title = in.readString();
    filePath = in.readString();
    directory = in.readString();
    wifiOnly = in.readByte() != 0;
    fileName = in.readString();
    downloading = in.readByte() != 0;
    paused = in.readByte() != 0;
    autoInstall = in.readByte() != 0;
  }

  /**
   * Needs a non-null url of at least five characters; the service silently skips an info that
   * fails this, so it gets no uid, map entry or record.
   */
  public boolean isValid() {
    return url != null && url.length() >= 5;
  }

  public int getUid() {
    return uid;
  }

  public void setUid(final int uid) {
    this.uid = uid;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public int getPercent() {
    return percent;
  }

  public void setPercent(final int percent) {
    this.percent = percent;
  }

  public int getDownloaded() {
    return downloaded;
  }

  public void setDownloaded(final int downloaded) {
    this.downloaded = downloaded;
  }

  public int getTotalSize() {
    return totalSize;
  }

  public void setTotalSize(final int totalSize) {
    this.totalSize = totalSize;
  }

  public int getSmallIcon() {
    return smallIcon;
  }

  public void setSmallIcon(final int smallIcon) {
    this.smallIcon = smallIcon;
  }

  public int getLargeIcon() {
    return largeIcon;
  }

  public void setLargeIcon(final int largeIcon) {
    this.largeIcon = largeIcon;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(final String filePath) {
    this.filePath = filePath;
  }

  public String getDirectory() {
    return directory;
  }

  public void setDirectory(final String directory) {
    this.directory = directory;
  }

  public boolean isWifiOnly() {
    return wifiOnly;
  }

  public void setWifiOnly(final boolean wifiOnly) {
    this.wifiOnly = wifiOnly;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(final String fileName) {
    this.fileName = fileName;
  }

  public boolean isDownloading() {
    return downloading;
  }

  public void setDownloading(final boolean downloading) {
    this.downloading = downloading;
  }

  public boolean isPaused() {
    return paused;
  }

  public void setPaused(final boolean paused) {
    this.paused = paused;
  }

  public boolean isAutoInstall() {
    return autoInstall;
  }

  public void setAutoInstall(final boolean autoInstall) {
    this.autoInstall = autoInstall;
  }

  public Downloader getDownloader() {
    return downloader;
  }

  public void setDownloader(final Downloader downloader) {
    this.downloader = downloader;
  }

  public RemoteCallbackList<IDownloadCallback> getCallbacks() {
    return callbacks;
  }


  /**
   * Lets the platform rebuild instances on the receiving side; createFromParcel and newArray
   * delegate to the two helpers below, which call the Parcel constructor and allocate an array of
   * the requested size.
   */
  public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {

    @Override
    public DownloadInfo createFromParcel(final Parcel parcel) {
      return readFromParcel(parcel);
    }

    @Override
    public DownloadInfo[] newArray(final int size) {
      return newInfoArray(size);
    }

    public DownloadInfo readFromParcel(final Parcel parcel) {
      return new DownloadInfo(parcel);
    }

    public DownloadInfo[] newInfoArray(int size) {
      return new DownloadInfo[size];
    }

  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    parcel.writeInt(uid);
    parcel.writeString(url);
    parcel.writeInt(percent);
    parcel.writeInt(downloaded);
    parcel.writeInt(totalSize);
    parcel.writeInt(smallIcon);
    parcel.writeInt(largeIcon);
    parcel.writeString(title);
    parcel.writeString(filePath);
    parcel.writeString(directory);
    parcel.writeByte((byte)(wifiOnly ? 1 : 0));
    parcel.writeString(fileName);
    parcel.writeByte((byte)(downloading ? 1 : 0));
    parcel.writeByte((byte)(paused ? 1 : 0));
    parcel.writeByte((byte)(autoInstall ? 1 : 0));

  }

}
