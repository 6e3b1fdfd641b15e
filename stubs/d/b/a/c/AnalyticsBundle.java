// Stand-in for the crash-reporting kit's event base: a name with custom and predefined attributes.
package d.b.a.c;

import java.math.BigDecimal;

public abstract class AnalyticsBundle {
    /** Turns an amount into millionths of it. */
    public static final BigDecimal MICROS_FACTOR = BigDecimal.valueOf(1000000L);

    public final String name;
    public final AnalyticsValidator validator = new AnalyticsValidator();
    public final AnalyticsAttributes customAttributes = new AnalyticsAttributes();
    public final AnalyticsAttributes predefinedAttributes = new AnalyticsAttributes();

    protected AnalyticsBundle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name);
        if (!predefinedAttributes.values.isEmpty()) {
            sb.append(' ').append(predefinedAttributes);
        }
        sb.append(' ').append(customAttributes);
        return sb.toString();
    }
}
