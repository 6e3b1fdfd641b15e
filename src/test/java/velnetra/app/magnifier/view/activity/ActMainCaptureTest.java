/*
 * Drives the main activity through the capture screen. It covers light mode with its frame,
 * freezing a preview frame, saving it as a JPEG under the storage permission flow, and sharing it
 * as a PNG through a content URI. Tests feed frames through Launcher.previewFrame and click
 * through the shared helpers, so the activity's posted work runs between steps. Because setUp runs
 * the save and share tasks inline, their files exist once the main looper is idled and can be read
 * straight from disk.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.util.ClickBlocker;
import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velnetra.app.magnifier.view.activity.ActMainCameraTest.click;
import static velnetra.app.magnifier.view.activity.ActMainCameraTest.toast;

@RunWith(RobolectricTestRunner.class)
public class ActMainCaptureTest {
    @Before
    public void setUp() {
        // The click block is static and outlives a test, so it is lifted before each one.
        ClickBlocker.getInstance().setBlocked(false);
        // The save and share tasks run as they are started; their results come on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static File photoDirectory() {
        // Saved photos go to a "Magnifier app" folder in the public Pictures directory; the tests
        // count its files and expect its path in the success toast.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Magnifier app");
    }

    @Test
    public void lightModeShowsTheSelectedFrameInTheThemeColourOverThePreview() {
        // Frame index 2 is zero-based, so the third frame, mirror_frame_3, is expected, tinted
        // with the stored ARGB colour.
        Launcher.app().getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).edit()
                .putInt("KEY_MIRROR_FRAME_SELECTED_INDEX", 2).putInt("KEY_SPECIAL_COLOR", 0xFF2196F3).commit();
        ActMain main = Launcher.startMain(true).get();
        // Light mode is off by default, so the frame is not shown.
        assertFalse(main.mImgMagnifierFrame.isShown());

        click(main.mToggleButtonLight);
        assertEquals(View.VISIBLE, main.mLayoutRootLightBg.getVisibility());
        assertTrue(main.mImgMagnifierFrame.isShown());
        // The frame sits as layer 1 of a LayerDrawable.
        Drawable frame = ((LayerDrawable) main.mImgMagnifierFrame.getDrawable()).getDrawable(1);
        assertEquals(R.drawable.mirror_frame_3, shadowOf(frame).getCreatedFromResId());
        // SRC_IN tinting makes the frame's pixels take the stored colour while its transparent
        // parts stay clear.
        assertEquals(new PorterDuffColorFilter(0xFF2196F3, PorterDuff.Mode.SRC_IN), frame.getColorFilter());

        // A double tap on the preview turns it off again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Four events at one point with equal times make a double tap; the idle that follows lets
        // its handling run.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.mFramePreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 200, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Turning light mode off leaves its background INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.mLayoutRootLightBg.getVisibility());
        assertFalse(main.mImgMagnifierFrame.isShown());
    }

    static void assertLive(ActMain main) {
        assertEquals(View.GONE, main.mLayoutRootCaptureViews.getVisibility());
        assertEquals(View.VISIBLE, main.mLayoutRootControlViews.getVisibility());
    }

    static void answerStorage(ActMain main, boolean askAgain) {
        // The rationale flag decides what the next save does: true asks again, while false shows
        // the Settings guide.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, askAgain);
        // Refuses request 1002, the code that save asks with.
        Launcher.answerPermission(main, 1002, WRITE_EXTERNAL_STORAGE, false);
    }

    @Test
    public void captureFreezesTheFrameAndSaveAsksForStorageThenWritesAScannedJpeg() throws Exception {
        ActivityController<ActMain> controller = Launcher.startMain(true);
        ActMain main = controller.get();
        byte[] frame = Launcher.previewFrame(main);
        click(main.mBtnCamera);
        assertEquals(View.VISIBLE, main.mLayoutRootCaptureViews.getVisibility());
        assertEquals(View.GONE, main.mLayoutRootControlViews.getVisibility());
        // Capture stops the preview, so the frozen frame is the last one that arrived.
        assertFalse(shadowOf(main.camera).isPreviewing());
        assertSame(frame, main.lastPreviewData);
        click(main.mBtnCancel);
        assertLive(main);
        click(main.mBtnCamera);
        // Back while in capture returns to the live view instead of finishing the activity.
        main.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertLive(main);
        assertFalse(main.isFinishing());

        // Without storage permission an explanation comes first, and its OK asks (request 1002).
        click(main.mBtnCamera);
        click(main.mBtnSaveToPhone);
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_need_grant_write_external_card),
                ((TextView) explanation.findViewById(android.R.id.message)).getText().toString());
        click(explanation.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1002, asked.requestCode);
        // Refused once, the system may still ask: frames come in again, and save asks again.
        answerStorage(main, true);
        click(main.mBtnCancel);
        // After cancel the preview runs again, and the next capture freezes this newer frame.
        byte[] next = Launcher.previewFrame(main);
        click(main.mBtnCamera);
        assertSame(next, main.lastPreviewData);
        click(main.mBtnSaveToPhone);
        // A new request object means the save asked again; asked then holds it for the next check.
        assertNotSame(asked, asked = shadowOf(main).getLastRequestedPermission());
        // Refused for good: save shows the guide, whose OK opens the app's details in Settings.
        answerStorage(main, false);
        click(main.mBtnSaveToPhone);
        // No new request is made after the lasting refusal.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Still refused there, the return drops the save, so frames come in again.
        controller.pause().resume();
        Launcher.bringUpSurfaces(main.getWindow().getDecorView());
        // Coming back still refused drops the pending save, and new frames reach previewData
        // again.
        assertFalse(main.saveRequested);
        byte[] last = Launcher.previewFrame(main);
        assertSame(last, main.previewData);
        click(main.mBtnCamera);
        click(main.mBtnSaveToPhone);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));

        // Granted there, the return to the app saves the frozen frame.
        shadowOf(Launcher.app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // This resume sees the grant and saves the frame frozen before leaving; the idle lets the
        // result reach the main looper.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        File[] photos = photoDirectory().listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(photos[0].toPath());
        // Bytes are signed, so each is masked with 0xFF before joining; without the mask a 0xFF
        // byte would sign-extend to -1. 0xFFD8 is the JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        // The new file is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photos[0].getAbsolutePath()));
        assertEquals(main.getString(R.string.save_photo_success_message, photoDirectory().getPath()), toast());
        // A finished save clears the request flag.
        assertFalse(main.saveRequested);
    }

    @Test
    public void shareOffersTheFrozenFrameThroughTheFileProviderWithTheFrameInLightMode() throws Exception {
        ActMain main = Launcher.startMain(true).get();
        Launcher.previewFrame(main);
        click(main.mBtnCamera);
        click(main.mBtnShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share sends a PNG, unlike the JPEG that save writes.
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("content://velnetra.app.magnifier.fileprovider/images/image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(View.GONE, main.mLayoutRootProgress.getVisibility());
        File image = new File(main.getCacheDir(), "images/image.png");
        // Without light mode the corner pixel comes from the frame and is not white.
        assertNotEquals(0xFFFFFFFF, ImageIO.read(image).getRGB(0, 0));

        // In light mode the picture gets the frame with its white surround.
        click(main.mBtnCancel);
        click(main.mToggleButtonLight);
        Launcher.previewFrame(main);
        click(main.mBtnCamera);
        click(main.mBtnShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // Light mode surrounds the picture with the frame's white border, so the corner turns
        // opaque white.
        assertEquals(0xFFFFFFFF, ImageIO.read(image).getRGB(0, 0));
    }

    @Test
    public void withoutAFrameSaveAndShareSaySomethingWentWrong() {
        // Storage is granted up front, so save reaches the frame check rather than the permission
        // flow.
        shadowOf(Launcher.app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ActMain main = Launcher.startMain(true).get();
        // No frame was fed, so the capture holds nothing.
        click(main.mBtnCamera);
        click(main.mBtnSaveToPhone);
        assertEquals(main.getString(R.string.something_when_wrong_message), toast());
        assertFalse(main.saveRequested);
        // listFiles gives null because the folder was never created.
        assertNull(photoDirectory().listFiles());
        click(main.mBtnShare);
        // Share starts nothing and leaves no progress indicator shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, main.mLayoutRootProgress.getVisibility());
    }
}
