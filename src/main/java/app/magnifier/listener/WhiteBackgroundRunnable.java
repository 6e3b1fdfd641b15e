/*
 * Runnable that makes the main activity's mWhiteBgAfterShowFullAd view visible when run.
 */
package app.magnifier.listener;

import android.view.View;

import velnetra.app.magnifier.view.activity.ActMain;

public class WhiteBackgroundRunnable implements Runnable {

    public final ActMain main;

    public WhiteBackgroundRunnable(ActMain main) {
        this.main = main;
    }

    public void run() {
        this.main.mWhiteBgAfterShowFullAd.setVisibility(View.VISIBLE);
    }
}
