package app.remote.keys;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Sends a user's request for a new mirror frame to the Firebase document store. It blocks until
 * stored, so it must run on a background thread; a failed write throws.
 */
public class RequestSender implements RemoteKeys {

    /**
     * The message goes into the document; each image is stored as a file next to it, and the
     * document lists their paths.
     */
    public static void sendRequest(Context context, String message, List<Uri> images) throws Exception {
        String id = FirebaseUploader.newDocumentId();
        Map<String, Object> data = FirebaseUploader.deviceInfo();
        data.put("message", message);
        data.put("images", FirebaseUploader.saveFiles(context, USER_FRAME_REQUEST_PATH + id + "/", images));
        FirebaseUploader.saveDocument(context, USER_FRAME_REQUEST_PATH, id, data);
    }
}
