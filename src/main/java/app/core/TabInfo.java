/*
 * Mutable value holder for one tab: a numeric id, a name resource and text, an icon resource, a
 * type, a red-point flag, a tabMak string and a Bundle of extra data. equals, hashCode and
 * toString use all eight fields. copy, copyWithDefaults and the mask-taking constructors fill
 * chosen arguments with defaults or with another instance's values, one mask bit per argument.
 * Every field has a setter and feeds hashCode, so an instance changed while it is used as a hash
 * key or set element can no longer be found there.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

public final class TabInfo {

    /** id */
    public int tabId;
    /** 标签名字对应的 id */
    public int tabNameResId;
    /** 标签名字 */
    @NonNull
    public String tabName;
    /** 标签 ICON */
    public int tabIconResId;
    /** 类型 */
    public int typeId;
    /** 标签冒泡 */
    public boolean tabHasRedPoint;
    /**
     * Free-form string; the shorter constructors set it to an empty string.
     */
    @NonNull
    public String tabMak;
    /**
     * Stored by reference: constructors, copy and getters never copy it, so changes made to the
     * Bundle through any holder show up in all of them.
     */
    @NonNull
    public Bundle bundle;

    /**
     * Every other constructor ends here; tabName, tabMak and bundle are checked first, and a null
     * throws an exception naming the parameter.
     */
    public TabInfo(
            int tabId,
            int tabNameResId,
            @NonNull String tabName,
            int tabIconResId,
            int typeId,
            boolean tabHasRedPoint,
            @NonNull String tabMak,
            @NonNull Bundle bundle
    ) {
        super();
        Intrinsics.checkNotNullParameter(tabName, "tabName");
        Intrinsics.checkNotNullParameter(tabMak, "tabMak");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.tabId = tabId;
        this.tabNameResId = tabNameResId;
        this.tabName = tabName;
        this.tabIconResId = tabIconResId;
        this.typeId = typeId;
        this.tabHasRedPoint = tabHasRedPoint;
        this.tabMak = tabMak;
        this.bundle = bundle;
    }

    public final int getTabId() {
        return tabId;
    }

    public final int getTabNameResId() {
        return tabNameResId;
    }

    @NonNull
    public final String getTabName() {
        return tabName;
    }

    public final int getTabIconResId() {
        return tabIconResId;
    }

    public final int getTypeId() {
        return typeId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TabInfo)) {
            return false;
        } else {
            TabInfo other = (TabInfo)o;
            // Fields are compared in declaration order, the ints and the flag by value and the two
            // strings by content through Intrinsics.areEqual.
            if (this.tabId != other.tabId) {
                return false;
            } else if (this.tabNameResId != other.tabNameResId) {
                return false;
            } else if (!Intrinsics.areEqual(this.tabName, other.tabName)) {
                return false;
            } else if (this.tabIconResId != other.tabIconResId) {
                return false;
            } else if (this.typeId != other.typeId) {
                return false;
            } else if (this.tabHasRedPoint != other.tabHasRedPoint) {
                return false;
            } else if (!Intrinsics.areEqual(this.tabMak, other.tabMak)) {
                return false;
            } else {
                // Bundle does not override equals, so this is an identity check: two tabs holding
                // different Bundle objects with the same contents are not equal.
                return Intrinsics.areEqual(this.bundle, other.bundle);
            }
        }
    }

    public final boolean isTabHasRedPoint() {
        return this.tabHasRedPoint;
    }

    @NonNull
    public final String getTabMak() {
        return this.tabMak;
    }

    @NonNull
    public final Bundle getBundle() {
        return this.bundle;
    }

    @Override
    public int hashCode() {
        // Mixes the same eight fields as equals with the usual multiplier of 31, so equal tabs
        // share a hash, and the Bundle part is identity-based to match equals.
        int result = Integer.hashCode(this.tabId);
        result = ((result * 31 + Integer.hashCode(this.tabNameResId)) * 31 + this.tabName.hashCode()) * 31 + Integer.hashCode(this.tabIconResId);
        result = (result * 31 + Integer.hashCode(this.typeId)) * 31 + Boolean.hashCode(this.tabHasRedPoint);
        result = (result * 31 + this.tabMak.hashCode()) * 31 + this.bundle.hashCode();
        return result;
    }

    /**
     * Builds a new instance from all eight values; a Bundle passed in is shared with the new
     * instance, not cloned.
     */
    @NonNull
    public final TabInfo copy(
            int tabId,
            int tabNameResId,
            @NonNull String tabName,
            int tabIconResId,
            int typeId,
            boolean tabHasRedPoint,
            @NonNull String tabMak,
            @NonNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(tabName, "tabName");
        Intrinsics.checkNotNullParameter(tabMak, "tabMak");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        return new TabInfo(
                tabId,
                tabNameResId,
                tabName,
                tabIconResId,
                typeId,
                tabHasRedPoint,
                tabMak,
                bundle);
    }

    // Each set bit in mask takes the value from the given instance instead of the argument
    public static TabInfo copyWithDefaults(
            TabInfo tabInfo,
            int tabId,
            int tabNameResId,
            String tabName,
            int tabIconResId,
            int typeId,
            boolean tabHasRedPoint,
            String tabMak,
            Bundle bundle,
            int mask,
            Object marker
    ) {
        // Bit values follow parameter order: 1 tabId, 2 tabNameResId, 4 tabName, 8 tabIconResId,
        // 16 typeId, 32 tabHasRedPoint, 64 tabMak, 128 bundle. Example: mask 251 sets every bit
        // except 4, so only tabName comes from the argument and everything else comes from
        // tabInfo. marker is never read.
        if ((mask & 1) != 0) {
            tabId = tabInfo.tabId;
        }
        if ((mask & 2) != 0) {
            tabNameResId = tabInfo.tabNameResId;
        }
        if ((mask & 4) != 0) {
            tabName = tabInfo.tabName;
        }
        if ((mask & 8) != 0) {
            tabIconResId = tabInfo.tabIconResId;
        }
        if ((mask & 16) != 0) {
            typeId = tabInfo.typeId;
        }
        if ((mask & 32) != 0) {
            tabHasRedPoint = tabInfo.tabHasRedPoint;
        }
        if ((mask & 64) != 0) {
            tabMak = tabInfo.tabMak;
        }
        if ((mask & 128) != 0) {
            bundle = tabInfo.bundle;
        }
        // A null left in tabName, tabMak or bundle after masking makes copy throw.
        return tabInfo.copy(tabId, tabNameResId, tabName, tabIconResId, typeId, tabHasRedPoint, tabMak, bundle);
    }

    /**
     * Returns the same object as getBundle; the Alt getters below likewise read the same fields as
     * their plain counterparts.
     */
    @NonNull
    public final Bundle getBundleRef() {
        return this.bundle;
    }

    public final boolean hasTabRedPoint() {
        return this.tabHasRedPoint;
    }

    public final int getTabIconResIdAlt() {
        return this.tabIconResId;
    }

    public final int getTabIdAlt() {
        return this.tabId;
    }

    @NonNull
    public final String getTabMakAlt() {
        return this.tabMak;
    }

    @NonNull
    public final String getTabNameAlt() {
        return this.tabName;
    }

    public final int getTabNameResIdAlt() {
        return this.tabNameResId;
    }

    public final int getTypeIdAlt() {
        return this.typeId;
    }

    public final void setBundle(@NonNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "<set-?>");
        this.bundle = bundle;
    }

    /**
     * Like every setter here, this changes a field used by equals and hashCode.
     */
    public final void setTabHasRedPoint(boolean tabHasRedPoint) {
        this.tabHasRedPoint = tabHasRedPoint;
    }

    @Override
    @NonNull
    public String toString() {
        // Starts with "Tab(" rather than the class name and prints the Bundle through its own
        // toString.
        return "Tab(tabId=" + this.tabId + ", tabNameResId=" + this.tabNameResId + ", tabName=" + this.tabName + ", tabIconResId=" + this.tabIconResId + ", typeId=" + this.typeId + ", tabHasRedPoint=" + this.tabHasRedPoint + ", tabMak=" + this.tabMak + ", bundle=" + this.bundle + ")";
    }

    public final void setTabIconResId(int tabIconResId) {
        this.tabIconResId = tabIconResId;
    }

    public final void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public final void setTabMak(@NonNull String tabMak) {
        Intrinsics.checkNotNullParameter(tabMak, "<set-?>");
        this.tabMak = tabMak;
    }

    public final void setTabName(@NonNull String tabName) {
        Intrinsics.checkNotNullParameter(tabName, "<set-?>");
        this.tabName = tabName;
    }

    public final void setTabNameResId(int tabNameResId) {
        this.tabNameResId = tabNameResId;
    }

    public final void setTypeId(int typeId) {

        this.typeId = typeId;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public TabInfo(int tabId, int tabNameResId, String tabName, int tabIconResId, int typeId, boolean tabHasRedPoint, String tabMak, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        // Unlike copyWithDefaults, bits 1 and 2 are never read, so tabId and tabNameResId always
        // come from the arguments; the defaults are an empty string, 0, false or a new Bundle.
        // Example: mask 128 keeps every given value but replaces bundle with an empty Bundle.
        this(tabId, tabNameResId,
                (mask & 4) != 0 ? "" : tabName,
                (mask & 8) != 0 ? 0 : tabIconResId,
                (mask & 16) != 0 ? 0 : typeId,
                (mask & 32) != 0 ? false : tabHasRedPoint,
                (mask & 64) != 0 ? "" : tabMak,
                (mask & 128) != 0 ? new Bundle() : bundle);
    }

    public TabInfo(int tabId, @NonNull String tabName, int tabIconResId, int typeId, @NonNull Bundle bundle) {
        // Fills tabNameResId with 0, tabHasRedPoint with false and tabMak with an empty string.
        this(tabId, 0, tabName, tabIconResId, typeId, false, "", bundle);
    }

    public TabInfo(int tabId, String tabName, int tabIconResId, int typeId, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        // Bits here number this constructor's own parameters, so 16 means the fifth one, bundle;
        // no other bit has an effect, and marker is never read.
        this(tabId, tabName, tabIconResId, typeId, (mask & 16) != 0 ? new Bundle() : bundle);
    }

    public TabInfo(int tabId, int tabNameResId, int tabIconResId, boolean tabHasRedPoint, String tabMak, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        // Bits number this constructor's parameters: 4 tabIconResId, 8 tabHasRedPoint, 16 tabMak,
        // 32 bundle, while 1 and 2 are ignored.
        this(tabId, tabNameResId,
                (mask & 4) != 0 ? 0 : tabIconResId,
                (mask & 8) != 0 ? false : tabHasRedPoint,
                (mask & 16) != 0 ? "" : tabMak,
                (mask & 32) != 0 ? new Bundle() : bundle);
    }

    public TabInfo(int tabId, int tabNameResId, int tabIconResId, boolean tabHasRedPoint, @NonNull String tabMak, @NonNull Bundle bundle) {
        // Fills tabName with an empty string and typeId with 0.
        this(tabId, tabNameResId, "", tabIconResId, 0, tabHasRedPoint, tabMak, bundle);
    }

    public TabInfo(int tabId, String tabName, int tabIconResId, boolean tabHasRedPoint, String tabMak, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        // Same bit layout as the constructor above, with tabName in place of tabNameResId; the
        // target then sets tabNameResId and typeId to 0.
        this(tabId, tabName,
                (mask & 4) != 0 ? 0 : tabIconResId,
                (mask & 8) != 0 ? false : tabHasRedPoint,
                (mask & 16) != 0 ? "" : tabMak,
                (mask & 32) != 0 ? new Bundle() : bundle);
    }

    public TabInfo(int tabId, @NonNull String tabName, int tabIconResId, boolean tabHasRedPoint, @NonNull String tabMak, @NonNull Bundle bundle) {
        this(tabId, 0, tabName, tabIconResId, 0, tabHasRedPoint, tabMak, bundle);
    }

}
