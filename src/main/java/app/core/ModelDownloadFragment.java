/*
 * Shows a screen that checks whether benchmark resources are ready, then either starts the
 * benchmark or downloads the missing resources through a bound download service. A button click,
 * or an action argument of 1 at startup, runs checkAndStartTest. Its verification result chooses
 * between sending the start action to BenchmarkService and binding DownloadService. Once the
 * service connects, onServiceConnected asks the view model to download the resource zip with
 * downloadListener. That listener's callbacks update the button's progress text and, on
 * completion, unbind and run the check again. The bound and bindRequested flags, the binder and
 * two animator sets are shared state that unbindDownloadService and onDestroy reset.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.example.ai.InputData;
import com.example.ai.util.RunTypeUtil;
import com.example.aibenchmark.R;
import com.example.aibenchmark.service.BenchmarkService;
import com.example.aibenchmark.ui.model.viewmodel.ImageClassificationViewModel;
import com.example.aibenchmark.ui.model.viewmodel.MainViewModel;
import com.module.commonutils.downloader.DownloadInfo;
import com.module.commonutils.downloader.DownloadService;
import com.module.commonutils.downloader.IDownloadService;
import com.module.commonutils.downloader.IDownloadServiceCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ModelDownloadFragment
        extends BaseFragment<ModelDownloadBinding>
        implements View.OnClickListener, ServiceConnection {
    /**
     * Single static holder for the tag getters and newInstance, built through the constructor that
     * takes a DefaultConstructorMarker.
     */
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Set once in the static initializer to the class's simple name; used for logging and returned
     * by both Companion getters.
     */
    @NonNull
    public static final String TAG;
    @NonNull
    public static final String ARG_ACTION = "arg_action";
    /**
     * Assigned in onFragmentReady; onClick, onServiceConnected, unbindDownloadService and
     * checkAndStartTest throw the uninitialized-property exception if they read it before then.
     */
    public MainViewModel viewModel;
    /**
     * Proxy obtained in onServiceConnected and cleared in onServiceDisconnected;
     * unbindDownloadService removes the download task only while it is non-null.
     */
    @Nullable public IDownloadService downloadBinder;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or
     * unbindDownloadService. While it is set, onClick sends a click to the stop screen and
     * bindDownloadService skips binding.
     */
    public boolean bound;
    /**
     * True from the bindService call until unbindDownloadService, even before the connection
     * callback arrives.
     */
    private boolean bindRequested;
    /**
     * Read from ARG_ACTION in onFragmentCreate; 1 makes onFragmentReady run the resource check
     * without a click, while any other value, including the default 0, waits for the button.
     */
    public int action;
    /**
     * The host activity when it implements DownloadCallback, set in onAttach; otherwise null, and
     * every notification checks for null first.
     */
    @Nullable
    public DownloadCallback callback;
    /**
     * Created once per fragment and passed both to downloadResourceZip and to removeTask, so the
     * same instance registers and unregisters the progress callbacks.
     */
    @NonNull
    public final DownloadProgressListener downloadListener;
    /**
     * Fast three-view spin played while verification or a download runs; stopped by
     * animateButton(false) and onDestroy.
     */
    @NonNull
    public final AnimatorSet busyAnimators;
    /**
     * Slower two-view spin played when nothing runs; stopped when the busy set starts and in
     * onDestroy.
     */
    @NonNull
    public final AnimatorSet idleAnimators;

    /**
     * Hooks the host can implement: onServiceBound after the download service connects,
     * onBenchmarkRequested after the start action is sent to BenchmarkService.
     */
    public interface DownloadCallback {
        void onServiceBound();

        void onBenchmarkRequested();
    }

    /**
     * Creates the listener and both animator sets up front so they exist before any view or
     * service callback, and onDestroy can end them even if they never played.
     */
    public ModelDownloadFragment() {
        super();
        this.downloadListener = new DownloadProgressListener();
        this.busyAnimators = new AnimatorSet();
        this.idleAnimators = new AnimatorSet();
    }

    @Override
    @NonNull
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onFragmentCreate(@Nullable Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments and a missing key both give 0, which leaves the check to a button
        // click.
        action = args != null ? args.getInt(ARG_ACTION, 0) : 0;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        ModelDownloadBinding binding;
        binding = getBinding();
        if (binding != null) {
            // The listener goes on the button view, and onClick then acts only when the clicked
            // view's id is R.id.S2.
            View buttonContainer = binding.button;
            if (buttonContainer != null) {
                buttonContainer.setOnClickListener(this);
            }
        }
        // Starts the slow idle spin as soon as the views exist.
        animateButton(false);
    }

    @Override
    public void onFragmentReady(@Nullable Bundle savedInstanceState) {
        super.onFragmentReady(savedInstanceState);
        // Scoped to this fragment through ViewModelProvider(this), so the view model lives as long
        // as the fragment.
        MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel = mainViewModel;
        MainViewModel mainViewModel1 = viewModel;
        if (mainViewModel1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            mainViewModel1 = null;
        }
        Context mContext = this.mContext;
        Intrinsics.checkNotNull(mContext);
        // Writes the device name on success, or the error text on failure, into messageText; both
        // branches skip silently when the binding or the view is gone.
        mainViewModel1.updateDeviceName(mContext, new ResultCallback<String>() {

            @Override
            public void onError(@NonNull String errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                ModelDownloadBinding binding = getBinding();
                if (binding != null) {
                    TextView messageText = binding.messageText;
                    if (messageText != null) {
                        messageText.setText(errorMessage);
                    }
                }
            }

            @Override
            public void onSuccess(@NonNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                ModelDownloadBinding binding = getBinding();
                if (binding != null) {
                    TextView messageText = binding.messageText;
                    if (messageText != null) {
                        messageText.setText(message);
                    }
                }
            }
        });
        // The automatic check runs only here, after viewModel has been assigned, because
        // checkAndStartTest reads it.
        if (action == 1) {
            checkAndStartTest();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Hosts that do not implement DownloadCallback leave callback null and get no
        // notifications.
        if (context instanceof DownloadCallback) {
            callback = (DownloadCallback) context;
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view or any other id is ignored.
        if (v != null && v.getId() == R.id.S2) {
            MainViewModel mainViewModel;
            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // When the platform detected for the Inception V3 model equals the TRT platform name,
            // the click only opens a web page in the browser; it neither verifies nor downloads
            // anything.
            if (Intrinsics.areEqual(RunTypeUtil.detectPlatform(context, InputData.Model.INCEPTION_V3.getName(), false), InputData.Platform.TRT.getName())) {
                BrowserHelper.openUrl(v.getContext(), "http://soft.aibench.example/nvidia.html");
                return;
            }
            // While bound, a download is already running, so the click opens the view model's stop
            // screen instead of starting a second check; otherwise it runs the full readiness
            // check.
            if (bound) {
                MainViewModel mainViewModel2 = viewModel;
                if (mainViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    mainViewModel = null;
                } else {
                    mainViewModel = mainViewModel2;
                }
                AppCompatActivity mActivity = this.mActivity;
                Intrinsics.checkNotNull(mActivity);
                mainViewModel.openDownloadStopActivity(mActivity);
            } else {
                checkAndStartTest();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding first removes the listener's task and releases the service connection; ending
        // and cancelling both sets then keeps no looping spin running after the fragment is
        // destroyed.
        unbindDownloadService();
        busyAnimators.end();
        busyAnimators.cancel();
        idleAnimators.end();
        idleAnimators.cancel();
        Logger.i(TAG, "onDestroy :: I am recycled");
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(@NonNull ComponentName name, @NonNull IBinder service) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(service, "service");
        Logger.d(TAG, "onServiceConnected()");
        String componentNameName = name.getClassName();
        Intrinsics.checkNotNullExpressionValue(componentNameName, "getClassName(...)");
        Logger.d(TAG, componentNameName);
        // asInterface wraps the raw IBinder in the IDownloadService interface that
        // downloadResourceZip and removeTask use.
        downloadBinder = IDownloadService.DownloadServiceStub.asInterface(service);
        // Setting bound here makes later clicks open the stop screen and turns bindDownloadService
        // into a no-op.
        bound = true;
        IDownloadService mDownloadBinder = downloadBinder;
        if (mDownloadBinder != null) {
            MainViewModel mainViewModel = viewModel;
            if (mainViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                mainViewModel = null;
            }
            Context mContext = this.mContext;
            Intrinsics.checkNotNull(mContext);
            IDownloadService iDownloadService = downloadBinder;
            Intrinsics.checkNotNull(iDownloadService);
            // Starts the resource download with downloadListener, whose callbacks drive the
            // progress text and the final unbind.
            mainViewModel.downloadResourceZip(mContext, iDownloadService, downloadListener);
            ModelDownloadBinding binding = getBinding();
            if (binding != null) {
                TextView statusText = binding.statusText;
                if (statusText != null) {
                    statusText.setText(getString(com.module.theme.app.R.string.x));
                }
            }
            ModelDownloadBinding binding2 = getBinding();
            if (binding2 != null) {
                TextView textView = binding2.button;
                if (textView != null) {
                    // Resets the button to s1 formatted with 0 before the first progress update
                    // arrives.
                    textView.setText(getString(R.string.s1, new Object[]{0}));
                }
            }
            ModelDownloadBinding binding3 = getBinding();
            if (binding3 != null) {
                View buttonContainer = binding3.button;
                if (buttonContainer != null) {
                    // Kept clickable so a click during the download reaches onClick, which routes
                    // it to the stop screen while bound.
                    buttonContainer.setClickable(true);
                }
            }
            animateButton(true);
            // Records in SettingsStore that a download is in progress; onDownloadFinished and
            // onDownloadInterrupted set it back to false.
            SettingsStore.INSTANCE.setDownloading(mContext, true);
        }
        // The host is notified of the bind even when asInterface gave null and no download was
        // started.
        DownloadCallback downloadCallback = callback;
        if (downloadCallback != null) {
            downloadCallback.onServiceBound();
        }
    }

    @Override
    public void onServiceDisconnected(@NonNull ComponentName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Logger.d(TAG, "onServiceDisconnected()");
        String componentNameName = name.getClassName();
        Intrinsics.checkNotNullExpressionValue(componentNameName, "getClassName(...)");
        Logger.d(TAG, componentNameName);
        // Dropping the binder and bound lets the next click run checkAndStartTest again;
        // bindRequested stays set, so onDestroy still calls unbindService for this connection.
        downloadBinder = null;
        bound = false;
        ModelDownloadBinding binding = getBinding();
        if (binding != null) {
            TextView statusText = binding.statusText;
            if (statusText != null) {
                statusText.setText("");
            }
            TextView button = binding.button;
            if (button != null) {
                button.setText(getString(com.module.theme.app.R.string.P));
            }
        }
        animateButton(false);
    }

    @Override
    @NonNull
    public ModelDownloadBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // With attachToParent false the inflater does not add the root to container; the fragment
        // machinery places the returned view itself.
        ModelDownloadBinding inflate = ModelDownloadBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    /**
     * Binds and also starts DownloadService with the same explicit intent, so the service is both
     * bound and started. It is skipped while already bound, and it is called only after the
     * readiness check finds missing resources.
     */
    public final void bindDownloadService() {
        if (!bound) {
            Intent intent = new Intent();
            AppCompatActivity mActivity = this.mActivity;
            Intrinsics.checkNotNull(mActivity);
            intent.setClass(mActivity, DownloadService.class);
            intent.setFlags(268435456);
            Context mActivity2 = this.mActivity;
            Intrinsics.checkNotNull(mActivity2);
            mActivity2.bindService(intent, this, 1);
            bindRequested = true;
            Context mActivity3 = this.mActivity;
            Intrinsics.checkNotNull(mActivity3);
            mActivity3.startService(intent);
        }
    }

    /**
     * Removes the listener's task for the view model's download URL, then unbinds and clears both
     * flags. When neither a binding nor a pending bind exists it does nothing, so a call from
     * onDestroy after onDownloadFinished or onDownloadInterrupted has no effect.
     */
    private final void unbindDownloadService() {
        if (bound || bindRequested) {
            try {
                IDownloadService iDownloadService = downloadBinder;
                if (iDownloadService != null) {
                    MainViewModel mainViewModel = viewModel;
                    if (mainViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                        mainViewModel = null;
                    }
                    iDownloadService.removeTask(mainViewModel.getDownloadUrl(), downloadListener);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Context mActivity = this.mActivity;
            // Skipped when the fragment has no activity reference, but the flags below are still
            // cleared.
            if (mActivity != null) {
                mActivity.unbindService(this);
            }
            bound = false;
            bindRequested = false;
        }
    }

    /**
     * Builds fresh rotation animators for the three rotate views on every call and plays them in
     * the set matching busy, after stopping the other set, so at most one set spins at a time.
     * With no binding, the animators get null targets.
     */
    public final void animateButton(boolean busy) {
        ModelDownloadBinding binding = getBinding();
        Object target = binding != null ? binding.rotateOne : null;
        ObjectAnimator animatorRotetaOne = ObjectAnimator.ofFloat(target, "rotation", new float[]{0.0f, 360.0f});
        animatorRotetaOne.setRepeatCount(-1);
        animatorRotetaOne.setRepeatMode(ValueAnimator.RESTART);
        animatorRotetaOne.setInterpolator(new LinearInterpolator());
        ModelDownloadBinding binding2 = getBinding();
        Object target2 = binding2 != null ? binding2.rotateTwo : null;
        // rotateTwo turns from 0 to -360 degrees, opposite to the other two views.
        ObjectAnimator animatorRotetaTwo = ObjectAnimator.ofFloat(target2, "rotation", new float[]{0.0f, -360.0f});
        animatorRotetaTwo.setRepeatCount(-1);
        animatorRotetaTwo.setRepeatMode(ValueAnimator.RESTART);
        animatorRotetaTwo.setInterpolator(new LinearInterpolator());
        ModelDownloadBinding binding3 = getBinding();
        Object target3 = binding3 != null ? binding3.rotateThree : null;
        ObjectAnimator animatorRotetaThree = ObjectAnimator.ofFloat(target3, "rotation", new float[]{0.0f, 360.0f});
        animatorRotetaThree.setRepeatCount(-1);
        animatorRotetaThree.setRepeatMode(ValueAnimator.RESTART);
        animatorRotetaThree.setInterpolator(new LinearInterpolator());
        // Busy mode also keeps the screen on through ScreenController; idle mode turns that off
        // again.
        if (busy) {
            ScreenController.INSTANCE.setKeepScreenOn(mActivity, true);
            idleAnimators.end();
            idleAnimators.cancel();
            AnimatorSet animatorSet = busyAnimators;
            animatorSet.playTogether(animatorRotetaOne, animatorRotetaTwo, animatorRotetaThree);
            // Each turn takes 800 ms in busy mode against 5000 ms in idle mode, so the busy spin
            // is 6.25 times faster; rotateThree moves only in busy mode.
            animatorSet.setDuration(800L);
            animatorSet.start();
            return;
        }
        ScreenController.INSTANCE.setKeepScreenOn(mActivity, false);
        busyAnimators.end();
        busyAnimators.cancel();
        AnimatorSet animatorSet2 = idleAnimators;
        animatorSet2.playTogether(animatorRotetaOne, animatorRotetaTwo);
        animatorSet2.setDuration((long) 5000);
        animatorSet2.start();
    }

    /**
     * Asks the view model to verify the resources, with progress reported through the first
     * callback and readiness through the second. A ready result starts the benchmark. A result
     * that is not ready leads through permission, network and Wi-Fi checks to bindDownloadService.
     */
    public final void checkAndStartTest() {
        MainViewModel mainViewModel = viewModel;
        if (mainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            mainViewModel = null;
        }
        Context mContext = this.mContext;
        Intrinsics.checkNotNull(mContext);
        mainViewModel.verifyResourceIntegrity(mContext, new ResourceVerifyCallback() {
            @Override
            public void onProgress(Object progress) {
                // The progress arrives as an Object and is narrowed with intValue, so a value of
                // 42.7 would show as 42.
                updateProgress(((Number) progress).intValue());
            }

            public void updateProgress(int progress) {
                // Posting to the main looper makes the text change run on the main thread, where
                // Android requires view updates, whatever thread reports the progress.
                Handler mHandler = new Handler(Looper.getMainLooper());
                ModelDownloadFragment mcontainerModelDownloadFragment = ModelDownloadFragment.this;
                mHandler.post(() -> {
                    ModelDownloadBinding binding = mcontainerModelDownloadFragment.getBinding();
                    if (binding != null) {
                        TextView textView = binding.button;
                        if (textView != null) {
                            textView.setText(mcontainerModelDownloadFragment.getString(R.string.s1, progress));
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                Handler mHandler = new Handler(Looper.getMainLooper());
                ModelDownloadFragment mcontainerModelDownloadFragment = ModelDownloadFragment.this;
                mHandler.post(() -> {
                    ModelDownloadBinding binding = mcontainerModelDownloadFragment.getBinding();
                    if (binding != null) {
                        TextView statusText = binding.statusText;
                        if (statusText != null) {
                            statusText.setText(mcontainerModelDownloadFragment.getString(R.string.w1));
                        }
                    }
                    ModelDownloadBinding binding2 = mcontainerModelDownloadFragment.getBinding();
                    if (binding2 != null) {
                        View buttonContainer = binding2.button;
                        if (buttonContainer != null) {
                            // The button is unclickable while verification runs, so a second click
                            // cannot start another check; onSuccess and onFailure make it
                            // clickable again.
                            buttonContainer.setClickable(false);
                        }
                    }
                    // Switches to the fast busy spin for the length of the verification.
                    mcontainerModelDownloadFragment.animateButton(true);
                });
            }

            @Override
            public void onSuccess() {
                Handler mHandler = new Handler(Looper.getMainLooper());
                ModelDownloadFragment mcontainerModelDownloadFragment = ModelDownloadFragment.this;
                mHandler.post(() -> {
                    ModelDownloadBinding binding = mcontainerModelDownloadFragment.getBinding();
                    if (binding != null) {
                        TextView textView = binding.button;
                        if (textView != null) {
                            // A finished verification shows s1 formatted with 100, then clears the
                            // status and returns to the idle spin.
                            textView.setText(mcontainerModelDownloadFragment.getString(R.string.s1, 100));
                        }
                    }
                    ModelDownloadBinding binding2 = mcontainerModelDownloadFragment.getBinding();
                    if (binding2 != null) {
                        View buttonContainer = binding2.button;
                        if (buttonContainer != null) {
                            buttonContainer.setClickable(true);
                        }
                    }
                    ModelDownloadBinding binding3 = mcontainerModelDownloadFragment.getBinding();
                    if (binding3 != null) {
                        TextView statusText = binding3.statusText;
                        if (statusText != null) {
                            statusText.setText("");
                        }
                    }
                    mcontainerModelDownloadFragment.animateButton(false);
                });
            }

            @Override
            public void onFailure() {
                Handler mHandler = new Handler(Looper.getMainLooper());
                ModelDownloadFragment mcontainerModelDownloadFragment = ModelDownloadFragment.this;
                mHandler.post(() -> {
                    ModelDownloadBinding binding = mcontainerModelDownloadFragment.getBinding();
                    if (binding != null) {
                        TextView textView = binding.button;
                        if (textView != null) {
                            // On failure the button shows the P string instead of a number, the
                            // same text used after a disconnect or an interruption.
                            textView.setText(mcontainerModelDownloadFragment.getString(com.module.theme.app.R.string.P));
                        }
                    }
                    ModelDownloadBinding binding2 = mcontainerModelDownloadFragment.getBinding();
                    if (binding2 != null) {
                        View buttonContainer = binding2.button;
                        if (buttonContainer != null) {
                            buttonContainer.setClickable(true);
                        }
                    }
                    ModelDownloadBinding binding3 = mcontainerModelDownloadFragment.getBinding();
                    if (binding3 != null) {
                        TextView statusText = binding3.statusText;
                        if (statusText != null) {
                            statusText.setText("");
                        }
                    }
                    mcontainerModelDownloadFragment.animateButton(false);
                });
            }
        }, new ResultCallback<Boolean>() {

            @Override
            public void onError(@NonNull String errorMessage) {
                // Verification errors are only null-checked; the UI stays as the progress
                // callbacks left it.
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            }

            @Override
            public void onSuccess(Boolean obj) {
                handleResult(((Boolean) obj).booleanValue());
            }

            public void handleResult(boolean isReady) {
                // True means the resources passed verification and the benchmark can start; false
                // falls through to the download path.
                if (isReady) {
                    animateButton(false);
                    Logger.d(ModelDownloadFragment.Companion.getTAG(), "start test ...");
                    ModelDownloadBinding binding = getBinding();
                    if (binding != null) {
                        TextView textView = binding.button;
                        if (textView != null) {
                            textView.setText(getString(com.module.theme.app.R.string.P));
                        }
                    }
                    ModelDownloadBinding binding2 = getBinding();
                    if (binding2 != null) {
                        View buttonContainer = binding2.button;
                        if (buttonContainer != null) {
                            buttonContainer.setClickable(true);
                        }
                    }
                    Context serviceContext = ModelDownloadFragment.this.mContext;
                    Intrinsics.checkNotNull(serviceContext);
                    // The benchmark runs through BenchmarkService, which receives its start action
                    // here; the host is notified only afterwards.
                    BenchmarkService.Companion.sendAction(serviceContext, "{com.example.aibenchmark}.action.bench.start");
                    DownloadCallback downloadCallback = callback;
                    if (downloadCallback != null) {
                        downloadCallback.onBenchmarkRequested();
                        return;
                    }
                    return;
                }
                Logger.d(ModelDownloadFragment.Companion.getTAG(), "download");
                // Without the INTERNET permission, the view model's no-internet dialog is shown
                // and nothing is bound.
                if (!NetworkUtil.hasPermission(getContext(), "android.permission.INTERNET")) {
                    MainViewModel mainViewModel = viewModel;
                    if (mainViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                        mainViewModel = null;
                    }
                    Context mContext = ModelDownloadFragment.this.mContext;
                    Intrinsics.checkNotNull(mContext);
                    mainViewModel.showNoInternetDialog(mContext);
                    return;
                }
                Context mContext2 = ModelDownloadFragment.this.mContext;
                Intrinsics.checkNotNull(mContext2);
                // A false result from checkNetworkOrToast ends the download path here without
                // binding.
                if (!NetworkUtil.checkNetworkOrToast(mContext2)) {
                    return;
                }
                Context mContext3 = ModelDownloadFragment.this.mContext;
                Intrinsics.checkNotNull(mContext3);
                // On Wi-Fi the download starts at once; on any other connection the user must
                // confirm in a dialog first.
                if (NetworkUtil.isWifiConnected(mContext3)) {
                    bindDownloadService();
                    return;
                }
                Context mContext4 = ModelDownloadFragment.this.mContext;
                Intrinsics.checkNotNull(mContext4);
                Context mContext5 = mContext4;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext5)
                        .setTitle(mContext5.getString(com.module.theme.app.R.string.I))
                        .setMessage(mContext5.getString(com.module.theme.app.R.string.D))
                        .setPositiveButton(mContext5.getString(com.module.theme.app.R.string.c),
                                (d, w) -> {
                                    ((DialogInterface) d).dismiss();
                                    // Only the positive button binds the service; the negative
                                    // button just dismisses, leaving the check to a later click.
                                    bindDownloadService();
                                })
                        .setNegativeButton(mContext5.getString(com.module.theme.app.R.string.b),
                                (d, w) -> ((DialogInterface) d).dismiss());
                Dialog alertDialog = builder.show();
                // Touches outside the dialog do not dismiss it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
    }

    /**
     * Receives the download service callbacks and posts every UI change to the main looper.
     * Finished and interrupted downloads both unbind and restore the idle state, but only a
     * finished download runs checkAndStartTest again.
     */
    private final class DownloadProgressListener extends IDownloadServiceCallback.DownloadServiceCallbackStub {
        @Override
        public void onProgress(@NonNull DownloadInfo pDownloadInfo) {
            Intrinsics.checkNotNullParameter(pDownloadInfo, "pDownloadInfo");
            Handler mHandler = new Handler(Looper.getMainLooper());
            ModelDownloadFragment mcontainerModelDownloadFragment = ModelDownloadFragment.this;
            mHandler.post(() -> {
                ModelDownloadBinding binding = mcontainerModelDownloadFragment.getBinding();
                if (binding != null) {
                    TextView textView = binding.button;
                    if (textView != null) {
                        // pDownloadInfo.getProgress() fills the s1 format, the same text that
                        // checkAndStartTest's progress callback uses.
                        textView.setText(mcontainerModelDownloadFragment.getString(R.string.s1, pDownloadInfo.getProgress()));
                    }
                }
            });
        }

        @Override
        public void onDownloadFinished(@NonNull DownloadInfo pDownloadInfo) {
            Intrinsics.checkNotNullParameter(pDownloadInfo, "pDownloadInfo");
            Logger.d(ModelDownloadFragment.Companion.getTAG(), "onDownloadFinished..." + pDownloadInfo.getFilePath());
            Handler mHandler = new Handler(Looper.getMainLooper());
            ModelDownloadFragment mcontainerModelDownloadFragment = ModelDownloadFragment.this;
            mHandler.post(() -> {
                ModelDownloadBinding binding = mcontainerModelDownloadFragment.getBinding();
                if (binding != null) {
                    TextView textView = binding.button;
                    if (textView != null) {
                        textView.setText(mcontainerModelDownloadFragment.getString(R.string.s1, 100));
                    }
                }
                // Unbinding before the recheck clears bound, so onClick stops routing to the stop
                // screen and a later bindDownloadService is not skipped.
                unbindDownloadService();
                ImageClassificationViewModel.Companion companion = ImageClassificationViewModel.Companion;
                Context mContext = mcontainerModelDownloadFragment.mContext;
                Intrinsics.checkNotNull(mContext);
                // Calls ImageClassificationViewModel's listImages with the flags true and false
                // before verification runs again.
                companion.listImages(mContext, true, false);
                ModelDownloadBinding binding2 = mcontainerModelDownloadFragment.getBinding();
                if (binding2 != null) {
                    TextView textView2 = binding2.statusText;
                    if (textView2 != null) {
                        textView2.setText("");
                    }
                }
                mcontainerModelDownloadFragment.animateButton(false);
                SettingsStore.INSTANCE.setDownloading(mContext, false);
                // Runs verification again: if the downloaded resources now pass, the benchmark
                // starts; if they still fail, the download path is offered again.
                checkAndStartTest();
            });
        }

        @Override
        public void onDownloadInterrupted() {
            Logger.d(ModelDownloadFragment.Companion.getTAG(), "onDownloadInterrupted...");
            Handler mHandler = new Handler(Looper.getMainLooper());
            ModelDownloadFragment mcontainerModelDownloadFragment = ModelDownloadFragment.this;
            mHandler.post(() -> {
                mcontainerModelDownloadFragment.unbindDownloadService();
                ModelDownloadBinding binding = mcontainerModelDownloadFragment.getBinding();
                if (binding != null) {
                    TextView textView = binding.button;
                    if (textView != null) {
                        textView.setText(mcontainerModelDownloadFragment.getString(com.module.theme.app.R.string.P));
                    }
                }
                ModelDownloadBinding binding2 = mcontainerModelDownloadFragment.getBinding();
                if (binding2 != null) {
                    TextView textView2 = binding2.statusText;
                    if (textView2 != null) {
                        textView2.setText("");
                    }
                }
                mcontainerModelDownloadFragment.animateButton(false);
                // The downloading flag is cleared only when mContext is still set.
                Context mContext = mcontainerModelDownloadFragment.mContext;
                if (mContext != null) {
                    SettingsStore.INSTANCE.setDownloading(mContext, false);
                }
            });
        }
    }

    /**
     * Holds the tag getters and newInstance, reached through the static Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final String getTAG() {
            return ModelDownloadFragment.TAG;
        }

        /**
         * The tag the host activity adds the fragment under.
         */
        @NonNull
        public final String getTag() {
            return ModelDownloadFragment.TAG;
        }

        /**
         * Stores the bundle as the fragment's arguments; an ARG_ACTION of 1 in it makes the
         * fragment run the resource check as soon as it is ready.
         */
        @NonNull
        public final ModelDownloadFragment newInstance(@NonNull Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            ModelDownloadFragment fragment = new ModelDownloadFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Used by the Companion field initializer; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        // TAG is assigned here from the class's simple name rather than at its declaration.
        String simpleName = ModelDownloadFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }
}
