package app.service;

import android.content.Context;
import android.content.Intent;

import app.tags.CameraUtils;
import app.util.PrefsHelper;

/**
 * Helpers for the quick jobs of QuickJobPromoteService.
 */
public class ServiceHelper {

    /**
     * Hands the ad job (103) to QuickJobPromoteService with the ad unit id and the splash class
     * name. Where the system refuses to start the service, the exception reaches the caller.
     */
    public static void startFunnyFunction(Context context, String adsId, String splashClassName) {
        Intent intent = CameraUtils.quickJobIntent(context, 103);
        intent.putExtra("EXTRA_ADS_ID", adsId);
        intent.putExtra("EXTRA_SPLASH_CLASS_NAME", splashClassName);
        CameraUtils.startService(context, intent);
    }

    /**
     * True when the user has not paid to remove ads and the last full-screen ad was shown at least
     * adConfig.minIntervalShowFullAds ago (or never).
     */
    public static boolean canStartService(Context context, AdConfig adConfig) {
        if (PrefsHelper.isPurchased(context)) {
            return false;
        }
        long lastShow = PrefsHelper.getLong2(context, "LAST_SHOW_FULL_ADS", -1L);
        return lastShow <= 0 || System.currentTimeMillis() - lastShow >= adConfig.minIntervalShowFullAds;
    }
}
