// Stand-in for the Mobile Ads SDK's full-screen ad: no ad is fetched or drawn. A load reports
// "loaded" (AdListener.d); showing a loaded ad reports opened (e) and then closed (a). All
// callbacks are posted on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad: the listener hears d() once the load is done. */
    public void a(AdRequest request) {
        // The request is ignored and a load can never fail, whereas the Mobile Ads SDK fetches an
        // ad over the network and can report a failed load.
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    return;
                }
                loading = false;
                loaded = true;
                if (adListener != null) {
                    adListener.d();
                }
            }
        });
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean b() {
        return loaded;
    }

    /** Whether a load is in progress. */
    public boolean c() {
        return loading;
    }

    /** Shows the loaded ad: the listener hears e() (opened), then a() (closed). */
    public void d() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.e();
                }
                if (adListener != null) {
                    adListener.a();
                }
            }
        });
    }
}
