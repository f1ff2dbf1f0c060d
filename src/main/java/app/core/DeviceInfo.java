/*
 * Collects device details: build fields from android.os.Build, an Android ID, an IMEI-style
 * identifier, a vendor marketing name read through getprop, and country and network codes split
 * from telephony operator strings. The two identifiers are memoised in static fields shared by all
 * callers. Once such a field is non-empty, later calls return it without a new lookup. getImei
 * builds on getAndroidId and falls back to DeviceIdUtil.getDeviceId. The telephony helpers accept
 * a null Context and return an empty string whenever a value can't be read.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeviceInfo {
    @Nullable
    public static final String NO_VALUE = null;
    @NonNull
    public static final DeviceInfo INSTANCE = new DeviceInfo();
    public static final String TAG = DeviceInfo.class.getSimpleName();
    /**
     * Empty means not yet resolved. Once getImei stores a non-empty value, it returns that value
     * on later calls without re-running its checks.
     */
    @NonNull
    public static String cachedImei = "";
    /**
     * Filled only by the forYT branch of getAndroidId; while it is empty, getAndroidId looks the
     * id up again on each call.
     */
    @NonNull
    public static String cachedAndroidId = "";

    /**
     * Default-argument bridge. When bit 2 of mask is set, forYT is replaced with false, so
     * getImei's call with mask 2 takes the non-forYT path; marker is ignored.
     */
    public static String getAndroidId$default(DeviceInfo deviceInfo, Context context, boolean forYT, int mask, Object marker) {
        return deviceInfo.getAndroidId(context, (mask & 2) != 0 ? false : forYT);
    }

    public static String getImei$default(DeviceInfo deviceInfo, Context context, boolean forYT, int mask, Object marker) {
        return deviceInfo.getImei(context, (mask & 2) != 0 ? false : forYT);
    }

    @NonNull
    public final String getOsVersion() {
        String RELEASE = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(RELEASE, "RELEASE");
        return RELEASE;
    }

    public final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @NonNull
    public final String getBrand() {
        String BRAND = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(BRAND, "BRAND");
        return BRAND;
    }

    @NonNull
    public final String getModel() {
        String MODEL = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
        return MODEL;
    }

    @NonNull
    public final String getDevice() {
        String DEVICE = Build.DEVICE;
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        return DEVICE;
    }

    @NonNull
    public final String getManufacturer() {
        String MANUFACTURER = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        return MANUFACTURER;
    }

    @NonNull
    public final String getProduct() {
        String PRODUCT = Build.PRODUCT;
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        return PRODUCT;
    }

    /**
     * A non-empty cachedAndroidId is returned before forYT is looked at, so once a forYT call has
     * filled it, non-forYT calls also get the Settings.Secure value. With forYT false and an empty
     * cache, the result comes from DeviceIdUtil.getDeviceId on each call and is not cached. Any
     * exception yields an empty string, including the null check failing when Settings.Secure
     * returns null.
     */
    @NonNull
    @SuppressLint("HardwareIds")
    public final String getAndroidId(@NonNull Context pContext, boolean forYT) {
        String androidId;
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        if (cachedAndroidId.length() != 0) {
            return cachedAndroidId;
        }
        try {
            if (forYT) {
                String string = Settings.Secure.getString(pContext.getContentResolver(), "android_id");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                cachedAndroidId = string;
                androidId = cachedAndroidId;
            } else {
                androidId = DeviceIdUtil.getDeviceId(pContext);
            }
            return androidId;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Accepts the id from getAndroidId only if it has at least 14 characters and doesn't start
     * with "000000" or "123456". Otherwise it asks DeviceIdUtil.getDeviceId again.
     */
    @NonNull
    public final String getImei(@NonNull Context pContext, boolean forYT) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        if (cachedImei.length() > 0) {
            return cachedImei;
        }
        cachedImei = getAndroidId$default(this, pContext, false, 2, null);
        // For example, "1234567890abcdef" has 16 characters but starts with "123456", so it is
        // rejected. A 16-character id with other leading characters is returned at once.
        if (cachedImei.length() >= 14 && !StringsKt.startsWith(cachedImei, "000000", false) && !StringsKt.startsWith(cachedImei, "123456", false)) {
            return cachedImei;
        }
        // Reached when the lookup above gave an empty, placeholder or short id.
        try {
            // A rejected id with one of the two prefixes is cleared first. A short id without them
            // is kept here, but the next check still replaces it because its length is under 14.
            if (cachedImei.length() > 0 && (StringsKt.startsWith(cachedImei, "000000", false) || StringsKt.startsWith(cachedImei, "123456", false))) {
                cachedImei = "";
            }
            // The second result is stored without the length or prefix checks. If getDeviceId
            // throws, the exception is logged and the current cachedImei is returned, possibly
            // empty.
            if (cachedImei.length() == 0 || cachedImei.length() < 14) {
                cachedImei = DeviceIdUtil.getDeviceId(pContext);
            }
        } catch (Exception e) {
            String tag = TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            Logger.error(tag, "getIMEI ", e);
        }
        return cachedImei;
    }

    // Reads the vendor-specific marketing name of the device through getprop.
    @JvmStatic
    @NonNull
    public static final String getMarketName() {
        String BRAND = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(BRAND, "BRAND");
        // Locale.ROOT keeps lowercasing independent of the device language, so "Xiaomi" and
        // "XIAOMI" both match "xiaomi".
        String lowerCase = BRAND.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Each listed brand maps to one system property, and some brands share a key, such as
        // oneplus and realme with ro.vendor.oplus.market.name.
        switch (lowerCase) {
            case "blackshark":
                return CommandUtil.exec("getprop", "ro.product.marketname", false, 4, null);
            case "oneplus":
                return CommandUtil.exec("getprop", "ro.vendor.oplus.market.name", false, 4, null);
            case "huawei":
                return CommandUtil.exec("getprop", "ro.config.marketing_name", false, 4, null);
            case "lenovo":
                return CommandUtil.exec("getprop", "ro.zuk.product.market", false, 4, null);
            case "realme":
                return CommandUtil.exec("getprop", "ro.vendor.oplus.market.name", false, 4, null);
            case "td-tech":
                return CommandUtil.exec("getprop", "ro.config.marketing_name", false, 4, null);
            case "xiaomi": {
                String marketName = CommandUtil.exec("getprop", "ro.product.marketname", false, 4, null);
                // isBlank is applied to the first value. When it holds,
                // ro.product.vendor.marketname is read instead.
                return StringsKt.isBlank(marketName) ? CommandUtil.exec("getprop", "ro.product.vendor.marketname", false, 4, null) : marketName;
            }
            case "zte":
                return CommandUtil.exec("getprop", "ro.vendor.product.ztename", false, 4, null);
            case "asus":
                return CommandUtil.exec("getprop", "ro.vendor.asus.product.mkt_name", false, 4, null);
            case "oppo":
                return CommandUtil.exec("getprop", "ro.vendor.oppo.market.name", false, 4, null);
            case "vivo":
                return CommandUtil.exec("getprop", "ro.vivo.market.name", false, 4, null);
            case "honor":
                return CommandUtil.exec("getprop", "ro.config.marketing_name", false, 4, null);
            case "nubia":
                return CommandUtil.exec("getprop", "persist.vendor.camera.exif.model", false, 4, null);
            case "redmi":
                return CommandUtil.exec("getprop", "ro.product.marketname", false, 4, null);
            case "coolpad": {
                // When ro.boot.coolpadinfo is exactly "G80" or "G85", that value itself is the
                // name. Any other value, blank included, falls through to
                // ro.product.system.marketname.
                String boot_cool_pad = CommandUtil.exec("getprop", "ro.boot.coolpadinfo", false, 4, null);
                return (!Intrinsics.areEqual(boot_cool_pad, "G80") && !Intrinsics.areEqual(boot_cool_pad, "G85")) ? CommandUtil.exec("getprop", "ro.product.system.marketname", false, 4, null) : boot_cool_pad;
            }
            // Brands not listed, such as "google", get an empty string without running getprop.
            default:
                break;
        }
        return "";
    }

    /**
     * The network operator string is the MCC followed by the MNC, so "310260" gives "310". An
     * operator shorter than 5 characters, a null operator, a missing TelephonyManager or a null
     * Context each give an empty string.
     */
    @NonNull
    public final String getMobileCountryCode(@Nullable Context pContext) {
        if (pContext != null) {
            // "phone" is the value of Context.TELEPHONY_SERVICE. The instanceof check makes any
            // other returned type count as a missing service.
            Object systemService = pContext.getSystemService("phone");
            TelephonyManager telephonyManager;
            if (systemService instanceof TelephonyManager) {
                telephonyManager = (TelephonyManager) systemService;
            } else {
                telephonyManager = null;
            }
            if (telephonyManager != null) {
                String operator = telephonyManager.getNetworkOperator();
                if (operator != null) {
                    String substring;
                    if (operator.length() >= 5) {
                        substring = operator.substring(0, 3);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    } else {
                        substring = "";
                    }
                    return substring;
                }
            }
        }
        return "";
    }

    /**
     * Makes the same checks as getMobileCountryCode but keeps everything after the first three
     * characters, so "310260" gives "260" and the five-character "23415" gives "15".
     */
    @NonNull
    public final String getMobileNetworkCode(@Nullable Context pContext) {
        if (pContext != null) {
            Object systemService = pContext.getSystemService("phone");
            TelephonyManager telephonyManager;
            if (systemService instanceof TelephonyManager) {
                telephonyManager = (TelephonyManager) systemService;
            } else {
                telephonyManager = null;
            }
            if (telephonyManager != null) {
                String operator = telephonyManager.getNetworkOperator();
                if (operator != null) {
                    String substring;
                    if (operator.length() >= 5) {
                        substring = operator.substring(3);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    } else {
                        substring = "";
                    }
                    return substring;
                }
            }
        }
        return "";
    }

    /**
     * Mirrors getMobileCountryCode but reads getSimOperator, which describes the inserted SIM
     * rather than the network currently in use.
     */
    @NonNull
    public final String getSimCountryCode(@Nullable Context pContext) {
        if (pContext != null) {
            Object systemService = pContext.getSystemService("phone");
            TelephonyManager telephonyManager;
            if (systemService instanceof TelephonyManager) {
                telephonyManager = (TelephonyManager) systemService;
            } else {
                telephonyManager = null;
            }
            if (telephonyManager != null) {
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator != null) {
                    String substring;
                    if (simOperator.length() >= 5) {
                        substring = simOperator.substring(0, 3);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    } else {
                        substring = "";
                    }
                    return substring;
                }
            }
        }
        return "";
    }

    /**
     * Mirrors getMobileNetworkCode on getSimOperator; a SIM operator of "310410" yields "410".
     */
    @NonNull
    public final String getSimNetworkCode(@Nullable Context pContext) {
        if (pContext != null) {
            Object systemService = pContext.getSystemService("phone");
            TelephonyManager telephonyManager;
            if (systemService instanceof TelephonyManager) {
                telephonyManager = (TelephonyManager) systemService;
            } else {
                telephonyManager = null;
            }
            if (telephonyManager != null) {
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator != null) {
                    String substring;
                    if (simOperator.length() >= 5) {
                        substring = simOperator.substring(3);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    } else {
                        substring = "";
                    }
                    return substring;
                }
            }
        }
        return "";
    }
}
