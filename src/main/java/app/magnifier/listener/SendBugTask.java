/*
 * Uploads a bug report built from the main activity's camera preview on a background thread.
 * Cancellation before the start skips the upload, failures are only printed, the result is always
 * null and nothing is shown to the user.
 */
package app.magnifier.listener;

import android.os.AsyncTask;

import java.io.File;

import app.remote.keys.FirebaseUploader;

import velnetra.app.magnifier.view.activity.ActMain;

public class SendBugTask extends AsyncTask<Void, Void, File> {

    public final ActMain main;

    public SendBugTask(ActMain main) {
        this.main = main;
    }

    @Override
    public File doInBackground(Void... params) {
        try {
            if (!isCancelled()) {
                FirebaseUploader.upload(main, ActMain.getCameraPreview(this.main));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(File file) {
        super.onPostExecute(file);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
