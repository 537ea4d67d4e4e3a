/*
 * Stand-in for the channel SDK (a sign-in and billing service, not part of this project): the
 * application class that the SDK asks the game to extend.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
