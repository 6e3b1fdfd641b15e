// Stand-in for the crash-reporting kit's purchase event.
package d.b.a.c;

public class PurchaseEvent extends AnalyticsEvent {
    public PurchaseEvent() {
        super("purchase");
    }
}
