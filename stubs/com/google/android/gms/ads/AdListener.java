/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (not served by the registries here): the
 * callbacks that the app overrides, all doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
