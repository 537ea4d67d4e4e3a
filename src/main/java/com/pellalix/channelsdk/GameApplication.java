/*
 * Application entry class that only passes onCreate to the SDK base application it extends.
 */
package com.pellalix.channelsdk;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication  {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
