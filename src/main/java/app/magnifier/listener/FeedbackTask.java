package app.magnifier.listener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;

import app.remote.keys.FirebaseUploader;
import app.tags.CameraUtils;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActFeedBack;

/**
 * Sends the feedback in the background, then closes the feedback screen.
 */
public class FeedbackTask extends AsyncTask<Void, Void, File> {

    public final ActFeedBack feedBack;
    public ProgressDialog progressDialog;
    public boolean failed;

    public FeedbackTask(ActFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    /**
     * Uploads the feedback and then logs it, off the main thread. An exception is printed and
     * marks the task failed. A null attachment list is logged as 0 attachments.
     */
    @Override
    public File doInBackground(Void... params) {
        try {
            if (!isCancelled()) {
                FirebaseUploader.upload(this.feedBack, this.feedBack.feedbackDetail, ActFeedBack.getEmail(this.feedBack),
                        this.feedBack.cameraSize, this.feedBack.previewSize, this.feedBack.screenshotAdapter.uris,
                        ActFeedBack.isRadioYesChecked(this.feedBack));
                CameraUtils.logFeedback(this.feedBack.getApplicationContext(),
                        ActFeedBack.getEmail(this.feedBack),
                        this.feedBack.screenshotAdapter.uris == null ? 0 : this.feedBack.screenshotAdapter.uris.size(),
                        ActFeedBack.isRadioYesChecked(this.feedBack));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            failed = true;
        }

        return null;
    }

    /**
     * Runs on the main thread. After a failed upload it says so and leaves the screen open to
     * send again; otherwise it thanks the user, sets RESULT_OK (-1) with EXTRA_HAS_FEEDBACKED,
     * and finishes the screen.
     */
    @Override
    public void onPostExecute(File file) {
        super.onPostExecute(file);
        if (failed) {
            this.feedBack.toastHelper.show(this.feedBack.getString(R.string.something_when_wrong_message));
            progressDialog.dismiss();
            return;
        }
        this.feedBack.toastHelper.show(this.feedBack.getString(R.string.rate_dialog_thanks_message_for_rated_in_app));
        Intent data = new Intent();
        data.putExtra("EXTRA_HAS_FEEDBACKED", true);
        this.feedBack.setResult(-1, data);
        this.feedBack.finish();
        progressDialog.dismiss();
    }

    /**
     * The back key cannot dismiss this spinner, so it stays until onPostExecute.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(feedBack);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
