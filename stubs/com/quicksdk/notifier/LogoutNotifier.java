/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): the
 * game's notifier of logout results.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
