/*
 * Sizes the zoom seek bar's height to the brightness seek bar's width. A width of 0, as before
 * layout, leaves the zoom bar untouched.
 */
package app.magnifier.listener;

import android.view.ViewGroup;

import velnetra.app.magnifier.view.activity.ActMain;

public class ZoomSizeRunnable implements Runnable {

    public final ActMain main;

    public ZoomSizeRunnable(ActMain main) {
        this.main = main;
    }

    public void run() {
        if (this.main.mSeekBarBrightness.getWidth() > 0) {
            ViewGroup.LayoutParams lp = this.main.mSeekBarZoom.getLayoutParams();
            lp.height = this.main.mSeekBarBrightness.getWidth();
            this.main.mSeekBarZoom.setLayoutParams(lp);
        }
    }
}
