/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): the
 * game's notifier of exit results.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
