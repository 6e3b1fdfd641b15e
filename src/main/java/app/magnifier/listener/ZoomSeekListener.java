/*
 * Passes zoom seek bar moves to the main activity, which applies the zoom and refreshes camera
 * parameters. While resumed with camera permission it shows the raw progress as a factor, so
 * progress 3 shows "x3".
 */
package app.magnifier.listener;

import android.widget.SeekBar;

import velnetra.app.magnifier.view.activity.ActMain;

public class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActMain main;

    public ZoomSeekListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        ActMain.callApplyZoom(this.main, progress);
        this.main.updateCameraParameters(false);
        if (this.main.resumed && this.main.hasCameraPermission()) {
            this.main.messageHelper.show("x" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }
}
