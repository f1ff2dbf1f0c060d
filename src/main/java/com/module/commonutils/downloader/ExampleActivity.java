/*
 * Demonstrates the download service from an activity: it binds to DownloadService on each resume,
 * and when the start button is clicked while connected it queues two fixed URLs, each with its own
 * callback that only logs progress, completion and interruption. The service reference arrives
 * through onServiceConnected, which turns the raw binder into an IDownloadService and sets bound;
 * onServiceDisconnected clears both. onPause detaches both callbacks and unbinds, so the bind,
 * queue and detach cycle repeats on every resume. Clicks made before the connection arrives do
 * nothing, because onClick checks bound.
 */
package com.module.commonutils.downloader;

import app.core.Logger;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.module.commonutils.R;

public class ExampleActivity extends AppCompatActivity implements ServiceConnection, View.OnClickListener {

    // An anonymous object's enclosing class is this activity.
    public static final Class<?> enclosingClass = new Object() {}.getClass().getEnclosingClass();

    /**
     * Static fields initialize in declaration order, so enclosingClass is already set here and the
     * tag becomes the activity's simple class name, "ExampleActivity".
     */
    public static final String logTag = enclosingClass.getSimpleName();

    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected, so it is null while no
     * connection exists; every use is guarded by bound.
     */
    public IDownloadService service;

    public String pluginUrl = "http://files.example/soft/sample_v7_3d.apk";
    public String appUrl = "http://dl.example/android/tg/sample_h5.apk";

    public Button startButton;

    /**
     * True only from onServiceConnected until onServiceDisconnected or onPause; it gates every
     * call on service and decides whether onResume binds again.
     */
    public boolean bound = false;

    /**
     * Holds the result of the last bindService call, so onPause calls unbindService only when that
     * call returned true.
     */
    private boolean bindRequested = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(logTag, "onCreate()");
        setContentView(R.layout.a);
        // The button must exist in the layout set just before; onClick compares its id against the
        // clicked view.
        startButton = (Button) findViewById(R.id.o);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both checks are needed: ignoring clicks until bound keeps the calls below from running
        // while service is still null.
        if(startButton.getId() == v.getId() && bound) {
            try {
                // A task already known to the service for this URL is reused; only when
                // getTaskInfo returns null is a fresh DownloadInfo built. Either way it is
                // submitted with this activity's callback.
                DownloadInfo info1 = service.getTaskInfo(pluginUrl);
                if(info1 == null) {
                    info1 = new DownloadInfo();
                    info1.setFilePath("Sample 3d plugin");
                    info1.setUrl(pluginUrl);
                    info1.setStatus(1010);
                }
                service.addTask(info1, pluginCallback);
                DownloadInfo info2 = service.getTaskInfo(appUrl);
                if(info2 == null) {
                    info2 = new DownloadInfo();
                    info2.setFilePath("Sample app");
                    info2.setUrl(appUrl);
                    info2.setStatus(1011);
                }
                service.addTask(info2, appCallback);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(logTag, "onPause()");
        if(bound) {
            try {
                // Each callback is removed with the same URL and callback object that onClick
                // passed to addTask.
                service.removeTask(pluginUrl, pluginCallback);
                service.removeTask(appUrl, appCallback);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // bound is also cleared here because unbindService does not deliver onServiceDisconnected;
        // without this a later onResume would see bound still true and skip binding.
        if(bindRequested) {
            unbindService(this);
            bindRequested = false;
            bound = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(logTag, "onResume()");
        // Binds only when no connection is held. The service is also started, so it keeps running
        // after this activity unbinds in onPause.
        if(!bound) {
            Intent intent = new Intent();
            intent.setClass(this, DownloadService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bindRequested = bindService(intent, this, BIND_AUTO_CREATE);
            startService(intent);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.log(logTag, "onServiceConnected()");
        Logger.log(logTag, name.getClassName());
        // asInterface returns the service's own stub object when it runs in this process, or
        // otherwise a proxy that sends each call over the binder.
        this.service = IDownloadService.DownloadServiceStub.asInterface(service);
        bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.log(logTag, "onServiceDisconnected()");
        Logger.log(logTag, name.getClassName());
        this.service = null;
        bound = false;
    }

    /**
     * As a callback stub, this object's binder is what addTask sends to the service, which calls
     * back on it. The two callbacks have identical bodies but are separate objects, so each is
     * passed to removeTask with its own URL.
     */
    public IDownloadServiceCallback pluginCallback = new IDownloadServiceCallback.DownloadServiceCallbackStub() {

        @Override
        public void onProgress(DownloadInfo info) throws RemoteException {
            Logger.log(logTag, "onProgress..." + info.getFilePath());
            Logger.log(logTag, info.getProgress() + " :: " + info.getDownloadedSize() / info.getTotalSize());
        }

        @Override
        public void onDownloadFinished(DownloadInfo info) throws RemoteException {
            Logger.log(logTag, "onDownloadFinished..." + info.getFilePath());
        }

        @Override
        public void onDownloadInterrupted() throws RemoteException {
            Logger.log(logTag, "onDownloadInterrupted...");
        }
    };

    public IDownloadServiceCallback appCallback = new IDownloadServiceCallback.DownloadServiceCallbackStub() {

        @Override
        public void onProgress(DownloadInfo info) throws RemoteException {
            Logger.log(logTag, "onProgress..." + info.getFilePath());
            Logger.log(logTag, info.getProgress() + " :: " + info.getDownloadedSize() / info.getTotalSize());
        }

        @Override
        public void onDownloadFinished(DownloadInfo info) throws RemoteException {
            Logger.log(logTag, "onDownloadFinished..." + info.getFilePath());
        }

        @Override
        public void onDownloadInterrupted() throws RemoteException {
            Logger.log(logTag, "onDownloadInterrupted...");
        }
    };
}
