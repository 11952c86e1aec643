package com.huawei.hms.ads.installreferrer.api;

/** Stand-in (see InstallReferrerClient): what a connection to AppGallery reports. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
