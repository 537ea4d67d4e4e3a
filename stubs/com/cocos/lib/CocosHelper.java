/*
 * Stand-in for the Cocos engine's helper: there is no game thread, so runnables meant for it run
 * on the main looper.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CocosHelper {
    private static final String TAG = "CocosHelper";

    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Only logs here; in Cocos it sets or clears the window's keep-screen-on flag.
     */
    public static void setKeepScreenOn(boolean keepScreenOn) {
        Log.d(TAG, "setKeepScreenOn " + keepScreenOn);
    }
}
