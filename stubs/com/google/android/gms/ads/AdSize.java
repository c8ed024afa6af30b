// Stand-in for the ad SDK (not served here): no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size. */
public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores context and width; the real SDK computes the size from them.
        return new AdSize();
    }
}
