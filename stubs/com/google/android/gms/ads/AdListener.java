// Stand-in for the ad SDK (not served here): no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads;

/** Told of an ad's events. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
