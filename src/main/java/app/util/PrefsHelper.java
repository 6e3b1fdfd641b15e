/*
 * Reads and writes typed values in the private "pref_general" SharedPreferences file. Reads given
 * a null Context return the default, and writes given one do nothing. Some values are also kept in
 * static fields: firstTimeInstall and clickedFullAdsCount are filled from storage on first read,
 * and isPurchasedNoAds is refreshed from storage on each isPurchased or loadPurchases call. Writes
 * use commit, so they finish before the call returns. The install time is created and stored the
 * first time anything asks for it, and it feeds the year and month strings.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;

import app.tags.CameraUtils;

public class PrefsHelper {


    public static String getString2(Context context, String key, String defValue) {
        if (context == null) return defValue;
        SharedPreferences pref = context.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
        return pref.getString(key, defValue);

    }

    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        SharedPreferences pref = context.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();

    }

    /**
     * Holds the last value passed to setLastShowFullAds, and stays -1 until that is first called.
     */
    public static long lastShowFullAds = -1L;

    public static void setLastShowFullAds(Context context, long value) {
        // The field is set even when context is null and the stored write is skipped.
        lastShowFullAds = value;
        PrefsHelper.putLong(context, "LAST_SHOW_FULL_ADS", value);
    }

    /**
     * Cache for the install time; any value of zero or below means it still has to be loaded.
     */
    public static long firstTimeInstall = -1L;

    /**
     * Checks the cache first, then storage, then falls back to the current time, which is also
     * stored. On a fresh install getLong2 gives 0, so now becomes the install time; later calls
     * return the cached value.
     */
    public static long getFirstTimeInstall(Context context) {
        if (firstTimeInstall <= 0) {
            firstTimeInstall = getLong2(context, "KEY_FIRST_TIME_INSTALL_APP", 0L);
            if (firstTimeInstall <= 0) {
                firstTimeInstall = System.currentTimeMillis();
                putLong(context, "KEY_FIRST_TIME_INSTALL_APP", firstTimeInstall);
            }
        }
        return firstTimeInstall;
    }

    public static String getFirstInstallYear(Context context) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getFirstTimeInstall(context));
            // Any failure here, including one from the formatter, is caught below and yields an
            // empty string.
            return CameraUtils.formatDateWithLocale(calendar.getTime(), "yyyy 'GMT+0700'", Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void incrementLaunchCount(Context context) {
        // Reads and then writes: with no stored count this stores 1; with a null context it reads
        // 0 and the write is skipped.
        int launchCount = getLaunchCount(context) + 1;
        PrefsHelper.putInt(context, "KEY_COUNT_LAUNCH_APP", launchCount);
    }

    public static void setLastTimeLaunchApp(Context context, long lastTimeLaunchApp) {
        PrefsHelper.putLong(context, "KEY_LAST_TIME_LAUNCH_APP", lastTimeLaunchApp);
    }

    public static long lastTimeLaunchApp = -1L;


    /**
     * Returns the stored KEY_IS_PURCHASED_NO_ADS flag, or false when context is null or the key is
     * absent.
     */
    public static boolean hasPrefsContext(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
            boolean purchasedNoAds = pref.getBoolean("KEY_IS_PURCHASED_NO_ADS", false);

            return purchasedNoAds;
        }
        return false;
    }

    public static boolean isPurchasedNoAds = false;

    public static boolean isPurchased(Context context) {
        // Read from storage on every call, so a purchase recorded by ActDonate shows at once.
        isPurchasedNoAds = hasPrefsContext(context);
        return isPurchasedNoAds;
    }

    public static void loadPurchases(Context context) {
        isPurchasedNoAds = hasPrefsContext(context);
    }

    public static void init(Context context) {
        loadPurchases(context);
    }

    public static long lastClickFullAds = -1L;
    /**
     * -1 marks the count as not yet loaded; getClickedFullAdsCount fills it once.
     */
    public static int clickedFullAdsCount = -1;

    public static void setLastClickFullAds(Context context, long value) {
        PrefsHelper.putLong(context, "KEY_LAST_CLICK_FULL_ADS", value);
    }

    public static int getClickedFullAdsCount(Context context) {
        // Loaded only once, so later writes to the stored count are not seen here; a first call
        // with a null context caches 0.
        if (clickedFullAdsCount < 0) {
            clickedFullAdsCount = getInt2(context, "KEY_COUNT_CLICKED_FULL_ADS", 0);
        }
        return clickedFullAdsCount;
    }

    /**
     * Unlike getFirstTimeInstall, this skips the cache, and when a time is already stored it
     * leaves the cache unloaded.
     */
    public static void initFirstTimeInstall(Context context) {
        long installTime = getLong2(context, "KEY_FIRST_TIME_INSTALL_APP", 0L);
        if (installTime <= 0) {
            firstTimeInstall = System.currentTimeMillis();
            putLong(context, "KEY_FIRST_TIME_INSTALL_APP", firstTimeInstall);
        }
    }

    public static long getLong2(Context context, String key, long defValue) {
        if (context == null) return defValue;
        SharedPreferences pref = context.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
        return pref.getLong(key, defValue);

    }

    public static String getFirstInstallMonth(Context context) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getFirstTimeInstall(context));
            // Same flow as getFirstInstallYear with a year-and-month pattern; failures give an
            // empty string.
            return CameraUtils.formatDateWithLocale(calendar.getTime(), "yyyy/MM 'GMT+0700'", Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getInt2(Context context, String key, int defValue) {
        if (context == null) return defValue;
        SharedPreferences pref = context.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);

    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) return;
        SharedPreferences pref = context.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();

    }

    /**
     * Returns a stored index from 0 to total - 1; total must be positive, since a zero total makes
     * the remainder throw ArithmeticException.
     */
    public static int getFunnyDayForAndroid6(Context context, int total) {
        int funnyDay = getInt2(context, "KEY_FUNNY_DAY_FOR_ANDROID_6", -1);
        // A missing value (-1), or one left from a larger total, is replaced; for example, total 7
        // at 1,000,000,000,000 ms gives 1, which is then stored.
        if (funnyDay < 0 || funnyDay >= total) {
            funnyDay = (int) (System.currentTimeMillis() % total);
            // With a null context nothing is stored, so each call can pick a new index.
            PrefsHelper.putInt(context, "KEY_FUNNY_DAY_FOR_ANDROID_6", funnyDay);
        }
        return funnyDay % total;
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        SharedPreferences pref = context.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public static int getLaunchCount(Context context) {
        // Gives 0 when no count has been stored yet or context is null.
        return getInt2(context, "KEY_COUNT_LAUNCH_APP", 0);
    }

}
