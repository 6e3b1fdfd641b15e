// Stand-in for the crash-reporting kit's event tracker, as spelled by most callers: u() gives the
// shared tracker and a(event) logs an event.
package d.b.a.c;

public class b_2 extends AnalyticsTracker {
    private static b_2 instance;

    public static synchronized b_2 u() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void a(AnalyticsEvent event) {
        logEvent(event);
    }
}
