/*
 * Abstract bridge between the game and a channel SDK. getInstance builds one shared agent, picking
 * the class named by the manifest's "agent_class" meta-data or falling back to
 * DefaultChannelAgent, and registers it with ActivityManager so it receives activity callbacks.
 * The game sets a ChannelListener and then calls initialize, login, logout and pay. Subclasses
 * report results back through the protected trigger methods, which drop events while no listener
 * is set. reserve routes JSON messages by their "y_type" field to the init or login callbacks, or
 * else to reserveCallback.
 */
package com.pellalix.channel;

import android.view.KeyEvent;

import com.pellalix.android.ActivityManager;
import com.pellalix.android.DefaultActivityListener;
import com.pellalix.android.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道接入的抽象方法类
 */
public abstract class ChannelAgent extends DefaultActivityListener {
    private static String TAG = "ChannelAgent";
    /**
     * Created by the first getInstance call; later calls return this same object.
     */
    private static ChannelAgent instance = null;
    /**
     * Stays null until setEventListener is called, and every trigger method checks it, so events
     * fired before then are lost.
     */
    private ChannelListener listener = null;

    public static ChannelAgent getInstance() {
        // getConfig returns an empty string when the meta-data key is absent, which skips
        // reflection. Class.forName throws instead of returning null, so a missing class, a
        // failing no-argument constructor or a class that is not a ChannelAgent all end in the
        // catch and fall through to the default agent.
        if (instance == null) {
            try {
                String clsName = ConfigHelper.getConfig("agent_class");
                if (clsName.length() > 0) {
                    Class cls = Class.forName(clsName);
                    if (cls != null) {
                        Logger.info(TAG, "Create the ChannelAgent:" + clsName);
                        instance = (ChannelAgent) cls.newInstance();
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }

            // 没找到，创建默认
            if (instance == null) {
                Logger.info(TAG, "Can not find the agent_class, create the default.");
                instance = new DefaultChannelAgent();
            }

            // Registration happens once, whichever class was chosen, so key and lifecycle events
            // reach the agent from then on.
            ActivityManager.registerListener(instance);
        }

        return instance;
    }

    /**
     * 返回渠道AgentID
     *
     * @return
     */
    public final String getAgentID() {
        return ConfigHelper.getAgentID();
    }

    /**
     * 返回渠道ID
     *
     * @return
     */
    public final String getChannelID() {
        return ConfigHelper.getChannelID();
    }

    /**
     * 返回默认的平台初始化获取的参数
     *
     * @return
     */
    public String getInitData() {
        // Default JSON built by ConfigHelper; subclasses may override it to send channel-specific
        // fields.
        return ConfigHelper.buildInitData();
    }

    public String getInitUrl() {
        // Returns a comma-separated list: the main URL followed by any reserve URLs.
        return ConfigHelper.getChannelInitUrl();
    }

    /**
     * 初始化
     */
    public abstract void initialize();

    /**
     * 初始化回调
     *
     * @param data
     */
    public void YYInitCallback(String data) {
    }

    /**
     * 登录以后(包括派生类)，需要执行此方法
     */
    protected final void triggerLoginEvent(String data) {
        // A null login payload is dropped rather than forwarded.
        if (data != null && listener != null) {
            listener.onLogin(data);
        }
    }

    /**
     * 退出游戏
     */
    public void onExit() {
        triggerExitEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls onExit, which by default fires the listener's exit event; the method
        // returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
        }
        return false;
    }

    public boolean onGameRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // By default no permission result is handled; subclasses override this to consume their
        // own request codes.
        return false;
    }


    /**
     * 执行登录
     *
     * @param info JSON格式描述信息
     */
    public abstract void login(String info);

    /**
     * 登录回调
     *
     * @param info JSON格式描述信息
     */
    public void loginCallback( String info ){}

    /**
     * 登出/切换账号
     *
     * @param info JSON格式描述信息
     */
    public abstract void logout(String info);

    /**
     * 支付
     */
    public abstract void pay(String userInfo, String orderId, String productId, double price);

    /**
     * 设置事件监听器
     *
     * @param listener 监听器接口
     */
    public void setEventListener(ChannelListener listener) {
        this.listener = listener;
    }

    /**
     * 激活退出事件
     */
    protected final void triggerExitEvent() {
        if (listener != null) {
            listener.onExit();
        }
    }

    /**
     * 激活初始化事件
     */
    protected final void triggerInitializedEvent(boolean success) {
        if (listener != null) {
            listener.onInitialized(success);
        }
    }

    /**
     * 激活登出事件
     */
    protected final void triggerLogoutEvent() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * 激活支付事件
     *
     * @param success 成功与否标识
     * @param OID     订单号
     * @param pid     商品ID
     * @param cbinfo  支付结果
     */
    protected final void triggerPayEvent(boolean success, String OID, String pid, JSONObject cbinfo) {
        // The pay result is merged with the order and product ids under "y_sOID" and
        // "y_productID", which replaces any existing keys of those names. For example, with a null
        // cbinfo, order "A1" and product "p9", the listener receives
        // {"y_sOID":"A1","y_productID":"p9"} as a string.
        if (listener != null) {
            if (cbinfo == null)
                cbinfo = new JSONObject();

            try {
                cbinfo.put("y_sOID", OID);
                cbinfo.put("y_productID", pid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is still called if adding the ids failed; the exception is only
            // printed.
            listener.onPayCallback(success, cbinfo.toString());

        }
    }

    /**
     * No-op hooks for role and zone reporting that channel subclasses override as needed.
     */
    public void reportCreateRole( String info ){};// 创建角色
    public void reportEnterZone( String info ){}; //进入游戏区域

    public void reportLevelUp( String info ){}; // 角色升级

    public void reportLoginRole( String info ){}; // 角色登入

    public void reportLogoutRole( String info ){}; // 角色登出

    public void gameCommunity( String info ){}; // 拉起社区

    public void customerService( String info ){}; // 拉起客服

    /**
     * 预留接口
     *
     * @param info JSON格式信息，包含所有参数
     */
    public final void reserve(String info) {
        // For "y_initCallback", the param_list ids are saved before YYInitCallback runs, so an
        // override already sees the new getAgentID and getChannelID values. Any other or missing
        // y_type passes the raw string to reserveCallback. So does invalid JSON, or a known type
        // whose "data" field is missing, because getString throws and the catch forwards it.
        try {
            JSONObject obj = new JSONObject(info);
            if (obj.has("y_type")) {
                switch (obj.getString("y_type")) {
                    case "y_initCallback":
                        saveParamList(obj.getString("data"));
                        YYInitCallback(obj.getString("data"));
                        return;
                    case "y_loginCallback":
                        loginCallback(obj.getString("data"));
                        return;
                }
            }
            reserveCallback(info);
        } catch (JSONException e) {
            e.printStackTrace();
            reserveCallback(info);
        }
    }

    private static void saveParamList(String info) {
        ConfigHelper.saveParamList(info);
    }


    /**
     * Default does nothing with unrecognised reserve messages.
     */
    public void reserveCallback( String info ){};

    /**
     * 激活预留事件
     *
     * @param info 事件信息
     */
    protected final void triggerReserveEvent(String info) {
        // Null info is dropped, just like a missing listener.
        if (info != null && listener != null) {
            listener.onReserve(info);
        }
    }
}
