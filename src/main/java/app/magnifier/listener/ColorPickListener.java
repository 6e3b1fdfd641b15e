/*
 * Handles a theme color choice on the colors screen. While clicks are blocked it does nothing;
 * otherwise it stores the chosen position under KEY_THEME_COLOR_SELECTED_INDEX, logs it and closes
 * the screen with a result.
 */
package app.magnifier.listener;

import app.ads.analytics.AdEventLogger;
import app.magnifier.adapter.ColorAdapter;
import app.tags.CameraUtils;

import velnetra.app.magnifier.view.activity.ActColors;

public class ColorPickListener implements ColorAdapter.OnColorSelectedListener {
    public final ActColors colors;

    public ColorPickListener(ActColors colors) {
        this.colors = colors;
    }

    public void onThemeColorSelected(int position) {
        if (CameraUtils.handleClickBlock()) {
            return;
        }
        // save and apply to main
        // save theme color to pref
        CameraUtils.putIntPref(colors, "KEY_THEME_COLOR_SELECTED_INDEX", position);
        AdEventLogger.logColorSelected(this.colors, position);
        // Runs last, so the index is already saved when the screen finishes.
        ActColors.finishWithResult(this.colors);
    }
}
