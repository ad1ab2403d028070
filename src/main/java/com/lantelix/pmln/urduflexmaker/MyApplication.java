/*
 * Sets up the whole process once, before any activity runs. It configures the shared Universal
 * Image Loader singleton, starts the Mobile Ads SDK and creates the app-open ad manager.
 */
package com.lantelix.pmln.urduflexmaker;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Uses five loader threads one step below normal priority and a weak-reference memory
        // cache that keeps one size per image. The disk cache is capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024)
                .build();

        ImageLoader.getInstance().init(config);

        // The listener is empty, so nothing waits for SDK initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Stored in a static field, so the instance stays reachable for the life of the process.
        appOpenManager = new AppOpenManager(this);
    }
}
