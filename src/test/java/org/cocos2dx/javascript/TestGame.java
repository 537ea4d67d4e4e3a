/*
 * Runs AppActivity's lifecycle under Robolectric, drives the main looper and reads back what the
 * app wrote to the log. Answers to the script layer are logged under the CocosJavascriptJavaBridge
 * tag and SDK calls under QuickSDK, so tests compare those log lists after idle. Meta-data edits
 * made through metaData are seen by the app's next read, so they must come before the read they
 * should affect.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Runs the game as Android does under Robolectric, and reads what it handed to the script layer. */
public final class TestGame {

    /** Creates, starts and resumes AppActivity, and lets the answers queued meanwhile arrive. */
    public static ActivityController<AppActivity> start() {
        // setup runs create, start and resume, and idle then delivers what was posted meanwhile.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return game;
    }

    /** The app's meta-data, as the package manager hands it to ConfigHelper. */
    public static Bundle metaData() {
        Context context = RuntimeEnvironment.getApplication();
        // Changing this Bundle changes what the app reads from its meta-data afterwards, which the
        // config tests rely on.
        return shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData;
    }

    public static void idle() {
        // Runs every task queued on the main looper, including tasks those tasks post, before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        // Messages only, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The scripts the app handed to the game layer, which the engine stand-in logs. */
    public static List<String> scripts() {
        return logs("CocosJavascriptJavaBridge");
    }

    /** Presses a button of the dialog on screen; its click arrives through the main looper. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Runs the action, which must end the process, and keeps System.exit from ending this JVM. */
    public static void expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception carrying the status, which ends the action
                // at that point.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws AssertionError, which the catch below does not take, so an action that
            // never exits fails the test.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            // Only status 0 passes.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
