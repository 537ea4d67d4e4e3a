/*
 * Checks how AppActivity derives the agent and channel ids, the init address list and a role
 * record's fields. Each test starts the game in @Before and then changes the app's meta-data or
 * sends reserve messages. The ids are read again on every call, so a change shows up without a
 * restart.
 */
package com.pellalix.channel;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10, 11, 12 and 22: the channel's ids, init addresses and role fields. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {

    @Before
    public void startGame() {
        TestGame.start();
    }

    private static void assertIds(String agentId, String channelId) {
        assertEquals(agentId, AppActivity.sdk_getAgentID());
        assertEquals(channelId, AppActivity.sdk_getChannelID());
    }

    @Test
    public void idsComeFromMetaDataElseDev() {
        // With neither key in the meta-data, both ids fall back to "dev".
        assertIds("dev", "dev");
        TestGame.metaData().putString("channel_agent_id", "a1");
        // Without channel_channel_id, the channel id follows the agent id.
        assertIds("a1", "a1");
        TestGame.metaData().putString("channel_channel_id", "c1");
        assertIds("a1", "c1");
    }

    @Test
    public void reserveInitCallbackReplacesTheIdsUntilEmptied() {
        // A y_initCallback reserve with a param_list overrides both ids, taking precedence over
        // the meta-data.
        AppActivity.sdk_reserve("{\"y_type\":\"y_initCallback\",\"data\":{\"param_list\":{\"agent_id\":\"a7\",\"channel_id\":\"c7\"}}}");
        assertIds("a7", "c7");
        AppActivity.sdk_reserve("{\"y_type\":\"other\",\"data\":{\"param_list\":{\"agent_id\":\"a8\",\"channel_id\":\"c8\"}}}");
        AppActivity.sdk_reserve("{\"y_type\":\"y_initCallback\"}");
        // A reserve of another y_type, or a y_initCallback without data, leaves the override as it
        // was.
        assertIds("a7", "c7");
        AppActivity.sdk_reserve("{\"y_type\":\"y_initCallback\",\"data\":{\"param_list\":{\"agent_id\":\"\",\"channel_id\":\"\"}}}");
        // Empty ids clear the override, so the ids fall back to the meta-data; it has none here,
        // which gives "dev".
        assertIds("dev", "dev");
    }

    @Test
    public void initUrlJoinsTheReservesUpToTheFirstGap() {
        TestGame.metaData().putString("channel_init_url_reserve_1", "http://localhost:8081/init");
        TestGame.metaData().putString("channel_init_url_reserve_3", "http://localhost:8083/init");
        // The base address comes first and reserve 1 is appended. Reserve 3 is left out because
        // reserve 2 is missing. Entries are joined with a comma and no space.
        assertEquals("http://localhost:8080/init,http://localhost:8081/init", AppActivity.sdk_getInitUrl());
    }

    @Test
    public void userInfoReadsRoleFieldsWithTheirDefaults() {
        // An empty RoleCapability counts as missing, so the lower-case roleCapability value "900"
        // is used. The number 12 reads back as the string "12".
        UserInfo info = new UserInfo("{\"RoleName\":\"Ann\",\"RoleLevel\":12,\"RoleCapability\":\"\","
                + "\"roleCapability\":\"900\",\"roleRechargeAmount\":\"6\",\"VIP\":\"3\"}");
        assertEquals("Ann", info.getRoleName());
        assertEquals("12", info.getRoleLevel());
        assertEquals(12, info.getInt("RoleLevel"));
        // getInt gives 0 for a value that is not a number, as it does for unreadable text.
        assertEquals(0, info.getInt("RoleName"));
        assertEquals("900", info.getRoleCapability());
        assertEquals("6", info.getRechargeAmount());
        assertEquals("3", info.getVIP());
        // Missing fields give their own defaults: "0" for currency and create time, "" for the
        // guild name.
        assertEquals("0", info.getRoleCurrency());
        assertEquals("", info.getGuildName());

        // Text that is not JSON yields the defaults everywhere instead of throwing.
        UserInfo unreadable = new UserInfo("not json");
        assertEquals("", unreadable.getRoleName());
        assertEquals("0", unreadable.getCreateTime());
        assertEquals(0, unreadable.getInt("RoleLevel"));
    }
}
