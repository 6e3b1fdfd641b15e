// Stand-in for the crash-reporting kit bundle (event tracker, beta kit and core kit): it does
// nothing itself.
package d.b.a;

import d.b.a.c.AnalyticsTracker;
import d.b.a.e.b0;

public class a_2 {
    public a_2(AnalyticsTracker tracker, d.b.a.d.a_2 beta, b0 core) {
    }
}
