/*
 * Shared activity base that inflates a subclass's ViewBinding, sets up the toolbar, edge-to-edge
 * drawing and system-bar insets, then calls setupViews, setupData and setupListeners in that
 * order. onCreate is final, so subclasses customize only through the open hooks. By default the
 * should* predicates separate SplashADActivity from every other activity: the splash screen is
 * immersive, has no action bar and no inset padding, and its back presses go to handleBack.
 * Permission results for request code 13107 become an Event on the activity-scoped
 * PermissionViewModel's tipLiveData, so observers of that instance learn whether any permission
 * was granted.
 */
package com.module.theme.base

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding

import com.obmedor.aibenchmark.R
import com.example.aibenchmark.ad.SplashADActivity
import com.module.theme.permission.PermissionViewModel

import unnamed.Event

/**
 * BaseActivity - Abstract base class for all activities in the application
 * Provides common functionality like ViewBinding and Toolbar management
 *
 * @param T The type of ViewBinding used by this activity
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    companion object {
        // Constants
        const val NO_FLAGS = 0
    }

    val showToolbar: Boolean = true

    /**
     * Set in onCreate from createBinding; reading it through getBinding before onCreate runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var vb: T

    // Toolbar - to be initialized in activities that need it
    lateinit var toolbar: Toolbar

    private val immersiveEnabled: Boolean = true

    /**
     * Obtained lazily from this activity's ViewModelStore, so it survives configuration changes
     * and is shared with anything else that asks this activity for a PermissionViewModel.
     */
    private val permissionViewModel: PermissionViewModel by viewModels()

    // Back pressed callback - built-in handling
    private val mBackPressedCallback by lazy {
        // Enabled from creation, so once registered it intercepts every back press and the default
        // finish does not run; what happens instead is whatever handleBack does. Being lazy, it is
        // only built when a splash activity registers or removes it.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        }
    }

    /**
     * Create the ViewBinding for this activity
     *
     * @return ViewBinding instance
     */
    abstract fun createBinding(): T

    /**
     * Check if this is SplashActivity (back presses are then routed to handleBack)
     */
    open fun isSplashActivity(): Boolean {
        return this is SplashADActivity
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // HIDE NAVIGATION BARS BEFORE setContentView - FORCE FULL IMMERSIVE MODE
        if (shouldHideNavigationBars()) {
            // Runs before super.onCreate and setContentView, so the navigation bar is already
            // hidden when the first layout is drawn; a swipe from the edge shows it temporarily.
            WindowCompat.getInsetsController(window, window.decorView).apply {
                hide(WindowInsetsCompat.Type.navigationBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        super.onCreate(savedInstanceState)
        // Inflate binding and set content view
        vb = createBinding()
        // From here vb.root is the content view, and the insets listener below pads this view.
        setContentView(vb.root)

        // Setup toolbar if it exists (toolbar must be in the layout)
        // But skip toolbar for SplashActivity since it uses fullscreen without actionbar
        if (shouldShowActionBar()) {
            // A false light-status-bar appearance means light icons drawn over the toolbar.
            WindowCompat.getInsetsController(window, window.decorView)
                .isAppearanceLightStatusBars = false
            // setupToolbar expects a view with id R.id.toolbar in the inflated layout; when this
            // branch is skipped the toolbar field stays uninitialized, so splash subclasses must
            // not read it.
            setupToolbar()
        }

        // Enable edge-to-edge with transparent system bar scrims
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                scrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT
            )
        )
        // After enableEdgeToEdge(), re-configure immersive mode again
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // enableEdgeToEdge applies the icon appearance implied by its SystemBarStyle arguments
            // (a light status bar style gives dark icons), so the light-icon setting and swipe
            // behavior are set again afterwards to take effect.
            isAppearanceLightStatusBars = false
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        if (shouldApplyWindowInsets()) {
            // Apply window insets to handle system bars (only for non-SplashActivity)
            ViewCompat.setOnApplyWindowInsetsListener(vb.root) { view, windowInsets ->
                val systemBars =
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val displayCutout =
                    windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())

                // Combine safe area insets from both system bars and display cutout
                val paddingLeft = maxOf(systemBars.left, displayCutout.left)
                // Each side takes the larger of the two insets: with a 24px status bar and an 80px
                // cutout at the top, paddingTop is 80, so content clears both.
                val paddingTop = maxOf(systemBars.top, displayCutout.top)
                val paddingRight = maxOf(systemBars.right, displayCutout.right)
                val paddingBottom = maxOf(systemBars.bottom, displayCutout.bottom)

                // This replaces any padding the root layout declared, and the listener runs again
                // on every insets dispatch, such as after rotation.
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                // Returned unconsumed, so child views still receive the same insets and can pad
                // themselves again.
                windowInsets
            }
        }

        // Setup back pressed handling for SplashActivity
        if (isSplashActivity()) {
            // Registered with this activity as lifecycle owner, so the dispatcher also drops it
            // when the activity is destroyed; onDestroy removes it explicitly as well.
            onBackPressedDispatcher.addCallback(this, mBackPressedCallback)
        }

        // Setup views
        setupViews()

        // Setup data
        setupData()

        // Setup listeners
        setupListeners()

    }

    /**
     * Setup the toolbar if this activity uses one
     * Override this to add custom toolbar setup
     */
    open fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    /**
     * Get the binding for this view
     */
    fun getBinding(): T = vb

    /**
     * Setup all views - called after binding is initialized
     * Override this method to find and initialize views
     */
    open fun setupViews() {
        // To be overridden by subclasses
    }

    /**
     * Setup data observers, load initial data
     * Override this to load data and setup observers
     */
    open fun setupData() {
        // To be overridden by subclasses
    }

    /**
     * Setup all click listeners
     * Override this to set up click and other listeners
     */
    open fun setupListeners() {
        // To be overridden by subclasses
    }

    /**
     * Override to hide navigation bars - by default only SplashActivity hides them (full immersive mode)
     */
    open fun shouldHideNavigationBars(): Boolean {
        return this is SplashADActivity
    }

    /**
     * Override to apply window insets - default behavior is YES for non-SplashActivity
     */
    open fun shouldApplyWindowInsets(): Boolean {
        return this !is SplashADActivity
    }

    /**
     * Override to show/hide action bar - default behavior is YES for non-SplashActivity
     */
    open fun shouldShowActionBar(): Boolean {
        return this !is SplashADActivity
    }

    /**
     * The default does nothing, so for splash activities back presses are swallowed unless a
     * subclass overrides this.
     */
    public open fun handleBack() {
    }

    /**
     * Helper method to get simple class name
     */
    fun getSimpleClassName(): String {
        return javaClass.simpleName
    }

    override fun onDestroy() {
        // Clean up back pressed callback
        if (isSplashActivity()) {
            // Only touched for splash activities, so the lazy callback is never created just to be
            // removed.
            mBackPressedCallback.remove()
        }
        super.onDestroy()
    }

    final override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back dispatcher, so enabled callbacks such as the splash
        // one handle it the same way as a system back press; returning true marks it handled.
        onBackPressedDispatcher.onBackPressed()
        return true;
    }

    final override fun onNavigateUp(): Boolean {
        // Delegates so both up paths share the dispatcher routing.
        onSupportNavigateUp()
        return true;
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 13107 is the request code that PermissionViewModel.checkStoragePermissions uses; results
        // for other codes are left to super.
        if (requestCode != 13107) return
        // True if at least one permission was granted: READ granted and WRITE denied gives true,
        // while an empty array, as when the request is cancelled, gives false.
        val isGranted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        // postValue delivers later on the main thread, so this may be called from any thread;
        // observers on tipLiveData, such as the one checkStoragePermissions attaches, receive the
        // Event.
        permissionViewModel.tipLiveData.postValue(Event(isGranted))
    }
}
