// Stand-in for the crash-reporting kit's event attributes: an ordered map of names to values.
package d.b.a.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsAttributes {
    public final Map<String, Object> values = new LinkedHashMap<>();

    /** Puts an attribute; a null key or value is left out. */
    public void put(String key, Object value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
