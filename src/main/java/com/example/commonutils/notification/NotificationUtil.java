/*
 * Builds notifications whose channel, priority, lock-screen visibility and sound, vibration and
 * light defaults all come from a ChannelInfo entry. The same entries drive channel creation and
 * deletion on API 26 and above. It also probes the color of the system notification title text. It
 * does this by inflating or applying a default notification's content view and walking it with
 * traverseViews. isLightBackground compares that color with black and caches the answer in a
 * static field. Static state is shared across calls: titleTextColor is written by the title probe
 * and cachedLightBackground by the background check.
 */
package com.example.commonutils.notification;

import ai.Logger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {

    static {
        TAG = "NotificationUtil";
    }

    public static final String TAG;

    /**
     * Euclidean RGB distance below which two colors count as similar; the largest possible
     * distance is sqrt(3 × 255²), about 441.7.
     */
    public static final double COLOR_DISTANCE_THRESHOLD = 180.0;

    /**
     * Written by the visitor in getDummyTitleTextColor through setTitleTextColor. If no view
     * matches, it keeps the value from an earlier call, or 0 at first.
     */
    public static int titleTextColor;
    /**
     * Three-state cache for isLightBackground: 0 means not computed yet, 1 means true, 2 means
     * false.
     */
    public static int cachedLightBackground;
    /**
     * Marker title set on a probe notification so its title TextView can be found by its text.
     */
    public static final String DUMMY_TITLE = "DUMMY_TITLE";

    /**
     * Stores the color in the shared static and returns it unchanged.
     */
    public static int setTitleTextColor(final int pTitleTextColor) {
        titleTextColor = pTitleTextColor;
        return pTitleTextColor;
    }

    /** ***********************************************************************************************
     * Build a normal notification<br>
     * 创建非进度的通知Notification<br>
     *
     * @param pContext         上下文对象<br>
     * @param pChannelInfo     ChannelInfo<br>
     * @param pSmallIcon       小图标<br>
     * @param pLargeIcon       大图标<br>
     * @param pContentView     包含在通知内容区域的View对象<br>
     * @param pTicker          显示在状态栏的通知内容<br>
     * @param pContentIntent   当用户点击通知,发射的PendingIntent对象<br>
     * @param pOnGoing         true的时候是一个正在运行的后台任务<br>
     * @param pAutoCancel      true的时候用户点击通知会自动清除<br>
     * @param pOnlyAlertOnce   true的时候通知不会持续不断的声音和震动<br>
     * ************************************************************************************************
     */
    public static Notification buildNotification(final Context pContext, final ChannelInfo pChannelInfo,
                                                 final int pSmallIcon, final int pLargeIcon,
                                                 final RemoteViews pContentView, final CharSequence pTicker,
                                                 final PendingIntent pContentIntent, final boolean pOnGoing,
                                                 final boolean pAutoCancel, final boolean pOnlyAlertOnce) {
        // The content area is the caller's RemoteViews. The large icon is decoded from its
        // resource id on every call, and priority and visibility are copied from the channel
        // entry.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext, pChannelInfo.getChannelId())
                .setSmallIcon(pSmallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(pContext.getResources(), pLargeIcon))
                .setContent(pContentView)
                .setTicker(pTicker)
                .setContentIntent(pContentIntent)
                .setOngoing(pOnGoing)
                .setAutoCancel(pAutoCancel)
                .setOnlyAlertOnce(pOnlyAlertOnce)
                .setPriority(pChannelInfo.getPriority())
                .setVisibility(pChannelInfo.getLockScreenVisibility());

        // The defaults mask is built from the channel entry. For example, both current entries
        // have priority -1 with vibration and lights off, so the mask stays 0 and setDefaults is
        // skipped.
        int defaults = 0;
        // 通知声音
        if (pChannelInfo.getPriority() >= 0) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        // 使用默认震动频率
        if (pChannelInfo.shouldVibrate()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        //设置等指示灯开启提示
        if (pChannelInfo.shouldShowLights()) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // Calling setDefaults only when a flag is set leaves the builder's own defaults untouched
        // otherwise.
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        return builder.build();
    }


    /** ***********************************************************************************************
     * Build a progress notification<br>
     * 创建进度的通知Notification<br>
     *
     * @param pContext             上下文对象<br>
     * @param pChannelInfo         渠道信息<br>
     * @param pSmallIcon           通知的小图标<br>
     * @param pLargeIcon           通知的大图标<br>
     * @param pContentTitle        通知的标题<br>
     * @param pContentText         通知的内容<br>
     * @param pMax                 最大值<br>
     * @param pProgress            目前进度<br>
     * @param pIntermediate        true的时候不显示进度,转而是一个不明确的进展状态(进度条不停的转圈圈)<br>
     * @param pTicker              显示在状态栏的通知内容<br>
     * @param pContentIntent       当用户点击通知,发射的PendingIntent对象<br>
     * @param pOnGoing             true的时候是一个正在运行的后台任务<br>
     * @param pAutoCancel          true的时候用户点击通知会自动清除<br>
     * @param pOnlyAlertOnce       true的时候通知不会持续不断的声音和震动<br>
     * ************************************************************************************************
     */
    public static Notification buildProgressNotification(final Context pContext, final ChannelInfo pChannelInfo,
                                                         final int pSmallIcon, final int pLargeIcon,
                                                         final CharSequence pContentTitle, final CharSequence pContentText,
                                                         final int pMax, final int pProgress, final boolean pIntermediate,
                                                         final CharSequence pTicker, final PendingIntent pContentIntent,
                                                         final boolean pOnGoing, final boolean pAutoCancel, final boolean pOnlyAlertOnce) {
        // Same channel-driven setup as buildNotification, but it uses a standard title, text and
        // progress bar instead of a custom RemoteViews.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext, pChannelInfo.getChannelId())
                .setSmallIcon(pSmallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(pContext.getResources(), pLargeIcon))
                .setContentTitle(pContentTitle)
                .setContentText(pContentText)
                .setProgress(pMax, pProgress, pIntermediate) //设置通知中的进度条
                .setTicker(pTicker)
                .setContentIntent(pContentIntent)
                .setOngoing(pOnGoing)
                .setAutoCancel(pAutoCancel)
                .setOnlyAlertOnce(pOnlyAlertOnce)
                .setPriority(pChannelInfo.getPriority())
                .setVisibility(pChannelInfo.getLockScreenVisibility());

        // Same rule as in buildNotification: priority 0 or higher adds sound, and the vibrate and
        // light flags follow the channel entry.
        int defaults = 0;
        // 通知声音
        if (pChannelInfo.getPriority() >= 0) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        // 使用默认震动频率
        if (pChannelInfo.shouldVibrate()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        //设置等指示灯开启提示
        if (pChannelInfo.shouldShowLights()) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        return builder.build();
    }

    /** ***********************************************************************************************
     * 构建NotificationChannel<br>
     *
     * @param pContext 上下文对象<br>
     * ************************************************************************************************
     */
    public static void createNotificationChannels(final Context pContext) {
        // Channels only exist from API 26; on older versions nothing is created, and the
        // per-notification priority set by the builders applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = pContext.getSystemService(NotificationManager.class);
            if (null != notificationManager) {
                // One channel is created per enum entry. For an id that already exists, Android
                // keeps the user's settings, so importance, vibration and lights set here only
                // take effect the first time.
                for (ChannelInfo channelInfo : ChannelInfo.values()) {
                    //在API 26及以上版本才创建Channel
                    NotificationChannel notificationChannel = new NotificationChannel(
                            channelInfo.getChannelId(),
                            channelInfo.getChannelName(),
                            channelInfo.getImportanceMapToPriority()
                    );
                    //渠道的描述信息
                    notificationChannel.setDescription(channelInfo.getChannelDescription());
                    //是否开启震动
                    notificationChannel.enableVibration(channelInfo.shouldVibrate());
                    //是否点或出现通知的时候开启led灯
                    notificationChannel.enableLights(channelInfo.shouldShowLights());
                    //这个渠道的通知是否要显示角标
                    notificationChannel.setShowBadge(channelInfo.canShowBadge());
                    //锁屏状态下的可见性
                    notificationChannel.setLockscreenVisibility(channelInfo.getLockScreenVisibility());
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    /**
     * Removes the channel of every enum entry by id; does nothing below API 26.
     */
    public static void deleteNotificationChannel(final Context pContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                for (ChannelInfo channelInfo : ChannelInfo.values()) {
                    notificationManager.deleteNotificationChannel(channelInfo.getChannelId());
                }
            }
        }
    }

    /**
     * 获取通知的文本颜色
     *
     * @param pContext context
     *
     * @return color
     */
    public static int getNotificationTextColor(final Context pContext) {
        // Activity contexts inflate the default layout by id, and other contexts apply the
        // RemoteViews. Any exception is logged and yields 0, which isLightBackground treats as
        // black because isColorSimilar forces full alpha.
        try {
            if (pContext instanceof AppCompatActivity) {
                return getTextColorFromLayout(pContext);
            } else {
                return getDummyTitleTextColor(pContext);
            }
        } catch (Exception e) {
            Logger.e(TAG, "NotificationColor ", e);
        }
        return 0;
    }

    public static int getTextColorFromLayout(final Context pContext) {
        // The empty notification is built only to read the layout id of its default content view.
        // An exception here, for example from a missing content view, ends in
        // getNotificationTextColor's catch when called from there.
        Notification notification = (new NotificationCompat.Builder(pContext)).build();
        RemoteViews contentView = notification.contentView;
        int layoutId = contentView.getLayoutId();

        LayoutInflater inflater = LayoutInflater.from(pContext);
        ViewGroup view = (ViewGroup) inflater.inflate(layoutId, null);
        TextView titleTextView = view.findViewById(android.R.id.title);
        // When no view has android.R.id.title, every TextView is collected in depth-first order.
        if (titleTextView == null) {
            final List<TextView> views = new ArrayList<>();
            traverseViews(view, new ViewVisitor() {
                @Override
                public void visit(View pView) {
                    if (pView instanceof TextView) {
                        views.add((TextView) pView);
                    }
                }
            });

            // Fall back to the TextView with the largest text size
            int index = 0;
            // Starting at Integer.MIN_VALUE makes the first TextView win the first comparison, and
            // the strict greater-than keeps the earliest on ties. Sizes [14, 16, 16] pick index 1.
            // An empty list makes views.get(0) throw.
            float maxTextSize = Integer.MIN_VALUE;
            for (int i = 0, size = views.size(); i < size; i++) {
                TextView textView = views.get(i);
                float textSize = textView.getTextSize();
                if (textSize > maxTextSize) {
                    index = i;
                    maxTextSize = textSize;
                }
            }
            return views.get(index).getCurrentTextColor();
        }

        return titleTextView.getCurrentTextColor();
    }

    public static int getDummyTitleTextColor(final Context pContext) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext);
        builder.setContentTitle(DUMMY_TITLE);
        Notification notification = builder.build();
        RemoteViews contentView = notification.contentView;
        // With no content view there is nothing to probe, so 0 is returned.
        if (contentView == null) {
            return 0;
        }

        // apply builds real views from the RemoteViews, using a fresh FrameLayout as the parent,
        // and the result is cast to ViewGroup.
        ViewGroup view = (ViewGroup) contentView.apply(pContext, new FrameLayout(pContext));
        TextView titleTextView = view.findViewById(android.R.id.title);
        if (titleTextView == null) {
            // Every TextView showing DUMMY_TITLE stores its color, so the last match wins. With no
            // match, the returned titleTextColor is whatever was stored before.
            traverseViews(view, new ViewVisitor() {
                @Override
                public void visit(View pView) {
                    if (pView instanceof TextView) {
                        TextView textView = (TextView) pView;
                        if (DUMMY_TITLE.equals(textView.getText().toString())) {
                            setTitleTextColor(textView.getCurrentTextColor());
                        }
                    }
                }
            });
            return titleTextColor;
        }

        return titleTextView.getCurrentTextColor();
    }

    public static boolean isColorSimilar(int color1, int color2) {
        // Forcing opaque alpha means only the red, green and blue channels affect the distance.
        color1 |= 0xFF000000;
        color2 |= 0xFF000000;
        int deltaRed = Color.red(color1) - Color.red(color2);
        int deltaGreen = Color.green(color1) - Color.green(color2);
        int deltaBlue = Color.blue(color1) - Color.blue(color2);

        // Black against 0x808080 gives deltas of 128 each, and sqrt(49152) ≈ 221.7, so they are
        // not similar. Against 0x606060 the deltas are 96 each, and sqrt(27648) ≈ 166.3 < 180, so
        // they are similar.
        double distance = Math.sqrt((deltaRed * deltaRed) + (deltaGreen * deltaGreen) + (deltaBlue * deltaBlue));
        return distance < COLOR_DISTANCE_THRESHOLD;
    }

    /**
     * 判断通知的文本颜色是否不接近黑色, 结果会被缓存
     *
     * @param pContext Context
     *
     * @return true if the text color is not close to black
     */
    public static boolean isLightBackground(final Context pContext) {
        // After the first call the cached answer is returned, and the Context passed on later
        // calls is not used.
        if (cachedLightBackground > 0) {
            return cachedLightBackground == 1;
        }

        int textColor = getNotificationTextColor(pContext);
        // True when the text is at least 180 away from black, such as white text. Near-black text,
        // or the fallback 0, caches 2 and returns false.
        if (!isColorSimilar(Color.BLACK, textColor)) {
            cachedLightBackground = 1;
            return true;
        }
        cachedLightBackground = 2;
        return false;

    }

    /**
     * Pre-order depth-first walk: each view is visited before its children, and a null root or
     * visitor does nothing.
     */
    public static void traverseViews(final View pRootView, final ViewVisitor pViewVisitor) {
        if (pRootView == null || pViewVisitor == null) {
            return;
        }
        pViewVisitor.visit(pRootView);

        if (pRootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) pRootView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                traverseViews(viewGroup.getChildAt(i), pViewVisitor);
            }
        }
    }

    /**
     * Callback for traverseViews, called once per view in the tree.
     */
    public interface ViewVisitor {
        void visit(View pView);
    }

    /**
     * Each entry supplies, in constructor order, the channel id, name and description, a
     * NotificationCompat priority, the vibration, lights and badge flags, and a lock-screen
     * visibility. Both entries use priority -1, so they get IMPORTANCE_LOW and no default sound.
     */
    public enum ChannelInfo {
        OBMEDOR_TEST("Obmedor AI Test", "AI Test Notification", "AI Test Running", -1, false, false, false, NotificationCompat.VISIBILITY_PUBLIC),
        OBMEDOR_DOWNLOAD("Obmedor AI Download", "Download Notification", "Download Some Things", -1, false, false, false, NotificationCompat.VISIBILITY_PUBLIC);

        private String mChannelId;
        private String mChannelName;
        private String mChannelDescription;
        private int mPriority;
        private boolean mVibrationEnabled;
        private boolean mLights;
        private boolean mShowBadge;
        private int mLockScreenVisibility;

        ChannelInfo(String pChannelId,
                    String pChannelName,
                    String pChannelDescription,
                    int pPriority,
                    boolean pShouldVibrate,
                    boolean pShouldShowLights,
                    boolean pCanShowBadge,
                    int pLockScreenVisibility) {
            mChannelId = pChannelId;
            mChannelName = pChannelName;
            mChannelDescription = pChannelDescription;
            mPriority = pPriority;
            mVibrationEnabled = pShouldVibrate;
            mLights = pShouldShowLights;
            mShowBadge = pCanShowBadge;
            mLockScreenVisibility = pLockScreenVisibility;
        }

        public boolean canShowBadge() {
            return mShowBadge;
        }

        public String getChannelDescription() {
            return mChannelDescription;
        }

        public String getChannelId() {
            return mChannelId;
        }

        public String getChannelName() {
            return mChannelName;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        public int getImportanceMapToPriority() {
            // Priority 1 or above maps to HIGH, 0 to DEFAULT, -1 to LOW and -2 or below to MIN;
            // for example, -1 gives IMPORTANCE_LOW.
            return mPriority >= 1 ? NotificationManager.IMPORTANCE_HIGH
                    : mPriority >= 0 ? NotificationManager.IMPORTANCE_DEFAULT
                    : mPriority >= -1 ? NotificationManager.IMPORTANCE_LOW
                    : NotificationManager.IMPORTANCE_MIN;
        }

        public int getLockScreenVisibility() {
            return mLockScreenVisibility;
        }

        public int getPriority() {
            return mPriority;
        }

        public boolean shouldShowLights() {
            return mLights;
        }

        public boolean shouldVibrate() {
            return mVibrationEnabled;
        }
    }
}
