package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The menu's buttons, its interstitial on every second visit and the review request. */
@RunWith(RobolectricTestRunner.class)
public class MenuClassTest {

    @Before
    public void firstVisit() {
        ConstantData.MENU_SCREEN_ADS_AC = 0;
    }

    private MenuClass open() {
        MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();
        ShadowLooper.idleMainLooper();
        return menu;
    }

    private String startedBy(MenuClass menu, int buttonId) {
        menu.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(menu).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void everySecondVisitShowsTheInterstitialBeforeTheEditor() {
        // Visit one: no ad, the editor opens at once.
        MenuClass menu = open();
        assertEquals(1, ConstantData.MENU_SCREEN_ADS_AC);
        assertEquals(FlexEditActivity.class.getName(), startedBy(menu, R.id.flexStartBtn));
        assertEquals(1, ConstantData.MENU_SCREEN_ADS_AC);

        // Visit two loads the ad; the editor opens once it is dismissed, which evens the counter.
        menu = open();
        assertEquals(FlexEditActivity.class.getName(), startedBy(menu, R.id.flexStartBtn));
        assertEquals(2, ConstantData.MENU_SCREEN_ADS_AC);
        // The ad is shown once only: the next tap goes straight to the editor.
        assertEquals(FlexEditActivity.class.getName(), startedBy(menu, R.id.flexStartBtn));
        assertEquals(2, ConstantData.MENU_SCREEN_ADS_AC);

        // Visit three skips the ad again.
        open();
        assertEquals(3, ConstantData.MENU_SCREEN_ADS_AC);
    }

    @Test
    public void anAdThatFailsToShowOpensTheEditorAndIsDropped() {
        open();
        MenuClass menu = open();
        FullScreenContentCallback ad = ReflectionHelpers.getField(ReflectionHelpers.getField(menu, "mInterstitialAd"), "callback");
        ad.onAdFailedToShowFullScreenContent(new AdError("not shown"));
        assertEquals(FlexEditActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(ReflectionHelpers.getField(menu, "mInterstitialAd"));
        // The counter stays odd, so the next visit tries the ad again.
        assertEquals(1, ConstantData.MENU_SCREEN_ADS_AC);
    }

    @Test
    public void savedWorkButtonOpensTheGallery() {
        assertEquals(FlexSavedWorkGallery.class.getName(), startedBy(open(), R.id.flexWorkBtn));
    }

    @Test
    public void policyButtonOpensThePageInABrowser() {
        MenuClass menu = open();
        menu.findViewById(R.id.policyBtn).performClick();
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https", browser.getData().getScheme());
    }

    @Test
    public void aReviewRequestThatFailsJustEndsLeavingTheMenuAsItIs() {
        MenuClass menu = open();
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
