package base.magnifier.app.firebase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;

import app.remote.keys.FirebaseUploader;
import app.remote.keys.RemoteKeys;
import app.tags.CameraUtils;
import camera.preview.CameraPreview;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Reports a camera preview whose ratio does not match its view, with a photo of the frame, to the
 * Firebase document store. It blocks until stored, so it must run on a background thread.
 */
public class BugReporter implements RemoteKeys {

    /**
     * Stores the frame as a JPEG file and a document with the sizes, then sets
     * KEY_HAS_SENT_BUG_TO_FIREBASE so the report is not sent again. Without a frame that can be
     * decoded, only the document is stored.
     */
    public static void sendBugPhoto(Context context, CameraPreview cameraPreview, byte[] previewData, Camera camera, Point screenSize) throws Exception {
        String id = FirebaseUploader.newDocumentId();
        Map<String, Object> data = FirebaseUploader.deviceInfo();
        data.put("optimalSize", cameraPreview.mOptimalMeasureSize.width + "x" + cameraPreview.mOptimalMeasureSize.height);
        data.put("previewSize", cameraPreview.mPreviewWidth + "x" + cameraPreview.mPreviewHeight);
        data.put("viewSize", cameraPreview.mScreenWidth + "x" + cameraPreview.mScreenHeight);
        data.put("screenSize", screenSize == null ? null : screenSize.x + "x" + screenSize.y);
        data.put("focusMode", cameraPreview.mFocusMode);
        Bitmap bitmap = previewData == null || camera == null ? null
                : CameraUtils.previewToBitmap(previewData, camera, cameraPreview.getRotate());
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            String photoPath = BUG_PREVIEW_RATIO_PATH + id + ".jpg";
            FirebaseUploader.await(FirebaseUploader.getStore(context).putFile(photoPath, out.toByteArray()));
            data.put("photo", photoPath);
        }
        FirebaseUploader.saveDocument(context, BUG_PREVIEW_RATIO_PATH, id, data);
        CameraUtils.putBooleanPref(context, "KEY_HAS_SENT_BUG_TO_FIREBASE", true);
    }
}
