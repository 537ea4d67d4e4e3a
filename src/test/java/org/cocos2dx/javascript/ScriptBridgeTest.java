/*
 * Checks the static calls AppActivity offers the script layer outside the channel flow. Each is
 * called directly, and the test reads back either its return value, the script answers logged
 * after the main looper runs, or the Android object it touched, such as the started intent, the
 * clipboard or the latest dialog. Each test starts a fresh game through TestGame.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Jobs 13 to 21: AppActivity's own static calls from the script, Bugly, and the activity's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {
    private static final String CALLBACK = "window.MultiPlatform.getInstance().onSDKCallBack(";

    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void startGame() {
        controller = TestGame.start();
        game = controller.get();
        // Clearing here drops what start logged, so scripts() and the QuickSDK log hold only what
        // the test itself causes.
        ShadowLog.clear();
    }

    @Test
    public void initDataDescribesTheAppAndTheDevice() throws Exception {
        JSONObject data = new JSONObject(AppActivity.sdk_getInitData());
        assertEquals("com.pellalix.channelsdk", data.getString("pkgName"));
        assertEquals("Game", data.getString("appName"));
        assertEquals("1.0.0", data.getString("appVersion"));
        assertEquals("25070300v", data.getString("gNirvanaVer"));
        // getPhoneNumber gives "" when the permission is not granted or the SIM reports no number.
        assertEquals("", data.getString("phonenum"));
        // gDeviceid equals what sdk_getUUID returns, so both come from the one stored id.
        assertEquals(AppActivity.sdk_getUUID(), data.getString("gDeviceid"));
        assertEquals("", data.getString("oaid"));
        assertEquals("", data.getString("gaid"));
    }

    @Test
    public void deviceAndVersionQueries() {
        String id = AppActivity.sdk_getUUID();
        // A random UUID in lower-case hex, grouped 8-4-4-4-12. The second call returns it
        // unchanged because it is kept in shared preferences.
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(id, AppActivity.sdk_getUUID());
        assertEquals("1.0.0", AppActivity.sdk_getVersion());
        // sdk_version differs from the package's versionName that sdk_getVersion returns.
        assertEquals("1.0.2", AppActivity.sdk_version());
        assertEquals(Build.MODEL, AppActivity.getSystemModel());
        assertEquals(Build.VERSION.RELEASE, AppActivity.getSystemVersion());
    }

    @Test
    public void updateApkOpensTheAddress() {
        AppActivity.sdk_UpdateApk("http://localhost:8080/game.apk");
        // No idle is needed here: the view intent is recorded as soon as the call returns.
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost:8080/game.apk"), view.getData());
    }

    @Test
    public void clipboardCopiesAndReadsBack() {
        AppActivity.pl_copyStringToClipboard("code-42");
        TestGame.idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppActivity.pl_getStringFromClipboard();
        TestGame.idle();
        // The copy answers code "100" with "success", and the read answers code "101" with the
        // text as a quoted string.
        assertEquals(Arrays.asList(CALLBACK + "\"100\",\"success\")", CALLBACK + "\"101\",\"code-42\")"),
                TestGame.scripts());

        // Clipboard text that parses as a JSON object is answered as that object: the loose text
        // {code: abc} becomes {"code":"abc"}.
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "{code: abc}"));
        // Cleared again, so the second read's answer is the only script.
        ShadowLog.clear();
        AppActivity.pl_getStringFromClipboard();
        TestGame.idle();
        assertEquals(Arrays.asList(CALLBACK + "\"101\",{\"code\":\"abc\"})"), TestGame.scripts());
    }

    @Test
    public void alertDialogAnswersWithTheKeyAndTheButton() {
        AppActivity.showAlertDialog("quit", "onAsk", "Title", "Leave?", "OK", "Cancel");
        TestGame.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
        // The answer calls the named callback with the key plus _1 for the positive button or _0
        // for the negative.
        TestGame.press(DialogInterface.BUTTON_POSITIVE);

        AppActivity.showAlertDialog("quit", "onAsk", "Title", "Leave?", "OK", "Cancel");
        TestGame.idle();
        TestGame.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onAsk(\"quit_1\")", "onAsk(\"quit_0\")"), TestGame.scripts());

        AppActivity.showAlertDialog("note", "onAsk", "Title", "Done", "OK", "");
        TestGame.idle();
        // An empty label for the second button hides that button rather than showing a blank one.
        assertEquals(View.GONE,
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void base64RoundTrip() {
        String encoded = AppActivity.sdk_base64Encode("游戏 abc");
        // The expected text ends with a newline, so the encoder adds one and decoding must accept
        // it.
        assertEquals("5ri45oiPIGFiYw==\n", encoded);
        assertEquals("游戏 abc", AppActivity.sdk_base64Decode(encoded));
    }

    @Test
    public void gameNativeConfigIsReadFromTheAssets() {
        // With no argument the whole config text is returned; with a key, that key's value, or ""
        // when the key is missing.
        assertEquals("{  \"BuglyId\": \"0000000000\"}", AppActivity.getGameNativeConfig());
        assertEquals("0000000000", AppActivity.getGameNativeConfig("BuglyId"));
        assertEquals("", AppActivity.getGameNativeConfig("Missing"));
    }

    @Test
    public void buglyAgentReachesCrashReport() {
        BuglyAgent.setUserId("player-1");
        BuglyAgent.putUserData("zone", "7");
        BuglyAgent.setAppChannel("c1");
        // Each BuglyAgent value is read back from CrashReport, so the wrapper passes values
        // through unchanged.
        assertEquals("player-1", CrashReport.getUserId());
        assertEquals("7", CrashReport.getUserData(BuglyAgent.getContext(), "zone"));
        assertEquals("c1", CrashReport.getAppChannel());
    }

    @Test
    public void activityCallbacksReachTheSdk() {
        // After the first pause and stop the activity is restarted, and Android follows onRestart
        // with onStart and onResume.
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        game.onActivityResult(5, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // RESULT_OK shows as -1. onCreate and the first onStart and onResume are absent because
        // startGame cleared the log.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onActivityResult 5 -1", "onPause", "onStop", "onDestroy"),
                TestGame.logs("QuickSDK"));
    }
}
