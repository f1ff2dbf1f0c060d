package app.core;

import java.util.List;

/**
 * Title, description and children are declared non-null; options may be null.
 */
public interface TreeNode extends DataSource2 {
    @NonNull2
    String getTitle();

    @NonNull2
    String getDescription();

    boolean isEnabled();

    @NonNull2
    List<DataSource2> getChildren();

    @Nullable2
    NodeOptions getOptions();
}
