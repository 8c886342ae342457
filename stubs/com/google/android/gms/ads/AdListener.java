// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the listener of an
// interstitial, with the one callback that ResultDialog overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
