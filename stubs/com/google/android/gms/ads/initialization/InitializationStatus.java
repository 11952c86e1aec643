// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads is not on the class path;
// its served versions lack the rewarded API the app calls): the status handed to the init listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
