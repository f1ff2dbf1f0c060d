/*
 * Member descriptor contract that exposes visibility plus abstract, final and overridable flags.
 */
package app.core;
import androidx.annotation.NonNull;

public interface ModalMember extends MemberDescriptorBase {
    @NonNull
    DescriptorVisibility2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOverridable();
}
