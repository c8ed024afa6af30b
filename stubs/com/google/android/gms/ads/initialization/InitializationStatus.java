// Stand-in for the ad SDK (not served here): no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads.initialization;

/** What MobileAds.initialize reports when done. */
public interface InitializationStatus {
}
