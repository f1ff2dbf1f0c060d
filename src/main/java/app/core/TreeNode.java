/*
 * Describes a node with a title, description, enabled state, child DataSource2 entries and
 * optional NodeOptions, and is itself a DataSource2.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface TreeNode extends DataSource2 {
    @NonNull
    String getTitle();

    @NonNull
    String getDescription();

    boolean isEnabled();

    @NonNull
    List<DataSource2> getChildren();

    @Nullable
    NodeOptions getOptions();
}
