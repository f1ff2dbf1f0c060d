/*
 * Carries the settings and progress of one download (source address, target directory and name,
 * icons, title and flags) as mutable public fields with setters and getters, and flattens them
 * into an Android Parcel so they can cross process boundaries. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types. CREATOR calls that
 * constructor when a parcel is read back. The downloader object and the callback list stay with
 * the local instance and are not put into the parcel.
 */
package com.example.commonutils.downloader;

import common.FileDownloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteCallbackList;

public class DownloadInfo implements Parcelable {

    /**
     * Framework entry point for unparcelling; createFromParcel delegates to the Parcel
     * constructor, so that constructor's read order decides what is restored.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
    public int uid = 0; // 下载的uid

    public String url = ""; // 下载地址

    public int lastPercent = 0; // 上次的下载进度百分比
    public int lastSize = 0; // 上次的下载进度

    public int fileSize = 0; // 文件大小

    public int smallIconRes = 0;

    public int largeIconRes = 0;

    public String title = ""; // 标题

    public String downloadPath = ""; // 下载路径
    public String saveDir = ""; // 下载目录

    public boolean needRename = false; // 是否需要重命名
    public String fileName = ""; // 保存的文件名

    public boolean needSuffix = false; // 是否需要后缀名
    public String fileSuffix = ""; // 自己定义的后缀名

    public boolean downloading = false; // 是否正在下载

    public boolean quietDownload = false; // 完全静默下载

    public boolean openable = true; // 下载完毕后是否可以打开

    /**
     * Held only in this process: writeToParcel does not write it, so a copy read from a parcel has
     * it null.
     */
    public FileDownloader downloader = null; // 下载器
    /**
     * Listeners registered for this download; like the downloader it is not parcelled, so an
     * unparcelled copy starts with a fresh empty list.
     */
    public RemoteCallbackList<DownloadCallback> callbacks = new RemoteCallbackList<>();

    /**
     * Leaves every field at its declared default: strings empty, numbers zero, openable true and
     * the other flags false.
     */
    public DownloadInfo() {
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setLargeIconRes(int largeIconRes) {
        this.largeIconRes = largeIconRes;
    }

    public void setLastPercent(int lastPercent) {
        this.lastPercent = lastPercent;
    }

    public void setLastSize(int lastSize) {
        this.lastSize = lastSize;
    }

    public void setNeedRename(boolean needRename) {
        this.needRename = needRename;
    }

    public void setNeedSuffix(boolean needSuffix) {
        this.needSuffix = needSuffix;
    }

    public void setOpenable(boolean openable) {
        this.openable = openable;
    }

    public void setQuietDownload(boolean quietDownload) {
        this.quietDownload = quietDownload;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void setSmallIconRes(int smallIconRes) {
        this.smallIconRes = smallIconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RemoteCallbackList<DownloadCallback> getCallbacks() {
        return callbacks;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public FileDownloader getDownloader() {
        return downloader;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public int getLargeIconRes() {
        return largeIconRes;
    }

    public int getLastPercent() {
        return lastPercent;
    }

    public int getLastSize() {
        return lastSize;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Treats a URL as usable when it is non-null and at least five characters long, so "a.com" (5)
     * passes and "ab" (2) fails; nothing beyond the length is checked.
     */
    public boolean isUrlValid() {
        return url!=null && url.length()>=5;
    }


    public boolean isDownloading() {
        return downloading;
    }

    public boolean isNeedRename() {
        return needRename;
    }

    public boolean isNeedSuffix() {
        return needSuffix;
    }

    public boolean isOpenable() {
        return openable;
    }

    public boolean isQuietDownload() {
        return quietDownload;
    }

    /**
     * None of the parcelled fields is a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads the same sequence, and
        // moving or adding a field on one side only shifts every later read on the other.
        dest.writeInt(this.uid);
        dest.writeString(this.url);
        dest.writeInt(this.lastPercent);
        dest.writeInt(this.lastSize);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.smallIconRes);
        dest.writeInt(this.largeIconRes);
        dest.writeString(this.title);
        dest.writeString(this.downloadPath);
        dest.writeString(this.saveDir);
        // Booleans go out as a single byte, 1 for true and 0 for false, and are read back as true
        // for any nonzero byte.
        dest.writeByte(this.needRename ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileName);
        dest.writeByte(this.needSuffix ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileSuffix);
        dest.writeByte(this.downloading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.quietDownload ? (byte)1:(byte)0);
        dest.writeByte(this.openable ? (byte)1:(byte)0);
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloader(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; a
     * string written as null comes back null and replaces the empty-string default.
     */
    public DownloadInfo(Parcel in) {
        this.uid = in.readInt();
        this.url = in.readString();
        this.lastPercent = in.readInt();
        this.lastSize = in.readInt();
        this.fileSize = in.readInt();
        this.smallIconRes = in.readInt();
        this.largeIconRes = in.readInt();
        this.title = in.readString();
        this.downloadPath = in.readString();
        this.saveDir = in.readString();
        this.needRename = in.readByte() != 0;
        this.fileName = in.readString();
        this.needSuffix = in.readByte() != 0;
        this.fileSuffix = in.readString();
        this.downloading = in.readByte() != 0;
        this.quietDownload = in.readByte() != 0;
        this.openable = in.readByte() != 0;
    }
}
