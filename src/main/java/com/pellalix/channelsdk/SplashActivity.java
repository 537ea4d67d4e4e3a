/*
 * Shows the SDK splash on a white background, then asks the SDK to show its privacy prompt. On
 * agreement it opens the game's AppActivity and finishes itself; on refusal it ends the process.
 */
package com.pellalix.channelsdk;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    public void startMain() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    public void onSplashStop() {
        // Accepting starts AppActivity, and refusing kills the process so the game activity is not
        // started.
        Sdk.getInstance().showPrivace(this, new BaseCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                Log.i("YY","sdk_showPrivace:argee");
                startMain();
            }

            @Override
            public void onFailed(Object... objects) {
                Log.i("YY","sdk_showPrivace:no argee|msg="+objects);
                android.os.Process.killProcess(android.os.Process.myPid());
                SplashActivity.this.finish();
                System.exit(0);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are only passed on to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
