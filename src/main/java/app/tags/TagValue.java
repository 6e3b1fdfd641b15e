package app.tags;

import com.google.android.gms.internal.ads.zzdlg;

public abstract class TagValue {
    public static TagValue create(String str) {
        // Unlike keys, an empty value is allowed; the limit is 255 characters.
        zzdlg.b(str.length() <= 255 && zzdlg.e(str), "Invalid TagValue: %s", new Object[]{str});
        return new TagValueImpl(str);
    }
}
