/*
 * Base class for ActivityManager's listeners, with one method per callback that is handed on. Each
 * method does nothing, so a subclass overrides only the callbacks it needs and inherits harmless
 * no-ops for the rest.
 */
package com.pellalix.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Listener of the activity callbacks that ActivityManager hands on. Every callback does nothing
 * here; a listener overrides the ones it needs.
 */
public class DefaultActivityListener {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * @return true when the key is consumed
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false by default leaves the decision to the other listeners, because
        // ActivityManager.onKeyDown reports a key consumed when any listener returns true.
        return false;
    }
}
