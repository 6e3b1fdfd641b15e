// Stand-in for the Mobile Ads SDK's rewarded video listener: the app only clears it, so it has no
// callbacks.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
}
