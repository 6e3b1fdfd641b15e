package app.tags;

import com.google.android.gms.internal.ads.zzdlg;

public abstract class TagKey {
    public static TagKey create(String str) {
        // Names must be 1 to 255 characters and pass the zzdlg.e check. A null name throws.
        zzdlg.b(!str.isEmpty() && str.length() <= 255 && zzdlg.e(str), "Invalid TagKey name: %s", new Object[]{str});
        return new TagKeyImpl(str);
    }
}
