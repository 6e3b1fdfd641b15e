/*
 * Creates a TagValue after checking it is at most 255 printable characters. Empty strings are
 * allowed here.
 */
package app.tags;

import io.opencensus.internal.StringUtils;
import io.opencensus.internal.Utils;

public abstract class TagValue {
    public static TagValue create(String value) {
        Utils.checkArgument(value.length() <= 255 && StringUtils.isPrintableString(value), "Invalid TagValue: %s", value);
        return new TagValueImpl(value);
    }
}
