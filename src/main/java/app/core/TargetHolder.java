/*
 * Holds one mutable Glide Target reference, null until set.
 */
package app.core;
import com.bumptech.glide.request.target.Target;

public class TargetHolder {
    public Target target = null;

    public Target getTarget() {
        return this.target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
