// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad request, built
// with the calls that ResultDialog makes.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The device id is ignored here, unlike the SDK, which keeps it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
