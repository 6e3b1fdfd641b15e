// Stand-in for the Mobile Ads SDK's ad listener: empty callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load, with the given error code. */
    public void a(int errorCode) {
    }

    /** The user left the app through the ad. */
    public void b() {
    }

    /** The ad was clicked. */
    public void c() {
    }

    /** The ad finished loading. */
    public void d() {
    }

    /** The ad was opened. */
    public void e() {
    }

    /** The ad recorded an impression. */
    public void q() {
    }
}
