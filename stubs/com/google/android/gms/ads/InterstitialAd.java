// Stand-in for the Google Mobile Ads SDK's interstitial (see AdListener.java): show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Hands itself to AdRequest.load; show() only logs, unlike the SDK, which displays a full-screen
 * ad.
 */
public class InterstitialAd implements AdRequest.Target {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener getListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        request.load(this);
    }

    public void show() {
        Log.i("InterstitialAd", "shown: " + adUnitId);
    }
}
