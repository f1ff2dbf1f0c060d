package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app as a whole goes to the background (its last started activity
 * stops) and comes back (an activity starts while none was started). A stop that is part of a
 * configuration change does not count.
 */
class ForegroundTracker private constructor(application: Application) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onBecameForeground()

        fun onBecameBackground()
    }

    companion object {
        @Volatile
        private var instance: ForegroundTracker? = null

        /** The first call registers the tracker with the application. */
        @JvmStatic
        fun getInstance(application: Application): ForegroundTracker =
            instance ?: synchronized(this) {
                instance ?: ForegroundTracker(application).also { instance = it }
            }
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    private var started = 0

    private var changingConfigurations = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /** Stops tracking and forgets the listeners. */
    fun unregister(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        listeners.clear()
        synchronized(ForegroundTracker::class.java) {
            if (instance === this) instance = null
        }
    }

    override fun onActivityStarted(activity: Activity) {
        started++
        if (started == 1 && !changingConfigurations) {
            listeners.forEach { it.onBecameForeground() }
        }
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        started--
        changingConfigurations = activity.isChangingConfigurations
        if (started == 0 && !changingConfigurations) {
            listeners.forEach { it.onBecameBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
