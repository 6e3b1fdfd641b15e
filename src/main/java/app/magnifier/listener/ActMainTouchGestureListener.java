/*
 * Maps gestures on the main camera screen to ActMain controls. A double tap flips the light
 * toggle, a horizontal drag moves the brightness seek bar and a vertical drag moves the zoom seek
 * bar. All three are ignored while the capture views are visible. onDown clears the start values,
 * so the first scroll of a gesture records the seek bar's current progress. Each scroll then sets
 * the progress to that start value plus the scaled offset, clamped to the bar's range.
 */
package app.magnifier.listener;

import android.content.Context;
import android.view.MotionEvent;

import camera.preview.SwipeTouchListener;

import velnetra.app.magnifier.view.activity.ActMain;

public class ActMainTouchGestureListener extends SwipeTouchListener {

    public final ActMain mainActivity;

    /**
     * -1 means no start value has been recorded for the current gesture yet.
     */
    public int brightnessStart = -1;
    public int zoomStart = -1;
    /**
     * Measured on the first scroll and kept afterwards, so later size changes of the seek bars are
     * not picked up.
     */
    public float zoomRange = -1;
    public float brightnessRange = -1;

    public ActMainTouchGestureListener(ActMain activity, Context context) {
        mainActivity = activity;
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        super.onDoubleTap(e);
        try {
            // toggle Light On/Off
            if (!ActMain.isCaptureViewsVisible(mainActivity)) {
                mainActivity.mToggleButtonLight.setChecked(!mainActivity.mToggleButtonLight.isChecked());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHorizontalScroll(float dx) {
        if (ActMain.isCaptureViewsVisible(mainActivity))
            return;

        if (brightnessRange < 0)
            brightnessRange = mainActivity.mSeekBarBrightness.getWidth() * 0.8f;
        float percent = dx / brightnessRange;
        if (brightnessStart < 0)
            brightnessStart = mainActivity.mSeekBarBrightness.getProgress();
        // Example: width 500 gives a range of 400. With max 100 and start 30, dx 100 gives 30 + 25
        // = 55, and dx -200 gives -20, which is clamped to 0.
        int result = (int) (brightnessStart + percent * mainActivity.mSeekBarBrightness.getMax());
        if (result > mainActivity.mSeekBarBrightness.getMax())
            result = mainActivity.mSeekBarBrightness.getMax();
        else if (result < 0)
            result = 0;
        mainActivity.mSeekBarBrightness.setProgress(result);
    }

    @Override
    public void onVerticalScroll(float dy) {
        // Negated so that a negative dy raises the zoom.
        dy = -dy;

        if (ActMain.isCaptureViewsVisible(mainActivity))
            return;

        if (zoomRange < 0)
            zoomRange = mainActivity.mSeekBarZoom.getHeight() * 0.8f;
        float percent = dy / zoomRange;
        if (zoomStart < 0)
            zoomStart = mainActivity.mSeekBarZoom.getProgress();
        int result = (int) (zoomStart + percent * mainActivity.mSeekBarZoom.getMax());
        if (result > mainActivity.mSeekBarZoom.getMax())
            result = mainActivity.mSeekBarZoom.getMax();
        else if (result < 0)
            result = 0;
        mainActivity.mSeekBarZoom.setProgress(result);
    }

    @Override
    public void onDown(MotionEvent e) {
        super.onDown(e);
        // Every new touch brings the controls back before any gesture is handled.
        ActMain.callShowControlViews(mainActivity, false);
        // Clearing the start values makes the next drag begin from the seek bars' current
        // progress.
        brightnessStart = -1;
        zoomStart = -1;
    }
}
