package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The app-open ad shows when the app comes back to the foreground, then the next loads. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void comingBackToTheForegroundShowsTheLoadedAd() throws Exception {
        ActivityController<MenuClass> menu = Robolectric.buildActivity(MenuClass.class).setup();
        ShadowLooper.idleMainLooper();
        Object manager = field(MyApplication.class, null, "appOpenManager");
        // The launch itself shows none.
        assertNotNull(field(AppOpenManager.class, manager, "appOpenAd"));

        menu.pause().stop();
        menu.restart().start();
        // Shown and dismissed: the ad is used up and the next one is on its way.
        assertNull(field(AppOpenManager.class, manager, "appOpenAd"));
        ShadowLooper.idleMainLooper();
        assertNotNull(field(AppOpenManager.class, manager, "appOpenAd"));
    }
}
