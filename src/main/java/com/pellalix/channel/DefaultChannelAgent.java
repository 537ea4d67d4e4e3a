/*
 * Fallback agent used when no agent_class loads: initialize reports success, logout fires the
 * logout event immediately, and login and pay do nothing.
 */
package com.pellalix.channel;

/**
 * 默认ChannelAgent
 */
final class DefaultChannelAgent extends ChannelAgent {

    @Override
    public void initialize() {
        triggerInitializedEvent(true);
    }

    @Override
    public void login(String info) {
    }

    @Override
    public void logout(String info) {
        triggerLogoutEvent();
    }

    @Override
    public void pay(String userInfo, String orderId, String productId, double price) {

    }
}
