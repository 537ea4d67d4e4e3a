/*
 * Keeps one process-wide activity and a list of listeners, all in static fields, and hands each
 * Android activity callback to the listeners in the order they were registered. The hosting
 * activity is expected to call setActivity and registerListener first, and then pass each of its
 * own callbacks to the matching static method here. AppInfo and DeviceTool read the activity back
 * through getActivity and getContext, so they work only once setActivity has run. Every callback
 * but onKeyDown returns nothing; onKeyDown merges the listeners' answers into one.
 */
package com.pellalix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current activity and hands the activity's callbacks on to every registered listener.
 */
public final class ActivityManager {
    /**
     * Static, so it outlives a single activity instance; whichever caller runs setActivity last
     * decides what getActivity and getContext return.
     */
    private static Activity activity = null;
    /**
     * Registration order is dispatch order, and nothing here ever removes an entry.
     */
    private static final List<DefaultActivityListener> listeners = new ArrayList<>();

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        // Gives the application context rather than the activity. With no activity set, this
        // throws NullPointerException.
        return activity.getApplicationContext();
    }

    public static void registerListener(DefaultActivityListener listener) {
        // contains compares with equals, so registering the same listener twice leaves one entry,
        // and that listener gets each callback once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void onCreate(Bundle savedInstanceState) {
        for (DefaultActivityListener listener : listeners) {
            listener.onCreate(savedInstanceState);
        }
    }

    public static void onStart() {
        for (DefaultActivityListener listener : listeners) {
            listener.onStart();
        }
    }

    public static void onRestart() {
        for (DefaultActivityListener listener : listeners) {
            listener.onRestart();
        }
    }

    public static void onResume() {
        for (DefaultActivityListener listener : listeners) {
            listener.onResume();
        }
    }

    public static void onPause() {
        for (DefaultActivityListener listener : listeners) {
            listener.onPause();
        }
    }

    public static void onStop() {
        for (DefaultActivityListener listener : listeners) {
            listener.onStop();
        }
    }

    public static void onDestroy() {
        for (DefaultActivityListener listener : listeners) {
            listener.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (DefaultActivityListener listener : listeners) {
            listener.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (DefaultActivityListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        for (DefaultActivityListener listener : listeners) {
            listener.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (DefaultActivityListener listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (DefaultActivityListener listener : listeners) {
            listener.onSaveInstanceState(outState);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (DefaultActivityListener listener : listeners) {
            listener.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (DefaultActivityListener listener : listeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Every listener sees the key; it is consumed when any of them returns true.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        for (DefaultActivityListener listener : listeners) {
            // The non-short-circuit |= calls every listener even after one has consumed the key:
            // with listeners answering false, true, false, all three run and the result is true.
            consumed |= listener.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
