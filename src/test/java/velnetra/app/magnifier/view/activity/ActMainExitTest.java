/*
 * Drives the main activity through leaving it and its side paths. These are Back through the
 * drawer, the capture screen and the exit interstitial, the donate screen and the recorded
 * purchase that removes ads, the launch-counted rating dialog, one-time problem reports saved for
 * upload, and the fading of the controls. Helpers from ActMainMenuTest start the activity and idle
 * the looper, and back() mirrors the device's Back so the activity's own finish() runs. Static
 * state, the click block and recordedPurchases, is reset after each test so one test's purchase
 * cannot reach the next.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.remote.keys.FirebaseUploader;
import app.util.ClickBlocker;
import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;
import velnetra.lib.tracking.fabric.TrackingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velnetra.app.magnifier.view.activity.ActMainMenuTest.answers;
import static velnetra.app.magnifier.view.activity.ActMainMenuTest.find;
import static velnetra.app.magnifier.view.activity.ActMainMenuTest.frames;
import static velnetra.app.magnifier.view.activity.ActMainMenuTest.idle;
import static velnetra.app.magnifier.view.activity.ActMainMenuTest.pick;
import static velnetra.app.magnifier.view.activity.ActMainMenuTest.start;

/** Exit, rating, problem reports, fading controls; and the purchase check. */
@RunWith(RobolectricTestRunner.class)
public class ActMainExitTest {
    @After
    public void forgetPurchases() throws Exception {
        // Resets the click block directly through its static field.
        ClickBlocker.blocked = false;
        // recordedPurchases is a private static list on d.a.a.a.d_2; it is reached by reflection
        // and emptied.
        Field recorded = d.a.a.a.d_2.class.getDeclaredField("recordedPurchases");
        recorded.setAccessible(true);
        ((List<?>) recorded.get(null)).clear();
    }

    /**
     * Back as the device handles it: where the activity hands Back on to the framework, the
     * framework finishes it through the activity's own finish() (Robolectric's stand-in for
     * Activity.onBackPressed skips that override).
     */
    static void back(Activity activity) {
        activity.onBackPressed();
        if (activity.isFinishing()) {
            // Clearing the flag first means any isFinishing seen afterwards comes from the
            // activity's own finish().
            shadowOf(activity).resetIsFinishing();
            activity.finish();
        }
        // Runs whatever the Back handling posted.
        idle(0);
    }

    @Test
    public void backClosesDrawerThenCaptureThenExitsThroughTheInterstitial() {
        ActMain main = start(true);
        idle(1000);
        main.mBtnMenu.performClick();
        frames(main);
        // The first Back closes the open drawer without leaving the activity.
        back(main);
        frames(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        main.mBtnCamera.performClick();
        // The second Back leaves capture.
        back(main);
        frames(main);
        assertEquals(View.GONE, main.mLayoutRootCaptureViews.getVisibility());
        assertFalse(main.isFinishing());

        // The third Back exits: the interstitial opens, the thank-you screen is started and the
        // activity finishes.
        back(main);
        assertTrue(answers().contains("Interstitial ad opened-admob"));
        Intent thanks = shadowOf(main).getNextStartedActivity();
        assertEquals(ActThankYou.class.getName(), thanks.getComponent().getClassName());
        assertTrue(main.isFinishing());
        ActThankYou thankYou = Robolectric.buildActivity(ActThankYou.class, thanks).setup().get();
        // The thank-you screen finishes itself within two seconds.
        idle(2000);
        assertTrue(thankYou.isFinishing());
    }

    @Test
    public void withoutCameraPermissionBackExitsAtOnce() {
        ActMain main = start(false);
        idle(1000);
        // Without camera permission a single Back finishes the activity, with no interstitial and
        // no thank-you screen.
        back(main);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(answers().contains("Do not allow permission camera"));
    }

    /** Opens the donate screen from the drawer, lets billing answer and closes it again. */
    static void donateRoundTrip(ActMain main, boolean tryToBuy) {
        // pick returns the request the drawer item started, whose intent builds ActDonate.
        IntentForResult started = pick(main, R.id.nav_donate);
        ActDonate donate = Robolectric.buildActivity(ActDonate.class, started.intent).setup().get();
        idle(400);
        if (tryToBuy) {
            // Tries the purchase; the idle lets billing answer.
            donate.mBtnDonateToast.performClick();
            idle(400);
        }
        donate.mBtnCancel.performClick();
        // The banner checks that follow run after this result is handed back to the main activity.
        ActMainMenuTest.returnResult(main, started, donate);
    }

    @Test
    public void onlyARecordedPurchaseRemovesTheAds() {
        ActMain main = start(true);
        idle(1000);
        donateRoundTrip(main, true);
        // Trying to buy alone changes nothing, so the banner stays.
        assertEquals(View.VISIBLE, main.mLayoutAdBannerAdmobRoot.getVisibility());

        // Only once this purchase is recorded does the next round trip hide the banner.
        d.a.a.a.d_2.recordPurchaseForTest("cho_tao_4");
        donateRoundTrip(main, false);
        assertEquals(View.GONE, main.mLayoutAdBannerAdmobRoot.getVisibility());
        back(main);
        assertTrue(main.isFinishing());
        // With ads removed, exiting shows no interstitial.
        assertFalse(answers().contains("Interstitial ad opened"));

        ActMain next = start(true);
        assertEquals(View.GONE, next.mLayoutAdBannerAdmobRoot.getVisibility());
        idle(1000);
        // A later launch keeps ads off: no banner ad, no close button and no interstitial, even
        // after a second.
        assertNull(next.bannerAd);
        assertEquals(View.GONE, next.mBtnCloseBannerAd.getVisibility());
        assertNull(next.interstitialAd);
    }

    /** Runs the tracking services the app started, as the system does. */
    static void runTrackingServices() {
        // Drains every started service; intents not for TrackingService are taken off the queue
        // and dropped, and the loop ends when the queue returns null.
        for (Intent intent; (intent = shadowOf(Launcher.app()).getNextStartedService()) != null; ) {
            if (TrackingService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(TrackingService.class, intent).create().get().onHandleIntent(intent);
            }
        }
    }

    static AlertDialog ratingDialogOnLaunch() {
        Dialog before = ShadowDialog.getLatestDialog();
        start(true);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a new dialog that is showing counts; an older or dismissed one gives null.
        return latest != before && latest.isShowing() ? (AlertDialog) latest : null;
    }

    @Test
    public void ratingDialogAfterThreeLaunchesReportsEachAnswer() {
        Launcher.app().getSharedPreferences("pref_general_mirror", 0).edit().putBoolean("KEY_ASKESD_COLOR_THEME", true).commit();
        // Launches one and two show nothing, and the third brings the dialog.
        assertNull(ratingDialogOnLaunch());
        assertNull(ratingDialogOnLaunch());
        AlertDialog rating = ratingDialogOnLaunch();
        // Later is the neutral button, and after it the dialog returns on the next launch.
        rating.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        // The events reach the Answers log only once the tracking services have run.
        runTrackingServices();
        assertTrue(answers().contains("Rating dialog {Selected option=Later"));

        rating = ratingDialogOnLaunch();
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(2);
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        runTrackingServices();
        assertTrue(answers().contains("Rated in app {Star value=2.0"));
        // Two stars is reported as a low rating.
        assertTrue(answers().contains("Rating dialog {Selected option=Ok-Rated in app low"));
        assertEquals(Launcher.app().getString(R.string.rate_dialog_thanks_message_for_rated_in_app),
                find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        // After a rating, no later launch asks again.
        assertNull(ratingDialogOnLaunch());
    }

    @Test
    @Config(qualifiers = "w240dp-h350dp") // a preview frame whose ratio the camera's size cannot match
    public void mismatchedPreviewIsReportedOnce() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        for (int launch = 0; launch < 2; launch++) {
            ActMain main = start(true);
            idle(5000);
            for (int frame = 0; frame < 2; frame++) {
                // Each frame is 640x480 at 1.5 bytes per pixel, 460800 bytes; two launches of two
                // frames give four chances to report.
                shadowOf(main.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            }
        }
        File store = FirebaseUploader.getStore(Launcher.app()).dir();
        // Four mismatched frames still leave exactly one saved report, and the preference marks it
        // as sent.
        assertEquals(1, new File(store, "bug_preview_ratio").list().length);
        assertTrue(Launcher.app().getSharedPreferences("pref_general_mirror", 0).getBoolean("KEY_HAS_SENT_BUG_TO_FIREBASE", false));
    }

    /**
     * The camera's largest size is chosen for the preview, so a real start never has a smaller
     * one: the test gives the preview a larger maximum to reach the report.
     */
    @Test
    public void smallPreviewIsReportedOnce() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        for (int launch = 0; launch < 2; launch++) {
            ActMain main = start(true);
            // A maximum one pixel larger on each side leaves the optimal size below it.
            main.cameraPreview.mMaxPreviewWidth = main.cameraPreview.mOptimalMeasureSize.width + 1;
            main.cameraPreview.mMaxPreviewHeight = main.cameraPreview.mOptimalMeasureSize.height + 1;
            main.sendBugCameraResolutionToFireBase();
            // The report is called twice per launch over two launches, yet only one is saved.
            main.sendBugCameraResolutionToFireBase();
            idle(0);
        }
        File store = FirebaseUploader.getStore(Launcher.app()).dir();
        assertEquals(1, new File(store, "bug_camera_resolution_small_v02").list().length);
        assertTrue(Launcher.app().getSharedPreferences("pref_general_mirror", 0)
                .getBoolean("KEY_HAS_SENT_BUG_CAMERA_RESOLUTION_SMALL_TO_FIREBASE", false));
    }

    /** The controls' alpha once their animation has played out, as the device's frames draw it. */
    static float settledAlpha(View view) {
        Animation animation = view.getAnimation();
        Transformation drawn = new Transformation();
        if (animation != null) {
            // The first call starts the animation at the current time if it has not started; the
            // second asks for its state at the end, start plus duration.
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), drawn);
            animation.getTransformation(animation.getStartTime() + animation.getDuration(), drawn);
        }
        // Without an animation the transformation keeps its default alpha of 1, so only the view's
        // own alpha counts.
        return drawn.getAlpha() * view.getAlpha();
    }

    @Test
    public void controlsFadeTwoSecondsAfterTheLastTouch() {
        ActMain main = start(true);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        main.mFramePreview.dispatchTouchEvent(touch);
        idle(1900);
        // At 1900 ms after the touch the controls are still fully shown; by 2000 ms they have
        // faded to 0.
        assertEquals(1f, settledAlpha(main.mLayoutRootControlViews), 0f);
        idle(100);
        assertEquals(0f, settledAlpha(main.mLayoutRootControlViews), 0f);
        main.mFramePreview.dispatchTouchEvent(touch);
        // A fresh touch brings the controls back at once.
        assertEquals(1f, settledAlpha(main.mLayoutRootControlViews), 0f);
    }
}
