/*
 * Runs two downloads through DownloadService and logs their callbacks. onResume binds to the
 * service and also starts it. onServiceConnected stores the IDownloadService proxy and sets bound.
 * A button click then fetches or builds a DownloadInfo for each of two URLs and calls
 * startDownload with a listener per URL. onPause unregisters both listeners and unbinds. The bound
 * flag, the bindRequested flag and the downloadService proxy are the state these callbacks share.
 * Clicks do nothing unless the service is connected.
 */
package com.example.commonutils.downloader;

import ai.Logger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.commonutils.R;

public class ExampleActivity extends AppCompatActivity implements ServiceConnection, View.OnClickListener {

    /**
     * The anonymous Object subclass is declared inside ExampleActivity, so getEnclosingClass
     * returns ExampleActivity and TAG becomes "ExampleActivity".
     */
    public final static Class activityClass = new Object() {
    }.getClass().getEnclosingClass();
    public final static String TAG = activityClass.getSimpleName();
    /**
     * Null until onServiceConnected runs, and set back to null in onServiceDisconnected; it is
     * only dereferenced after checking bound.
     */
    public IDownloadService downloadService;
    public String pluginUrl = "https://files.example/soft/benchmark_v7_3d.apk";
    public String browserUrl = "https://downloads.example/android/tg/browser_h5.apk";
    public Button downloadButton;

    /**
     * True only from onServiceConnected until onServiceDisconnected or onPause.
     */
    public boolean bound = false;

    /**
     * Set when bindService is called in onResume, so onPause can unbind even before
     * onServiceConnected arrives.
     */
    private boolean bindRequested = false;

    /**
     * Passed to startDownload for pluginUrl and removed in onPause with the same URL, so the URL
     * and listener pairs must match in both places; its methods only log.
     */
    public DownloadCallback pluginListener = new DownloadCallback.CallbackStub() {

        @Override
        public void onDownloadFinished(DownloadInfo pDownloadInfo) throws RemoteException {
            Logger.d(TAG, "onDownloadFinished..." + pDownloadInfo.getTitle());
        }

        @Override
        public void onDownloadInterrupted() throws RemoteException {
            Logger.d(TAG, "onDownloadInterrupted...");
        }

        @Override
        public void onProgress(final DownloadInfo pDownloadInfo) throws RemoteException {
            Logger.d(TAG, "onProgress..." + pDownloadInfo.getTitle());
            Logger.d(TAG, pDownloadInfo.getLastPercent() + " :: " + (pDownloadInfo.getLastSize() / pDownloadInfo.getFileSize()));
        }

    };

    /**
     * Counterpart of pluginListener for browserUrl, registered in onClick and removed in onPause.
     */
    public DownloadCallback browserListener = new DownloadCallback.CallbackStub() {

        @Override
        public void onDownloadFinished(DownloadInfo pDownloadInfo) throws RemoteException {
            Logger.d(TAG, "onDownloadFinished..." + pDownloadInfo.getTitle());

        }

        @Override
        public void onDownloadInterrupted() throws RemoteException {
            Logger.d(TAG, "onDownloadInterrupted...");
        }

        @Override
        public void onProgress(final DownloadInfo pDownloadInfo) throws RemoteException {
            Logger.d(TAG, "onProgress..." + pDownloadInfo.getTitle());
            Logger.d(TAG, pDownloadInfo.getLastPercent() + " :: " + (pDownloadInfo.getLastSize() / pDownloadInfo.getFileSize()));
        }

    };

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View pView) {
        // Before the connection arrives downloadService is null, so the bound check is what keeps
        // a click from dereferencing it.
        if (downloadButton.getId() == pView.getId() && bound) {
            try {
                // If the service already holds an entry for this URL, that entry is passed back;
                // otherwise a new one is built with a title, the URL and the fixed uid 1010.
                DownloadInfo pluginInfo = downloadService.getDownloadInfo(pluginUrl);
                if (pluginInfo == null) {
                    pluginInfo = new DownloadInfo();
                    pluginInfo.setTitle("Demo 3d plugin");
                    pluginInfo.setUrl(pluginUrl);
                    pluginInfo.setUid(1010);
                }
                downloadService.startDownload(pluginInfo, pluginListener);

                DownloadInfo browserInfo = downloadService.getDownloadInfo(browserUrl);
                if (browserInfo == null) {
                    browserInfo = new DownloadInfo();
                    browserInfo.setTitle("Example Browser");
                    browserInfo.setUrl(browserUrl);
                    browserInfo.setUid(1011);
                }
                // The browser download gets uid 1011, distinct from the plugin's 1010.
                downloadService.startDownload(browserInfo, browserListener);
            } catch (RemoteException pE) {
                pE.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate()");
        // The layout must contain buttonDownload, and this activity is its click listener.
        setContentView(R.layout.activity_download_example);
        downloadButton = findViewById(R.id.buttonDownload);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause()");
        // Listeners are removed while the binding is still held, using the same URL and listener
        // pairs that onClick registered.
        if (bound) {
            try {
                downloadService.unregisterCallback(pluginUrl, pluginListener);
                downloadService.unregisterCallback(browserUrl, browserListener);
            } catch (RemoteException pE) {
                pE.printStackTrace();
            }
        }
        // Keyed on bindRequested rather than bound, so a binding that never reached
        // onServiceConnected is still released; clearing both flags lets onResume bind again.
        if (bindRequested) {
            unbindService(this);
            bindRequested = false;
            bound = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume()");
        // onPause clears bound, so every resume issues a fresh bind.
        if (!bound) {
            Intent it = new Intent();
            it.setClass(this, DownloadService.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The return value of bindService records whether unbindService is owed in onPause;
            // BIND_AUTO_CREATE creates the service if it is not running.
            bindRequested = bindService(it, this, Context.BIND_AUTO_CREATE);
            // Starting the service as well as binding keeps it alive after onPause unbinds, until
            // it is stopped.
            startService(it);
        }
    }

    @Override
    public void onServiceConnected(final ComponentName pComponentName, final IBinder pIBinder) {
        Logger.d(TAG, "onServiceConnected()");
        Logger.d(TAG, pComponentName.getClassName());
        // The raw binder is wrapped into the IDownloadService interface that the rest of the
        // activity calls.
        downloadService = IDownloadService.RemoteDownloaderStub.asInterface(pIBinder);
        bound = true;
    }

    @Override
    public void onServiceDisconnected(final ComponentName pComponentName) {
        Logger.d(TAG, "onServiceDisconnected()");
        Logger.d(TAG, pComponentName.getClassName());
        // bindRequested stays set here, so onPause still unbinds after the service disconnects.
        downloadService = null;
        bound = false;
    }
}
