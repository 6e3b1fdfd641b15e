// Stand-in for a helper class holding the rating dialog's preference accessors and the
// precondition checks the tags and trace code use.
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

    /** Checks an argument: throws IllegalArgumentException with the formatted message when false. */
    public static void b(boolean condition, String messageFormat, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(messageFormat, args));
        }
    }

    /** Checks that a reference is not null: throws NullPointerException with the message. */
    public static <T> T c(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Checks that an argument is not null: throws NullPointerException naming it. */
    public static <T> T d(T argument, Object name) {
        if (argument == null) {
            throw new NullPointerException(String.valueOf(name));
        }
        return argument;
    }

    /** Whether every character is printable ASCII (space to '~'). */
    public static boolean e(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < ' ' || ch > '~') {
                return false;
            }
        }
        return true;
    }
}
