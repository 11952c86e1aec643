package com.huawei.hms.ads.installreferrer.api;

/** Stand-in (see InstallReferrerClient): the referrer AppGallery would report; none here. */
public class ReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }
}
