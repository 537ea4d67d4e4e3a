/*
 * Reads channel settings from the app manifest's meta-data through the ActivityManager context. It
 * also holds agent and channel ids that saveParamList can fill from init data. Saved ids take
 * precedence over manifest values in getAgentID and getChannelID. The class also builds the
 * init-request JSON and the comma-separated init URL list.
 */
package com.pellalix.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pellalix.android.ActivityManager;
import com.pellalix.android.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助读取渠道配置参数相关类
 */
public final class ConfigHelper {
    /**
     * An empty string means nothing has been saved yet, and the getters fall back to the manifest.
     */
    private static String channelId = "";
    private static String agentId = "";

    /**
     * 返回AgentID
     *
     * @return
     */
    public static String getAgentID() {
        // Lookup order is the saved agentId, then the manifest's "channel_agent_id", then "dev".
        if (!agentId.equals("")) {
            return agentId;
        }
        String agentID = getConfig("channel_agent_id");
        if (agentID == null || agentID.equals("")) {
            agentID = "dev";
        }
        return agentID;

    }

    /**
     * 返回ChannelID
     *
     * @return
     */
    public static String getChannelID() {
        // Falls back to the agent id, so with nothing configured both getters return "dev".
        if (!channelId.equals("")) {
            return channelId;
        }
        String channelID = getConfig("channel_channel_id");
        if (channelID == null || channelID.equals("")) {
            channelID = getAgentID();
        }
        return channelID;
    }

    /**
     * 从manifest中读取Channel相关的初始化URL
     *
     * @return
     */
    public static String getChannelInitUrl() {
        // Example: channel_init_url "a", reserve_1 "b" and reserve_2 absent give "a,b". The loop
        // stops at the first gap, so reserve_3 is ignored when reserve_2 is missing. A missing
        // main URL yields ",b".
        String url = getConfig("channel_init_url");

        // 最多支持4个备用地址
        for (int i = 1; i < 5; ++i) {
            String key = "channel_init_url_reserve_" + i;
            String val = getConfig(key);
            if (val.isEmpty()) {
                break;
            } else {
                url = url + "," + val;
            }
        }

        return url;
    }

    /**
     * 读取Manifest中meta-data的值
     *
     * @param key 键
     * @return 值
     */
    public static String getConfig(String key) {
        try {

            // Any value type is converted with toString, so integer meta-data comes back as its
            // digits. A missing key, missing bundle or unknown package all give an empty string.
            Context context = ActivityManager.getContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;
            if (bundle != null && bundle.containsKey(key)) {
                return bundle.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Once a put fails, the remaining keys are skipped; whatever was added is still returned, and
     * an empty object becomes an empty string.
     */
    static String buildInitData() {
        JSONObject initJson = new JSONObject();

        try {
            initJson.put("pkgName", AppInfo.getInstance().packageName);
            initJson.put("appName", AppInfo.getInstance().appName);
            initJson.put("appVersion", AppInfo.getInstance().versionName);
            initJson.put("gNirvanaVer", "25070300v");
            initJson.put("phonenum", AppInfo.getInstance().getPhoneNumber(ActivityManager.getActivity()));
            initJson.put("gDeviceid", AppInfo.getInstance().getDeviceId(ActivityManager.getActivity()));
            initJson.put("oaid", AppInfo.getInstance().oaid);
            initJson.put("gaid", AppInfo.getInstance().gaid);

            return initJson.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return initJson.length() > 0 ? initJson.toString() : "";
    }

    /**
     * Only ids present in param_list are overwritten. For example, {"param_list":{"agent_id":"x"}}
     * sets agentId to "x" and keeps channelId. Invalid JSON leaves both unchanged.
     */
    static void saveParamList(String info) {
        try {
            JSONObject obj = new JSONObject(info);
            if (obj.has("param_list")) {
                JSONObject paramList = obj.getJSONObject("param_list");
                if (paramList.has("agent_id")) {
                    agentId = paramList.getString("agent_id");
                }
                if (paramList.has("channel_id")) {
                    channelId = paramList.getString("channel_id");
                }
            }
        }
        catch( JSONException e )
        {
            e.printStackTrace();
        }

    }
}
