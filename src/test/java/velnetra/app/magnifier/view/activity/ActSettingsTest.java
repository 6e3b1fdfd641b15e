/*
 * Checks that the settings screen, opened through ActMain's settings item, shows the app name with
 * its version in its own font and opens the privacy link on a tap. Its static helpers are shared
 * with other screen tests. tap and open clear the app's click block first, as a real tap would
 * come after the previous block ran out. open runs ActMain's drawer handling directly for a menu
 * id and returns what it started, and returnResult hands a closed screen's result back to ActMain.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util.ClickBlocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActSettingsTest {
    /** A user's tap, after the app's click block of the previous tap has run out. */
    static void tap(View view) {
        ClickBlocker.getInstance().setBlocked(false);
        view.performClick();
        // Idling runs what the click posted, so its effects can be checked right after.
        ShadowLooper.idleMainLooper();
    }

    /** The intent with which ActMain opens the drawer item's screen. */
    static Intent open(ActMain main, int menuId) {
        ClickBlocker.getInstance().setBlocked(false);
        // Setting selectedMenuId and calling handleNavigationItem skips the drawer itself.
        main.selectedMenuId = menuId;
        main.handleNavigationItem();
        // Unlike pick in ActMainMenuTest, this gives only the intent, not the request code.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Hands the closed screen's result back to ActMain, as the system does. */
    static void returnResult(ActMain main, Intent intent, Activity screen) {
        shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling lets ActMain run work it posted while handling the result.
        ShadowLooper.idleMainLooper();
    }

    /** The font file that a text view draws with. */
    static String font(TextView view) {
        // A typeface made from an asset is described by the asset's path, so callers compare
        // against a path under fonts/.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void settingsShowNameWithVersionInItsFontAndPrivacyLinkOpensOnTap() {
        ActMain main = Launcher.startMain(true).get();
        ActSettings settings = Robolectric.buildActivity(ActSettings.class,
                open(main, R.id.nav_settings_how_to_use)).setup().get();
        TextView name = settings.findViewById(R.id.tvAppName);
        assertEquals("Magnifier - v2020.03.25", name.getText().toString());
        assertEquals("fonts/DejaVuSans.ttf", font(name));

        TextView privacy = settings.findViewById(R.id.tvPrivacyPolicy);
        // The privacy text gets a touch, down then up 50 ms later at (5, 5), and the link must
        // open from these events.
        long now = SystemClock.uptimeMillis();
        privacy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        privacy.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.com/privacy"), link.getData());
    }
}
