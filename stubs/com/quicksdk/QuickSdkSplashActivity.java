/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): a
 * splash of one plain colour, which hands on to onSplashStop once it has shown.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        splash.post(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        });
    }
}
