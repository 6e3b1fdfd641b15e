/*
 * Receives rating callbacks for the main activity and reports them to TrackingService. a(int)
 * ignores blocked clicks, shows a thanks message only for a rate of 4, then starts the rating
 * tracking service. a(float, String) skips the click check and sends the rate with its message.
 * Exceptions in either are printed, not rethrown.
 */
package app.magnifier.listener;

import e.a.a.i_2;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActMain;
import velnetra.lib.tracking.fabric.TrackingService;

import app.tags.CameraUtils;

public class RateAppListener implements i_2 {

    public final ActMain main;

    public RateAppListener(ActMain main) {
        this.main = main;
    }

    public void a(int rate) {
        if (CameraUtils.handleClickBlock()) {
            return;
        }
        try {
            if (rate == 4) {
                this.main.messageHelper.show(this.main.getString(R.string.rate_dialog_thanks_message_for_rated_in_app));
            }
            // send tracking event
            this.main.startService(TrackingService.newRatingDialogIntent(this.main, rate));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void a(float rate, String message) {
        try {
            // send tracking event
            this.main.startService(TrackingService.newRatingInAppIntent(this.main, rate, message));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
