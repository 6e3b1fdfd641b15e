// Stand-in for the crash-reporting kit's item purchase event, as spelled by the donate screen:
// a validates, b holds the custom attributes, c the predefined ones, d turns amounts into micros.
package d.b.a.c;

import java.math.BigDecimal;

public class a_2 extends ItemPurchaseEvent {
    public static final BigDecimal d = MICROS_FACTOR;

    public final AnalyticsValidator a;
    public final AnalyticsAttributes b;
    public final AnalyticsAttributes c;

    public a_2() {
        a = validator;
        b = customAttributes;
        c = predefinedAttributes;
    }
}
