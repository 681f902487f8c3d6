/*
 * Every value lives in the private preferences file dk_platform, the same file that the tests
 * read. Each getInstance call makes a new wrapper over that file.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's values in the app's preferences. */
public class PrefStore {
    private SharedPreferences preferences;

    private PrefStore(Context context) {
        preferences = context.getSharedPreferences("dk_platform", Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(Context context) {
        return new PrefStore(context);
    }

    /**
     * A missing key reads 0.
     */
    public int readInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void put(String key, int value) {
        // commit writes synchronously before returning; its boolean result is ignored.
        preferences.edit().putInt(key, value).commit();
    }
}
