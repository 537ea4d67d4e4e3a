/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): payment.
 * There is no billing behind it: every order is logged and answered unpaid.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final String TAG = "QuickSDK";
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "pay " + orderInfo + " role " + roleInfo);
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "no billing service");
            }
        });
    }
}
