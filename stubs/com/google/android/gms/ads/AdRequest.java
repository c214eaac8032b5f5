/*
 * Stand-in for Google Mobile Ads (play-services-ads) AdRequest, compiled with the app instead of
 * the SDK. A request carries no targeting; ERROR_CODE_NO_FILL is the code every load answers with
 * when no ad is there.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest(Builder builder) {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
