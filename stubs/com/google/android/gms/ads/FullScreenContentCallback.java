// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not on the class
// path): events of a shown full-screen ad, each ignored unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
