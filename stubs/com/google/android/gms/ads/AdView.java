// Stand-in for the Mobile Ads SDK's banner view: a blank view of its size; no ads are fetched.
// A load reports "loaded" (AdListener.d) on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize = AdSize.m;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad: the listener hears d() once the load is done. */
    public void a(AdRequest request) {
        if (destroyed) {
            return;
        }
        // Unlike the SDK's banner, a load here never contacts a server and never fails: the
        // listener's a(int) is never called, and d() always follows.
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || !loading) {
                    return;
                }
                loading = false;
                AdListener listener = adListener;
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    /** Whether a load is still in progress. */
    public boolean b() {
        return loading;
    }

    /** Destroys the banner: a pending load reports nothing. */
    public void a() {
        destroyed = true;
        loading = false;
    }

    /** Pauses the banner. */
    public void c() {
    }

    /** Resumes the banner. */
    public void d() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adSize.widthPx(getContext());
        if (width < 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = adSize.a(getContext());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
