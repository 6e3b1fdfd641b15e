/*
 * Checks the colour picker screen. With index 1 stored as the selected theme colour, the grid
 * shows one square swatch per entry of list_theme_color, each tinted with its colour and with the
 * tick shown only on entry 1. It also checks that SquareFrameLayout honours a width-to-height
 * ratio. Tapping swatch 3 must store index 3 and close the screen with RESULT_OK.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.widget.SquareFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActColorsTest {
    @Test
    public void squareSwatchesMarkCurrentColourAndTapStoresItAndCloses() {
        Context app = Launcher.app();
        // commit writes synchronously, so the index is in place before the screen is built and
        // reads it.
        app.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).edit()
                .putInt("KEY_THEME_COLOR_SELECTED_INDEX", 1).commit();
        ActColors colors = Robolectric.buildActivity(ActColors.class).setup().get();
        RecyclerView grid = colors.findViewById(R.id.rcColors);
        String[] list = app.getResources().getStringArray(R.array.list_theme_color);
        // Every entry is laid out at once, which the loop relies on when it treats child i as
        // entry i.
        assertEquals(list.length, grid.getChildCount());
        for (int i = 0; i < list.length; i++) {
            View swatch = grid.getChildAt(i).findViewById(R.id.layoutRoot);
            // PorterDuffColorFilter compares by colour and mode, so a freshly built filter can
            // match the background's filter.
            assertEquals(new PorterDuffColorFilter(Color.parseColor(list[i]), PorterDuff.Mode.SRC_IN),
                    swatch.getBackground().getColorFilter());
            // Width above 0 rules out the trivial 0 == 0 match.
            assertTrue(swatch.getWidth() > 0 && swatch.getWidth() == swatch.getHeight());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, swatch.findViewById(R.id.imgSelected).getVisibility());
        }

        // A ratio of 2 lays the swatch out half as high as it is wide.
        SquareFrameLayout halfHigh = grid.getChildAt(0).findViewById(R.id.layoutRoot);
        halfHigh.setRatioWidthHeight(2);
        // Idles the looper a second ahead so the requested layout pass has run; a width of 300 at
        // ratio 2 gives a height of 150.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(0, halfHigh.getHeight());
        assertEquals(halfHigh.getWidth() / 2, halfHigh.getHeight());

        // Index 3 is the fourth swatch. The stored value is read back with default 0, so a missing
        // write fails the check.
        ActSettingsTest.tap(grid.getChildAt(3).findViewById(R.id.layoutRoot));
        assertEquals(3, app.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE)
                .getInt("KEY_THEME_COLOR_SELECTED_INDEX", 0));
        assertTrue(colors.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(colors).getResultCode());
    }
}
