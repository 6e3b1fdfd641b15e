/*
 * Handles frame selections and locked-frame clicks for ActMirrorFrames. Both methods do nothing
 * when CameraUtils.handleClickBlock() returns true. A selection stores the position, logs it and
 * closes the screen, in that order. A locked click shows a long, centered toast.
 */
package app.magnifier.listener;

import android.view.Gravity;
import android.widget.Toast;

import app.ads.analytics.AdEventLogger;
import app.magnifier.adapter.MirrorFrameAdapter;
import app.tags.CameraUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActMirrorFrames;

public class MirrorFramesSelectionListener implements MirrorFrameAdapter.OnMirrorFrameSelectedListener {

    public final ActMirrorFrames frames;

    public MirrorFramesSelectionListener(ActMirrorFrames frames) {
        this.frames = frames;
    }

    public void onFrameSelected(int position) {
        try {
            if (CameraUtils.handleClickBlock())
                return;

            if (position > 0) {
                // Any position above 0 marks the ad as watched. Position 0 leaves the flag as it
                // was.
                frames.isAdWatched = true;
            }

            CameraUtils.putIntPref(frames, "KEY_MIRROR_FRAME_SELECTED_INDEX", position);
            AdEventLogger.logFrameSelected(frames, position, 0, PrefsHelper.hasPrefsContext(frames));

            ActMirrorFrames.closeScreen(frames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onFrameSelected, this method has no catch, so any exception reaches the click
     * handler.
     */
    public void onLockedFrameClick(int position) {
        if (CameraUtils.handleClickBlock())
            return;

        ToastHelper toastHelper = frames.toastHelper;
        String message = frames.getString(R.string.msg_view_video_to_active_frames);
        // replace the previous toast with a centered long one
        toastHelper.toast.cancel();
        // cancel above is called unconditionally, so toastHelper.toast must already be non-null.
        // The new toast uses the application context and a custom view from createView.
        toastHelper.toast = new Toast(toastHelper.context.getApplicationContext());
        toastHelper.toast.setView(toastHelper.createView(message));
        toastHelper.toast.setDuration(Toast.LENGTH_LONG);
        toastHelper.toast.setGravity(Gravity.CENTER, 0, 0);
        toastHelper.toast.show();
    }
}
