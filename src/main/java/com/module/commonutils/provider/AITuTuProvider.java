/*
 * Serves a read-only content provider whose query returns one row of scores fetched from
 * CommonJni. onCreate resolves the authority at runtime, then registers the "ai" path with the
 * matcher and builds the MIME type from that authority, so getType recognises the URI only after
 * onCreate has run. insert, update and delete change nothing.
 */
package com.module.commonutils.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.ProviderAuthorities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.module.commonutils.jni.CommonJni;

/**
 * @explain: 自定义的Provider, 通过query提供各项分数
 */
public final class AITuTuProvider extends ContentProvider {

    public final String tag = AITuTuProvider.class.getSimpleName();
    public final int matchCode = 1;

    /**
     * uri的匹配器
     */
    @NonNull
    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Stays empty until onCreate builds it from the resolved authority.
     */
    @NonNull
    public String mimeType = "";

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Any URI other than the registered "ai" path gets a null type.
        return (uriMatcher.match(uri) == matchCode) ? mimeType : null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // 掩码4: 第三个参数取默认值
        String authority = ProviderAuthorities.resolveAuthorityDefault(context, AITuTuProvider.class.getName(), null, 4, null);

        // For an authority of "a.b" this gives "vnd.android.cursor.ai/vnd.a.b".
        mimeType = "vnd.android.cursor.ai/vnd." + authority;
        uriMatcher.addURI(authority, "ai", matchCode);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        // query ignores the uri, projection, selection and sort order, and always returns all
        // thirteen columns in this fixed order.
        String[] columnNames = new String[]{"all", "s1", "s2", "s3", "s4", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8"};

        // Entries line up with columnNames by position. s3, s4 and b5 through b8 are always 0, and
        // the rest come from fresh getScore calls with the provider's context on every query.
        Integer[] values = new Integer[]{
                CommonJni.INSTANCE.getScore(getContext(), 105),
                CommonJni.INSTANCE.getScore(getContext(), 100),
                CommonJni.INSTANCE.getScore(getContext(), 101),
                0,
                0,
                CommonJni.INSTANCE.getScore(getContext(), 1),
                CommonJni.INSTANCE.getScore(getContext(), 2),
                CommonJni.INSTANCE.getScore(getContext(), 3),
                CommonJni.INSTANCE.getScore(getContext(), 4),
                0,
                0,
                0,
                0,
        };

        // The cursor holds exactly one row.
        final MatrixCursor cursor = new MatrixCursor(columnNames);
        cursor.addRow(values);

        return cursor;
    }

    /**
     * Writes are not supported: delete and update report 0 rows, and insert returns no URI.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

}
