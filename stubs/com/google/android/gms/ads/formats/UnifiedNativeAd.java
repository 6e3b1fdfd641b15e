// Stand-in for the Mobile Ads SDK's native ad: the app only destroys one, and nothing creates one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    /** Destroys the ad. */
    public abstract void a();
}
