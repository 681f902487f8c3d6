/*
 * Reads the DK_APP_ID and DK_APP_KEY entries from the application's manifest meta-data.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The game's DK app id and key, from the manifest's meta-data. */
public class AppInfoUtil {
    public static String getAppId(Context context) {
        return getMetaData(context, "DK_APP_ID");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "DK_APP_KEY");
    }

    /**
     * Returns null when the key is absent. It also returns null when the manifest value is
     * numeric, since Android stores such meta-data as a number and Bundle.getString then returns
     * null.
     */
    private static String getMetaData(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
