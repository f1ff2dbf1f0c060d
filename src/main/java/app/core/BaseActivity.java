package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmField;

import android.annotation.SuppressLint;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;

@l93("SMAP\nBaseActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BaseActivity.kt\ncom/module/theme/base/BaseActivity\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,217:1\n12667#2,2:218\n*S KotlinDebug\n*F\n+ 1 BaseActivity.kt\ncom/module/theme/base/BaseActivity\n*L\n158#1:218,2\n*E\n")
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * registerBackCallback and onDestroy both go through getBackCallback, so removal works only if
     * the same object comes back each time.
     */
    @NonNull
    public final wg1 backCallback = kotlin.e.a(() -> createBackCallback(this));

    @JvmField
    @Nullable
    public androidx.fragment.app.FragmentManager fragmentManager;

    @Nullable
    public Toolbar toolbar;

    @Nullable
    public T binding;

    @JvmField @Nullable
    public ThemeViewModel viewModel;

    public static final BackCallback createBackCallback(BaseActivity this$0) {
        return new BackCallback(this$0);
    }

    @NonNull
    public abstract T inflateBinding();

    public void onViewReady() {
    }

    public void onDataReady(@Nullable android.os.Bundle bundle) {
    }

    public boolean handlesBackPress() {
        return false;
    }

    public void onBackNavigated() {
    }

    public boolean isImmersive() {
        return false;
    }

    @SuppressLint({"ObsoleteSdkInt"})
    public void applyStatusBarColor(boolean isLightStatusBar, int color) {
        // Any exception is caught and logged under getTagName(), so a failure part way can leave
        // the status bar half updated.
        try {
            android.view.Window window = getWindow();

            // From R on, light icons go through the insets controller and are not changed at all
            // in night mode.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                if (!NightModeUtil.isNightMode(this)) {
                    androidx.core.view.WindowInsetsControllerCompat insetsController = androidx.core.view.WindowCompat.getInsetsController(window, window.getDecorView());
                    insetsController.setAppearanceLightStatusBars(isLightStatusBar);
                }
            } else {
                // Translucent status must be cleared and bar backgrounds drawn, or
                // setStatusBarColor below has no visible effect on older versions.
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (isLightStatusBar) {
                    // This replaces every system UI visibility flag, not just the light one; any
                    // other flags set earlier are dropped.
                    window.getDecorView().setSystemUiVisibility(
                            android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    );
                } else {
                    // Clears only the light flag and keeps the rest.
                    window.getDecorView().setSystemUiVisibility(
                            window.getDecorView().getSystemUiVisibility()
                                    & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    );
                }
            }

            // Only a positive color goes to ContextCompat; 0, the default from
            // setStatusColorDefault, picks colorBackground for light bars and colorPrimary
            // otherwise. An opaque ARGB int such as 0xFF000000 is negative, so it also falls back.
            window.setStatusBarColor(
                    (color > 0)
                            ? androidx.core.content.ContextCompat.getColor(this, color)
                            : (isLightStatusBar
                                ? resolveColorAttr(android.R.attr.colorBackground)
                                : resolveColorAttr(androidx.appcompat.R.attr.colorPrimary)
                            )
            );

        } catch (Exception e) {
            Logger.verboseTaggedThrowable(getTagName(), "", e);
        }
    }

    @NonNull
    public String getTagName() {
        return getClass().getSimpleName();
    }

    public final void setToolbar(@Nullable Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public boolean isFullscreen() {
        return false;
    }

    public int resolveColorAttr(
            int attr
    ) {
        android.util.TypedValue typedValue = new android.util.TypedValue();

        // resolveRefs is true, so references are followed; an unresolved attribute yields 0, which
        // as a color is fully transparent.
        boolean resolved = getTheme().resolveAttribute(attr, typedValue, true);

        if (resolved) {
            return typedValue.data; // resolved color
        }

        return 0; // fallback
    }

    public final OnBackPressedCallback getBackCallback() {
        return (OnBackPressedCallback) backCallback.getValue();
    }

    /**
     * handlesBackPress must return the same value for the whole lifetime, since onDestroy removes
     * the callback under the same check.
     */
    public final void registerBackCallback() {
        if (handlesBackPress()) {
            getOnBackPressedDispatcher().addCallback(this, getBackCallback());
        }
    }

    @Nullable
    public final Toolbar getToolbar() {
        return toolbar;
    }

    public boolean isEdgeToEdge() {
        return false;
    }

    public boolean shouldSetupToolbar() {
        return true;
    }

    public void initToolbar() {
        // If the layout has no view with this id, null reaches setSupportActionBar.
        toolbar = (Toolbar) findViewById(
                com.module.theme.R.id.id_7f0903f9
        );

        setSupportActionBar(toolbar);
    }

    @Nullable
    public final T getBinding() {
        return binding;
    }

    /**
     * Paired with the decrement in onDestroy; the count is incremented only after the layout is
     * set.
     */
    public void countCreated() {
        ActivityTracker.Companion c = ActivityTracker.INSTANCE;
        c.setCount(c.getCount() + 1);
    }

    @Override
    public void onCreate(
            @Nullable android.os.Bundle savedInstanceState
    ) {
        // Window setup runs before super.onCreate and setContentView. Fullscreen wins, and
        // edge-to-edge and immersive are then ignored.
        if (isFullscreen()) {
            StatusBarCompat.applyFullscreenDefault(this, false, 2, null);
        } else {

            if (isEdgeToEdge()) {
                EdgeToEdgeCompat.enableEdgeToEdgeDefault(this, false, 2, null);
            }

            if (isImmersive()) {
                StatusBarCompat.applyImmersive(this);
            }
        }
        super.onCreate(savedInstanceState);

        this.binding = inflateBinding();
        setContentView(binding != null ? binding.getRoot() : null);

        // Fullscreen without edge-to-edge gets no toolbar. Edge-to-edge keeps the status bar color
        // and only sets up the toolbar.
        if (isFullscreen() || isEdgeToEdge()) {
            if (isEdgeToEdge() && shouldSetupToolbar()) {
                initToolbar();
            }
        } else {
            if (shouldSetupToolbar()) {
                // Mask 3 defaults both arguments: light icons off, color 0, so the bar takes
                // colorPrimary.
                setStatusColorDefault(this, false, 0, 3, null);
                initToolbar();
            }
        }
        countCreated();
        registerBackCallback();

        // The hooks run in this order and only after the binding, toolbar and back callback are in
        // place.
        onBundleReady(savedInstanceState);
        onViewReady();
        onDataReady(savedInstanceState);
    }

    public void onBundleReady(
            @Nullable android.os.Bundle savedInstanceState
    ) {
    }

    @Override
    public void onDestroy() {
        // Cleared first, so getBinding returns null from here on.
        binding = null;

        ActivityTracker.Companion counter = ActivityTracker.INSTANCE;
        counter.setCount(counter.getCount() - 1);

        if (handlesBackPress()) {
            getBackCallback().remove();
        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this request code is forwarded; other results stop after super.
        if (requestCode == 13107) {
            ThemeViewModel vm = viewModel;
            if (vm == null) return;

            MutableLiveData<Event<Boolean>> data = vm.getPermissionResult();
            if (data == null) return;

            // granted as soon as any requested permission was granted
            boolean granted = false;

            // An empty grantResults, as when the request is cancelled, posts false.
            for (int result : grantResults) {
                if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    break;
                }
            }

            // postValue may be called from any thread. Several quick posts can merge so that
            // observers see only the last one.
            data.postValue(new Event<>(granted));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through the back dispatcher, so a registered BackCallback also handles Up.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    // Default-argument bridge: bit 0 of mask defaults isLightStatusBar, bit 1 defaults color.
    public static
    void setStatusColorDefault(BaseActivity activity, boolean isLightStatusBar, int color, int mask, Object superCall) {
        // A non-null superCall always throws; the caller in onCreate passes null.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setStatusColor");
        }

        if ((mask & 1) != 0) {
            isLightStatusBar = false;
        }

        if ((mask & 2) != 0) {
            color = 0;
        }

        activity.applyStatusBarColor(isLightStatusBar, color);
    }
    
    // Default-argument bridge: bit 0 of mask defaults attr to colorPrimaryDark.
    public static int getColorByAttrNameDefault(BaseActivity activity, int attr, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getColorByAttrName");
        }

        if ((mask & 1) != 0) {
            attr = androidx.appcompat.R.attr.colorPrimaryDark;
        }

        return activity.resolveColorAttr(attr);
    }
}
