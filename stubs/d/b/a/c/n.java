// Stand-in for the crash-reporting kit's custom event, as spelled by most callers; b holds its
// attributes.
package d.b.a.c;

public class n extends AnalyticsEvent {
    public final AnalyticsAttributes b;

    public n(String name) {
        super(name);
        b = customAttributes;
    }
}
