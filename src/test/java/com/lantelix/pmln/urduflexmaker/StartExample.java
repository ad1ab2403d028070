/*
 * Starts the app the way a launcher does, through the package manager's launch intent, and checks
 * that the splash screen comes first and starts the menu once two seconds of main-looper time have
 * passed. Each screen's decor view is drawn into a PNG under target/screens. A second test checks
 * that nothing is started at 1.9 s, nor after the splash has been destroyed and the remaining time
 * has run.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, the 2 s splash, then the
 * menu. Writes a PNG of each screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void launcherShowsSplashThenMenu() throws Exception {
        // The launch intent is resolved from the manifest rather than naming SplashScreen, so the
        // test also checks which activity the launcher entry points at.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lantelix.pmln.urduflexmaker");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals(SplashScreen.class, splash.getClass());
        screenshot(splash, "1-splash");

        // Advancing the paused main looper by 2 s runs the splash's delayed start; the shadow then
        // hands back the intent it queued.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuClass.class.getName(), next.getComponent().getClassName());
        screenshot(Robolectric.buildActivity(MenuClass.class, next).setup().get(), "2-menu");
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // 1900 ms stops just short of the 2 s delay.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Tearing the activity down before the delay runs out has to drop the pending start, or
        // the extra 2 s below would launch the menu.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Relies on setup() having laid out the window; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The relative path resolves against the working directory, and mkdirs returning false for
        // an existing directory is harmless here.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
