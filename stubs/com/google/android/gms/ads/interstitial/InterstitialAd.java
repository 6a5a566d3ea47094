package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for the Google Mobile Ads interstitial, an ad service these machines cannot reach.
 * GenerateActivity only declares a field of this type; no ad is loaded or shown.
 */
public abstract class InterstitialAd {
}
