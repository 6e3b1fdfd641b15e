/*
 * Opens the mirror-frames screen from ActMain with a theme colour and a current frame saved, and
 * checks that every thumbnail is tinted and only the current frame is marked. A tap must save the
 * frame, finish with RESULT_OK and make ActMain show that frame. With reward frames then turned on
 * in the app's component, a locked frame shows the block icon and a tap only raises a toast.
 * ActSettingsTest's helpers start the screen with main's own intent and hand its result back.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;
import velnetra.app.magnifier.app.MyApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActMirrorFramesTest {
    @Test
    public void gridInThemeColourMarksCurrentFrameAndTapReturnsItToMain() {
        // commit writes synchronously, so both indexes are in place before ActMain starts and
        // reads them.
        Launcher.app().getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).edit()
                .putInt("KEY_THEME_COLOR_SELECTED_INDEX", 2).putInt("KEY_MIRROR_FRAME_SELECTED_INDEX", 1).commit();
        ActMain main = Launcher.startMain(true).get();
        Intent intent = ActSettingsTest.open(main, R.id.nav_mirror_frame);
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class, intent).setup().get();
        assertEquals(View.GONE, frames.findViewById(R.id.btnRequestNewFrame).getVisibility());
        RecyclerView grid = frames.findViewById(R.id.rcFrames);
        // All four rows are laid out, so getChildAt reaches each of them in the loop.
        assertEquals(4, grid.getChildCount());
        // Layer 1 of each thumbnail must carry an SRC_IN filter of the colour expected for theme
        // index 2; the filters are compared by colour and mode.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(Color.parseColor("#388E3C"), PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < 4; i++) {
            View item = grid.getChildAt(i);
            LayerDrawable thumb = (LayerDrawable) ((ImageView) item.findViewById(R.id.imgMirrorFrame)).getDrawable();
            assertEquals(tint, thumb.getDrawable(1).getColorFilter());
            // The imgSelected marker shows only on row 1, the saved frame index.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, item.findViewById(R.id.imgSelected).getVisibility());
        }

        // Tapping row 2 stores index 2 and, with reward frames still off, the result says the
        // reward video was watched.
        ActSettingsTest.tap(grid.getChildAt(2).findViewById(R.id.layoutRoot));
        assertEquals(2, Launcher.app().getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE)
                .getInt("KEY_MIRROR_FRAME_SELECTED_INDEX", 0));
        assertTrue(frames.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        assertTrue(shadowOf(frames).getResultIntent().getBooleanExtra("EXTRA_IS_DONE_WATCH_ADS_VIDEO", false));
        ActSettingsTest.returnResult(main, intent, frames);
        LayerDrawable shown = (LayerDrawable) main.mImgMagnifierFrame.getDrawable();
        // Index 2 maps to mirror_frame_3, so picture numbers run one above the index.
        assertEquals(R.drawable.mirror_frame_3, shadowOf(shown.getDrawable(1)).getCreatedFromResId());

        // With reward frames on, a user who has not paid takes frame 0 only: the others are locked.
        ((MyApp) Launcher.app()).getComponent().rewardMirrorFrame = true;
        // A new screen is built so its grid is made with the reward flag on.
        frames = Robolectric.buildActivity(ActMirrorFrames.class, ActSettingsTest.open(main, R.id.nav_mirror_frame)).setup().get();
        grid = frames.findViewById(R.id.rcFrames);
        ImageView lock = grid.getChildAt(2).findViewById(R.id.imgSelected);
        // On a locked row the same imgSelected view shows the block icon instead of the marker.
        assertEquals(R.drawable.ic_block_black_36dp, shadowOf(lock.getDrawable()).getCreatedFromResId());
        ActSettingsTest.tap(grid.getChildAt(2).findViewById(R.id.layoutRoot));
        assertEquals(frames.getString(R.string.msg_view_video_to_active_frames), ActMainCameraTest.toast());
        // The locked tap leaves the screen open.
        assertFalse(frames.isFinishing());
    }
}
