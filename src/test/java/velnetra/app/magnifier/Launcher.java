/*
 * Test helpers that start the app under Robolectric the way a device and its launcher would. They
 * register a back camera with the shadow camera, start the activity the manifest marks as the
 * launcher and follow the intent it starts into the main screen. They also feed the main screen's
 * camera a preview frame and answer the permission prompt. startMain adds the camera and grants
 * the permission before launching, because both must be in place before the main screen is set up;
 * it then fires the surface callbacks so the preview can begin. Every helper idles the main looper
 * after acting, so posted work has run before a test asserts.
 */
package velnetra.app.magnifier;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

import velnetra.app.magnifier.view.activity.ActMain;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part of starting the app as the launcher and the device would: the launcher
 * intent from the manifest, the user's answer to the camera prompt and the preview surface.
 */
public final class Launcher {
    private Launcher() {}

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device with one back camera. */
    public static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Id 0 is the id that phoneCamera and Camera.open(0) later use.
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * The back camera as a phone reports it when it opens: zoom up to maxZoom, at 0, and a flash
     * with a torch. The shadow keeps one set of parameters per camera for every open, so call it
     * again for a camera that opens afresh.
     */
    public static void phoneCamera(int maxZoom) {
        addBackCamera();
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        // Zoom support and max zoom are set as raw keys because Camera.Parameters offers only
        // getters for them.
        parameters.set("max-zoom", maxZoom);
        parameters.setZoom(0);
        parameters.set("flash-mode-values", "off,on,torch");
        camera.release();
    }

    /** Hands the main screen a black preview frame as its camera would: NV21 of the preview size. */
    public static byte[] previewFrame(ActMain main) {
        Camera.Size size = main.camera.getParameters().getPreviewSize();
        // NV21 has a full-size Y plane and a half-size interleaved VU plane, so a 640x480 preview
        // needs 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Y stays 0, which is black. The chroma bytes, from width*height to the end, are set to
        // 128, the neutral value, so the frame carries no colour.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // Delivers the frame to the preview callback that the main screen registered on its
        // camera.
        shadowOf(main.camera).invokePreviewCallback(frame);
        return frame;
    }

    /** Starts the launcher activity from the manifest and returns the intent that it hands on. */
    public static Intent launch() {
        // If the manifest declares no launcher activity, this is null and launchClass then fails
        // on it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<Activity> splash = Robolectric.buildActivity(
                launchClass(launch), launch).setup();
        // Runs the work the launcher activity posted to the main looper, such as starting the next
        // screen, before that screen's intent is read.
        ShadowLooper.idleMainLooper();
        // Null if the launcher activity started nothing.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launchClass(Intent intent) {
        try {
            // Loads whatever class the manifest names. A missing class is rethrown unchecked, so
            // callers need not declare ClassNotFoundException.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main screen as it opens from the launcher, the camera permission granted or not. */
    public static ActivityController<ActMain> startMain(boolean grantCamera) {
        addBackCamera();
        // The permission is granted before launch because the screens check it while they are set
        // up. With false, nothing is granted.
        if (grantCamera) {
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent next = launch();
        // Built from the intent the launcher activity started, so whatever extras it passes reach
        // ActMain as they would on a device.
        ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class, next).setup();
        ShadowLooper.idleMainLooper();
        // The decor view is walked only after setup and idling, once the layout that holds the
        // preview SurfaceView exists.
        bringUpSurfaces(main.get().getWindow().getDecorView());
        return main;
    }

    /** The user's answer to the system permission prompt. */
    public static void answerPermission(Activity activity, int requestCode, String permission, boolean grant) {
        // The answer is recorded in the shadow application first, so a permission check made
        // inside the callback sees it.
        if (grant) {
            shadowOf(app()).grantPermissions(permission);
        } else {
            shadowOf(app()).denyPermissions(permission);
        }
        // One permission paired with one matching result, as the system sends for a
        // single-permission request.
        activity.onRequestPermissionsResult(requestCode, new String[]{permission},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
    }

    /** Brings up each SurfaceView's surface as the device would once it is laid out. */
    public static void bringUpSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // The callbacks are copied to an array first, so a callback that registers or removes
            // callbacks while it runs does not disturb the loop.
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
                // The view's laid-out size is passed as is and is 0 if no layout pass has run; the
                // format is 0.
                callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses through every child, so a SurfaceView nested at any depth is reached.
            for (int i = 0; i < group.getChildCount(); i++) {
                bringUpSurfaces(group.getChildAt(i));
            }
        }
        // Idles after every view, nested ones included, so work a callback posted has run before
        // the caller continues.
        ShadowLooper.idleMainLooper();
    }
}
