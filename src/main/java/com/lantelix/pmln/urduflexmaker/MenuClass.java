/*
 * Menu screen activity, started by the splash screen. It wires three buttons: one opens the
 * editor, one opens the saved-work gallery and one opens a web page. It also asks Play for an
 * in-app review each time it is created. Depending on a static counter in ConstantData, it may
 * load an interstitial ad. When the ad is ready, tapping the start button shows it, and the ad's
 * full-screen callbacks then open the editor. mInterstitialAd is the state shared by the load
 * callback, the click handler and those callbacks, and it is cleared once the ad shows or fails.
 */
package com.lantelix.pmln.urduflexmaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class MenuClass extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "_MenuActivity";

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flex_menu);

        // With MENU_SCREEN_ADS_AC at 0, (0+1)%2 is 1, so the counter only goes up to 1 and no ad
        // loads. On the next creation (1+1)%2 is 0, so an ad loads and the counter stays at 1. The
        // counter moves again only when an ad is dismissed. So if the ad fails to load, fails to
        // show or is never shown, the next creation tries to load again.
        if (((ConstantData.MENU_SCREEN_ADS_AC + 1) % 2 == 0))
            loadAdsMobInterstitialAd();
        else
            ConstantData.MENU_SCREEN_ADS_AC++;

        findViewById(R.id.flexStartBtn).setOnClickListener(this);
        findViewById(R.id.flexWorkBtn).setOnClickListener(this);
        findViewById(R.id.policyBtn).setOnClickListener(this);

        reviewBox();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.flexStartBtn) {
            // With an ad loaded, the editor is opened from the dismissal or failure callback instead
            // of here. That way it starts only after the ad closes.
            if (mInterstitialAd != null)
                mInterstitialAd.show(MenuClass.this);
            else {
                // No ad is ready here: it has not loaded yet, failed, or was already shown. So the
                // editor opens directly.
                startActivity(new Intent(this, FlexEditActivity.class));
            }
        } else if (view.getId() == R.id.flexWorkBtn)
            startActivity(new Intent(this, FlexSavedWorkGallery.class));
        else if (view.getId() == R.id.policyBtn) {
            // ACTION_VIEW hands the policy page to whichever app on the device handles web links.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-policy.example/home"));
            startActivity(browserIntent);
        }
    }

    private void loadAdsMobInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, and mInterstitialAd stays null until onAdLoaded runs. The ad
        // unit id comes from a string resource.
        InterstitialAd.load(this, getResources().getString(R.string.intersial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // The callback is attached before show() can be called, so both the dismissal path
                // and the show-failure path end by starting FlexEditActivity.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // Only a dismissed ad makes the counter even, which makes the next menu
                        // creation skip loading.
                        ConstantData.MENU_SCREEN_ADS_AC++;
                        startActivity(new Intent(MenuClass.this, FlexEditActivity.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show: the editor opens at once.
                        Log.d("TAG", "The ad failed to show.");
                        mInterstitialAd = null;
                        startActivity(new Intent(MenuClass.this, FlexEditActivity.class));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Clear the reference so the ad is not shown a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // With the reference left null, the start button falls back to opening the editor
                // directly.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Kept as a field because the completion listener needs it to launch the review flow once
     * requestReviewFlow finishes.
     */
    private ReviewManager manager;
    private void reviewBox() {
        // Below API 21 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                manager = ReviewManagerFactory.create(this);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                // There are two asynchronous steps. requestReviewFlow returns a ReviewInfo, and
                // launchReviewFlow starts only if that request succeeded. Failures at either step
                // are ignored.
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(MenuClass.this, reviewInfo);
                        flow.addOnFailureListener(e -> {
                            // Failures are ignored
                        }).addOnCompleteListener(task2 -> {
                            // The flow has finished, continue
                        });
                    }
                }).addOnFailureListener(e -> {

                });
            } catch (Exception e) {
                // Exceptions from creating the manager or requesting the flow are only logged, so
                // the menu still opens.
                Log.d("TAG", e.toString());
            }
        }
    }
}
