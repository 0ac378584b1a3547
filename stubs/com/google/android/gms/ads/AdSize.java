// Stand-in for the Google Mobile Ads SDK's banner sizes (see AdListener.java).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
