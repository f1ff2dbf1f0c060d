package app.core;

import android.view.View;

/**
 * The callback runs only when the target yields a non-null view; the resource itself is never
 * read.
 */
public class ViewClickRequestListener <R> implements Transition<R> {
    public interface ViewClickCallback{
        void onViewClicked(View view);
    }
    public final ViewClickCallback callback;

    public ViewClickRequestListener(ViewClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean a(R resource, Transition.a target) {
        // Hands the target's view to the callback and never reports the transition as handled.
        if (target.b() != null) {
            callback.onViewClicked(target.b());
        }
        return false;
    }
}
