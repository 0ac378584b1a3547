// Stand-in for the Google Mobile Ads SDK's banner (see AdListener.java): a plain solid strip with
// the word "Ad", usable from code and from layouts.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements AdRequest.Target {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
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

    /**
     * The SDK also requires an ad size before loadAd and throws without one; this stub checks only
     * the unit id, inside AdRequest.load.
     */
    public void loadAd(AdRequest request) {
        request.load(this);
    }
}
