/*
 * Runs TrackingService once per intent and checks, with count from QuickJobServiceTest, that each
 * tracking action was logged exactly once with its values and the app's version. action builds a
 * raw intent with an action number and one extra, while the rating intents come from
 * TrackingService's own factories. The rating-dialog loop pins how option numbers 0 to 4 map to
 * their labels.
 */
package velnetra.lib.tracking.fabric;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velnetra.app.magnifier.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static velnetra.app.magnifier.service.QuickJobServiceTest.count;

@RunWith(RobolectricTestRunner.class)
public class TrackingServiceTest {
    private static void track(Intent intent) {
        // handleIntent runs the service's intent handling on the test thread, so the report is
        // logged before track returns.
        TrackingService service = Robolectric.buildIntentService(TrackingService.class, intent).create().handleIntent().get();
        // Intents still queued behind this one are handled before the service stops.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    private static Intent action(int action, String extra, Object value) {
        Intent intent = new Intent(Launcher.app(), TrackingService.class).putExtra("EXTRAS_TRACKING_ACTION", action);
        // An Integer value is put as an int extra and anything else is cast to String, so any
        // other type would throw ClassCastException.
        return value instanceof Integer ? intent.putExtra(extra, (Integer) value) : intent.putExtra(extra, (String) value);
    }

    @Test
    public void eachActionIsReportedWithItsValuesAndDeviceInfo() {
        track(TrackingService.newRatingInAppIntent(Launcher.app(), 4f, "Clear view"));
        // Action 5 with option 1 must be reported as "Install now".
        track(action(5, "EXTRAS_SHOW_MY_ADS_DIALOG_OPTION", 1));
        track(action(7, "EXTRAS_CLICKED_BUTTON", "Watch"));
        // The float 4f prints as 4.0 in the report.
        assertEquals(1, count("Rated in app {Star value=4.0, Review=Clear view, Current version=1 - 2020.03.25, Install month="));
        assertEquals(1, count("Show my ads dialog {Selected option=Install now, Current version="));
        assertEquals(1, count("Reward video-Dialog {Clicked button=Watch, Current version="));

        // Each label's index is its option number: 0 gives an empty label and 4 gives "Ok-Rated in
        // app low".
        String[] labels = {"", "Rate it now", "No thanks", "Later", "Ok-Rated in app low"};
        for (int option = 0; option < labels.length; option++) {
            track(TrackingService.newRatingDialogIntent(Launcher.app(), option));
            assertEquals(1, count("Rating dialog {Selected option=" + labels[option] + ", Current version="));
        }
    }
}
