/*
 * Drives the main magnifier activity under Robolectric to check the camera side. It covers the
 * camera permission flow, opening the back camera into the preview, zoom and brightness set from
 * the bars and from drags on the preview, and the flash toggle. Each test first lifts the shared
 * click block. The static helpers (click, drag, toast, pref, lastAnswersEvent) read back effects
 * and are also imported by the other test classes. A setting counts as applied only when the bar,
 * the camera or window, the stored preference and the toast all agree.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.util.ClickBlocker;
import app.util.ViewIds;
import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;
import velnetra.app.magnifier.service.QuickJobService;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActMainCameraTest {
    /** The click block is static: a block whose timer died with an earlier test is lifted. */
    @Before
    public void liftClickBlock() {
        ClickBlocker.getInstance().setBlocked(false);
    }

    /** Lets the click block and the animations run out, then clicks. */
    static void click(View view) {
        // The idle before the click lets an earlier block and any running animations end, so the
        // click is not swallowed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        // The idle after the click runs whatever the click posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger drag on the preview, a second after the last touch. */
    static void drag(ActMain main, float dx, float dy) {
        drag(main, dx, dy, MotionEvent.ACTION_UP);
    }

    /** A drag that ends with the given action: the finger lifts, or the system cancels it. */
    static void drag(ActMain main, float dx, float dy, int end) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The down lands at (100, 200) and both the move and the end at (100 + dx, 200 + dy), so
        // the whole drag distance arrives in one move.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, end};
        for (int i = 0; i < 3; i++) {
            // All three events carry down time and event time 0, so only their positions and
            // actions differ.
            main.mFramePreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i],
                    100 + (i > 0 ? dx : 0), 200 + (i > 0 ? dy : 0), 0));
        }
    }

    static String toast() {
        // Reads the text view inside the latest custom toast; it fails with a NullPointerException
        // if no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.tvToastMessage)).getText().toString();
    }

    static int pref(String key) {
        // Reads from the app's "pref_general_mirror" file and returns -1 for a missing key, a
        // value no zoom or brightness checked here can equal.
        return Launcher.app().getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).getInt(key, -1);
    }

    static String lastAnswersEvent() {
        // Takes the message of the last log line under the "Answers" tag; with no such line the
        // index is -1 and the call throws.
        return ShadowLog.getLogsForTag("Answers").get(ShadowLog.getLogsForTag("Answers").size() - 1).msg;
    }

    @Test
    public void cameraPermissionIsAskedThenGuidedToSettingsAndGrantBringsPreview() {
        // Started with false, the activity has no camera permission, as the first assertions show.
        ActivityController<ActMain> controller = Launcher.startMain(false);
        ActMain main = controller.get();
        assertEquals(View.VISIBLE, main.mLayoutNotGrantCameraMessage.getVisibility());
        // The drawer stays locked shut and no camera is held until the permission arrives.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.mDrawerLayout.getDrawerLockMode(Gravity.START));
        assertNull(main.camera);

        click(main.mLayoutNotGrantCameraMessage);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Taps on the message ask with request code 1001.
        assertEquals(1001, asked.requestCode);
        assertEquals(CAMERA, asked.requestedPermissions[0]);
        // Refused once, the system may still ask: a tap asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        Launcher.answerPermission(main, 1001, CAMERA, false);
        click(main.mLayoutNotGrantCameraMessage);
        // The first argument is evaluated before the assignment, so this proves a fresh request
        // was made and keeps it in asked for the next check.
        assertNotSame(asked, asked = shadowOf(main).getLastRequestedPermission());
        // Refused for good: a tap shows the guide, whose OK opens the app's details in Settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        Launcher.answerPermission(main, 1001, CAMERA, false);
        click(main.mLayoutNotGrantCameraMessage);
        // The same object as before means the tap asked nothing new after the lasting refusal.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The Settings intent targets this package through a package: URI.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        shadowOf(Launcher.app()).grantPermissions(CAMERA);
        // Returning from Settings goes through pause and resume, where the grant is noticed and
        // the preview is attached under the preview frame.
        controller.pause().resume();
        assertEquals(View.GONE, main.mLayoutNotGrantCameraMessage.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.mDrawerLayout.getDrawerLockMode(Gravity.START));
        assertSame(main.mFramePreview, main.cameraPreview.getParent());
    }

    @Test
    @Config(qualifiers = "w200dp")
    public void backCameraOpensIntoPreviewWithZoomRangeOfCamera() {
        // phoneCamera(30) gives a camera whose zoom reaches 30, which becomes the bar's maximum.
        Launcher.phoneCamera(30);
        ActivityController<ActMain> controller = Launcher.startMain(true);
        ActMain main = controller.get();
        assertSame(main.mFramePreview, main.cameraPreview.getParent());
        assertSame(main.camera, main.cameraPreview.mCamera);
        assertTrue(shadowOf(main.camera).isPreviewing());
        // The frame fed to the preview callback is kept as previewData.
        assertSame(Launcher.previewFrame(main), main.previewData);
        assertEquals(30, main.mSeekBarZoom.getMax());
        assertEquals(View.VISIBLE, main.mSeekBarZoom.getVisibility());
        // On a narrow screen the brightness bar is cut short, and the zoom bar takes its length.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This needs a layout pass, which the idle above lets run.
        assertTrue(main.mSeekBarBrightness.getWidth() < main.getResources().getDimensionPixelSize(R.dimen.act_main_seek_bar_length));
        // The zoom bar is vertical, so its height is matched to the brightness bar's width.
        assertEquals(main.mSeekBarBrightness.getWidth(), main.mSeekBarZoom.getHeight());

        // With zoom reported unsupported, the next resume hides the zoom bar.
        main.camera.getParameters().set("zoom-supported", "false");
        controller.pause().resume();
        assertEquals(View.GONE, main.mSeekBarZoom.getVisibility());
    }

    static void assertZoom(ActMain main, int zoom) {
        // As an example, zoom 5 should also show a toast of "x5".
        assertEquals(zoom, main.mSeekBarZoom.getProgress());
        assertEquals(zoom, main.camera.getParameters().getZoom());
        assertEquals(zoom, pref("KEY_LAST_ZOOM_SETTING_VALUE"));
        assertEquals("x" + zoom, toast());
    }

    @Test
    public void zoomBarAndVerticalDragZoomTheCameraAndTheZoomComesBackOnResume() {
        Launcher.phoneCamera(30);
        ActivityController<ActMain> controller = Launcher.startMain(true);
        ActMain main = controller.get();
        main.mSeekBarZoom.setProgress(5);
        assertZoom(main, 5);
        // The 240 px bar gives a 192 px drag range: 96 px up is half the zoom range more.
        drag(main, 0, -96);
        // Half of the range 30 is 15, so 5 + 15 gives 20.
        assertZoom(main, 20);
        drag(main, 0, -1000);
        // A drag far past the range is clamped to the maximum 30, and the one far down below is
        // clamped to 0.
        assertZoom(main, 30);
        drag(main, 0, 1000);
        assertZoom(main, 0);
        // A sideways drag that the system cancels leaves the next drag free to zoom.
        drag(main, 96, 0, MotionEvent.ACTION_CANCEL);
        drag(main, 0, -96);
        // Had the cancelled sideways drag kept hold of the gesture, this drag would not zoom; from
        // 0 it adds 15.
        assertZoom(main, 15);

        main.mSeekBarZoom.setProgress(7);
        controller.pause();
        // A new camera is handed in while paused, so the zoom of 7 seen on resume must come from
        // the saved preference.
        Launcher.phoneCamera(30);
        controller.resume();
        assertEquals(7, main.camera.getParameters().getZoom());
    }

    static void assertBrightness(ActMain main, int brightness) {
        assertEquals(brightness, main.mSeekBarBrightness.getProgress());
        // The window brightness is the bar value over 255; for example, 200 gives about 0.784.
        assertEquals(brightness / 255f, main.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals(brightness, pref("KEY_LAST_BRIGHT_SETTING_VALUE"));
        // The toast shows a truncated percentage: 200 gives "78" and 72 gives "28".
        assertEquals("" + (int) (brightness / 255f * 100), toast());
    }

    @Test
    public void brightnessBarAndHorizontalDragSetTheWindowBrightness() {
        // System brightness 80 is below the floor, so the bar starts at 127 instead.
        Settings.System.putInt(Launcher.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80);
        ActMain main = Launcher.startMain(true).get();
        // A dim system brightness starts at the floor of 127.
        assertEquals(127, main.mSeekBarBrightness.getProgress());
        assertEquals(127 / 255f, main.getWindow().getAttributes().screenBrightness, 0.0001f);

        main.mSeekBarBrightness.setProgress(200);
        assertBrightness(main, 200);
        // The 240 px bar gives a 192 px drag range: 96 px left is half the 0-255 range less.
        drag(main, -96, 0);
        // Half of 255 is 127.5, and 200 less that is 72.5, which is shown and stored as 72.
        assertBrightness(main, 72);
        drag(main, 1000, 0);
        // The drag is clamped to 255 here and to 0 below.
        assertBrightness(main, 255);
        drag(main, -1000, 0);
        assertBrightness(main, 0);
    }

    @Test
    public void flashTurnsTheTorchOnAndOffAndReportsIt() {
        Launcher.phoneCamera(30);
        ActivityController<ActMain> controller = Launcher.startMain(true);
        ActMain main = controller.get();
        main.mToggleButtonFlash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, main.camera.getParameters().getFlashMode());
        // Turning the flash on starts one QuickJobService intent, which the test runs by hand
        // because Robolectric only records started services.
        Intent job = shadowOf(Launcher.app()).getNextStartedService();
        assertEquals(QuickJobService.class.getName(), job.getComponent().getClassName());
        Robolectric.buildService(QuickJobService.class, job).create().get().onHandleIntent(job);
        assertTrue(lastAnswersEvent().startsWith("logEvent Flash turn on"));

        main.mToggleButtonFlash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, main.camera.getParameters().getFlashMode());
        // Turning the flash off starts no service.
        assertNull(shadowOf(Launcher.app()).getNextStartedService());
        // A flash without a torch mode is lit with FLASH_MODE_ON.
        main.camera.getParameters().set("flash-mode-values", "off,on");
        // The narrowed flash modes take effect only when the camera is opened again on resume.
        controller.pause().resume();
        main.mToggleButtonFlash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, main.camera.getParameters().getFlashMode());
        // The camera reopened after a pause is unlit, and so is the toggle.
        controller.pause().resume();
        assertFalse(main.mToggleButtonFlash.isChecked());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, main.camera.getParameters().getFlashMode());
    }
}
