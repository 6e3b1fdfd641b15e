/*
 * Creates two home-screen widgets from MirrorWidgetProvider and clicks the icon in each. Each
 * click must start the splash screen in a new task and report one click event, counted through
 * QuickJobServiceTest's report log.
 */
package velnetra.app.magnifier.service;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActSplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MirrorWidgetProviderTest {
    @Test
    public void tapOnEachWidgetOpensSplashAndReports() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Launcher.app()));
        int[] ids = widgets.createWidgets(MirrorWidgetProvider.class, R.layout.layout_widget, 2);
        for (int id : ids) {
            View icon = widgets.getViewFor(id).findViewById(R.id.widgetIcon);
            icon.performClick();
            // Idles so the work the click posted has run before the started activity is read.
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(Launcher.app()).getNextStartedActivity();
            assertEquals(ActSplash.class.getName(), started.getComponent().getClassName());
            // The start comes from outside any activity, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // Counted after the loop: one event per widget, two in all.
        assertEquals(2, QuickJobServiceTest.count("Home widget-Clicked {"));
    }
}
