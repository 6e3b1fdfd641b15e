/*
 * The work runs in AsyncTask's three stages. onPreExecute shows the dialog on the main thread.
 * doInBackground sends the activity's message text and image URIs, then logs how many images were
 * sent. onPostExecute reads the failed flag that the background stage set. AsyncTask orders these
 * stages, so the write to failed is seen by onPostExecute.
 */
package app.magnifier.listener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import app.remote.keys.RequestSender;
import app.tags.CameraUtils;

import java.io.File;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActRequestNewFrame;

/**
 * Sends a new-frame request off the main thread behind a non-cancelable spinner, then closes the
 * activity with RESULT_OK. A failed send is reported and leaves the activity open.
 */
public class RequestNewFrameTask extends AsyncTask<Void, Void, File> {

    public final ActRequestNewFrame activity;
    public ProgressDialog progressDialog;
    /**
     * Set only in the catch of doInBackground.
     */
    public boolean failed;

    public RequestNewFrameTask(ActRequestNewFrame activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public File doInBackground(Void... voids) {
        try {
            // If the task was cancelled first, nothing is sent. onPostExecute is not called for a
            // cancelled task.
            if (!isCancelled()) {
                RequestSender.sendRequest(activity, activity.messageText,
                        activity.imageAdapter.uris);

                // Counts the URIs, or zero when the list is null. An exception from sendRequest
                // skips this logging.
                int remoteFrameRequests = activity.imageAdapter.uris == null ? 0
                        : activity.imageAdapter.uris.size();
                CameraUtils.logFrameRequest(activity.getApplicationContext(), remoteFrameRequests);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        // Always returns null. failed tells onPostExecute whether sending threw.
        return null;
    }

    @Override
    public void onPostExecute(File file) {
        super.onPostExecute(file);
        if (failed) {
            activity.messageHelper.show(activity.getString(R.string.something_when_wrong_message));
            // On failure only the dialog is closed, and the activity stays on screen.
            progressDialog.dismiss();
            return;
        }
        activity.messageHelper.show(activity.getString(R.string.act_request_new_frame_request_success));
        // The caller receives only RESULT_OK with an empty intent.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        progressDialog.dismiss();
    }
}
