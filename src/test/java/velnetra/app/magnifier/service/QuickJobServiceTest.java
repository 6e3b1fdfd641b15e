/*
 * Holds the helpers other service tests use to read what the app reported and stored, and checks
 * the launch job. Reported events are taken from log lines under the Answers tag with the leading
 * "logEvent " cut, so they read as "name {attributes}" and can be matched by prefix. prefs opens
 * the pref_general file that the jobs write to. The test runs job 100 through QuickJobService and
 * checks the launch counters and a single launch report.
 */
package velnetra.app.magnifier.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import velnetra.app.magnifier.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
            // ^ anchors the match, so only a leading logEvent is cut; lines without it are kept
            // whole.
            events.add(item.msg.replaceFirst("^logEvent ", ""));
        }
        return events;
    }

    public static int count(String prefix) {
        int n = 0;
        for (String event : reports()) {
            // A prefix match, so "App updated {" counts every update report whatever its
            // attributes.
            if (event.startsWith(prefix)) n++;
        }
        return n;
    }

    @Test
    public void launchJobKeepsLaunchBookkeeping() {
        Intent launch = new Intent(Launcher.app(), QuickJobService.class).putExtra("EXTRA_QUICK_JOB", 100);
        QuickJobService service = Robolectric.buildIntentService(QuickJobService.class, launch).create().handleIntent().get();
        // The service stops once its queue is empty, so a job does not stop it.
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(prefs().getLong("KEY_FIRST_TIME_INSTALL_APP", 0) > 0);
        assertTrue(prefs().getLong("KEY_LAST_TIME_LAUNCH_APP", 0) > 0);
        // 1 because Robolectric starts each test with empty preferences and this is the first
        // launch handled.
        assertEquals(1, prefs().getInt("KEY_COUNT_LAUNCH_APP", 0));
        assertEquals(1, count("Launch App {"));
    }
}
