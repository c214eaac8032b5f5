/*
 * Stand-in for Google Mobile Ads (play-services-ads) LoadAdError, compiled with the app instead of
 * the SDK. It is what RewardedAd.load answers when no ad is there (code
 * AdRequest.ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    /**
     * No getter here, unlike the real getMessage() and getDomain().
     */
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }
}
