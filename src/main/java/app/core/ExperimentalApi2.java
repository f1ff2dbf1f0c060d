package app.core;

/**
 * An interface with no members, usable only as a marker type.
 */
@SinceVersion(
    version = "1.3"
)
public interface ExperimentalApi2 {
}
