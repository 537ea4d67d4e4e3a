package com.pellalix.channel;

/**
 * 渠道SDK事件监听器
 */
public interface ChannelListener {
    /**
     * 初始化
     * @param success 成功与否
     */
    void onInitialized(boolean success);

    /**
     * 退出
     */
    void onExit();

    /**
     * 登录
     * @param info 登录信息
     */
    void onLogin(String info);

    /**
     * 登出
     */
    void onLogout();

    /**
     * 支付回调
     * @param success 成功与否
     * @param info 支付结果信息
     */
    void onPayCallback(boolean success, String info);

    /**
     * 预留
     * @param info JSON格式
     */
    void onReserve(String info);
}
