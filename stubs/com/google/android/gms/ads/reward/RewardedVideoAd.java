// Stand-in for the Mobile Ads SDK's rewarded video ad: the calls the app makes on one. Nothing in
// the app creates one, so no implementation is given.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    /** Resumes the ad with the activity. */
    void a(Context context);

    /** Destroys the ad. */
    void b(Context context);

    /** Pauses the ad with the activity. */
    void c(Context context);

    void a(RewardedVideoAdListener listener);

    /** Whether an ad is loaded. */
    boolean M();

    /** Shows the loaded ad. */
    void B();
}
