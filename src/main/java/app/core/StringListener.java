/*
 * Declares one callback setter that takes a Filter from String to Unit.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.Unit;

@ApiMarker
public interface StringListener {

    @ApiMarker
    void setListener(@NonNull Filter<? super String, Unit> block);
}
