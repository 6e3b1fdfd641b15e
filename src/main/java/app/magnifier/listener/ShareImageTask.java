/*
 * Shares a snapshot of the camera preview. onPreExecute shows the activity's progress layout.
 * doInBackground turns the last preview frame into a bitmap using the camera and the orientation
 * given at construction, adds the mirror frame and writes a temporary file. onPostExecute shares
 * that file through a FileProvider URI. Any exception in the background step yields a null file,
 * which onPostExecute turns into an error message with the progress hidden at once.
 */
package app.magnifier.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.tags.CameraUtils;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Saves the current preview to a temporary image and shares it.
 */
public class ShareImageTask extends AsyncTask<Void, Void, File> {

    public final ActMain main;
    /**
     * Fixed at construction, so a rotation while the task runs does not change the saved image.
     */
    public final int currentCameraOrientation;

    public ShareImageTask(ActMain main, int currentCameraOrientation) {
        this.main = main;
        this.currentCameraOrientation = currentCameraOrientation;
    }

    @Override
    public File doInBackground(Void... params) {
        File tempImage = null;
        try {
            Bitmap bitmap = CameraUtils.previewToBitmap(ActMain.getLastPreviewData(this.main), ActMain.getCamera(this.main),
                    this.currentCameraOrientation);
            Bitmap newBitmap = this.main.addMirrorFrame(bitmap);
            tempImage = CameraUtils.saveTempImage(this.main, newBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tempImage;
    }

    @Override
    public void onPostExecute(File file) {
        super.onPostExecute(file);
        try {

            if (file == null) {
                this.main.messageHelper.show(this.main.getString(R.string.something_when_wrong_message));
                this.main.mLayoutRootProgress.setVisibility(View.GONE);
                return;
            }
            // The authority comes from the share_file_provider string and must match the provider
            // declared for the app.
            Uri outputUri = FileProvider.getUriForFile(this.main, this.main.getString(R.string.share_file_provider), file);
            this.main.shareImage(this.main, outputUri);
            // hide progress after a short delay
            new Handler().postDelayed(new ProgressHideRunnable(this), 500);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.main.mLayoutRootProgress.setVisibility(View.VISIBLE);
    }
}
