package app.core;

public final class EmptyUtil {
}
