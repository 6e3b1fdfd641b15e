/*
 * An IntentService that turns user choices in the rating, ad and reward-video dialogs into
 * analytics events. Callers build an intent carrying EXTRAS_TRACKING_ACTION plus the option
 * extras, either by hand or through the two static factories. onHandleIntent routes it on the
 * worker thread: 0 calls stopSelf, 4, 5, 6 and 7 each log one event, and other values do nothing.
 * Each event gets device info from AdEventLogger and goes to the shared AnalyticsTracker instance.
 * Exceptions are printed, not rethrown.
 */
package velnetra.lib.tracking.fabric;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import app.ads.analytics.AdEventLogger;

import d.b.a.c.AnalyticsTracker;
import d.b.a.c.AnalyticsEvent;

public class TrackingService extends IntentService {

    public TrackingService() {
        // The string passed to super names the worker thread.
        super("Smile Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        if (intent != null) {
            try {
                // -1 when the extra is absent, which falls through the switch without logging
                // anything.
                final int action = intent.getIntExtra("EXTRAS_TRACKING_ACTION", -1);
                switch (action) {
                    // 0 asks the service to stop
                    case 0:
                        stopSelf();
                        break;
                    case 4:
                        // A missing option becomes 0, which trackRatingDialog sends as an empty
                        // label.
                        trackRatingDialog(intent.getIntExtra("EXTRAS_RATING_DIALOG_OPTION", 0));
                        break;
                    case 6:
                        // A missing star value arrives as 0 and a missing review as null, and both
                        // are put into the event as they are.
                        trackRatingInApp(intent.getFloatExtra("EXTRAS_RATING_IN_APP_VALUE", 0), intent.getStringExtra("EXTRAS_REVIEW_IN_APP_VALUE"));
                        break;
                    case 5:
                        // A missing option becomes 0, which trackShowMyAdsDialog logs as "other".
                        trackShowMyAdsDialog(intent.getIntExtra("EXTRAS_SHOW_MY_ADS_DIALOG_OPTION", 0));
                        break;
                    case 7:
                        // Case 7 builds its event inline. The clicked-button label is null if the
                        // extra is absent.
                        String clickedButton = intent.getStringExtra("EXTRAS_CLICKED_BUTTON");
                        try {
                            AnalyticsEvent event = new AnalyticsEvent("Reward video-Dialog");
                            event.customAttributes.put("Clicked button", clickedButton);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            AdEventLogger.addDeviceInfo(event, this);
                            tracker.logEvent(event);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps options 1-4 to button labels and sends any other value with an empty label.
     */
    public final void trackRatingDialog(int option) {
        String selectedOption;
        switch (option) {
            case 1:
                selectedOption = "Rate it now";
                break;
            case 2:
                selectedOption = "No thanks";
                break;
            case 3:
                selectedOption = "Later";
                break;
            case 4:
                selectedOption = "Ok-Rated in app low";
                break;
            default:
                selectedOption = "";
                break;
        }
        try {
            AnalyticsEvent event = new AnalyticsEvent("Rating dialog");
            event.customAttributes.put("Selected option", selectedOption);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, this);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike trackRatingDialog, an unmatched option is logged as "other" rather than as an empty
     * string.
     */
    public final void trackShowMyAdsDialog(int option) {
        String selectedOption;
        switch (option) {
            case 1:
                selectedOption = "Install now";
                break;
            case 2:
                selectedOption = "Do not like";
                break;
            case 3:
                selectedOption = "Later";
                break;
            case 4:
                selectedOption = "Rated in app";
                break;
            default:
                selectedOption = "other";
                break;
        }
        try {
            AnalyticsEvent event = new AnalyticsEvent("Show my ads dialog");
            event.customAttributes.put("Selected option", selectedOption);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, this);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackRatingInApp(float value, String review) {
        try {
            AnalyticsEvent event = new AnalyticsEvent("Rated in app");
            // String.valueOf gives the float's decimal text, so 4.5f becomes "4.5" and 4f becomes
            // "4.0".
            String starValue = String.valueOf(value);
            event.customAttributes.put("Star value", starValue);
            event.customAttributes.put("Review", review);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, this);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an intent for case 4 of onHandleIntent. The caller still has to start the service
     * with it.
     */
    public static Intent newRatingDialogIntent(Context context, int selectedOption) {
        Intent intent = new Intent(context, TrackingService.class);
        intent.putExtra("EXTRAS_TRACKING_ACTION", 4);
        intent.putExtra("EXTRAS_RATING_DIALOG_OPTION", selectedOption);
        return intent;
    }

    /**
     * Builds an intent for case 6. The float and the review are read back there under the same two
     * keys.
     */
    public static Intent newRatingInAppIntent(Context context, float value, String review) {
        Intent intent = new Intent(context, TrackingService.class);
        intent.putExtra("EXTRAS_TRACKING_ACTION", 6);
        intent.putExtra("EXTRAS_RATING_IN_APP_VALUE", value);
        intent.putExtra("EXTRAS_REVIEW_IN_APP_VALUE", review);
        return intent;
    }
}
