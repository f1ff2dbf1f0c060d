package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Opens the app store. Both entry points take a Kotlin-style default mask: a set bit means the
 * matching argument was left out and takes its default.
 */
public final class MarketUtil {
    @NonNull
    public static final MarketUtil INSTANCE = new MarketUtil();
    public static final String TAG = MarketUtil.class.getSimpleName();

    /**
     * Opens packageName's page in a store app, or the store's front page when packageName is null
     * (mask bit 2: packageName left out, default null). Nothing opens when no store app is
     * installed.
     */
    public static void openStore(@NonNull Context context, @Nullable String packageName, int mask, @Nullable Object marker) {
        if ((mask & 2) != 0) {
            packageName = null;
        }
        Intent intent = packageName == null
                ? Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MARKET)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!start(context, intent)) {
            Logger.warn(TAG, "openStore: no store app");
        }
    }

    /**
     * Opens packageName's page in a store app; when no store app takes it, or with webOnly, webUrl
     * opens in a browser instead (mask bit 8: webOnly left out, default false).
     */
    public static void openMarketPage(@NonNull Context context, @NonNull String packageName, @NonNull String webUrl,
                                      boolean webOnly, int mask, @Nullable Object marker) {
        if ((mask & 8) != 0) {
            webOnly = false;
        }
        if (!webOnly && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))) {
            return;
        }
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))) {
            Logger.warn(TAG, "openMarketPage: nothing opens " + webUrl);
        }
    }

    /**
     * False when no activity takes the intent.
     */
    public static boolean start(@NonNull Context context, @NonNull Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
