/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): the
 * callback of a request that succeeds or fails.
 */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
