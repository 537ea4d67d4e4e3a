/*
 * Creates AppActivity only, without starting it or running the looper, and checks that MainAgent
 * is the agent and that the SDK's init was called. A login asked at that point, before init has
 * reported success, is answered once the looper runs: init succeeds first, and the login follows
 * with a guest account.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.pellalix.channel.ChannelAgent;
import com.pellalix.channelsdk.MainAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2 in a new process: AppActivity's start makes the agent that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startCreatesMainAgentAndAnEarlyLoginCompletesAfterInit() {
        Robolectric.buildActivity(AppActivity.class).create();
        assertTrue(ChannelAgent.getInstance() instanceof MainAgent);
        assertTrue(TestGame.logs("QuickSDK").contains("init product-code"));

        // Sent before idle, so the SDK has not yet reported init success when the login arrives.
        AppActivity.sdk_login("{}");
        TestGame.idle();
        assertTrue(TestGame.logs("YY").contains("sdk_init:success"));
        assertTrue(TestGame.logs("YY").contains("sdk_login:isLogin"));
        String login = TestGame.scripts().get(0);
        assertTrue(login, login.matches(
                "window\\.MultiPlatform\\.getInstance\\(\\)\\.onSDKCallBack\\(\"3\",\\{\"uid\":\"guest_\\w+\",\"token\":\"[-\\w]+\"}\\)"));
    }
}
