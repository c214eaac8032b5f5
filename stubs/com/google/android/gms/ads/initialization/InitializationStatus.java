/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the app instead of the SDK. The
 * status handed to OnInitializationCompleteListener; no mediation adapters, so it carries nothing
 * the app reads.
 */
package com.google.android.gms.ads.initialization;

/**
 * Lacks the real getAdapterStatusMap().
 */
public interface InitializationStatus {
}
