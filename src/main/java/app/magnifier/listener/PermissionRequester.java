/*
 * Runnable that asks for WRITE_EXTERNAL_STORAGE on the main activity with request code 1002, which
 * identifies the answer in the activity's permission result callback.
 */
package app.magnifier.listener;

import androidx.core.app.ActivityCompat;

import velnetra.app.magnifier.view.activity.ActMain;

public class PermissionRequester implements Runnable {
    public final ActMain main;

    public PermissionRequester(ActMain main) {
        this.main = main;
    }

    public void run() {
        ActivityCompat.requestPermissions(this.main, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
    }
}
