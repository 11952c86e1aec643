// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (play-services-ads is not on the
// class path): told when MobileAds.initialize is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
