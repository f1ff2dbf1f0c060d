/*
 * Keeps splash-ad bookkeeping in preferences: a last-shown date, a per-day show count and a show
 * interval. shouldShowSplashAd gates display on region, network and optionally the day's count.
 * When the stored date is not today, it resets the count and the date. The count is only ever
 * reset here; it rises only through setSplashAdCount.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class SplashAdPrefs {

    public static final int MAX_SPLASH_SHOWS = 20;

    public static final SplashAdPrefs INSTANCE = new SplashAdPrefs();

    public static final String KEY_SPLASH_AD_DATE = "splash_ad_date";
    public static final String KEY_SPLASH_AD_COUNT = "splash_ad_count";
    public static final String KEY_SHOW_INTERVAL_TIME = "show_interval_time";

    public long getShowIntervalTime(Context context) {
        // A null context returns -1, the same value as an unset key.
        return context != null ? PreferenceHelper.Companion.getInstance(context).getLong(KEY_SHOW_INTERVAL_TIME, -1L) : -1L;
    }

    public long getSplashAdDate(Context context) {
        // Defaults to 0 when no date has been stored.
        return PreferenceHelper.Companion.getInstance(context).getLong(KEY_SPLASH_AD_DATE, 0L);
    }

    public int getSplashAdCount(Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        return PreferenceHelper.Companion.getInstance(pContext).getInt(KEY_SPLASH_AD_COUNT, 0);
    }

    public void setSplashAdDate(Context context, long date) {
        PreferenceHelper.Companion.getInstance(context).putLong(KEY_SPLASH_AD_DATE, date);
    }

    public void setSplashAdCount(Context pContext, int count) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        PreferenceHelper.Companion.getInstance(pContext).putInt(KEY_SPLASH_AD_COUNT, count);
    }

    public void setShowIntervalTime(Context context, long intervalTime) {
        if (context != null) {
            PreferenceHelper.Companion.getInstance(context).putLong(KEY_SHOW_INTERVAL_TIME, intervalTime);
        }
    }

    public boolean shouldShowSplashAd(Context context, boolean checkDate) {
        // A null context, a false region check or no network blocks the ad before the stored count
        // is read or reset.
        if (context == null || !PackageUtils.isChinaRegion(context, AppVersion.getVersionCode()) || !NetworkUtil.isNetworkAvailable(context)) {
            return false;
        }
        if (checkDate) {
            // Same day: limit the count; new day: reset the counter and date
            if (DateUtil.isSameDay(getSplashAdDate(context), System.currentTimeMillis())) {
                // E.g. a stored count of 19 allows one more show, while 20 blocks until the day
                // changes.
                return getSplashAdCount(context) < MAX_SPLASH_SHOWS;
            }
            // The reset comes before returning true, so the first check of a new day passes
            // regardless of the previous day's count.
            setSplashAdCount(context, 0);
            setSplashAdDate(context, System.currentTimeMillis());
        }
        return true;
    }

    public boolean isUnderDailyLimit(Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        // Applies a fixed limit of 10, separate from MAX_SPLASH_SHOWS, to the same stored count.
        return getSplashAdCount(pContext) < 10;
    }
}
