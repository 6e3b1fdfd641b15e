/*
 * Hides the main activity's progress layout; ShareImageTask posts it 500 ms after starting a
 * share.
 */
package app.magnifier.listener;

import android.view.View;

public class ProgressHideRunnable implements Runnable {
    public final ShareImageTask task;

    public ProgressHideRunnable(ShareImageTask task) {
        this.task = task;
    }

    public void run() {
        this.task.main.mLayoutRootProgress.setVisibility(View.GONE);
    }
}
