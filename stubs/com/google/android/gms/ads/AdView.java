/*
 * Stand-in for Google Mobile Ads (play-services-ads) AdView, compiled with the app instead of the
 * SDK. The banner is a plain empty FrameLayout: it keeps its unit id and size, loadAd() fetches
 * nothing, and pause/resume/destroy have nothing to stop.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad is served, so the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * These do nothing here, unlike the real AdView, which pauses, resumes and frees the banner's
     * ad processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
