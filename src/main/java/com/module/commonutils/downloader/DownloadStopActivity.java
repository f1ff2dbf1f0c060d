/*
 * Shows a blocking dialog with the progress of one download, named by the url extra, and lets the
 * user cancel it or close the dialog. It binds to DownloadService in onResume and unbinds in
 * onPause, detaching its callback first. Once connected it fetches the task, registers its
 * callback through addTask and builds the dialog. Service callbacks then refresh the progress
 * views and close the activity when the download ends.
 */
package com.module.commonutils.downloader;

import app.core.CustomDialog;
import app.core.Logger;
import app.core.MemoryFormatter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.module.commonutils.R;

public class DownloadStopActivity extends Activity implements ServiceConnection {
    public static final String TAG = DownloadStopActivity.class.getSimpleName();
    public String url = null;
    public boolean bound = false;
    public IDownloadService service;
    public Dialog dialog;
    public CustomDialog.Builder builder;

    /**
     * Binder callback, so calls arrive off the UI thread; progress is moved onto it, and a
     * finished or interrupted download closes the activity.
     */
    public IDownloadServiceCallback callback = new IDownloadServiceCallback.DownloadServiceCallbackStub() {
        @Override
        public void onProgress(DownloadInfo di) throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress can arrive before showDialog has built the dialog; such updates are
                    // skipped.
                    if (builder == null) {
                        return;
                    }

                    builder.setProgress2(R.id.g, di.getProgress());
                    builder.setText2(R.id.i, di.getProgress() + "%");
                    builder.setText2(R.id.h, MemoryFormatter.formatProgress(di.getDownloadedSize(), di.getTotalSize()));
                }
            });
        }

        @Override
        public void onDownloadFinished(DownloadInfo di) throws RemoteException {
            finish();
        }

        @Override
        public void onDownloadInterrupted() throws RemoteException {
            finish();
        }
    };

    public void bindDownloadService() {
        Intent i = new Intent();

        i.setClass(DownloadStopActivity.this, DownloadService.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting as well as binding keeps the service running after onPause unbinds, until it
        // stops itself.
        bound = bindService(i, this, Context.BIND_AUTO_CREATE);
        startService(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.b);

        url = getIntent().getStringExtra("url");

        // Without a URL there is nothing to show; finish() here closes the activity before
        // onResume would bind.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (bound) {
            try {
                if (service != null) {
                    // Detaches this callback before unbinding so the service no longer calls into
                    // a paused activity.
                    service.removeTask(url, callback);
                }
            } catch (RemoteException e) {
                Logger.error(TAG, "unregisterCallback", e);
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
    public void onServiceConnected(ComponentName name, IBinder iservice) {
        service = IDownloadService.DownloadServiceStub.asInterface(iservice);
        bound = true;

        try {
            DownloadInfo di = service.getTaskInfo(url);
            // The task may have ended already; then the activity has nothing to show.
            if (di == null) {
                finish();

                return;
            }

            // The task is already in the service map, so this only registers the callback and does
            // not start a second download.
            service.addTask(di, callback);

            Logger.info(TAG, di.getUrl());

            showDialog(di);
        } catch (RemoteException e) {
            Logger.error(TAG, "startDownload", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        bound = false;
    }

    public void cancelDownload(DownloadInfo di, View v) {
        try {
            // Passing the status lets the service cancel the matching notification before stopping
            // the task.
            service.setTaskState(di.getUrl(), di.getStatus());
        } catch (RemoteException e) {
            Logger.error(TAG, "cancelDownload", e);
        }

        dialog.dismiss();
        finish();
    }

    public void dismissDialog(View v) {
        dialog.dismiss();
        finish();
    }

    public void showDialog(DownloadInfo message) {
        if (message == null) {
            return;
        }

        String fname = message.getFileName();

        String descriptionText = getString(R.string.p);

        if (!TextUtils.isEmpty(fname)) {
            descriptionText = getString(R.string.q, fname);
        }

        // A reconnect calls this again, so any earlier dialog is closed before a new one is built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        builder = new CustomDialog.Builder(this)
                .withCancelable(false)
                .withLayout(R.layout.c)
                .withText(R.id.j, message.getFilePath())
                .withText(R.id.e, descriptionText)
                .withProgressAndMax(R.id.g, message.getProgress(), 100)
                .withText(R.id.i, message.getProgress() + "%")
                .withText(R.id.h, MemoryFormatter.formatProgress(message.getDownloadedSize(), message.getTotalSize()))
                .withClickListener(R.id.d, (v) -> {
                    cancelDownload(message, v);
                }).withClickListener(R.id.f, (v) -> {
                    dismissDialog(v);
                });

        dialog = builder.build();

        dialog.show();
        // Cancelling is also disabled on the built dialog, so only the two buttons close it.
        dialog.setCancelable(false);
    }
}
