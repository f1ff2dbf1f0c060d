/*
 * Holds the state of one download (address, byte counts, progress, file details, flags and error
 * data) and carries it between processes as a Parcelable. The Parcel constructor and writeToParcel
 * handle the same eighteen values in the same order, so changing one side means changing the
 * other. The task object, notification builder, callback list and running flag stay local and are
 * never parceled, so a copy rebuilt from a Parcel gets fresh defaults for them. Every field is
 * public and also has a plain getter and setter.
 */
package com.module.commonutils.downloader;

import app.core.DownloadTask;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteCallbackList;

import androidx.core.app.NotificationCompat;

/**
 * Fields are public as well as exposed through accessors, so callers may read or write them either
 * way.
 */
public class DownloadInfo implements Parcelable {

    public int status = 0;
    public String url = "";
    public int progress = 0;
    public long downloadedSize = 0;
    public long totalSize = 0;
    public int errorCode = 0;
    public int speed = 0;
    public String filePath = "";
    public String fileName = "";
    public String mimeType = "";
    public String title = "";
    public boolean paused = false;
    public String destination = "";
    public boolean finished = false;
    public String errorMessage = "";
    public boolean cancelled = false;
    public boolean resumable = false;
    public boolean showNotification = true;

    /**
     * Not parceled, so in a copy made by createFromParcel this field stays null.
     */
    public DownloadTask downloadTask = null;
    /**
     * Not parceled, so in an unparceled copy this field stays null.
     */
    public NotificationCompat.Builder notificationBuilder = null;
    /**
     * The field initializer runs before the Parcel constructor's body, so an unparceled copy
     * starts with its own empty callback list rather than the sender's registrations.
     */
    public RemoteCallbackList<IDownloadServiceCallback> callbacks = new RemoteCallbackList<IDownloadServiceCallback>();

    /**
     * Leaves every field at its declared default: empty strings, zero counts, all flags false
     * except showNotification, which is true.
     */
    public DownloadInfo() {
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    public String getTitle() {
        return title;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Requires a non-null address of at least five characters; for example "http" (length 4) gives
     * false and "ftp:/" (length 5) gives true, with no check of the scheme or format.
     */
    public boolean isUrlValid() {
        return url != null && url.length() >= 5;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Set by DownloadService while the task's transfer runs. Not written to the parcel.
     */
    public boolean running = false;

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public RemoteCallbackList<IDownloadServiceCallback> getCallbacks() {
        return callbacks;
    }

    public void setNotificationBuilder(NotificationCompat.Builder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getFileName() {
        return fileName;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; a Parcel has no field names,
     * so any shift in order would put data into the wrong fields.
     */
    public DownloadInfo(Parcel in) {
        status = in.readInt();
        url = in.readString();
        progress = in.readInt();
        downloadedSize = in.readLong();
        totalSize = in.readLong();
        errorCode = in.readInt();
        speed = in.readInt();
        filePath = in.readString();
        fileName = in.readString();
        mimeType = in.readString();
        title = in.readString();
        // Each boolean comes back from one byte, and any nonzero byte counts as true.
        paused = in.readByte() != 0;
        destination = in.readString();
        finished = in.readByte() != 0;
        errorMessage = in.readString();
        cancelled = in.readByte() != 0;
        resumable = in.readByte() != 0;
        showNotification = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(url);
        dest.writeInt(progress);
        dest.writeLong(downloadedSize);
        dest.writeLong(totalSize);
        dest.writeInt(errorCode);
        dest.writeInt(speed);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeString(title);
        // Booleans travel as a single byte, 1 for true and 0 for false, which the Parcel
        // constructor reads back with a nonzero test.
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeString(destination);
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeString(errorMessage);
        dest.writeByte((byte) (cancelled ? 1 : 0));
        dest.writeByte((byte) (resumable ? 1 : 0));
        dest.writeByte((byte) (showNotification ? 1 : 0));
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object from a
     * Parcel, so the field must keep this name and stay static.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            // Returns an array whose slots are all null; the framework fills them in.
            return new DownloadInfo[size];
        }
    };

    public long getTotalSize() {
        return totalSize;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getSpeed() {
        return speed;
    }
}
