/*
 * Shows the splash layout for two seconds, then replaces itself with the menu screen. The delayed
 * task is posted in onCreate and removed in onDestroy, so leaving early cancels the move to the
 * menu.
 */
package com.lantelix.pmln.urduflexmaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class SplashScreen extends AppCompatActivity {

    private Handler mHandler;
    private SplashRunnable mySplashRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        mHandler = new Handler();

        mySplashRunnable = new SplashRunnable(this);
        mHandler.postDelayed(mySplashRunnable, 2000);
    }

    /**
     * It is static and holds only a weak reference, so the queued task does not keep a destroyed
     * activity in memory.
     */
    static class SplashRunnable implements Runnable {
        private WeakReference<SplashScreen> weakReference;

        SplashRunnable(SplashScreen splashActivity) {
            weakReference = new WeakReference<>(splashActivity);
        }

        public void run() {
            SplashScreen splashActivity = weakReference.get();
            if (splashActivity == null)
                return;
            // Skips navigation if the splash is already closing when the delay ends.
            if(splashActivity.isFinishing())
                return;
            splashActivity.startActivity(new Intent(splashActivity, MenuClass.class));
            // Finishing removes the splash from the back stack, so Back from the menu does not
            // return here.
            splashActivity.finish();
        }

    }


    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mySplashRunnable);
        super.onDestroy();
    }
}
