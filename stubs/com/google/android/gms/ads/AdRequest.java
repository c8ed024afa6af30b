// Stand-in for the ad SDK (not served here): no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
