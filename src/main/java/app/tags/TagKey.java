package app.tags;

import io.opencensus.internal.StringUtils;
import io.opencensus.internal.Utils;

public abstract class TagKey {
    public static TagKey create(String str) {
        // Names must be 1 to 255 characters and be printable ASCII. A null name throws.
        Utils.checkArgument(!str.isEmpty() && str.length() <= 255 && StringUtils.isPrintableString(str), "Invalid TagKey name: %s", new Object[]{str});
        return new TagKeyImpl(str);
    }
}
