/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): only the members the app
 * calls. It shows no ad and uses no network; see README.md.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
