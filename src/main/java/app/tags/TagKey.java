package app.tags;

import io.opencensus.internal.StringUtils;
import io.opencensus.internal.Utils;

public abstract class TagKey {
    public static TagKey create(String name) {
        // Names must be 1 to 255 characters and be printable ASCII. A null name throws.
        Utils.checkArgument(!name.isEmpty() && name.length() <= 255 && StringUtils.isPrintableString(name), "Invalid TagKey name: %s", name);
        return new TagKeyImpl(name);
    }
}
