// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not on the class path): an ad
// request with no targeting, and the no-fill error code.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
