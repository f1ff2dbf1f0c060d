/*
 * Empty marker interface with no members, flagged as available since Kotlin 1.3.
 */
package app.core;
import kotlin.SinceKotlin;

@SinceKotlin(
    version = "1.3"
)
public interface ExperimentalApi2 {
}
