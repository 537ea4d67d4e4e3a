/*
 * Drives each channel call the script layer makes through AppActivity's static methods, and checks
 * both sides. One side is what reached the channel SDK, read from its QuickSDK log lines; the
 * other is what was answered to the script, read from the script log. Answers arrive through the
 * main looper, so each test idles before looking. Because the agent lives in static state, @Before
 * signs out and clears the log, so every test starts signed out with nothing recorded.
 */
package com.pellalix.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** Jobs 3 to 9: the script's channel calls, through AppActivity and MainAgent to the channel SDK. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * Prefix of every answer to the channel calls; init answers a different object,
     * MultiInitPlatform.
     */
    private static final String CALLBACK = "window.MultiPlatform.getInstance().onSDKCallBack(";
    /**
     * GuildName and RoleCapability are empty, so the expected reports below show the values used
     * in their place.
     */
    private static final String ROLE = "{\"ZoneID\":\"7\",\"ZoneName\":\"S7\",\"RoleID\":\"r1\",\"RoleName\":\"Ann\","
            + "\"RoleLevel\":\"12\",\"GuildName\":\"\",\"RoleCapability\":\"\",\"Diamond\":\"30\",\"VIP\":\"2\","
            + "\"UserID\":\"u1\",\"CreateTime\":\"1700000000\",\"ProductDesc\":\"60 gems\",\"ProductName\":\"gems\","
            + "\"ExtrasParams\":\"order-9\"}";

    private AppActivity game;

    @Before
    public void startGame() {
        game = TestGame.start().get();
        // The agent outlives the activity, as in one process: start each job signed out.
        AppActivity.sdk_logout("");
        // Runs the logout answer and then clears the log, so scripts().get(0) is the test's own
        // first answer.
        TestGame.idle();
        ShadowLog.clear();
    }

    private static String sdkLog(String prefix) {
        // Gives the first SDK log line that starts with the prefix, or null when the SDK logged
        // none.
        return TestGame.logs("QuickSDK").stream().filter(msg -> msg.startsWith(prefix)).findFirst().orElse(null);
    }

    @Test
    public void sdkInitAnswersTheInitPlatform() {
        AppActivity.sdk_init();
        TestGame.idle();
        assertEquals("window.MultiInitPlatform.getInstance().onSDKCallBack(\"1\",\"\")", TestGame.scripts().get(0));
    }

    @Test
    public void loginSignsInThroughTheSdkAndPassesTheAccountAsAnObject() {
        AppActivity.sdk_login("{}");
        TestGame.idle();
        assertEquals("login", sdkLog("login"));
        // The login answer carries code "3" and the account as a JSON object, not a quoted string.
        // The uid is "guest_" plus word characters.
        assertTrue(TestGame.scripts().get(0).matches(
                "window\\.MultiPlatform\\.getInstance\\(\\)\\.onSDKCallBack\\(\"3\",\\{\"uid\":\"guest_\\w+\",\"token\":\"[-\\w]+\"}\\)"));
    }

    @Test
    public void logoutAnswersTheScript() {
        AppActivity.sdk_logout("");
        TestGame.idle();
        assertEquals("logout", sdkLog("logout"));
        // Logout answers code "5" with empty data.
        assertEquals(CALLBACK + "\"5\",\"\")", TestGame.scripts().get(0));
    }

    @Test
    public void accountSwitchLogsOutAndTheNextLoginReplaysTheNewAccount() {
        // The SDK's own switch screen is not built: play it through the notifier MainAgent registered.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        TestGame.idle();
        // A finished account switch is answered to the script as a logout, code "5".
        assertEquals(CALLBACK + "\"5\",\"\")", TestGame.scripts().get(0));

        AppActivity.sdk_login("{}");
        TestGame.idle();
        assertEquals(CALLBACK + "\"3\",{\"uid\":\"u2\",\"token\":\"t2\"})", TestGame.scripts().get(1));
        // The second login answers with the switched account u2 and t2 without calling the SDK's
        // login again.
        assertNull(sdkLog("login"));
    }

    @Test
    public void roleReportsReachTheSdkWithTheMappedFields() {
        AppActivity.sdk_setUserInfo(0, ROLE);
        AppActivity.sdk_setUserInfo(1, ROLE);
        AppActivity.sdk_setUserInfo(2, ROLE.replace("\"GuildName\":\"\"", "\"GuildName\":\"Owls\""));
        AppActivity.sdk_setUserInfo(3, ROLE);
        // Types 0 to 2 report the role: 0 with create=true, 1 and 2 with create=false. Types 3 and
        // 4 add no SDK line, and neither does the last report, which lacks VIP.
        AppActivity.sdk_setUserInfo(4, ROLE);
        AppActivity.sdk_setUserInfo(0, ROLE.replace("\"VIP\":\"2\",", ""));
        TestGame.idle();

        // Fields are renamed from the role: ZoneID becomes serverID and Diamond becomes
        // gameBalance. An empty GuildName becomes a fixed party name, and an empty RoleCapability
        // becomes power 0. Gender, profession, party ids and friend list are fixed values.
        String fields = "{serverID=7, serverName=S7, gameRoleName=Ann, gameRoleID=r1, gameBalance=30, vipLevel=2, "
                + "gameUserLevel=12, partyName=无帮派, roleCreateTime=1700000000, partyId=1, gameRoleGender=男, "
                + "gameRolePower=0, partyRoleId=1, partyRoleName=无, professionId=1, profession=法师, friendlist=无}";
        assertEquals(Arrays.asList(
                "setGameRoleInfo create=true " + fields,
                "setGameRoleInfo create=false " + fields,
                "setGameRoleInfo create=false " + fields.replace("无帮派", "Owls")),
                TestGame.logs("QuickSDK"));
    }

    @Test
    public void payOrdersFromTheRoleAndAmountAndIsAnsweredUnpaid() {
        AppActivity.sdk_pay(6.0f, ROLE, "p1", "o1", "x");
        TestGame.idle();
        // From amount 6.0 the order gets price and amount 6.0 and goodsID 6. cpOrderID and
        // extrasParams both take ExtrasParams "order-9", goodsName and goodsDesc take ProductDesc,
        // and the string arguments "p1", "o1" and "x" appear nowhere in the order.
        assertEquals("pay {cpOrderID=order-9, goodsName=60 gems, count=1, amount=6.0, goodsID=6, "
                + "goodsDesc=60 gems, price=6.0, extrasParams=order-9} role {serverID=7, serverName=S7, "
                + "gameRoleName=Ann, gameRoleID=r1, gameUserLevel=12, vipLevel=2, gameBalance=30, partyName=无帮派, "
                + "roleCreateTime=1700000000}", sdkLog("pay"));
        // With no billing service, the pay call is logged as a failure with msg=unpaid.
        assertTrue(TestGame.logs("YY").contains("sdk_pay:fail|msg=unpaid,trace:no billing service"));
    }

    @Test
    public void exitAsksFirstAndOkEndsTheGame() {
        AppActivity.sdk_onExit();
        TestGame.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog, and the game keeps running.
        TestGame.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        // The back key asks the same question, and leaves the game running.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestGame.idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(game.isFinishing());
        // The positive button finishes the activity, kills the process and calls System.exit(0),
        // which expectExit turns into an exception.
        TestGame.expectExit(() -> TestGame.press(DialogInterface.BUTTON_POSITIVE));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
