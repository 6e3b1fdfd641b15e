/*
 * Receives media scan completions and ignores them; the constructor keeps nothing from the
 * SaveTask it is given.
 */
package app.magnifier.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import velnetra.app.magnifier.view.activity.ActMain.SaveTask;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener(SaveTask saveTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
