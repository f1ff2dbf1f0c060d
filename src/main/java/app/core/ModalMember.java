package app.core;

/**
 * Adds visibility and the abstract, final and overridable checks.
 */
public interface ModalMember extends MemberDescriptorBase {
    @NonNull
    DescriptorVisibility2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOverridable();
}
