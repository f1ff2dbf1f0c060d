/*
 * Persists a single AppInfo as JSON in the key-value table reached through DBHelper and keeps the
 * last copy read in a static field. getAppInfo reads the row only when that field is null.
 * saveAppInfo writes the row and then clears the field, so the next read reloads from the
 * database. saveDeviceInfo and saveOaId do a read-modify-write: they fetch through getAppInfo, set
 * fields, then pass the whole object to saveAppInfo.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.example.network.entity.AppInfo;
import com.module.db.DBHelper;
import com.module.db.entity.KeyValue;

/**
 * AppInfo 在数据库中的存取，读取结果缓存在内存中。
 */
public final class AppInfoStore {


    @NonNull
    public static final AppInfoStore INSTANCE;
    @NonNull
    public static final String TAG;
    @Nullable
    public static AppInfo cachedAppInfo;

    static {
        INSTANCE = new AppInfoStore();
        // The simple name, "AppInfoStore", prefixes the storage key, giving
        // "AppInfoStore_AppInfo". Renaming the class changes the key, and rows saved under the old
        // key are no longer read.
        String simpleName = AppInfoStore.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    /**
     * 获取保存的身份信息
     *
     * @param context 上下文
     * @return AppInfo
     */
    @NonNull
    public final AppInfo getAppInfo(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (cachedAppInfo == null) {
            DBHelper dbHelper = DBHelper.Companion.getInstance(context);
            KeyValue keyValue = dbHelper.getKeyValueDao().query(TAG + "_AppInfo");
            // A missing row passes null to the parser. Whatever comes back, including null, is
            // stored, and a null result means the database is read again on the next call.
            cachedAppInfo = JsonUtils.fromJson(keyValue != null ? keyValue.getValueText() : null, AppInfo.class);
        }
        AppInfo appInfo = cachedAppInfo;
        // The default AppInfo built here is not cached, so each call without stored data returns a
        // new object. Changes to it last only if it is passed to saveAppInfo.
        return appInfo == null ? new AppInfo(0, null, null, null, false, null, null, 0, 0, false, false, null, null, null, null, null, null, null, 262143, null) : appInfo;
    }

    /**
     * 保存身份信息
     * @param context 上下文
     * @param appInfo AppInfo
     */
    public final void saveAppInfo(@NonNull Context context, @NonNull AppInfo appInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        String json = JsonUtils.toJson(appInfo);
        DBHelper dbHelper = DBHelper.Companion.getInstance(context);
        dbHelper.getKeyValueDao().insert(new KeyValue(TAG + "_AppInfo", json, 0));
        // Clearing the cache, rather than storing appInfo in it, makes the next getAppInfo read
        // back what the database actually holds.
        cachedAppInfo = null;
    }

    /**
     * 保存设备信息
     *
     * @param deviceWeight 设备权重
     */
    public final void saveDeviceInfo(@NonNull Context context, @NonNull String gps, @NonNull String wifi, @NonNull String bluetooth, @NonNull String deviceWeight) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gps, "gps");
        Intrinsics.checkNotNullParameter(wifi, "wifi");
        Intrinsics.checkNotNullParameter(bluetooth, "bluetooth");
        Intrinsics.checkNotNullParameter(deviceWeight, "deviceWeight");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setGps(gps);
        appInfo.setWifi(wifi);
        appInfo.setBluetooth(bluetooth);
        appInfo.setDeviceWeight(deviceWeight);
        saveAppInfo(context, appInfo);
    }

    /**
     * 保存 oaid
     *
     * @param context 上下文
     * @param oaId    oaid
     */
    public final void saveOaId(@NonNull Context context, @NonNull String oaId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(oaId, "oaId");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setOaId(oaId);
        saveAppInfo(context, appInfo);
    }

    /**
     * 带默认参数的 saveDeviceInfo：mask 中对应位被置位时，该参数取空字符串
     */
    public static void saveDeviceInfo$default(AppInfoStore store, Context context, String gps, String wifi, String bluetooth, String deviceWeight, int mask, Object marker) {
        // Each mask bit blanks one argument: 2 gps, 4 wifi, 8 bluetooth, 16 deviceWeight. For
        // example, mask 12 saves empty wifi and bluetooth. Bit 1 and marker are not read.
        if ((mask & 2) != 0) {
            gps = "";
        }

        if ((mask & 4) != 0) {
            wifi = "";
        }

        if ((mask & 8) != 0) {
            bluetooth = "";
        }

        if ((mask & 16) != 0) {
            deviceWeight = "";
        }

        store.saveDeviceInfo(context, gps, wifi, bluetooth, deviceWeight);
    }
}
