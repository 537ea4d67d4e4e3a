/*
 * Names a class that does not exist as the agent in the app's meta-data, starts the game, and
 * checks that the default agent is used and still answers the init call.
 */
package com.pellalix.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a new process: an agent_class that cannot be loaded leaves the game on the default agent. */
@RunWith(RobolectricTestRunner.class)
public class AgentChoiceTest {

    @Test
    public void unloadableAgentClassFallsBackToTheDefaultAgent() {
        // Set before start, because the agent is chosen while AppActivity is being created.
        TestGame.metaData().putString("agent_class", "com.pellalix.channelsdk.NoSuchAgent");
        TestGame.start();

        assertTrue(ChannelAgent.getInstance() instanceof DefaultChannelAgent);
        AppActivity.sdk_init();
        TestGame.idle();
        // The default agent answers init with code "1" and empty data, the same answer the main
        // agent gives.
        assertEquals("window.MultiInitPlatform.getInstance().onSDKCallBack(\"1\",\"\")", TestGame.scripts().get(0));
    }
}
