/*
 * Starts whichever activity the manifest names as launcher, as the home screen would, and presses
 * one button of the consent dialog it shows. Agreeing must start AppActivity and finish the
 * launcher, and that AppActivity must create MainAgent and initialise the SDK. Declining must
 * finish the launcher, kill the process and exit with status 0 without starting anything.
 */
package com.pellalix.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * Job 1: the manifest's launcher asks for privacy consent; agree starts the game, decline ends
 * the process. The README's start command runs the first test.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the manifest's launcher activity, as the home screen does, up to its consent dialog. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test follows whichever class
        // the manifest marks as launcher rather than naming one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup creates, starts and resumes the activity; idle then lets the consent dialog
        // appear.
        Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
        TestGame.idle();
        return splash;
    }

    @Test
    public void consentAgreedStartsTheGame() throws Exception {
        Activity splash = launch();
        TestGame.press(DialogInterface.BUTTON_POSITIVE);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The recorded intent is replayed into a new AppActivity, since Robolectric records
        // started activities but does not launch them.
        Robolectric.buildActivity(AppActivity.class, next).setup();
        TestGame.idle();
        assertTrue(TestGame.logs("ChannelAgent").contains("Create the ChannelAgent:com.pellalix.channelsdk.MainAgent"));
        assertTrue(TestGame.logs("YY").contains("sdk_init:success"));
    }

    @Test
    public void consentDeclinedEndsTheProcess() throws Exception {
        Activity splash = launch();
        TestGame.expectExit(() -> TestGame.press(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
