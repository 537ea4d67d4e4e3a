/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): holds
 * the game's notifiers, through which the other parts answer.
 */
package com.quicksdk;

import android.os.Handler;
import android.os.Looper;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return instance;
    }

    public QuickSDK setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    /**
     * The account-switch screen is not built; whoever plays it answers through this notifier.
     */
    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    /**
     * The SDK has no exit screen of its own, so the game shows its own exit dialog.
     */
    public boolean isShowExitDialog() {
        return false;
    }

    /**
     * Answers reach the game after the request has returned, on the main looper.
     */
    static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
