/*
 * Tracks vertical finger drags on a WebView, sharing the fields lastMotionY, activePointerId,
 * isBeingDragged and velocityTracker between its touch handlers. onInterceptTouchEvent sees each
 * gesture first. On down it records the start y and pointer and prepares the tracker. On move it
 * marks a drag once the active pointer has moved vertically. onTouchEvent feeds a copy of each
 * event to the tracker and returns WebView's own handling of the original event. Both handlers use
 * onSecondaryPointerUp to move tracking to another finger when the tracked one lifts.
 */
package com.module.commonutils.webview

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.webkit.WebView

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ViewCompat
import kotlin.math.abs

/**
 * 实现了 [NestedScrollingChild] 与 [NestedScrollingParent] 接口的 WebView。
 */
class NestedScrollWebView protected constructor(context: Context) : WebView(context), NestedScrollingChild, NestedScrollingParent {

    /**
     * 处理触摸事件。
     *
     * @param ev 触摸事件。
     * @return 如果事件被此视图消费，则为 true；否则为 false。
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 如果速度追踪器尚未初始化，则初始化它。
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        // 创建 MotionEvent 的副本以供偏移计算。
        val trackedEvent: MotionEvent? = MotionEvent.obtain(ev)

        val action = trackedEvent!!.actionMasked

        // 对事件进行偏移调整，偏移量总是 (0,0)。
        trackedEvent.offsetLocation(0f, 0f)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                throw NullPointerException()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // 新的指针按下，获取其 Y 坐标并设置为活动指针。
                val index = ev.actionIndex
                // The newly pressed finger becomes the tracked one, and its y resets the baseline
                // so later distance is measured from where it landed.
                lastMotionY = ev.getY(index).toInt()
                activePointerId = ev.getPointerId(index)
            }

            MotionEvent.ACTION_MOVE -> {
                // findPointerIndex gives -1 once the tracked pointer is absent from the event, so
                // such a move is skipped.
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                if (activePointerIndex != -1) {
                    ev.getY(activePointerIndex)
                    throw NullPointerException()
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isBeingDragged) {
                    val velocityTracker: VelocityTracker =
                        velocityTracker!!
                    velocityTracker.computeCurrentVelocity(1000)
                    // The units value of 1000 makes this a velocity in pixels per second, read for
                    // the active pointer only.
                    val yVelocity = velocityTracker.getYVelocity(activePointerId)
                    if (!(kotlin.math.abs(yVelocity) > 0)) {
                        throw NullPointerException()
                    }
                    if (scrollY > 0 || -yVelocity > 0) {
                        scrollRange
                    }
                    throw NullPointerException()
                }
                // Ending the gesture clears the pointer and drag flag, then recycles the tracker
                // and nulls the field so the next gesture obtains a fresh one.
                activePointerId = INVALID_POINTER
                isBeingDragged = false
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                throw NullPointerException()
            }

            MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged && childCount > 0) {
                    throw NullPointerException()
                }
                activePointerId = INVALID_POINTER
                isBeingDragged = false
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                throw NullPointerException()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // 当一个指针抬起时处理次要指针
                onSecondaryPointerUp(ev)
                // onSecondaryPointerUp may have switched activePointerId, so the baseline is
                // re-read from whichever finger is tracked now.
                lastMotionY =
                    ev.getY(ev.findPointerIndex(activePointerId)).toInt()
            }

        }
        // 如果速度追踪器存在，则添加当前事件
        if (velocityTracker != null) {
            // The copy is what gets added, and recycling comes after this call because the tracker
            // reads the event's coordinates when it is added.
            velocityTracker!!.addMovement(trackedEvent)
        }
        // 回收追踪事件
        trackedEvent.recycle()

        // The original event goes to WebView so its own scrolling and click handling still run.
        return super.onTouchEvent(ev)
    }

    /**
     * 拦截触摸事件。
     *
     * @param ev 触摸事件。
     * @return 如果事件被拦截，则为 true；否则为 false。
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        // 如果处于 ACTION_MOVE 并且已被拖动，则直接拦截。
        if ((action == MotionEvent.ACTION_MOVE) && isBeingDragged) return true

        // Masking strips the pointer index bits so multi-touch actions such as POINTER_UP match
        // their constants.
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                val activePointerId = activePointerId

                // 如果活动指针为无效值，则不应发生拦截。
                if (activePointerId == INVALID_POINTER) return isBeingDragged

                val pointerIndex = ev.findPointerIndex(activePointerId)

                // 如果指针索引无效，则不进行拦截。
                if (pointerIndex == -1) return isBeingDragged

                val y = ev.getY(pointerIndex).toInt()
                // Example: lastMotionY 100 and y 103 give yDiff 3. Because getNestedScrollAxes
                // returns 0, the axis test always passes, so any change of one whole pixel starts
                // a drag; toInt truncation makes 100.2 to 100.8 count as 0.
                val yDiff = abs(y - lastMotionY)
                if ((yDiff > 0 &&
                            (nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL) == 0)
                ) {
                    isBeingDragged = true
                    lastMotionY = y
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    }
                    velocityTracker!!.addMovement(ev)

                    // 请求父视图不拦截触摸事件
                    val parent = parent
                    // Asking the parent not to intercept keeps the rest of this gesture in this
                    // view instead of letting an enclosing scroller take it.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val y = ev.y
                lastMotionY = y.toInt()
                activePointerId = ev.getPointerId(0)

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    // An existing tracker is cleared rather than recycled so samples from the
                    // previous gesture do not affect the new velocity.
                    velocityTracker!!.clear()
                }

                velocityTracker!!.addMovement(ev)
                throw NullPointerException()
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isBeingDragged = false
                activePointerId = INVALID_POINTER
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                throw NullPointerException()
            }
            MotionEvent.ACTION_POINTER_UP ->
                onSecondaryPointerUp(ev)
        }
        return isBeingDragged
    }

    fun onSecondaryPointerUp(ev: MotionEvent) {
        // Infix and, then shr, run left to right: action 0x0106 masked gives 0x0100, and shifting
        // by 8 gives pointer index 1.
        val pointerIndex =
            ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val pointerId = ev.getPointerId(pointerIndex)

        if (pointerId == activePointerId) {
            // 这是用于向上抬起的指针，将其替换为另一个指针。
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            lastMotionY = ev.getY(newPointerIndex).toInt()
            activePointerId = ev.getPointerId(newPointerIndex)
            if (velocityTracker != null) {
                // Clearing the tracker keeps velocities from two different fingers from mixing.
                velocityTracker!!.clear()
            }
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }


    override fun isNestedScrollingEnabled(): Boolean {
        throw NullPointerException()
    }

    override fun startNestedScroll(axes: Int): Boolean {
        throw NullPointerException()
    }

    override fun stopNestedScroll() {
        throw NullPointerException()
    }

    override fun hasNestedScrollingParent(): Boolean {
        throw NullPointerException()
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        throw NullPointerException()
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        throw NullPointerException()
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        throw NullPointerException()
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        throw NullPointerException()
    }

    override fun getNestedScrollAxes(): Int {
        return 0
    }

    /**
     * 获取滚动范围。
     *
     * @return 滚动范围。
     */
    private val scrollRange: Int
        get() {
            return computeVerticalScrollRange()
        }

    @JvmField
    var velocityTracker: VelocityTracker? = null

    @JvmField
    var isBeingDragged = false
    @JvmField
    var lastMotionY = 0
    @JvmField
    var activePointerId = 0

    companion object {
        private const val INVALID_POINTER = -1
    }
}
