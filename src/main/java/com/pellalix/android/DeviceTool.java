/*
 * Static calls for the script layer that pass ActivityManager's current activity into AppInfo, or
 * start a view intent from it.
 */
package com.pellalix.android;

import android.content.Intent;
import android.net.Uri;

/**
 * Device id, app version and APK update for the script layer.
 */
public final class DeviceTool {

    public static String getDeviceID() {
        return AppInfo.getInstance().getDeviceId(ActivityManager.getActivity());
    }

    public static String getVersion() {
        return AppInfo.getInstance().versionName;
    }

    /**
     * @param data download address of the new APK, opened by whatever app views it
     */
    public static void UpdateApk(String data) {
        // Uri.parse does not validate the string. If no installed app handles the view intent,
        // startActivity throws ActivityNotFoundException.
        ActivityManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
    }
}
