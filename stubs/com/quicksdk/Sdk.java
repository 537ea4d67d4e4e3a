/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): start-up,
 * privacy consent, exit, and the activity callbacks, which it only logs.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    private static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * Asks for consent to the privacy policy: agree calls onSuccess, decline onFailed.
     */
    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        Log.d(TAG, "showPrivace");
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意隐私政策后开始游戏")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFailed("declined");
                    }
                }).show();
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + productCode);
        // productKey is ignored and the init notifier always gets onSuccess, although the real SDK
        // can report failure through that notifier's onFailed.
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().initNotifier.onSuccess();
            }
        });
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().exitNotifier.onSuccess();
            }
        });
    }

    /**
     * Like the other activity callbacks here, this only logs, while the real SDK passes these
     * events on to its own handling.
     */
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
