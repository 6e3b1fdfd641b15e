package velnetra.app.magnifier.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.tags.CameraUtils;
import velnetra.app.magnifier.Launcher;
import velnetra.lib.promotemyapp.quickjob.QuickJobPromoteService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickJobServiceTest {
    public static SharedPreferences prefs() {
        return Launcher.app().getSharedPreferences("pref_general", Context.MODE_PRIVATE);
    }

    /** The events reported so far, as "name {attributes}". */
    public static List<String> reports() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            events.add(item.msg.replaceFirst("^logEvent ", ""));
        }
        return events;
    }

    public static int count(String prefix) {
        int n = 0;
        for (String event : reports()) {
            if (event.startsWith(prefix)) n++;
        }
        return n;
    }

    @Test
    public void quickJobsReportFlashAndKeepLaunchBookkeeping() {
        Robolectric.buildIntentService(QuickJobService.class,
                QuickJobService.createIntent(Launcher.app())).create().handleIntent();
        assertEquals(1, count("Flash turn on {"));

        Intent launch = new Intent(Launcher.app(), QuickJobService.class).putExtra("EXTRA_QUICK_JOB", 100);
        Robolectric.buildIntentService(QuickJobService.class, launch).create().handleIntent();
        assertTrue(prefs().getLong("KEY_FIRST_TIME_INSTALL_APP", 0) > 0);
        assertTrue(prefs().getLong("KEY_LAST_TIME_LAUNCH_APP", 0) > 0);
        assertEquals(1, prefs().getInt("KEY_COUNT_LAUNCH_APP", 0));
        assertEquals(1, count("Launch App {"));
    }

    private static void runPromote(Intent intent) {
        Robolectric.buildIntentService(QuickJobPromoteService.class, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void promoteJobStartsAdJobWhichShowsInterstitialWhenAllowed() {
        Intent funny = CameraUtils.quickJobIntent(Launcher.app(), 100)
                .putExtra("EXTRA_ADS_ID", "ad-unit").putExtra("EXTRA_SPLASH_CLASS_NAME", "Splash");
        runPromote(funny);
        Intent adJob = shadowOf(Launcher.app()).getNextStartedService();
        assertEquals(QuickJobPromoteService.class.getName(), adJob.getComponent().getClassName());
        assertEquals(103, adJob.getIntExtra("EXTRA_QUICK_JOB", 0));
        assertEquals("ad-unit", adJob.getStringExtra("EXTRA_ADS_ID"));

        runPromote(adJob);
        assertEquals(1, count("Loaded Full Ads-All {Context=velnetra.app.magnifier"));
        assertEquals(1, count("Opened Full Ads-All {Count=1"));
        long shown = prefs().getLong("LAST_SHOW_FULL_ADS", 0);
        assertTrue(shown > 0);

        // Within the hour after a shown ad, and for a user who paid, no ad is loaded.
        runPromote(adJob);
        prefs().edit().putLong("LAST_SHOW_FULL_ADS", shown - 2 * 60 * 60 * 1000L)
                .putBoolean("KEY_IS_PURCHASED_NO_ADS", true).commit();
        runPromote(adJob);
        assertEquals(1, count("Loaded Full Ads-All"));
        prefs().edit().putBoolean("KEY_IS_PURCHASED_NO_ADS", false).commit();
        runPromote(adJob);
        assertEquals(2, count("Opened Full Ads-All"));
    }
}
