/*
 * WebView that steers touch interception by the view three levels above it. On each dispatched
 * event it calls requestDisallowInterceptTouchEvent on getParent().getParent().getParent(): it
 * blocks interception on press, releases it on release and cancel, and on move decides from the
 * distance travelled since the press. The press point in downX and downY is the only state kept
 * between events. The event always goes on to WebView's own dispatch.
 */
package app.core;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import kotlin.jvm.JvmOverloads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

public final class TouchWebView extends WebView {
    public int downX;
    public int downY;
    public boolean enabled;

    @JvmOverloads
    public TouchWebView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public TouchWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public TouchWebView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask means attrs was not supplied and becomes null, and bit 4 means
        // defStyleAttr defaults to 0. The one-argument constructor's mask 6 sets both, and the
        // two-argument constructor's mask 4 keeps attrs.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public TouchWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = (int) ev.getX();
                    this.downY = (int) ev.getY();
                    // The press point is stored for the move comparison, and the ancestor is told
                    // not to intercept, so the gesture starts inside the WebView.
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Horizontal or wide drags may be intercepted by the ancestor, other moves stay here
                    int x2 = (int) ev.getX();
                    int absDx = Math.abs(x2 - this.downX);
                    int absDy = Math.abs(((int) ev.getY()) - this.downY);
                    ViewParent layout;
                    // Press at (100,100): a move to (160,130) gives dx 60 > dy 30, so the ancestor
                    // may take over. A move to (120,200) gives dx 20 and dy 100, and on a
                    // 400-pixel-wide view 20 is not over 200, so interception stays blocked.
                    if (absDx > absDy) {
                        layout = getParent().getParent().getParent();
                        layout.requestDisallowInterceptTouchEvent(false);
                        break;
                    } else if (absDx > getWidth() / 2) {
                        // Reached only when dx is not larger than dy; a drag wider than half the
                        // view still frees the ancestor.
                        layout = getParent().getParent().getParent();
                        layout.requestDisallowInterceptTouchEvent(false);
                        break;
                    } else {
                        layout = getParent().getParent().getParent();
                        layout.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                case MotionEvent.ACTION_CANCEL:
                    // Cancel clears the request just as release does, so the ancestor can
                    // intercept again on the next gesture.
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } catch (Exception e) {
        }
        // Failures in the ancestor calls are swallowed, including the NullPointerException thrown
        // when fewer than three parents exist, so the event still reaches WebView's handling.
        return super.dispatchTouchEvent(ev);
    }
}
