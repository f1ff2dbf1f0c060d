/*
 * Handler on the main looper that drives a GIF drawable it holds only weakly, so queued messages
 * do not keep the drawable alive. MSG_INVALIDATE asks the drawable to redraw. Any other code
 * reaches the drawable's animation listeners.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class GifFrameHandler extends Handler {
    public static final int MSG_INVALIDATE = -1;
    public final WeakReference<pl.droidsonroids.gif.GifDrawable> drawableRef;

    public GifFrameHandler(final pl.droidsonroids.gif.GifDrawable drawable) {
        // Binds to the main looper, so invalidateSelf and the listener callbacks run on the UI
        // thread whichever thread posts the message.
        super(Looper.getMainLooper());
        drawableRef = new WeakReference<>(drawable);
    }

    @Override
    public void handleMessage(@NonNull final Message msg) {
        // If the drawable has been collected, the message is dropped without effect.
        final pl.droidsonroids.gif.GifDrawable drawable = drawableRef.get();
        if (drawable != null) {
            if (msg.what == MSG_INVALIDATE) {
                drawable.invalidateSelf();
            } else {
                // Any other message passes its value on to every listener.
                for (AnimationListener listener : drawable.mListeners) {
                    listener.onAnimationCompleted(msg.what);
                }
            }
        }
    }
}
