// Stand-in for the Mobile Ads SDK's banner size: a width and height in dp; no ads are fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    /** Full width; the height follows the screen height (32, 50 or 90 dp). */
    public static final AdSize m = new AdSize(-1, -2, "SMART_BANNER");

    private final int widthDp;
    private final int heightDp;
    private final String name;

    private AdSize(int widthDp, int heightDp, String name) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.name = name;
    }

    /** An adaptive banner for the given width in dp: a 320x50 ratio, kept between 50 and 90 dp high. */
    public static AdSize a(Context context, int widthDp) {
        int heightDp = Math.max(50, Math.min(90, Math.round(widthDp * 50f / 320f)));
        return new AdSize(widthDp, heightDp, widthDp + "x" + heightDp + "_as");
    }

    /** The height in pixels on the given context's screen. */
    public int a(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(heightDp(metrics) * metrics.density);
    }

    /** The width in pixels, or -1 for the full available width. */
    int widthPx(Context context) {
        if (widthDp < 0) {
            return -1;
        }
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    /** The size's name, for example "SMART_BANNER" or "392x61_as". */
    public String a() {
        return name;
    }

    private int heightDp(DisplayMetrics metrics) {
        if (heightDp >= 0) {
            return heightDp;
        }
        float screenHeightDp = metrics.heightPixels / metrics.density;
        if (screenHeightDp <= 400) {
            return 32;
        }
        return screenHeightDp <= 720 ? 50 : 90;
    }

    @Override
    public String toString() {
        return name;
    }
}
