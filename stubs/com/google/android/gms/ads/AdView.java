/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): only the members the app
 * calls. It shows no ad and uses no network; see README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view that keeps the banner's place; it loads and shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
