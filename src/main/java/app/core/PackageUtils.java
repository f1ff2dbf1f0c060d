/*
 * Answers locale questions from the first locale of the context's configuration, falling back to
 * fixed defaults chosen by an area code when that locale cannot be read. Codes above 999 pick
 * Chinese defaults (zh, CN, zh_CN) and all others English ones (en, US, en_US). The $default
 * variants substitute 1000 when the mask marks the code as omitted. isChineseLanguage,
 * isChineseMainland and isChinaRegion build on getLanguage2 and getCountry2, while
 * getChineseVariant reads the locale directly and reports 0 when it is unavailable.
 */
package app.core;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;

import java.util.Locale;

public final class PackageUtils {
    @NonNull
    public static final PackageUtils INSTANCE = new PackageUtils();

    @NonNull
    public static final String TAG;

    static {
        String simpleName = PackageUtils.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    /**
     * Bit value 2 in mask marks the second parameter, pDefaultAreaCode, as omitted, and 1000 then
     * selects the Chinese fallback; the marker argument is never read. The other static $default
     * helpers below follow the same rule.
     */
    public static String getCountry2$default(Context context, int pDefaultAreaCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pDefaultAreaCode = 1000;
        }
        return getCountry2(context, pDefaultAreaCode);
    }

    @NonNull
    @Keep
    public static final String getCountry2(@NonNull Context context, int pDefaultAreaCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageUtils packageUtils = INSTANCE;
        Locale currentLocale = packageUtils.getCurrentLocale(context);
        if (currentLocale != null) {
            String country = currentLocale.getCountry();
            // Locale.getCountry returns an empty string rather than null when no country is set,
            // so the area-code fallback is reached only when the locale itself is null.
            if (country != null) {
                return country;
            }
        }
        return packageUtils.getDefaultCountry(pDefaultAreaCode);
    }

    public static String getDefaultCountry$default(PackageUtils packageUtils, int areaCode, int mask, Object marker) {
        // Here the receiver comes first, so bit value 1 in mask marks areaCode as omitted; the
        // other two instance $default helpers work the same way.
        if ((mask & 1) != 0) {
            areaCode = 1000;
        }
        return packageUtils.getDefaultCountry(areaCode);
    }

    public static String getDefaultLanguage$default(PackageUtils packageUtils, int areaCode, int mask, Object marker) {
        if ((mask & 1) != 0) {
            areaCode = 1000;
        }
        return packageUtils.getDefaultLanguage(areaCode);
    }

    public static String getDefaultLocale$default(PackageUtils packageUtils, int areaCode, int mask, Object marker) {
        if ((mask & 1) != 0) {
            areaCode = 1000;
        }
        return packageUtils.getDefaultLocale(areaCode);
    }

    public static String getLanguage2$default(Context context, int pDefaultAreaCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pDefaultAreaCode = 1000;
        }
        return getLanguage2(context, pDefaultAreaCode);
    }

    @NonNull
    @Keep
    public static final String getLanguage2(@NonNull Context context, int pDefaultAreaCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageUtils packageUtils = INSTANCE;
        Locale currentLocale = packageUtils.getCurrentLocale(context);
        if (currentLocale != null) {
            String language = currentLocale.getLanguage();
            // Same rule as in getCountry2: only a missing locale reaches getDefaultLanguage,
            // because an unset language comes back as an empty string.
            if (language != null) {
                return language;
            }
        }
        return packageUtils.getDefaultLanguage(pDefaultAreaCode);
    }

    public static String getLocaleId$default(Context context, int pDefaultAreaCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pDefaultAreaCode = 1000;
        }
        return getLocaleId(context, pDefaultAreaCode);
    }

    @NonNull
    @Keep
    public static final String getLocaleId(@NonNull Context context, int pDefaultAreaCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageUtils packageUtils = INSTANCE;
        Locale currentLocale = packageUtils.getCurrentLocale(context);
        if (currentLocale != null) {
            // Locale.toString joins language and country with an underscore, e.g. "zh_CN" or
            // "en_US".
            String locale = currentLocale.toString();
            if (locale != null) {
                return locale;
            }
        }
        return packageUtils.getDefaultLocale(pDefaultAreaCode);
    }

    public static String getLocaleString$default(Context context, int pDefaultAreaCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pDefaultAreaCode = 1000;
        }
        return getLocaleString(context, pDefaultAreaCode);
    }

    @NonNull
    @Keep
    public static final String getLocaleString(@NonNull Context context, int pDefaultAreaCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageUtils packageUtils = INSTANCE;
        Locale currentLocale = packageUtils.getCurrentLocale(context);
        if (currentLocale != null) {
            String language = currentLocale.getLanguage();
            if (language == null) {
                language = packageUtils.getDefaultLanguage(pDefaultAreaCode);
            }
            String country = currentLocale.getCountry();
            // Joins language and country with '_', e.g. "zh" and "CN" give "zh_CN". str is never
            // null, so the getDefaultLocale call below runs only when the locale is null.
            String str = language + '_' + (country == null ? packageUtils.getDefaultCountry(pDefaultAreaCode) : country);
            if (str != null) {
                return str;
            }
        }
        return packageUtils.getDefaultLocale(pDefaultAreaCode);
    }

    public static boolean isChineseLanguage$default(Context pContext, int pDefaultAreaCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pDefaultAreaCode = 1000;
        }
        return isChineseLanguage(pContext, pDefaultAreaCode);
    }

    @Keep
    public static final boolean isChineseLanguage(@NonNull Context pContext, int pDefaultAreaCode) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        // A case-sensitive prefix test, so any language code beginning with "zh" counts.
        return StringsKt.startsWith(getLanguage2(pContext, pDefaultAreaCode), "zh", false);
    }

    public static boolean isChineseMainland$default(Context pContext, int pDefaultAreaCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pDefaultAreaCode = 1000;
        }
        return isChineseMainland(pContext, pDefaultAreaCode);
    }

    @Keep
    public static final boolean isChineseMainland(@NonNull Context pContext, int pDefaultAreaCode) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        // Both parts are case-sensitive prefix tests, e.g. zh with CN gives true, zh with TW gives
        // false, and en with CN gives false.
        return StringsKt.startsWith(getLanguage2(pContext, pDefaultAreaCode), "zh", false) && StringsKt.startsWith(getCountry2(pContext, pDefaultAreaCode), "CN", false);
    }

    public static boolean isChinaRegion$default(Context pContext, int pDefaultAreaCode, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pDefaultAreaCode = 1000;
        }
        return isChinaRegion(pContext, pDefaultAreaCode);
    }

    @Keep
    public static final boolean isChinaRegion(@NonNull Context pContext, int pDefaultAreaCode) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        // Only the country is checked, so a locale such as en_CN also counts.
        return StringsKt.startsWith(getCountry2(pContext, pDefaultAreaCode), "CN", false);
    }

    public final String getDefaultCountry(int pAreaCode) {
        // The boundary lies at 999: area code 1000 gives "CN" and 999 gives "US".
        return pAreaCode > 999 ? "CN" : "US";
    }

    public final String getDefaultLanguage(int pAreaCode) {
        return pAreaCode > 999 ? "zh" : "en";
    }

    public final String getDefaultLocale(int pAreaCode) {
        return pAreaCode > 999 ? "zh_CN" : "en_US";
    }

    public final Locale getCurrentLocale(Context pContext) {
        try {
            // Catching Throwable also covers errors, such as a NoSuchMethodError on platforms
            // without getLocales (added in API 24), so callers just see null.
            return pContext.getResources().getConfiguration().getLocales().get(0);
        } catch (Throwable e) {
            return null;
        }
    }

    // 0: not Chinese, 1: Chinese in mainland China, 2: Chinese elsewhere
    @Keep
    public static final int getChineseVariant(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Locale currentLocale = INSTANCE.getCurrentLocale(context);
        if (currentLocale != null) {
            String language = currentLocale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            if (StringsKt.startsWith(language, "zh", false)) {
                String country = currentLocale.getCountry();
                Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");
                // Unlike isChineseMainland, the whole country code is compared here, ignoring
                // case, so "cn" also gives 1.
                return StringsKt.equals(country, "CN", true) ? 1 : 2;
            }
            return 0;
        }
        return 0;
    }
}
