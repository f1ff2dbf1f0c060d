/*
 * Posts notifications whose settings come from one ChannelInfo constant per channel, so the same
 * values drive both the system channel and the builder. createNotificationChannels registers one
 * channel per constant on Android 8.0 and later, and it must run before notifications for those
 * channel ids are posted. On older systems the builders instead copy the constant's priority and
 * lock-screen visibility and turn its flags into legacy sound, vibrate and light defaults. Two
 * instance helpers check whether notifications are allowed and open the system notification
 * settings for the app, falling back to the app details screen.
 */
package com.module.commonutils.notification;

import kotlin.enums.EnumEntries;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.enums.EnumEntriesKt;

/**
 * Holds no state: almost everything is static, and the channel settings live in the ChannelInfo
 * enum.
 */
public final class NotificationUtil {

    /**
     * Shared instance, needed only to call the two non-static methods areNotificationsEnabled2 and
     * openNotificationSettings.
     */
    @NonNull
    public static final NotificationUtil INSTANCE = new NotificationUtil();

    /**
     * Calling this more than once adds no duplicate channels, because the system keeps one channel
     * per id.
     */
    @Keep
    public static final void createNotificationChannels(@NonNull Context pContext) {
        // Channels exist only from Android 8.0. Below that this does nothing, and the priority and
        // defaults set by the builders carry the same settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = pContext.getSystemService(NotificationManager.class);
            // getSystemService can return null, and then no channel is created.
            if (notificationManager == null)
                return;

            // Creates one channel per enum constant, in declaration order.
            for (final ChannelInfo channelInfo : ChannelInfo.values()) {
                // Importance is derived from the constant's priority. For example, PRIORITY_LOW
                // (-1) maps to IMPORTANCE_LOW in getImportanceMapToPriority.
                final NotificationChannel channel = new NotificationChannel(
                        channelInfo.getChannelId(),
                        channelInfo.getChannelName(),
                        channelInfo.getImportanceMapToPriority());
                channel.setDescription(channelInfo.getChannelDescription());
                // Vibration, lights, badge and visibility take effect when the channel is first
                // created. Afterwards the user controls them, so changing a ChannelInfo flag later
                // does not change an existing channel.
                channel.enableVibration(channelInfo.shouldVibrate());
                channel.enableLights(channelInfo.shouldShowLights());
                channel.setShowBadge(channelInfo.canShowBadge());
                channel.setLockscreenVisibility(channelInfo.getLockScreenVisibility());

                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Removes the channel for each current enum id. If createNotificationChannels later runs with
     * the same id, the system restores the deleted channel with its earlier settings.
     */
    @Keep
    public static final void deleteNotificationChannels(@NonNull Context pContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service is looked up by name. The instanceof check also yields null when the
            // lookup returns nothing, and the method then returns.
            final Object service = pContext.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationManager notificationManager = service instanceof NotificationManager ? (NotificationManager) service : null;
            if (notificationManager == null)
                return;

            // Only ids held by the enum at this moment are deleted. A channel created under an id
            // that was later replaced through setChannelId stays registered.
            for (final ChannelInfo channelInfo : ChannelInfo.values()) {
                notificationManager.deleteNotificationChannel(channelInfo.getChannelId());
            }
        }
    }

    /**
     * Convenience wrapper that builds the standard title-and-text notification in one call. resId
     * is used as the small icon.
     */
    @Keep
    @NonNull
    public static final Notification buildNotification(@NonNull Context pContext,
                                                       @NonNull ChannelInfo pChannelInfo,
                                                       int resId,
                                                       int avatarResId,
                                                       @Nullable CharSequence title,
                                                       @Nullable CharSequence content,
                                                       @Nullable PendingIntent pendingIntent,
                                                       boolean pIsSticky) {
        return buildNotificationBuilder(pContext, pChannelInfo, resId, avatarResId, title, content, pendingIntent, pIsSticky)
                .build();
    }

    /**
     * Builds a notification from caller-supplied RemoteViews inside DecoratedCustomViewStyle, so
     * the system still draws its header around the custom layout. The builder is returned unbuilt
     * so callers can add more before calling build().
     */
    @Keep
    @NonNull
    public static final NotificationCompat.Builder buildCustomNotificationBuilder(@NonNull Context pContext,
                                                                                  @NonNull ChannelInfo pChannelInfo,
                                                                                  int smallIconResId,
                                                                                  int avatarResId,
                                                                                  @Nullable RemoteViews contentView,
                                                                                  @Nullable RemoteViews customBigView,
                                                                                  @Nullable PendingIntent pendingIntent,
                                                                                  @NonNull String actionContentDescription,
                                                                                  boolean pIsSticky
    ) {
        // contentView also serves as the heads-up layout. Auto-cancel is the inverse of pIsSticky,
        // so a sticky notification stays after it is tapped. Priority and visibility come from the
        // channel constant for systems before 8.0, and the large icon is decoded from avatarResId
        // on every call.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext, pChannelInfo.getChannelId())
                .setSmallIcon(smallIconResId)
                .setLargeIcon(BitmapFactory.decodeResource(pContext.getResources(), avatarResId))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(contentView)
                .setCustomBigContentView(customBigView)
                .setCustomHeadsUpContentView(contentView)
                .setContentIntent(pendingIntent)
                .setAutoCancel(!pIsSticky)
                .setPriority(pChannelInfo.getPriority())
                .setVisibility(pChannelInfo.getLockScreenVisibility());

        // An empty description adds no action. Otherwise the action reuses the small icon and the
        // same pendingIntent as the notification body, so the button and the body fire the same
        // intent.
        if (actionContentDescription.length() > 0) {
            builder.addAction(smallIconResId, actionContentDescription, pendingIntent);
        }

        // These legacy default bits matter before Android 8.0. On newer systems the channel's own
        // settings decide sound, vibration and lights.
        int defaults = 0;

        // 设置默认是否可以使通知声音，振动，呼吸灯，自定义的声音 Uri 不适用
        if (pChannelInfo.getPriority() >= 0) {
            // Sound is enabled for PRIORITY_DEFAULT (0) and above. Both current constants use
            // PRIORITY_LOW (-1), so they get no sound bit.
            defaults = (defaults | NotificationCompat.DEFAULT_SOUND);
        }

        if (pChannelInfo.shouldVibrate()) {
            defaults = (defaults | NotificationCompat.DEFAULT_VIBRATE);
        }

        if (pChannelInfo.shouldShowLights()) {
            defaults = (defaults | NotificationCompat.DEFAULT_LIGHTS);
        }

        // setDefaults is called only when some flag is set. For the current constants the priority
        // is -1 and both vibrate and lights are false, so defaults stays 0 and is never applied.
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }

        return builder;
    }

    /**
     * Builds the plain title and text notification with no custom style. The default-flag logic
     * below mirrors buildCustomNotificationBuilder, so both must be changed together.
     */
    @Keep
    @NonNull
    public static final NotificationCompat.Builder buildNotificationBuilder(@NonNull Context pContext,
                                                                            @NonNull ChannelInfo pChannelInfo,
                                                                            int smallIconResId,
                                                                            int avatarResId,
                                                                            @Nullable CharSequence title,
                                                                            @Nullable CharSequence content,
                                                                            @Nullable PendingIntent pendingIntent,
                                                                            boolean pIsSticky) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext, pChannelInfo.getChannelId())
                .setSmallIcon(smallIconResId)
                .setLargeIcon(BitmapFactory.decodeResource(pContext.getResources(), avatarResId))
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(!pIsSticky)
                .setPriority(pChannelInfo.getPriority())
                .setVisibility(pChannelInfo.getLockScreenVisibility());

        // Same rules as the custom builder: sound at priority 0 or higher, and vibrate and lights
        // from the constant's flags.
        int defaults = 0;

        // 设置默认是否可以使通知声音，振动，呼吸灯，自定义的声音 Uri 不适用
        if (pChannelInfo.getPriority() >= 0) {
            defaults = (defaults | NotificationCompat.DEFAULT_SOUND);
        }

        if (pChannelInfo.shouldVibrate()) {
            defaults = (defaults | NotificationCompat.DEFAULT_VIBRATE);
        }

        if (pChannelInfo.shouldShowLights()) {
            defaults = (defaults | NotificationCompat.DEFAULT_LIGHTS);
        }

        if (defaults != 0) {
            builder.setDefaults(defaults);
        }

        return builder;
    }

    /**
     * 检测通知是否启用
     *
     * @param context 上下文
     * @return true 表示开启 false 表示关闭
     */
    public final boolean areNotificationsEnabled2(@NonNull Context context) {
        // This checks the app-wide switch only, not individual channels, so it can return true
        // while a particular channel is blocked.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * 开启通知权限界面
     */
    public final void openNotificationSettings(@NonNull Context context) {
        // NEW_TASK is required so the settings screen can be started from a non-Activity context
        // such as an Application or Service.
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If the settings screen cannot be resolved, startActivity throws and the catch block
        // falls back to the app details screen.
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0引导
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // This extra key is the string value of Settings.EXTRA_APP_PACKAGE, which the 8.0
                // and later settings screen reads to pick the app.
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            } else {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // Older system settings screens read the package and uid from the plain
                // "app_package" and "app_uid" extras.
                localIntent.putExtra("app_package", context.getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(localIntent);
        } catch (Exception ex) {
            // 打开失败时进入app详情
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.putExtra("package", context.getPackageName());
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);
        }
    }

    /**
     * Each constant is the single source for one channel's id, texts, priority, flags and
     * lock-screen visibility. The setters change process-wide shared state, which affects
     * notifications built afterwards but not channels the system has already created.
     */
    public enum ChannelInfo {
        /**
         * AI测试 通道
         */
        OBMEDOR_TEST("Obmedor AI Test", "AI Test Notification", "AI Test Running", NotificationCompat.PRIORITY_LOW, false, false, false, NotificationCompat.VISIBILITY_PUBLIC),
        /**
         * AI下载 通道
         */
        OBMEDOR_DOWNLOAD("Obmedor AI Download", "Download Notification", "Download Some Things", NotificationCompat.PRIORITY_LOW, false, false, false, NotificationCompat.VISIBILITY_PUBLIC),;

        /**
         * Key of the system channel. Builders post to whatever id this holds at build time, so
         * changing it after channel creation sends notifications to a different, possibly
         * unregistered, channel.
         */
        @NonNull
        private String channelId;
        @NonNull
        private String channelName;
        @NonNull
        private String channelDescription;
        /**
         * A NotificationCompat PRIORITY_* value from -2 to 2. It sets the builder priority,
         * chooses the sound default, and is mapped to channel importance.
         */
        private int priority;
        private boolean mVibrationEnabled;
        private boolean mLights;
        private boolean mShowBadge;
        /**
         * A NotificationCompat VISIBILITY_* value, used both by the channel and by
         * builder.setVisibility.
         */
        private int lockScreenVisibility;

        ChannelInfo(String channelId, String channelName, String channelDescription, int priority, boolean mVibrationEnabled, boolean mLights, boolean mShowBadge, int lockScreenVisibility) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.channelDescription = channelDescription;
            this.priority = priority;
            this.mVibrationEnabled = mVibrationEnabled;
            this.mLights = mLights;
            this.mShowBadge = mShowBadge;
            this.lockScreenVisibility = lockScreenVisibility;
        }

        /**
         * Returns the list cached in $ENTRIES. Unlike values(), it does not allocate a new array
         * on each call.
         */
        @NonNull
        public static EnumEntries<ChannelInfo> getEntries() {
            return $ENTRIES;
        }

        /**
         * Static fields of an enum are initialised after its constants, so values() already holds
         * both channels here.
         */
        private static final EnumEntries<ChannelInfo> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public final boolean getMLights() {
            return mLights;
        }

        public final void setMLights(boolean mLights) {
            this.mLights = mLights;
        }

        public final boolean getMShowBadge() {
            return mShowBadge;
        }

        public final void setMShowBadge(boolean mShowBadge) {
            this.mShowBadge = mShowBadge;
        }

        public final boolean getMVibrationEnabled() {
            return mVibrationEnabled;
        }

        public final void setMVibrationEnabled(boolean mVibrationEnabled) {
            this.mVibrationEnabled = mVibrationEnabled;
        }

        @NonNull
        public final String getChannelDescription() {
            return channelDescription;
        }

        public final void setChannelDescription(@NonNull String channelDescription) {
            this.channelDescription = channelDescription;
        }

        @NonNull
        public final String getChannelId() {
            return channelId;
        }

        public final void setChannelId(@NonNull String channelId) {
            this.channelId = channelId;
        }

        @NonNull
        public final String getChannelName() {
            return channelName;
        }

        public final void setChannelName(@NonNull String channelName) {
            this.channelName = channelName;
        }

        public final int getPriority() {
            return priority;
        }

        public final void setPriority(int priority) {
            this.priority = priority;
        }

        public final int getLockScreenVisibility() {
            return lockScreenVisibility;
        }

        public final void setLockScreenVisibility(int lockScreenVisibility) {
            this.lockScreenVisibility = lockScreenVisibility;
        }

        /**
         * canShowBadge, shouldShowLights and shouldVibrate read the same fields as the getM*
         * accessors, so a value changed through a setM* method is seen by both.
         */
        public final boolean canShowBadge() {
            return mShowBadge;
        }

        public final boolean shouldShowLights() {
            return mLights;
        }

        public final boolean shouldVibrate() {
            return mVibrationEnabled;
        }

        /**
         * Maps priority to importance by descending thresholds: PRIORITY_MAX (2) and PRIORITY_HIGH
         * (1) give IMPORTANCE_HIGH, 0 gives DEFAULT, -1 gives LOW, and anything lower gives MIN.
         * The IMPORTANCE_* constants need API 24, and the only caller runs on API 26 or later.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        public final int getImportanceMapToPriority() {
            int priorityOfChannel = getPriority();

            if (priorityOfChannel >= NotificationCompat.PRIORITY_HIGH) {
                return (NotificationManager.IMPORTANCE_HIGH);
            } else if (priorityOfChannel >= NotificationCompat.PRIORITY_DEFAULT) {
                return (NotificationManager.IMPORTANCE_DEFAULT);
            } else if (priorityOfChannel >= NotificationCompat.PRIORITY_LOW) {
                return (NotificationManager.IMPORTANCE_LOW);
            } else {
                return (NotificationManager.IMPORTANCE_MIN);
            }
        }
    }
}
