/*
 * Wraps a JSON string of role and order details and looks up fixed key names. Each getter returns
 * a default instead of throwing. If parsing fails in the constructor, json stays null and every
 * getter returns its default.
 */
package com.pellalix.channel;

import com.pellalix.android.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    private JSONObject json = null;

    public UserInfo(String info) {
        try {
            json = new JSONObject(info);
        } catch (JSONException e) {
            Logger.error("UserInfo", e.getMessage() );
        }
    }

    /**
     * Missing keys yield an empty string.
     */
    public String getString(String id) {
        return getString(id, "");
    }

    /**
     * Returns 0 when parsing failed, the key is missing, or the value cannot be read as an int;
     * org.json also accepts numeric strings, so "12" gives 12.
     */
    public int getInt(String id) {
        if (json == null) {
            return 0;
        }

        try {
            return json.getInt(id);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * org.json turns non-string values into text, so a number 5 comes back as "5"; a missing key
     * gives def.
     */
    public String getString(String id, String def) {
        if (json == null) {
            return def;
        }

        try {
            return json.getString(id);
        } catch (JSONException e) {
            return def;
        }
    }

    /**
     * 返回工会名称
     *
     * @return 工会名称
     */
    public String getGuildName() {
        return getString("GuildName");
    }

    /**
     * 返回战力(战斗力)
     *
     * @return 战斗力
     */
    public String getRoleCapability() {
        // Tries "RoleCapability" first, then "roleCapability". For example,
        // {"roleCapability":"900"} returns "900", while an empty capitalised value also triggers
        // the second lookup.
        String roleCapability = getString("RoleCapability");
        if( roleCapability.equals("")){
            roleCapability = getString("roleCapability");
        }
        return roleCapability;
    }

    /**
     * 返回玩家等级
     *
     * @return 玩家等级
     */
    public String getRoleLevel() {
        return getString("RoleLevel");
    }

    /**
     * 返回玩家名称
     *
     * @return 玩家名称
     */
    public String getRoleName() {
        return getString("RoleName");
    }

    /**
     * 返回玩家ID
     *
     * @return 玩家ID
     */
    public String getRoleID() {
        return getString("RoleID");
    }

    /**
     * 获取角色所有金钱，如：元宝，钻石等
     *
     * @return 所有的金钱
     */
    public String getRoleCurrency() {
        // Defaults to "0" rather than an empty string, so callers can parse the result as a
        // number.
        return getString("Currency", "0");
    }

    /**
     * 获取角色所有钻石
     *
     * @return 所有的钻石
     */
    public String getRoleDiamond() {
        return getString("Diamond", "0");
    }

    /**
     * 获取角色所在游戏区ID
     *
     * @return 游戏区ID
     */
    public String getZoneID() {
        return getString("ZoneID");
    }

    /**
     * 获取角色所在游戏区名称
     *
     * @return 游戏区名称
     */
    public String getZoneName() {
        return getString("ZoneName");
    }

    /**
     * 获取角色当前VIP等级
     *
     * @return VIP等级
     */
    public String getVIP() {
        return getString("VIP", "0");
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public String getUserID() {
        return getString("UserID");
    }

    public String getExtrasParams() {
        return getString("ExtrasParams");
    }

    public String getCreateTime() {
        return getString("CreateTime", "0");
    }

    /**
     * 商品描述，充值时使用
     *
     * @return 商品描述
     */
    public String getProductDesc() {
        return getString("ProductDesc");
    }

    /**
     * 商品名称
     *
     * @return 商品名称
     */
    public String getProductName() {
        return getString("ProductName");
    }

    /**
     * 兑换比率
     *
     * @return 兑换比率
     */
    public String getRatio() {
        return getString("Ratio");
    }

    /**
     * 获取充值金额
     * @return 充值金额
     */
    public String getRechargeAmount() {
        // Same two-spelling fallback as getRoleCapability: "RoleRechargeAmount", then
        // "roleRechargeAmount".
        String rechargeAmount = getString("RoleRechargeAmount");
        if( rechargeAmount.equals("")){
            rechargeAmount = getString("roleRechargeAmount");
        }
        return rechargeAmount;
    }

    /**
     * 获取充值类型
     * @return 充值类型
     */
    public String getRechargeType() {
        return getString("RechargeType");
    }
}
