// Stand-in for the crash-reporting kit's event tracker: every event is written to android.util.Log
// under the tag "Answers", with its name and attributes.
package d.b.a.c;

import android.util.Log;

public class AnalyticsTracker {
    public static final String TAG = "Answers";

    private static AnalyticsTracker instance;

    /** The shared tracker. */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void logEvent(AnalyticsEvent event) {
        if (event != null) {
            Log.i(TAG, "logEvent " + event);
        }
    }

    public void logPurchase(PurchaseEvent event) {
        logEvent(event);
    }

    public void logItemPurchase(ItemPurchaseEvent event) {
        logEvent(event);
    }
}
