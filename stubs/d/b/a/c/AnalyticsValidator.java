// Stand-in for the crash-reporting kit's attribute validator: reports null values.
package d.b.a.c;

import android.util.Log;

public class AnalyticsValidator {
    /** True when the value is null; the dropped attribute is logged. */
    public boolean isNull(Object value, String name) {
        if (value == null) {
            Log.w("Answers", name + " must not be null");
            return true;
        }
        return false;
    }
}
