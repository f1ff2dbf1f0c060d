/*
 * MenuItem implementation that stores nothing and acts on nothing. Every getter returns a fixed 0,
 * false or null, whatever was called before. Every setter that returns a MenuItem discards its
 * argument and returns null, and setShowAsAction is empty. Callers therefore cannot chain setters,
 * because the next call in a chain would run on null.
 */
package app.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StubMenuItem implements MenuItem {

    /**
     * Id, group and order are 0 for every instance, so code that tells items apart by id cannot
     * distinguish one stub from another.
     */
    @Override
    public int getItemId() {
        return 0;
    }

    @Override
    public int getGroupId() {
        return 0;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * The title is dropped, and getTitle still returns null afterward.
     */
    @NonNull
    @Override
    public MenuItem setTitle(@Nullable CharSequence title) {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setTitle(int title) {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getTitle() {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setTitleCondensed(@Nullable CharSequence title) {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setIcon(@Nullable Drawable icon) {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setIcon(int iconRes) {
        return null;
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        return null;
    }

    /**
     * The intent is not kept, and getIntent returns null.
     */
    @NonNull
    @Override
    public MenuItem setIntent(@Nullable Intent intent) {
        return null;
    }

    @Nullable
    @Override
    public Intent getIntent() {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return null;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public void setShowAsAction(int actionEnum) {

    }

    /**
     * Unlike setShowAsAction, which returns nothing, this variant returns null instead of the
     * item.
     */
    @NonNull
    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setActionView(@Nullable View view) {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setActionView(int resId) {
        return null;
    }

    @Nullable
    @Override
    public View getActionView() {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return null;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @NonNull
    @Override
    public MenuItem setCheckable(boolean checkable) {
        return null;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    /**
     * Checked state is not stored, so isCheckable and isChecked both stay false.
     */
    @NonNull
    @Override
    public MenuItem setChecked(boolean checked) {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @NonNull
    @Override
    public MenuItem setVisible(boolean visible) {
        return null;
    }

    /**
     * Reports the item as hidden, and isEnabled reports it as disabled, whatever setVisible or
     * setEnabled received.
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    @NonNull
    @Override
    public MenuItem setEnabled(boolean enabled) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Matches getSubMenu, which returns null.
     */
    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Nullable
    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    /**
     * The listener is discarded, so this item never calls it.
     */
    @NonNull
    @Override
    public MenuItem setOnMenuItemClickListener(@Nullable OnMenuItemClickListener menuItemClickListener) {
        return null;
    }

    @Nullable
    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @NonNull
    @Override
    public MenuItem setActionProvider(@Nullable ActionProvider actionProvider) {
        return null;
    }

    @Nullable
    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    /**
     * Expansion is refused: expandActionView and collapseActionView both return false, and
     * isActionViewExpanded stays false.
     */
    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @NonNull
    @Override
    public MenuItem setOnActionExpandListener(@Nullable OnActionExpandListener listener) {
        return null;
    }
}
