/*
 * Forwards brightness seek bar moves to the main activity, which applies the value and refreshes
 * camera parameters. The level is then shown as a percentage, but only while the activity is
 * resumed and has camera permission.
 */
package app.magnifier.listener;

import android.widget.SeekBar;

import velnetra.app.magnifier.view.activity.ActMain;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActMain main;

    public BrightnessSeekListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // enable brightness
        ActMain.callSetBrightness(this.main, progress);
        this.main.updateCameraParameters(false);
        if (this.main.resumed && this.main.hasCameraPermission()) {
            // Treats 255 as full scale: progress 128 gives 50.19, shown as "50".
            float percent = (float) progress / 255.0F * 100.0F;
            this.main.messageHelper.show("" + (int) percent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }
}
