// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads is not on the class path; its served
// versions lack this API). No ad network is reached: a load reports no fill unless a test granted an
// ad with grantNextAd; showing a granted ad reports shown, the reward if the test granted one, then
// dismissed. All callbacks arrive on the main thread. A grant not yet used by a load stays.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {

    private static Boolean grantedAd;

    private final boolean earnsReward;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd(boolean earnsReward) {
        this.earnsReward = earnsReward;
    }

    /** Test hook: the next load delivers an ad; when shown, it grants its reward if earnsReward. */
    public static synchronized void grantNextAd(boolean earnsReward) {
        grantedAd = earnsReward;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        Boolean granted;
        synchronized (RewardedAd.class) {
            granted = grantedAd;
            grantedAd = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (granted != null) {
                callback.onAdLoaded(new RewardedAd(granted));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        boolean reused = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (reused) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (earnsReward && rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() { });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
