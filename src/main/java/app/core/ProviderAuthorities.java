/*
 * Finds the content-provider authority declared for a provider class, in the caller's own package
 * or in a named host package. Whenever the lookup fails or finds no authority, it falls back to
 * the class name.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ProviderInfo;

public final class ProviderAuthorities {
    @NonNull
    public static final ProviderAuthorities INSTANCE = new ProviderAuthorities();

    @JvmStatic
    @NonNull
    public static final String resolveAuthority(@Nullable Context context, @NonNull String providerClassName, @Nullable String hostPackage) {
        Intrinsics.checkNotNullParameter(providerClassName, "providerClassName");
        // Without a context no lookup is possible, so the class name is returned as is.
        if (context == null) {
            return providerClassName;
        }
        ProviderInfo authority = null;
        String result = null;
        try {
            // A null or zero-length host package makes the lookup use the context's own
            // application package.
            if (hostPackage == null || hostPackage.length() == 0) {
                authority = context.getPackageManager().getProviderInfo(new ComponentName(context.getApplicationContext(), providerClassName), 0);
            } else {
                // Builds a context for the host package so its package manager can resolve the
                // provider declared there.
                authority = context.createPackageContext(hostPackage, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY).getPackageManager().getProviderInfo(new ComponentName(hostPackage, providerClassName), 0);
            }
        } catch (Exception e) {
            // Falls back to the provider class name below
        }
        if ((authority != null ? authority.authority : null) != null) {
            result = (String) authority.authority;
        }
        return result != null ? result : providerClassName;
    }

    /**
     * Handles Kotlin default arguments: when bit 4 of the mask is set, hostPackage is replaced
     * with an empty string and the own-package lookup is used. Example: a mask of 4 ignores the
     * given host, and 0 keeps it.
     */
    public static String resolveAuthorityDefault(Context context, String providerClassName, String hostPackage, int i, Object obj) {
        if ((i & 4) != 0) {
            hostPackage = "";
        }
        return resolveAuthority(context, providerClassName, hostPackage);
    }
}
