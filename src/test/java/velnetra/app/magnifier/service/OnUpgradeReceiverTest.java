/*
 * Drives OnUpgradeReceiver directly with package broadcasts, then reads the events it reports and
 * the preferences it writes through QuickJobServiceTest's helpers. Broadcasts for another package
 * are reported by kind, and only the app's own replacement stores an update time. An install or
 * removal flagged as part of a replace is not reported at all. With SDK_INT lowered below Oreo,
 * the receiver starts a job service with the event instead of reporting it at once, and the test
 * runs that service by hand.
 */
package velnetra.app.magnifier.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import velnetra.app.magnifier.Launcher;
import velnetra.lib.promotemyapp.quickjob.QuickJobPromoteService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velnetra.app.magnifier.service.QuickJobServiceTest.count;
import static velnetra.app.magnifier.service.QuickJobServiceTest.prefs;
import static velnetra.app.magnifier.service.QuickJobServiceTest.reports;

@RunWith(RobolectricTestRunner.class)
public class OnUpgradeReceiverTest {
    private static Intent broadcast(String action, String pkg, boolean replacing) {
        // The package name travels as the scheme-specific part of a package: URI, as in the
        // system's own broadcasts.
        Intent intent = new Intent(action, Uri.fromParts("package", pkg, null));
        // EXTRA_REPLACING is added only when true, so false means the extra is absent.
        return replacing ? intent.putExtra(Intent.EXTRA_REPLACING, true) : intent;
    }

    private static void receive(Intent intent) {
        new OnUpgradeReceiver().onReceive(Launcher.app(), intent);
    }

    @Test
    public void packageEventsAreReportedAndOwnUpdateStoresItsTime() {
        receive(broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other", false));
        receive(broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.other", false));
        receive(broadcast(Intent.ACTION_PACKAGE_REPLACED, "com.example.other", false));
        assertEquals(1, count("App new installed {App package=com.example.other, Time="));
        assertEquals(1, count("App removed {App package=com.example.other, Current version="));
        assertEquals(1, count("App updated {Time update="));
        // Another package's update leaves the stored update time unset, so the default -1 comes
        // back.
        assertEquals(-1, prefs().getLong("KEY_LAST_TIME_UPDATE_APP", -1));

        // The app's own update comes without package data.
        receive(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // Two in all: the earlier update of the other package and this one.
        assertEquals(2, count("App updated {"));
        // With no package data, the report names the app's own package.
        assertTrue(reports().get(reports().size() - 1).contains("App package=" + Launcher.app().getPackageName()));
        assertTrue(prefs().getLong("KEY_LAST_TIME_UPDATE_APP", -1) > 0);
    }

    @Test
    public void installAndRemovalThatArePartOfAReplaceAreNotReported() {
        receive(broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other", true));
        receive(broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.other", true));
        assertEquals(0, reports().size());
    }

    @Test
    public void belowOreoTheEventGoesThroughJob101() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is swapped by reflection for this one call. finally restores it even if receive
        // throws, so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            receive(broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.other", false));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Nothing is reported until the queued job runs.
        assertEquals(0, reports().size());
        Intent job = shadowOf(Launcher.app()).getNextStartedService();
        // The job value is read with default 0, so a missing extra fails the check.
        assertEquals(101, job.getIntExtra("EXTRA_QUICK_JOB", 0));
        // handleIntent runs the job synchronously, after which the removal report must be there.
        QuickJobPromoteService service = Robolectric.buildIntentService(QuickJobPromoteService.class, job).create().handleIntent().get();
        assertEquals(1, count("App removed {App package=com.example.other"));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
