package velnetra.app.magnifier.view.activity;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import app.magnifier.listener.MediaScanListener;
import app.util.ToastCancelTask;

import java.io.File;

import velnetra.app.magnifier.R;

/**
 * Saves the captured preview off the main thread. onPreExecute and onPostExecute show and hide the
 * progress overlay.
 */
public class ActMain$SaveTask extends AsyncTask<Void, Void, File> {
    public final ActMain activity;

    public ActMain$SaveTask(ActMain act) {
        activity = act;
    }

    public File doInBackground(Void... voids) {
        ActMain mainAct = activity;
        File savedTo = mainAct.saveCapturedPhoto(ActMain.getPreviewData(mainAct));
        if (savedTo != null) {
            // Only a successfully saved file is scanned, so failures add nothing to the media
            // store.
            MediaScannerConnection.scanFile(activity, new String[]{savedTo.getAbsolutePath()}, null, new MediaScanListener(this));
        }
        return savedTo;
    }

    public void onPostExecute(File file) {
        super.onPostExecute(file);
        try {
            if (file == null) {
                activity.messageHelper.show(activity.getString(R.string.something_when_wrong_message));
            } else {
                activity.messageHelper.show(String.format(activity.getString(R.string.save_photo_success_message), file.getParent()));
                // The success message is cancelled after 3000 ms.
                new Handler().postDelayed(new ToastCancelTask(activity.messageHelper), 3000);
                activity.setCaptureState(true);
            }
            activity.mLayoutRootProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try so the flag is reset even when the UI updates throw.
        activity.saveRequested = false;
    }

    public void onPreExecute() {
        super.onPreExecute();
        activity.mLayoutRootProgress.setVisibility(View.VISIBLE);
    }
}
