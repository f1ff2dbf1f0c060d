package app.core;
import com.bumptech.glide.request.transition.Transition;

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
    public boolean transition(R resource, Transition.ViewAdapter target) {
        // Hands the target's view to the callback and never reports the transition as handled.
        if (target.getView() != null) {
            callback.onViewClicked(target.getView());
        }
        return false;
    }
}
