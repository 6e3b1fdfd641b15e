/*
 * Tests the splash screen's launch bookkeeping and its exit. Launcher.launch returns the intent
 * the launch started; the first launch records the install time, the last launch time and a count
 * of 1, and logs "Launch App" under the "Answers" tag. A second launch keeps the install time and
 * raises the count to 2. The second test checks that back is ignored while the splash is up and
 * that resuming it starts ActMain and finishes.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import velnetra.app.magnifier.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActSplashTest {
    private static SharedPreferences prefs() {
        // All launch values live in the pref_general file.
        return Launcher.app().getSharedPreferences("pref_general", Context.MODE_PRIVATE);
    }

    @Test
    public void launchRecordsBookkeepingOpensMainAndCloses() {
        Intent next = Launcher.launch();
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        long installed = prefs().getLong("KEY_FIRST_TIME_INSTALL_APP", 0L);
        assertTrue(installed > 0);
        // The last launch is stamped at or after the install time, never before it.
        assertTrue(prefs().getLong("KEY_LAST_TIME_LAUNCH_APP", 0L) >= installed);
        assertEquals(1, prefs().getInt("KEY_COUNT_LAUNCH_APP", 0));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            // |= keeps reported true once any message has matched.
            reported |= item.msg.contains("Launch App");
        }
        assertTrue(reported);

        Launcher.launch();
        // The install time is written on the first launch only, so the second leaves it unchanged.
        assertEquals(installed, prefs().getLong("KEY_FIRST_TIME_INSTALL_APP", 0L));
        assertEquals(2, prefs().getInt("KEY_COUNT_LAUNCH_APP", 0));
    }

    @Test
    public void splashFinishesAndIgnoresBack() {
        ActivityController<ActSplash> splash = Robolectric.buildActivity(ActSplash.class).create();
        // Back comes right after create, before start and resume, and must not finish the splash.
        splash.get().onBackPressed();
        assertFalse(splash.get().isFinishing());
        splash.start().resume();
        assertTrue(splash.get().isFinishing());
        assertEquals(ActMain.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
