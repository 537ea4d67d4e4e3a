/*
 * Stand-in for the Cocos engine's activity (the engine is not part of this project): it shows one
 * surface view and hands it out, and keeps the back key for the game. There is no renderer behind
 * it.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;

public class CocosActivity extends Activity {
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        surfaceView.setFocusable(true);
        setContentView(surfaceView);
    }

    /**
     * The engine keeps the back key for the game rather than closing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
