package app.core;

/**
 * Names the log tag of the super-resolution view models: they log under this class's simple name.
 */
public final class TagOwner {
    private TagOwner() {
    }
}
