/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): sign-in
 * of a guest account, logout, and the role reports, which it logs.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "QuickSDK";
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    /**
     * Signs in a new guest account, with a uid and a token made for it.
     */
    public void login(Activity activity) {
        Log.d(TAG, "login");
        final UserInfo userInfo = new UserInfo("guest_" + UUID.randomUUID().toString().substring(0, 8),
                UUID.randomUUID().toString());
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
            }
        });
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().logoutNotifier.onSuccess();
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(TAG, "setGameRoleInfo create=" + isCreate + " " + roleInfo);
    }
}
