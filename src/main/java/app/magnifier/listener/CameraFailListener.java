/*
 * When the camera preview fails to start, shows the main activity's camera-not-working dialog and
 * logs the event. An Exception from either step is printed rather than passed out of the callback.
 */
package app.magnifier.listener;

import camera.preview.PreviewCreatedListener;
import app.tags.CameraUtils;

import velnetra.app.magnifier.view.activity.ActMain;

public class CameraFailListener implements PreviewCreatedListener {

    public final ActMain main;

    public CameraFailListener(ActMain main) {
        this.main = main;
    }

    public void onCameraStartPreviewFailed(Exception ex) {

        try {
            ActMain.callShowCameraNotWorkingDialog(this.main);
            CameraUtils.logDialogResume(this.main, "onCameraStartPreviewFail");
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
