/*
 * Runs a native ad carousel on the main thread. After the first exposure, a timer of mInterval ms
 * asks the provider for the next ad, and a 15-second watchdog restarts the timer if the provider
 * never answers. Each loaded item is wrapped in a proxy and passed to the listener; the controller
 * keeps the current and the previous proxy and destroys older ones. Visibility changes pause the
 * timer and later resume it with the time left, or fetch a new ad at once when mViewTrigger is 1.
 * mIsStopped is one-way: once set by max count, host detach or onDestroy, no timer or request runs
 * again.
 */
package xyz.calretra.amps.tool.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import xyz.calretra.amps.ad.unified.inter.AMPSClickOptimizationConfig;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedAdEventListener;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedNativeItemProxy;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.model.config.response.NativeCarouselConfigModel;
import xyz.calretra.amps.tool.complaint.AMPSComplaintManager;

public class AMPSUnifiedNativeCarouselController {

    private static final int MSG_CAROUSEL_CYCLE = 1002;
    private static final int MSG_WATCHDOG_TIMEOUT = 1003;

    private static final long WATCHDOG_TIMEOUT = 15 * 1000L;

    /**
     * Fallback used when the config gives no positive minimum off-screen time.
     */
    private static final int DEFAULT_MIN_OFFSCREEN_MS = 500;

    private final AMPSNativeCarouselAdProvider mProvider;

    private final long mInterval;

    private final int mViewTrigger;
    private final int mMinOffscreenMs;
    private final CarouselHandler mHandler = new CarouselHandler(this);

    private boolean mHasExposed = false;
    private boolean mCurrentAdBound = false;
    private boolean mIsStopped = false;

    private AMPSUnifiedNativeItemProxy mCurrentProxy;

    /**
     * The proxy shown before the current one stays alive one more cycle and is destroyed only when
     * a newer item pushes it out.
     */
    private AMPSUnifiedNativeItemProxy mPreviousPreviousProxy;

    /**
     * Wall-clock time the view became invisible, or 0 while visible. A nonzero value also makes
     * repeated invisibility calls return early.
     */
    private long mInvisibleTime = 0;

    /**
     * Time left on the interrupted cycle timer. It is saved when the view goes invisible and
     * consumed when it becomes visible.
     */
    private long mRemainingTime = 0;

    private long mLastStartTime = 0;

    private long mLastTimerDuration = 0;

    private AMPSUnifiedAdEventListener mAdEventListener;

    private String mSeatId;
    private String mSpaceId;
    private String mAdKey;
    private Context mContext;
    private AMPSClickOptimizationConfig mClickOptConfig;

    public AMPSUnifiedNativeCarouselController(AMPSNativeCarouselAdProvider provider,
                                               NativeCarouselConfigModel carouselConfig) {
        mProvider = provider;
        long interval;
        // A missing config or a non-positive interval leaves mInterval at 0. That disables timed
        // rotation, because startTimer ignores delays <= 0.
        if (carouselConfig != null && carouselConfig.getInterval() > 0){
            interval = carouselConfig.getInterval();
        } else {
            interval = 0;
        }
        mInterval = interval;

        int viewTrigger;
        if (carouselConfig != null){
            viewTrigger = carouselConfig.getViewTrigger();
        } else {
            viewTrigger = 0;
        }
        this.mViewTrigger = viewTrigger;
        int minOffscreenMs;
        if (carouselConfig != null && carouselConfig.getMinOffscreenMs() > 0){
            minOffscreenMs = carouselConfig.getMinOffscreenMs();
        } else {
            minOffscreenMs = DEFAULT_MIN_OFFSCREEN_MS;
        }
        this.mMinOffscreenMs = minOffscreenMs;
        setupProviderCallback();
    }

    private void requestNextCarouselItem() {
        if (mIsStopped) return;

        // The watchdog is armed after each request, so a provider that never calls back still
        // leads to a timer restart and a later retry.
        mProvider.requestNextAd();
        mHandler.removeMessages(MSG_WATCHDOG_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_WATCHDOG_TIMEOUT, WATCHDOG_TIMEOUT);
    }

    private void setupProviderCallback() {
        mProvider.setUnifiedCallback(new AMPSNativeCarouselAdProvider.UnifiedCarouselAdCallback() {
            @Override
            public void onCarouselItemLoaded(AMPSUnifiedNativeItem item) {
                if (mIsStopped) {
                    return;
                }
                mHandler.removeMessages(MSG_WATCHDOG_TIMEOUT);
                // The new item is not bound yet, so onBindAndExposed restarts the timer once it is
                // bound.
                mCurrentAdBound = false;

                AMPSUnifiedNativeItemProxy proxy;
                // Non-proxy items are wrapped and given the fields from setClickOptFields. That
                // setter must therefore run before items load, or these fields stay null.
                if (item instanceof AMPSUnifiedNativeItemProxy) {
                    proxy = (AMPSUnifiedNativeItemProxy) item;
                } else {
                    proxy = new AMPSUnifiedNativeItemProxy(item);
                    proxy.setSeatId(mSeatId);
                    proxy.setSpaceId(mSpaceId);
                    proxy.setAdKey(mAdKey);
                    proxy.setContext(mContext);
                    proxy.setConfig(mClickOptConfig);
                }
                proxy.setCarouselController(AMPSUnifiedNativeCarouselController.this);
                proxy.setAdEventListener(mAdEventListener);

                // 停放旧会话
                try {
                    // Parks the complaint sessions of the outgoing item. The catch keeps a failure
                    // here from blocking the switch.
                    if (mCurrentProxy != null) {
                        AMPSComplaintManager.getInstance().parkSessionsOf(mCurrentProxy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shifts the items by one. For example, with A, B and C loaded in order, C's
                // arrival destroys A and leaves B as previous and C as current.
                if (mPreviousPreviousProxy != null) {
                    mPreviousPreviousProxy.detachCarouselController();
                    mPreviousPreviousProxy.destroy();
                }
                mPreviousPreviousProxy = mCurrentProxy;
                mCurrentProxy = proxy;

                if (mAdEventListener != null) {
                    try {
                        mAdEventListener.onCarouselAdLoad(proxy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCarouselAdFailed(AMPSError error) {
                // After a failure the next attempt waits a full interval, not the remaining time.
                mHandler.removeMessages(MSG_WATCHDOG_TIMEOUT);
                if (!mIsStopped) {
                    if (mInvisibleTime > 0) {
                        mRemainingTime = 0;
                    } else {
                        startTimer(mInterval);
                    }
                }
            }

            @Override
            public void onMaxCountReached() {
                stopCarouselPermanently();
            }
        });
    }

    private void startTimer(long delay) {
        if (mIsStopped || delay <= 0) {
            return;
        }

        // Replaces any pending cycle message. Start time and duration are recorded so
        // onBecameInvisible can work out how much time is left.
        mHandler.removeMessages(MSG_CAROUSEL_CYCLE);

        mLastStartTime = System.currentTimeMillis();
        mLastTimerDuration = delay;

        mHandler.sendEmptyMessageDelayed(MSG_CAROUSEL_CYCLE, delay);
    }

    private void stopCarouselPermanently() {
        mIsStopped = true;
        stopTimer();
    }

    private void stopTimer() {
        mHandler.removeMessages(MSG_CAROUSEL_CYCLE);
    }

    // ========== 公开方法 ==========

    public void attachFirstItem(AMPSUnifiedNativeItemProxy proxy) {
        if (proxy == null) {
            return;
        }
        // Only records the proxy; exposure and the timer wait for a visibility or bind callback.
        mCurrentProxy = proxy;
    }

    public void onBecameInvisible(String opportunity) {
        if (!mHasExposed) {
            return;
        }
        if (mIsStopped) {
            return;
        }
        // If already invisible, the first timestamp is kept so repeated calls don't shorten the
        // hidden time.
        if (mInvisibleTime > 0) {
            return;
        }

        mInvisibleTime = System.currentTimeMillis();

        // Example: a 10000 ms timer started at t=0 and hidden at t=4000 leaves 6000 ms.
        // Overshooting the duration clamps the remainder to 0.
        if (mLastStartTime > 0) {
            long elapsed = (mInvisibleTime - mLastStartTime);
            mRemainingTime = Math.max(0, mLastTimerDuration - elapsed);
        }

        stopTimer();
    }

    public void onBecameVisible(String opportunity) {
        if (!mHasExposed) {
            // 首次可见即视为曝光
            mHasExposed = true;
            mCurrentAdBound = true;
            if (mInterval > 0) {
                startTimer(mInterval);
            }
            return;
        }

        // Returns when no invisibility was recorded, e.g. a visible call with no invisible call
        // before it.
        if (mIsStopped || mInvisibleTime == 0) {
            return;
        }

        long hiddenTime = System.currentTimeMillis() - mInvisibleTime;
        mInvisibleTime = 0;

        // With mMinOffscreenMs 500, a view hidden for 800 ms fetches a new ad now, while one
        // hidden for 300 ms resumes its saved timer.
        if (mViewTrigger == 1 && hiddenTime >= mMinOffscreenMs) {
            mRemainingTime = 0;
            requestNextCarouselItem();
            return;
        }

        // A saved remainder of 0 (never timed, or already elapsed) falls back to the full
        // interval.
        long remain = mRemainingTime > 0 ? mRemainingTime : mInterval;
        mRemainingTime = 0;

        if (mInterval > 0) {
            startTimer(remain);
        }
    }

    public void onBindAndExposed() {
        if (!mHasExposed) {
            mHasExposed = true;
            mCurrentAdBound = true;
            if (mInterval > 0) {
                startTimer(mInterval);
            }
        } else {
            // After the first exposure, the timer restarts only once per loaded item, when that
            // item is first bound.
            if (!mCurrentAdBound) {
                mCurrentAdBound = true;
                if (mInterval > 0) {
                    startTimer(mInterval);
                }
            }
        }
    }

    public void onDestroy() {
        mIsStopped = true;
        stopTimer();
        // stopTimer only clears cycle messages; this call also drops a pending watchdog.
        mHandler.removeCallbacksAndMessages(null);
        mProvider.destroy();

        mInvisibleTime = 0;
        mRemainingTime = 0;

        if (mPreviousPreviousProxy != null) {
            mPreviousPreviousProxy.detachCarouselController();
            mPreviousPreviousProxy.destroy();
            mPreviousPreviousProxy = null;
        }

        if (mCurrentProxy != null) {
            mCurrentProxy.detachCarouselController();
            mCurrentProxy.destroy();
            mCurrentProxy = null;
        }

        mAdEventListener = null;
    }

    public void onHostViewDetached(AMPSUnifiedNativeItemProxy detachedProxy) {
        if (mIsStopped) {
            return;
        }
        // Detaching the current proxy's host, or passing null, stops the carousel for good.
        // Detaching an older proxy is ignored.
        if (detachedProxy == null || detachedProxy == mCurrentProxy) {
            mIsStopped = true;
            stopTimer();
            mHandler.removeMessages(MSG_WATCHDOG_TIMEOUT);
        }
    }

    public void onPause() {
        // Media pause and resume count as invisibility and visibility only after exposure and
        // while running.
        if (mHasExposed && !mIsStopped) {
            onBecameInvisible("media");
        }
    }

    public void onResume() {
        if (mHasExposed && !mIsStopped) {
            onBecameVisible("media");
        }
    }

    // ========== Setter ==========
    public void setAdEventListener(AMPSUnifiedAdEventListener listener) {
        mAdEventListener = listener;
    }

    public void setClickOptFields(String seatId, String spaceId, String adKey, Context context, AMPSClickOptimizationConfig config) {
        mSeatId = seatId;
        mSpaceId = spaceId;
        mAdKey = adKey;
        mContext = context;
        mClickOptConfig = config;
    }

    /**
     * Runs on the main looper and holds the controller weakly, so delayed messages don't keep it
     * reachable. Messages are dropped once the controller is collected or stopped.
     */
    private static class CarouselHandler extends Handler {
        private final WeakReference<AMPSUnifiedNativeCarouselController> mControllerRef;

        public CarouselHandler(AMPSUnifiedNativeCarouselController controller) {
            super(Looper.getMainLooper());
            mControllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            AMPSUnifiedNativeCarouselController controller = mControllerRef.get();
            if (controller == null) {
                return;
            }
            if (controller.mIsStopped) {
                return;
            }

            switch (msg.what) {
                case MSG_CAROUSEL_CYCLE:
                    controller.requestNextCarouselItem();
                    break;
                case MSG_WATCHDOG_TIMEOUT:
                    // On watchdog expiry a full interval runs before the next request.
                    if (controller.mInvisibleTime > 0) {
                        controller.mRemainingTime = 0;
                    } else {
                        controller.startTimer(controller.mInterval);
                    }
                    break;
            }
        }
    }
}
