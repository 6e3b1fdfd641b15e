/*
 * Reloads ads for the main activity unless it is finishing, purchased, or set to skip ads on
 * resume.
 */
package app.magnifier.listener;

import velnetra.app.magnifier.view.activity.ActMain;

public class UiRefreshRunnable implements Runnable {

    public final ActMain main;

    public UiRefreshRunnable(ActMain main) {
        this.main = main;
    }

    public void run() {
        try {
            if (!this.main.isFinishing() && !this.main.isPurchased && !this.main.skipAdOnResume) {
                // The load attempt counter is reset only when there is no banner or bannerAd.b()
                // is false; both ads are then loaded either way.
                if (this.main.bannerAd == null || !this.main.bannerAd.b()) {
                    this.main.adLoadAttempts = 0;
                }
                this.main.loadBannerAd();
                this.main.loadInterstitialBeforeExit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
