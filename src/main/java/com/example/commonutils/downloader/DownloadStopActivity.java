/*
 * Shows a progress dialog for a download that is already under way, identified by the "url" extra,
 * and lets the user cancel it or leave it running. Each onResume binds to and starts
 * DownloadService. Once connected, the activity looks up that download's info, registers a
 * callback and shows the dialog, or finishes if no download matches. The callback closes the
 * screen when the download completes or stops, and passes progress into the dialog. onPause
 * unregisters the callback and unbinds, so binding follows the resume/pause cycle, with the bound
 * flag shared across these methods.
 */
package com.example.commonutils.downloader;

import util.Logger;
import util.SizeFormatter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.example.commonutils.R;

public class DownloadStopActivity extends Activity implements ServiceConnection {
    public static final String TAG = DownloadStopActivity.class.getSimpleName();
    public String url = null;
    /**
     * Set from the bindService result and again on connect, and cleared on pause or disconnect; it
     * keeps onResume from binding twice and onPause from unbinding when nothing is bound.
     */
    public boolean bound = false;
    public IDownloadService downloadService;
    public ProgressDialog progressDialog;

    // Closes the screen when the download ends and mirrors its progress in the dialog.
    public DownloadCallback callback = new DownloadCallback.CallbackStub() {

        @Override
        public void onComplete(final DownloadInfo downloadInfo) throws RemoteException {
            finish();
        }

        @Override
        public void onStop() throws RemoteException {
            finish();
        }

        @Override
        public void onProgress(final DownloadInfo info) throws RemoteException {
            // Binder callbacks can run off the main thread, so dialog updates are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A progress report can arrive before showProgressDialog has built the dialog;
                    // such an update is dropped.
                    if (progressDialog == null) {
                        return;
                    }
                    progressDialog.setProgress(info.getLastPercent());
                    progressDialog.setProgressNumberFormat(SizeFormatter
                            .formatProgress(info.getLastSize(), info.getFileSize()));
                }
            });
        }

    };

    public final void bindDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        bound = bindService(intent, this, Context.BIND_AUTO_CREATE);
        // Starting the service as well as binding keeps it running after onPause unbinds, so the
        // download can continue once this screen is gone.
        startService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_stop);
        url = getIntent().getStringExtra("url");
        // Calling finish inside onCreate skips onResume, so no binding is attempted without a url.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bound) {
            try {
                // The bind may have been requested but not yet connected, in which case there is
                // no service to unregister from.
                if (downloadService != null) {
                    // Unregistering before unbinding stops the service from calling into a paused
                    // activity.
                    downloadService.unregisterCallback(url, callback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!bound) {
            bindDownloadService();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        downloadService = IDownloadService.RemoteDownloaderStub.asInterface(service);
        bound = true;
        try {
            final DownloadInfo downloadInfo = downloadService.getDownloadInfo(url);
            // A null result means the service has no download for this url, so there is nothing to
            // show.
            if (downloadInfo != null) {
                downloadService.registerCallback(downloadInfo, callback);
                Logger.log(TAG, downloadInfo.getUrl());
                showProgressDialog(downloadInfo);
            } else {
                finish();
            }

        } catch (RemoteException e) {
            Logger.error(TAG, "startDownload", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        downloadService = null;
        bound = false;
    }

    public final void showProgressDialog(final DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        String downloadFileName = downloadInfo.getTitle();
        String message;
        if (TextUtils.isEmpty(downloadFileName)) {
            message = getString(R.string.downloading);
        } else {
            message = getString(R.string.downloading_format, downloadFileName);
        }
        // Each resume reconnects and calls this again, so any earlier dialog is dismissed before
        // it is replaced.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog);
        progressDialog.setTitle(R.string.download);
        progressDialog.setMessage(message);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The download is cancelled by its url and uid; the screen closes
                            // whether or not the remote call fails.
                            downloadService.cancelDownload(downloadInfo.getUrl(),
                                    downloadInfo.getUid());
                        } catch (RemoteException e) {
                        }
                        dialog.dismiss();
                        finish();
                    }

                });
        // Continue only closes the screen and leaves the download running in the service.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Continue),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        // With outside touches ignored, the dialog is closed through its buttons.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgress(downloadInfo.getLastPercent());
        progressDialog.setProgressNumberFormat(SizeFormatter.formatProgress(downloadInfo.getLastSize(),
                downloadInfo.getFileSize()));
        progressDialog.show();
    }
}
