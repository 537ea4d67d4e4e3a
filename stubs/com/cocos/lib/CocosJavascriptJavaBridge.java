/*
 * Stand-in for the Cocos engine's script bridge: there is no script engine, so each script the app
 * hands to the game layer is logged, and a run shows what the game received.
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    private static final String TAG = "CocosJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
