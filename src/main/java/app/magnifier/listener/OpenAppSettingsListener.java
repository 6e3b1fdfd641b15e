/*
 * Button handler for a dialog: unless clicks are blocked, it dismisses the dialog and then opens
 * the app's settings through the main activity.
 */
package app.magnifier.listener;

import android.app.Dialog;
import android.view.View;

import app.tags.CameraUtils;

import velnetra.app.magnifier.view.activity.ActMain;

public class OpenAppSettingsListener implements View.OnClickListener {
    public final ActMain main;
    public final Dialog dialog;

    public OpenAppSettingsListener(ActMain main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CameraUtils.handleClickBlock()) {
            return;
        }
        // Dismissed first so the dialog is not left open behind the settings screen.
        this.dialog.dismiss();
        ActMain.callOpenAppSettings(this.main);
    }
}
