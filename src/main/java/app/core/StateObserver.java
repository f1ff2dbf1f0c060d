/*
 * Contract for an object with one integer state and a set of listeners of type C, with six state
 * values from 0 to 5.
 */
package app.core;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StateObserver<C extends StateCallback> extends StateSource {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    @interface StateKind { }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    @interface StateValue { }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    @interface StateFlags {}

    /**
     * The values are consecutive, not single bits, so states are compared for equality rather than
     * combined as flags.
     */
    int STATE_IDLE = 0x0000;

    int STATE_READY = 0x0001;

    int STATE_RUNNING = 0x0002;

    int STATE_PAUSED  = 0x0003;

    int STATE_ACTIVE = 0x0004;

    int STATE_FINISHED = 0x0005;

    int getState();

    void setState(int state);

    void addListener(C listener);

    void removeListener(C listener);
}
