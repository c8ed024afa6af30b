// Stand-in for the ad SDK (not served here): no ad network, so nothing ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's place on screen; it stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Does nothing here; the real AdView requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
