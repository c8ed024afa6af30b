// Stand-in for the ad SDK (not served here): no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads.initialization;

/** Told when MobileAds.initialize is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
