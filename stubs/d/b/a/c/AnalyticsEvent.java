// Stand-in for the crash-reporting kit's named custom event.
package d.b.a.c;

public class AnalyticsEvent extends AnalyticsBundle {
    public AnalyticsEvent(String name) {
        super(name);
    }
}
