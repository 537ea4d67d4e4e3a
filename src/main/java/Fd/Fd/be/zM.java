package Fd.Fd.be;

import android.util.Log;

/**
 * Logger: Km writes info, eu writes an error.
 */
public final class zM {

    public static void Km(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void eu(String tag, String msg) {
        Log.e(tag, msg);
    }
}
