/*
 * When run, it sets the activity's previewSaveFlag to true and does nothing else.
 */
package app.magnifier.listener;

import velnetra.app.magnifier.view.activity.ActMain;

public class ActMainUnlockRunnable implements Runnable {

    public final ActMain main;

    public ActMainUnlockRunnable(ActMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.previewSaveFlag = true;
    }
}
