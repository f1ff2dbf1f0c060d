package app.core;

import android.content.Context;

import com.example.network.entity.AppInfo;
import com.module.db.DBHelper;
import com.module.db.entity.KeyValue;

/**
 * AppInfo 在数据库中的存取，读取结果缓存在内存中。
 */
public final class AppInfoStore {


    @NonNull2
    public static final AppInfoStore INSTANCE;
    @NonNull2
    public static final String TAG;
    /**
     * Last value read from the database; null until the first read and again after each save.
     */
    @Nullable2
    public static AppInfo cachedAppInfo;

    static {
        INSTANCE = new AppInfoStore();
        String simpleName = AppInfoStore.class.getSimpleName();
        Intrinsics.o(simpleName, "getSimpleName(...)");
        // The simple name also forms the storage key, so renaming the class leaves stored data
        // unreachable.
        TAG = simpleName;
    }

    /**
     * 获取保存的身份信息
     *
     * @param context 上下文
     * @return AppInfo
     */
    @NonNull2
    public final AppInfo getAppInfo(@NonNull2 Context context) {
        Intrinsics.p(context, "context");
        // The database is read only on a cache miss.
        if (cachedAppInfo == null) {
            DBHelper dbHelper = DBHelper.Companion.getInstance(context);
            KeyValue keyValue = dbHelper.getKeyValueDao().query(TAG + "_AppInfo");
            cachedAppInfo = JsonUtils.fromJson(keyValue != null ? keyValue.getValueText() : null, AppInfo.class);
        }
        AppInfo appInfo = cachedAppInfo;
        // When the read yields null, a new default object is returned and not cached, so the next
        // call reads again.
        return appInfo == null ? new AppInfo(0, null, null, null, false, null, null, 0, 0, false, false, null, null, null, null, null, null, null, 262143, null) : appInfo;
    }

    /**
     * 保存身份信息
     * @param context 上下文
     * @param appInfo AppInfo
     */
    public final void saveAppInfo(@NonNull2 Context context, @NonNull2 AppInfo appInfo) {
        Intrinsics.p(context, "context");
        Intrinsics.p(appInfo, "appInfo");
        String json = JsonUtils.toJson$default(appInfo, false, 2, null);
        DBHelper dbHelper = DBHelper.Companion.getInstance(context);
        dbHelper.getKeyValueDao().insert(new KeyValue(TAG + "_AppInfo", json, 0, 4, null));
        // Cleared so the next read reloads what was just written.
        cachedAppInfo = null;
    }

    /**
     * 保存设备信息
     *
     * @param deviceWeight 设备权重
     */
    public final void saveDeviceInfo(@NonNull2 Context context, @NonNull2 String gps, @NonNull2 String wifi, @NonNull2 String bluetooth, @NonNull2 String deviceWeight) {
        Intrinsics.p(context, "context");
        Intrinsics.p(gps, "gps");
        Intrinsics.p(wifi, "wifi");
        Intrinsics.p(bluetooth, "bluetooth");
        Intrinsics.p(deviceWeight, "deviceWeight");
        // Read-modify-write: fields not passed here keep their stored values.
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
    public final void saveOaId(@NonNull2 Context context, @NonNull2 String oaId) {
        Intrinsics.p(context, "context");
        Intrinsics.p(oaId, "oaId");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setOaId(oaId);
        saveAppInfo(context, appInfo);
    }

    /**
     * 带默认参数的 saveDeviceInfo：mask 中对应位被置位时，该参数取空字符串
     */
    public static void saveDeviceInfo$default(AppInfoStore store, Context context, String gps, String wifi, String bluetooth, String deviceWeight, int mask, Object marker) {
        // Bits 2, 4, 8 and 16 blank gps, wifi, bluetooth and deviceWeight; mask 6 blanks gps and
        // wifi.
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
