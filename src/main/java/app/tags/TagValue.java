package app.tags;

import io.opencensus.internal.StringUtils;
import io.opencensus.internal.Utils;

public abstract class TagValue {
    public static TagValue create(String str) {
        // Unlike keys, an empty value is allowed; the limit is 255 characters.
        Utils.checkArgument(str.length() <= 255 && StringUtils.isPrintableString(str), "Invalid TagValue: %s", new Object[]{str});
        return new TagValueImpl(str);
    }
}
