// Stand-in for the Google Mobile Ads SDK's ad request (see AdListener.java). Loading an ad with a
// unit id gives a blank ad and calls onAdLoaded on the main thread; without one it throws, as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    private AdRequest() {
    }

    interface Target {
        String getAdUnitId();

        AdListener getListener();
    }

    /** The listener is read when the blank ad arrives, so one set right after loadAd still hears it. */
    void load(final Target target) {
        if (target.getAdUnitId() == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target.getListener() != null) {
                    target.getListener().onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
