/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): the
 * game's notifier of payment results.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String productId, String orderId, String extra);

    void onCancel(String orderId);

    void onFailed(String orderId, String msg, String trace);
}
