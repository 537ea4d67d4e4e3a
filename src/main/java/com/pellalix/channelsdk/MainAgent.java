/*
 * Bridges the game's channel calls to the QuickSDK classes. onCreate registers result notifiers
 * and starts SDK init. The login, logout, pay, exit and role-report methods each build their data
 * and then run the SDK call on the UI thread of the activity returned by ActivityManager. The
 * static isInit and isLogin flags coordinate login with init: login runs at once only if init has
 * already succeeded, otherwise the init success notifier runs it later. A successful login is
 * cached in strLoginData as uid/token JSON and replayed by later login calls until a logout clears
 * it.
 */
package com.pellalix.channelsdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.ConfigHelper;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

public class MainAgent extends ChannelAgent {
    private static final String TAG = "YY";

    /**
     * These flags are static, so they are shared by every instance. isDebug is set only from
     * config in onCreate and gates every logs call.
     */
    private static Boolean isDebug = false;
    private static Boolean isInit = false;
    private static Boolean isLogin = false;

    /**
     * productCode and productKey are read from config in onCreate and kept in fields so the init
     * failure retry can pass the same values again.
     */
    private String productCode = "";
    private String productKey = "";
    /**
     * An empty string means no cached login; otherwise it holds the JSON object with uid and token
     * keys built by the login or switch-account notifier.
     */
    private String strLoginData = "";

    @Override
    public void initialize() {
        logs("yy_initialize");
        // This clears any earlier pending-login request. The initialized event is reported as true
        // at once, without waiting for the SDK init started in onCreate.
        isLogin = false;
        triggerInitializedEvent(true);
    }

    @Override
    public void login(String loginData) {
        logs("yy_login");
        // The flag is set before the UI-thread work, so if init has not finished yet the init
        // success notifier sees the request and performs the login itself.
        isLogin = true;
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When init has not succeeded, the runnable does nothing; the login is left to the
                // init success notifier.
                if(isInit){
                    // With a cached result, the SDK login screen is skipped and the stored
                    // uid/token JSON is reported to the game again.
                    if("".equals(strLoginData)){
                        logs("sdk_login");
                        User.getInstance().login(ActivityManager.getActivity());
                    }else{
                        logs("sdk_login:loginData");
                        triggerLoginEvent(strLoginData);
                    }
                }
            }
        });
    }

    @Override
    public void logout(String logoutData) {
        logs("yy_logout");
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logs("sdk_logout");
                User.getInstance().logout(ActivityManager.getActivity());
                // The cache is cleared here and again in the logout success notifier. Because of
                // this, the next login goes through the SDK even if no logout result arrives.
                strLoginData = "";
            }
        });
    }

    @Override
    public void pay(String userInfo, String orderId, String productId, double price) {
        logs("yy_pay|" + userInfo);
        logs("yy_pay|" + orderId);
        logs("yy_pay|" + productId);
        logs("yy_pay|" + price);
        try {
            // userInfo must be a JSON object containing every key read below. getString throws on
            // a missing key, and the catch then drops the whole payment without calling the SDK.
            JSONObject jsonObject = new JSONObject(userInfo);
            final String ProductDesc = jsonObject.getString("ProductDesc");
            // ProductName, RoleCapability and UserID are read only so that a missing key throws;
            // their values are not used.
            jsonObject.getString("ProductName");
            final String ZoneID = jsonObject.getString("ZoneID");
            final String ZoneName = jsonObject.getString("ZoneName");
            final String RoleID = jsonObject.getString("RoleID");
            final String RoleName = jsonObject.getString("RoleName");
            final String RoleLevel = jsonObject.getString("RoleLevel");
            // An empty GuildName is replaced by a fixed placeholder name before it is set as the
            // party name.
            final String GuildName = ("".equals(jsonObject.getString("GuildName"))?"无帮派":jsonObject.getString("GuildName"));
            jsonObject.getString("RoleCapability");
            final String Diamond = jsonObject.getString("Diamond");
            final String VIP = jsonObject.getString("VIP");
            jsonObject.getString("UserID");
            final String CreateTime = jsonObject.getString("CreateTime");
            // ExtrasParams serves as both the CP order ID and the order's extras field; the
            // orderId argument is only logged.
            final String ExtrasParams = jsonObject.getString("ExtrasParams");

            // The goods ID is the price truncated to an int, for example 6.0 or 6.9 becomes "6".
            // The same price is also used as unit price and total amount.
            final String GoodsID = String.valueOf((int)price);

            final GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(ZoneID); // 服务器ID
            roleInfo.setServerName(ZoneName); // 服务器名称
            roleInfo.setGameRoleName(RoleName); // 角色名称
            roleInfo.setGameRoleID(RoleID); // 角色ID
            roleInfo.setGameUserLevel(RoleLevel); // 角色等级
            roleInfo.setVipLevel(VIP); // VIP等级
            roleInfo.setGameBalance(Diamond); // 当前角色拥有的游戏币
            roleInfo.setPartyName(GuildName); // 角色所属帮派
            roleInfo.setRoleCreateTime(CreateTime); // 角色创建时间

            // The order is always one item, and its unit price and total amount both equal price.
            final OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(ExtrasParams); // 订单号
            orderInfo.setGoodsName(ProductDesc); //商品名称
            orderInfo.setCount(1);//商品数量
            orderInfo.setAmount(price);//合计金额
            orderInfo.setGoodsID(GoodsID);//商品ID
            orderInfo.setGoodsDesc(ProductDesc);//商品描述
            orderInfo.setPrice(price);//商品单价
            orderInfo.setExtrasParams(ExtrasParams); // 扩展字段
            // Parsing runs on the caller's thread; only the SDK pay call is posted to the UI
            // thread. Its result comes back through the pay notifier, which only logs it.
            ActivityManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logs("sdk_pay");
                    Payment.getInstance().pay(ActivityManager.getActivity(), orderInfo, roleInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onExit() {
        logs("yy_exit");
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the SDK reports that it shows its own exit dialog, exit is called directly.
                // Otherwise the game shows a confirm dialog: only the positive button calls exit,
                // and the negative button just closes the dialog.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    logs("sdk_exit|channel");
                    Sdk.getInstance().exit(ActivityManager.getActivity());
                } else {
                    new AlertDialog.Builder(ActivityManager.getActivity())
                            .setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                                               int which) {
                                            logs("sdk_exit|cpGame");
                                            // The process is ended by the exit notifier's success
                                            // callback, not here.
                                            Sdk.getInstance().exit(ActivityManager.getActivity());
                                        }
                                    }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    @Override
    public void reportCreateRole(String roleInfo) {
        // The three report methods share submitExtraData and differ only in the type string, which
        // selects the branch in its switch.
        submitExtraData("createRole",roleInfo);
    }

    @Override
    public void reportLoginRole(String roleInfo) {
        submitExtraData("loginRole",roleInfo);
    }

    @Override
    public void reportLevelUp(String roleInfo) {
        submitExtraData("levelUp",roleInfo);
    }

    /**
     * roleInfo is parsed with the same keys as in pay, minus ProductDesc, ProductName and
     * ExtrasParams. A missing key throws, and the report is skipped without calling the SDK.
     */
    private void submitExtraData(final String type, final String roleInfo) {
        logs("yy_submit|"+type);
        logs("yy_submit|"+roleInfo);
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            final String ZoneID = jsonObject.getString("ZoneID");
            final String ZoneName = jsonObject.getString("ZoneName");
            final String RoleID = jsonObject.getString("RoleID");
            final String RoleName = jsonObject.getString("RoleName");
            final String RoleLevel = jsonObject.getString("RoleLevel");
            final String GuildName = ("".equals(jsonObject.getString("GuildName"))?"无帮派":jsonObject.getString("GuildName"));
            // An empty RoleCapability becomes "0", so the role power field is not passed empty.
            final String RoleCapability = ("".equals(jsonObject.getString("RoleCapability"))?"0":jsonObject.getString("RoleCapability"));
            final String Diamond = jsonObject.getString("Diamond");
            final String VIP = jsonObject.getString("VIP");
            jsonObject.getString("UserID");
            final String CreateTime = jsonObject.getString("CreateTime");
            final GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(ZoneID); // 服务器ID
            gameRoleInfo.setServerName(ZoneName); // 服务器名称
            gameRoleInfo.setGameRoleName(RoleName); // 角色名称
            gameRoleInfo.setGameRoleID(RoleID); // 角色ID
            gameRoleInfo.setGameBalance(Diamond); // 当前角色拥有的游戏币
            gameRoleInfo.setVipLevel(VIP); // VIP等级
            gameRoleInfo.setGameUserLevel(RoleLevel); // 角色等级
            gameRoleInfo.setPartyName(GuildName); // 角色所属帮派
            gameRoleInfo.setRoleCreateTime(CreateTime); // 角色创建时间
            // Party ID, gender, party role, profession and friend list are fixed constants, not
            // values taken from roleInfo.
            gameRoleInfo.setPartyId("1"); // 帮派ID
            gameRoleInfo.setGameRoleGender("男"); // 性别
            gameRoleInfo.setGameRolePower(RoleCapability); // 角色战力
            gameRoleInfo.setPartyRoleId("1"); // 角色所在帮派ID
            gameRoleInfo.setPartyRoleName("无"); // 角色在帮派中的名称
            gameRoleInfo.setProfessionId("1"); // 角色职业ID
            gameRoleInfo.setProfession("法师"); // 角色职业名称
            gameRoleInfo.setFriendlist("无"); // 好友关系列表
            ActivityManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only createRole passes true as the third argument of setGameRoleInfo;
                    // loginRole and levelUp pass false. Any other type falls to default and
                    // submits nothing, although the role info was already built.
                    switch (type) {
                        case "createRole":
                            // 创建角色
                            logs("sdk_submit|createRole");
                            User.getInstance().setGameRoleInfo(ActivityManager.getActivity(), gameRoleInfo, true);
                            break;
                        case "loginRole":
                            // 登录选服进入游戏
                            logs("sdk_submit|loginRole");
                            User.getInstance().setGameRoleInfo(ActivityManager.getActivity(), gameRoleInfo, false);
                            break;
                        case "levelUp":
                            // 角色升级
                            logs("sdk_submit|levelUp");
                            User.getInstance().setGameRoleInfo(ActivityManager.getActivity(), gameRoleInfo, false);
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // equals is called on the config value, so that value must not be null. Only the exact
        // string "true" enables logging.
        if (ConfigHelper.getConfig("channel_sdk_debug").equals("true")) {
            isDebug = true;
        }
        logs("yy_onCreate");
        logs("sdk_initQkNotifiers");
        // The notifiers are set before init is called, so the init notifier is already registered
        // when any result for that call is reported.
        initQkNotifiers();
        logs("sdk_onCreate");
        Sdk.getInstance().onCreate(ActivityManager.getActivity());
        productCode = ConfigHelper.getConfig("channel_product_code");
        productKey = ConfigHelper.getConfig("channel_product_key");
        logs("sdk_init|productCode=" + productCode);
        // Only the product code is logged; the key is masked.
        logs("sdk_init|productKey=***");
        Sdk.getInstance().init(ActivityManager.getActivity(), productCode, productKey);
    }

    private void initQkNotifiers() {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        logs("sdk_init:success");
                        // Marks init as done, then performs any login requested earlier through
                        // login(), which found isInit false and did nothing.
                        isInit = true;
                        if(isLogin){
                            logs("sdk_login:isLogin");
                            User.getInstance().login(ActivityManager.getActivity());
                        }
                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        logs("sdk_init:fail|msg=" + msg + ",trace:" + trace);
                        // Retries init with the same code and key, three seconds after each failure.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Sdk.getInstance().init(ActivityManager.getActivity(), productCode, productKey);
                            }
                        }, 3000);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        try{
                            logs("sdk_login:success");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid", userInfo.getUID());
                            jsonObject.put("token", userInfo.getToken());
                            // The uid/token JSON is cached so a later login() call can replay it
                            // without reopening the SDK login.
                            strLoginData = jsonObject.toString();
                            logs("sdk_login:success|uid=" + userInfo.getUID());
                            triggerLoginEvent(strLoginData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Cancel and failure are only logged; the game gets no event and isLogin stays
                    // set.
                    @Override
                    public void onCancel() {
                        logs("sdk_login:cancel");
                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        logs("sdk_login:fail|msg=" + msg + ",trace:" + trace);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        logs("sdk_logout:success");
                        // The cache is cleared before the game is told about the logout, so a
                        // login() made in response goes through the SDK.
                        strLoginData = "";
                        triggerLogoutEvent();
                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        logs("sdk_logout:fail|msg=" + msg + ",trace:" + trace);
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        try{
                            logs("sdk_switch:success");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid", userInfo.getUID());
                            jsonObject.put("token", userInfo.getToken());
                            // The new account's uid/token becomes the cached login, and the game
                            // receives a logout event. The game's next login() call then replays
                            // the new account from the cache instead of opening the SDK login.
                            strLoginData = jsonObject.toString();
                            logs("sdk_switch:success|uid=" + userInfo.getUID());
                            triggerLogoutEvent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        logs("sdk_switch:cancel");
                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        logs("sdk_switch:fail|msg=" + msg + ",trace:" + trace);
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    // Pay results are only logged and are not reported to the game.
                    @Override
                    public void onSuccess(String productId, String orderId, String extra) {
                        logs("sdk_pay:success");
                    }

                    @Override
                    public void onCancel(String orderId) {
                        logs("sdk_pay:cancel");
                    }

                    @Override
                    public void onFailed(String orderId, String msg, String trace) {
                        logs("sdk_pay:fail|msg=" + msg + ",trace:" + trace);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        logs("sdk_exit:success");
                        // The exit success callback finishes the activity, kills the process, and
                        // then calls System.exit as a further stop.
                        ActivityManager.getActivity().finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        logs("sdk_exit:fail|msg=" + msg + ",trace:" + trace);
                    }
                });
    }

    /**
     * Each lifecycle hook runs the superclass handling first, then forwards the same event to Sdk
     * with the current activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(ActivityManager.getActivity());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(ActivityManager.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(ActivityManager.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(ActivityManager.getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(ActivityManager.getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(ActivityManager.getActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the other hooks, this one passes only the intent and not the activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(ActivityManager.getActivity(), requestCode, resultCode, data);
    }

    /**
     * Messages go to logcat under the tag only when isDebug was enabled from config.
     */
    private void logs(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
}
