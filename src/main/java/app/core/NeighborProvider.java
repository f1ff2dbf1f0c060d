/*
 * Supplies graph-search neighbors by casting each node to ClassNode and passing it, with the
 * stored customizer, to JvmBuiltInsCustomizer.j. Non-null nodes of other types throw
 * ClassCastException.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;

public class NeighborProvider implements GraphSearch.Neighbors {
    public final JvmBuiltInsCustomizer customizer;

    public NeighborProvider(JvmBuiltInsCustomizer customizer) {
        this.customizer = customizer;
    }

    @Override
    public Iterable getNeighbors(Object node) {
        return JvmBuiltInsCustomizer.j(customizer, (ClassNode) node);
    }


}
