package app.magnifier.listener;

import b.h.d.a_2;

import velnetra.app.magnifier.view.activity.ActMain;

public class PermissionRequester implements Runnable {
    public final ActMain main;

    public PermissionRequester(ActMain main) {
        this.main = main;
    }

    public void run() {
        // 1002 is the request code that the permission result is matched against.
        a_2.a(this.main, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1002);
    }
}
