/*
 * Builds a Glide cache key from the app's version code, so cached images are keyed to the
 * installed version. getSignature keeps one key per package name in a static concurrent map, and
 * createSignature builds a fresh key from getPackageInfo2 and getVersionString.
 */
package app.core;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature {
    public static final String TAG = "AppVersionSignature";
    /**
     * Shared by all callers and kept until clearCache runs; keys are package names.
     */
    public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo2(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            context.getPackageName();
            return null;
        }
    }

    @NonNull
    public static String getVersionString(@Nullable PackageInfo packageInfo) {
        // A versionCode of 42 gives "42". With no package info a random UUID is used, so the key
        // matches no other process and stays fixed only while it is cached.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key signature = (Key) signatureCache.get(packageName);
        if (signature == null) {
            signature = createSignature(context);
            // Two threads may both build a key. putIfAbsent keeps the first one stored and the
            // other thread adopts it, so every caller gets the same instance.
            Key previous = (Key) signatureCache.putIfAbsent(packageName, signature);
            if (previous != null) {
                signature = previous;
            }
        }

        return signature;
    }

    @NonNull
    public static Key createSignature(@NonNull Context context) {
        String version = getVersionString(getPackageInfo2(context));
        return new ObjectKey(version);
    }

    @VisibleForTesting
    public static void clearCache() {
        signatureCache.clear();
    }
}
