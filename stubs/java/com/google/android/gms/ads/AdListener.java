// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not served here): the callbacks
// of an ad view. The stand-in ad view only ever reports a failed load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
