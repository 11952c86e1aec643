// Stand-in for Google Mobile Ads' RewardItem (play-services-ads is not on the class path): the
// reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
