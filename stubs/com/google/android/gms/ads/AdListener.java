// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the listener of AdView and
// InterstitialAd.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
