package app.core;

/**
 * A single-method listener setter.
 */
@ApiMarker
public interface StringListener {

    @ApiMarker
    void setListener(@NonNull2 Filter<? super String, Unit> block);
}
