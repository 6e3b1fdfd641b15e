// Stand-in for a helper class holding the rating dialog's preference accessors.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class zzdlg {
    public static final String PREF_FILE = "android_rate_pref_file";
    public static final String KEY_INSTALL_DATE = "android_rate_install_date";
    public static final String KEY_LAUNCH_TIMES = "android_rate_launch_times";
    public static final String KEY_REMIND_INTERVAL = "android_rate_remind_interval";
    public static final String KEY_AGREE_SHOW_DIALOG = "android_rate_is_agree_show_dialog";
    public static final String KEY_RATED = "android_rate_is_rated";

    private zzdlg() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** The number of launches counted so far. */
    public static int a(Context context) {
        return prefs(context).getInt(KEY_LAUNCH_TIMES, 0);
    }

    /** Stores whether the rating dialog may still be shown. */
    public static void a(Context context, boolean agreeShowDialog) {
        prefs(context).edit().putBoolean(KEY_AGREE_SHOW_DIALOG, agreeShowDialog).apply();
    }

    /** Stores whether the user has gone to rate the app. */
    public static void b(Context context, boolean rated) {
        prefs(context).edit().putBoolean(KEY_RATED, rated).apply();
    }
}
