/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): only the members the app
 * calls. It shows no ad and uses no network; see README.md.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the interstitial and app-open stand-ins share: a load answers on the main looper with a
 * loaded ad, and show reports the ad shown, then dismissed at once.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
