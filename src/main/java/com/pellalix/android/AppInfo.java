/*
 * Gathers the package name, label and version once into a lazily built singleton, and answers the
 * phone number and a stored device id on demand. getInstance builds the object from
 * ActivityManager.getContext, so the activity must have been set first; after that the fields
 * never change. The phone number and the device id need an Activity on every call, because the
 * first checks a runtime permission and the second reads the activity's shared preferences.
 */
package com.pellalix.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The app's and the device's info. No advertising-id provider is part of this app, so OAID and
 * GAID are empty.
 */
public final class AppInfo {
    private static final String PREFS = "device";
    private static final String DEVICE_ID = "device_id";
    private static AppInfo instance = null;

    public final String packageName;
    public final String appName;
    public final String versionName;
    public final String oaid = "";
    public final String gaid = "";

    private AppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        packageName = context.getPackageName();
        // loadLabel gives the label the manifest declares, or the package name when none is
        // declared.
        appName = context.getApplicationInfo().loadLabel(pm).toString();
        String version = "";
        try {
            version = pm.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays "" when the package manager cannot find the package, since the exception is only
        // printed.
        versionName = version;
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo(ActivityManager.getContext());
        }
        return instance;
    }

    /**
     * @return the phone number, or "" without the permission to read it or when the SIM has none
     */
    public String getPhoneNumber(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm.getLine1Number();
        return number == null ? "" : number;
    }

    /**
     * @return an id made at the first call and kept for as long as the app is installed
     */
    public String getDeviceId(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(DEVICE_ID, "");
        // An empty stored value counts as absent, so a new random UUID is made and saved. apply
        // writes in the background but updates the in-memory preferences at once, so the next call
        // returns the same id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }
}
