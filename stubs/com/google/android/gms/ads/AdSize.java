// Stand-in for the ad SDK (not served here): no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size. b(context, widthDp): the adaptive banner size for that width. */
public class AdSize {

    public static AdSize b(Context context, int width) {
        return new AdSize();
    }
}
