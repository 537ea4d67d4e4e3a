package Fd.Fd.be;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.pellalix.android.ActivityManager;

import java.util.UUID;

/**
 * The app's and the device's info. eu: package name, yN: app name, RS: version name, Lc: OAID,
 * fR: GAID. No advertising-id provider is part of this app, so OAID and GAID are empty.
 */
public final class qX {
    private static final String PREFS = "device";
    private static final String DEVICE_ID = "device_id";
    private static qX instance = null;

    public final String eu;
    public final String yN;
    public final String RS;
    public final String Lc = "";
    public final String fR = "";

    private qX(Context context) {
        PackageManager pm = context.getPackageManager();
        eu = context.getPackageName();
        yN = context.getApplicationInfo().loadLabel(pm).toString();
        String version = "";
        try {
            version = pm.getPackageInfo(eu, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RS = version;
    }

    public static qX eu() {
        if (instance == null) {
            instance = new qX(ActivityManager.getContext());
        }
        return instance;
    }

    /**
     * @return the phone number, or "" without the permission to read it or when the SIM has none
     */
    public String je(Activity activity) {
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
    public String RS(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }
}
