// Stand-in for the Mobile Ads SDK's ad request: an empty request; nothing is sent anywhere.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static final class Builder {
        /** Names a device that gets test ads; no ads are fetched, so nothing is kept. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
