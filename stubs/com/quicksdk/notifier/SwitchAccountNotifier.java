/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): the
 * game's notifier of account switch results.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg, String trace);
}
