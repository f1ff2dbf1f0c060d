package app.core;

import android.app.Activity;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Makes the locale of an activity's new configuration the default one, for the formatting done
 * with Locale.getDefault, and applies it to the application resources.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static void applyLocale(@NonNull Activity activity) {
        LocaleList locales = activity.getResources().getConfiguration().getLocales();
        if (!locales.isEmpty()) {
            Locale.setDefault(locales.get(0));
        }
        ConfigurationHelper.apply(activity);
    }
}
