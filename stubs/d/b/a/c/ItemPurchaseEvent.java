// Stand-in for the crash-reporting kit's item purchase event.
package d.b.a.c;

public class ItemPurchaseEvent extends AnalyticsEvent {
    public ItemPurchaseEvent() {
        super("itemPurchase");
    }
}
