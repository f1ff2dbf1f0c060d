package app.core;
import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * A type with a collection of upper bounds.
 */
public interface BoundedType extends NodeOptions {

    /**
     * Declared non-null; an empty collection is allowed by the type.
     */
    @NonNull
    Collection<TreeNode> getUpperBounds();
}
