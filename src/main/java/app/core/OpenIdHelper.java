/*
 * Static helpers over the OpenIdManager singleton. Each getter passes the application context and
 * one of the manager's selector fields to getId. isAvailable finds the current Application by
 * reflection and asks the manager whether it is supported.
 */
package app.core;

import android.content.Context;

import java.lang.reflect.Method;

public class OpenIdHelper {
    public static final String TAG = "OpenIdHelper";
    /**
     * Cached reflective handle to ActivityThread.currentApplication, looked up on the first
     * isAvailable call and reused afterwards.
     */
    public static Method currentAppMethod;

    public static String getUdid(Context context) {
        OpenIdManager manager = OpenIdManager.getInstance();
        return manager.getId(context.getApplicationContext(), manager.UDID);
    }

    public static String getOaid(Context context) {
        OpenIdManager manager = OpenIdManager.getInstance();
        return manager.getId(context.getApplicationContext(), manager.OAID);
    }

    public static String getVaid(Context context) {
        OpenIdManager manager = OpenIdManager.getInstance();
        return manager.getId(context.getApplicationContext(), manager.VAID);
    }

    public static String getAaid(Context context) {
        OpenIdManager manager = OpenIdManager.getInstance();
        return manager.getId(context.getApplicationContext(), manager.AAID);
    }

    public final static boolean isAvailable() {
        Context context = null;
        try {
            if (currentAppMethod == null) {
                currentAppMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                currentAppMethod.setAccessible(true);
            }

            // The method is static, so the receiver is null; any failure in this block leaves
            // context null.
            context = (Context) currentAppMethod.invoke((Object) null);
        } catch (Exception e) {
            e.toString();
        }

        // No application context, whether from a failed lookup or a null result, means the feature
        // reports as not available.
        if (context == null) {
            return false;
        } else {
            return OpenIdManager.getInstance().isSupported(context, false);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        OpenIdManager.getInstance();
        OpenIdManager.setLogEnabled(enabled);
    }

}
