/*
 * Hosts the Cocos game and connects it to a channel SDK (ChannelAgent), to crash reporting and to
 * a few platform services. Script code calls the public static methods through the JS-Java bridge.
 * The methods that act on the SDK, the clipboard or dialogs move onto the UI thread through the
 * static app reference set in onCreate. SDK results come back through the ChannelListener
 * callbacks at the end of the class. Those callbacks forward a numeric id and a payload to script
 * on the game thread through toTSGlobalFunc or toTSInitGlobalFunc. GameNativeConfig.json is read
 * from assets once in onCreate and looked up by key afterwards.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.pellalix.android.ActivityManager;
import com.pellalix.android.DeviceTool;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.ChannelListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity implements ChannelListener {

    //***************************************需要用户重写参数**********************************************************//
    private static  String VERSION = "1.0.2";//渠道版本号


    //sdk回调给TS

    private static final int SDK_CB_INIT_SUCCESS=1;
    /**
     * Each id reaches script as the quoted first argument of onSDKCallBack, so the script side
     * must use the same numbers. INIT_SUCCESS and INIT_FAIL go to MultiInitPlatform; ids sent
     * through toTSGlobalFunc go to MultiPlatform.
     */
    private static final int SDK_CB_INIT_FAIL=2;
    private static final int SDK_CB_LOGIN_SUCCESS=3;
    private static final int SDK_CB_LOGIN_FAIL=4;
    private static final int SDK_CB_LOGOUT_SUCCESS=5;
    private static final int SDK_CB_LOGOUT_FAIL=6;
    private static final int SDK_CB_PAY_SUCCESS=7;
    private static final int SDK_CB_PAY_FAIL=8;
    private static final int SDK_CB_AUTH_SUCCESS=9;
    private static final int SDK_CB_AUTH_FAIL=10;
    private static final int SDK_CB_EXIT_SUCCESS=11;
    private static final int SDK_CB_EXIT_FAIL=12;
    private static final int SDK_CB_RESERVE=13;

    /**
     * The clipboard results use the same onSDKCallBack channel as the SDK results, numbered apart
     * from the SDK ids.
     */
    private static final int CP_TO_CLIPBOARD_SUCCESS = 100;//复制到剪切板
    private static final int GET_CLIPBOARD_SUCCESS = 101;//获取剪切板内容

    //log标识
    private static String TAG_STR = "AppActivity";

    /**
     * Set in onCreate only when this activity is the task root. Every static bridge method that
     * posts to the UI thread dereferences it, so those calls assume onCreate has already run.
     */
    private static AppActivity app=null;

    //是否初始化结束
    private static boolean sdkInited = false;
    //TS是否调用初始化函数
    private static boolean tsCallInit = false;

    // 用于保存GameNativeConfig.json的数据
    private static JSONObject gameNativeConf = null;

    //***************************************************************************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);// App restarted when user press HOME before this app get focus
        // A non-root instance returns right after the superclass setup, skipping config loading,
        // the app reference and SDK initialisation.
        if (!isTaskRoot()) {
            return;
        }
        //get focus
        getSurfaceView().requestFocus();

        // Must be assigned before getGameNativeConfig(), which reads assets through this static
        // reference.
        app=this;
        //get game native config
        getGameNativeConfig();

        // Keeps the display on both through the window flag and through the engine helper.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CocosHelper.setKeepScreenOn(true);

        //配置Bugly信息
        String id = getGameNativeConfig("BuglyId");
        // Crash reporting starts only when the config holds a non-empty BuglyId. The lookup
        // returns an empty string both when the key is absent and when the config never loaded.
        if (id != null && !id.equals("")) {
            BuglyAgent.setContext(this);
            //错误上报设置,false关闭调试模式
            BuglyAgent.initSDK(id, false);
        }

        // ActivityManager receives the activity before its own onCreate is forwarded to it.
        ActivityManager.setActivity(this);

        // 初始化渠道SDK
        ChannelAgent channelAgent = ChannelAgent.getInstance();
        // The listener is registered before initialize() so that an onInitialized result has a
        // receiver.
        channelAgent.setEventListener(this);

        ActivityManager.onCreate(savedInstanceState);

        Log.d(TAG_STR, String.format("Channel: %s", channelAgent.getChannelID()));

        // Initialisation starts at launch, before script asks for it. The outcome is held in
        // sdkInited and is forwarded only after script has called sdk_init (see onInitialized).
        ChannelAgent.getInstance().initialize();

    }

    /**
     * The lifecycle overrides call the superclass first and then ActivityManager, so the SDK layer
     * sees each event after the engine has handled it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityManager.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityManager.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityManager.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityManager.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ActivityManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityManager.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ActivityManager sees key presses first; when it reports a press as handled, the engine's
        // default key handling is skipped.
        if (ActivityManager.onKeyDown(keyCode, event)) {
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 全面屏显示
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied on each focus gain, so full screen is restored
        // whenever the window regains focus.
        if (hasFocus) {
            setImmersiveMode();
        }
    }

    /**
     * The cutout fields are read by reflection, on Android P and later, where they exist.
     */
    private void setImmersiveMode() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        try {
            Class cls = lp.getClass();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Field f = cls.getField("layoutInDisplayCutoutMode");
                // Lets the window draw into the short-edge cutout area by writing the mode into
                // the attributes object returned by getAttributes().
                f.setInt(lp, cls.getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").getInt(null));
            }
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY is also read by reflection. If any looked-up field
            // is missing, control jumps to the catch and setSystemUiVisibility is not called.
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);

            getWindow().getDecorView().setSystemUiVisibility(flag);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void glGetStack(Thread thread) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * 获取 game native的配置json
     */
    public static String getGameNativeConfig() {
        // Reads GameNativeConfig.json from assets, caches the parsed object in gameNativeConf and
        // returns the raw text. A parse error is caught, returns an empty string and leaves
        // gameNativeConf as it was.
        try {
            // 获取json信息
            String str = getJson(app, "GameNativeConfig.json");
            if (str != null && str != "") {
                gameNativeConf = new JSONObject(str);
            }
            Log.d(TAG_STR, "GameNativeConfig = " + str);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取配置的参数
     * @param keyStr
     */
    public static String getGameNativeConfig(String keyStr) {
        // Returns an empty string when the config was never loaded or the key is absent. getString
        // throws for a missing key, and the catch swallows that exception.
        String value = "";
        try {
            if (gameNativeConf != null) {
                value = gameNativeConf.getString(keyStr);
            }
            Log.d(TAG_STR, keyStr + " = " + value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back the value even when the lookup or the logging
            // threw.
            return value;
        }
    }

    /**
     * 读取assets目录下的json文件
     */
    private static String getJson(Context context, String fileName){
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader and the asset stream, even when reading fails.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line ;
            while((line = br.readLine()) != null){
                // readLine strips line breaks and none are re-added, so the file's lines are
                // joined into one string.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            //IO异常，赋空值
            sb.delete(0,sb.length());
        }
        return sb.toString().trim();
    }

    /**
     * Builds a call to MultiInitPlatform.onSDKCallBack and evaluates it on the game thread. The id
     * is always passed as a quoted string. A payload that parses as a JSON object is spliced in as
     * an object literal; anything else is escaped with JSONObject.quote. Example: (1, "") becomes
     * onSDKCallBack("1","").
     */
    private static void toTSInitGlobalFunc(final int cbTypeId, final String msg) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                if(!IsJsonObject(msg))
                {
                    CocosJavascriptJavaBridge.evalString("window.MultiInitPlatform.getInstance().onSDKCallBack(\""+cbTypeId+"\","+JSONObject.quote(msg)+")");
                }
                else
                    CocosJavascriptJavaBridge.evalString("window.MultiInitPlatform.getInstance().onSDKCallBack(\""+cbTypeId+"\","+msg+")");
            }
        });
    }

    /**
     * Works like toTSInitGlobalFunc but targets MultiPlatform. A JSON-object payload is parsed
     * again and serialised by JSONObject.toString before splicing. Example: (7, "{\"id\": 5}")
     * becomes onSDKCallBack("7",{"id":5}).
     */
    private static void toTSGlobalFunc(final int cbTypeId, final String msg) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                if(!IsJsonObject(msg)) {
                    CocosJavascriptJavaBridge.evalString("window.MultiPlatform.getInstance().onSDKCallBack(\""+cbTypeId+"\","+JSONObject.quote(msg)+")");
                }
                else{
                    try {
                        CocosJavascriptJavaBridge.evalString("window.MultiPlatform.getInstance().onSDKCallBack(\""+cbTypeId+"\","+new JSONObject(msg)+")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 检测字符是否是json对象
    public static boolean IsJsonObject(String jsonString)
    {
        // Null and empty strings count as not an object, without any attempt to parse them.
        if(jsonString == null || jsonString.length() == 0)
        {
            return false;
        }

        try
        {
            // Only a top-level object passes. Arrays, numbers and quoted strings throw here and
            // return false, so callers send them to script as quoted strings.
            new JSONObject(jsonString);
            return true;
        }catch (Exception e)
        {
            return false;
        }
    }

    // copy string to clipboard
    public static void pl_copyStringToClipboard(final String content){
        // The clipboard is written on the UI thread. The success notice then goes back to script
        // through the game thread, so script learns of completion asynchronously.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("txt copy", content);
                cm.setPrimaryClip(clipData);
				//通知TS复制成功
                toTSGlobalFunc(CP_TO_CLIPBOARD_SUCCESS,"success");
            }
        });
    }

    // get string from clipboard
    public static void pl_getStringFromClipboard() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // content stays empty when there is no clip or when the first item has no text, so
                // script always receives id 101. If the clipboard text is itself a JSON object, it
                // reaches script as an object rather than a string.
                String content = "";
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)
                        app.getSystemService(Context.CLIPBOARD_SERVICE);
                // 检查粘贴板上是否有内容
                if (clipboard.hasPrimaryClip()) {
                    ClipData data = clipboard.getPrimaryClip();
                    if (data != null) {
                        ClipData.Item item = data.getItemAt(0);
                        if(item.getText() != null) {
                            content = item.getText().toString();
                        }
                    }
                }
                toTSGlobalFunc(GET_CLIPBOARD_SUCCESS,content);
            }
        });
    }

    public static void showAlertDialog(final String key ,final String callBackName,final String title,final String message,final String sureBtnTxt,final String cancelBtnTxt){
        Log.d(TAG_STR, "showAlertDialog ===");
        Log.d(TAG_STR, "key:" + key);
        Log.d(TAG_STR, "title:" + title);
        Log.d(TAG_STR, "message:" + message);
        Log.d(TAG_STR, "sureBtnTxt:" + sureBtnTxt);
        Log.d(TAG_STR, "cancelBtnTxt:" + cancelBtnTxt);
        Log.d(TAG_STR, "showAlertDialog ===");

        // Shows a non-cancelable dialog on the UI thread. On the game thread it evaluates
        // callBackName("key_1") for the positive button and callBackName("key_0") for the negative
        // one. Example: key "quit" with callback "onAsk" yields onAsk("quit_1") when the confirm
        // button is pressed.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(app).setTitle(title).
                        setMessage(message).setCancelable(false).setPositiveButton(sureBtnTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CocosHelper.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                String paramStr = key + "_1";
                                if (callBackName != null && callBackName != "") {
                                    CocosJavascriptJavaBridge.evalString(callBackName + "(\"" + paramStr + "\")");
                                }
                            }
                        });
                    }
                });
                // The negative button is added only when cancel text is given. With
                // setCancelable(false), the back key cannot dismiss the dialog, so the buttons are
                // the only way to close it.
                if (cancelBtnTxt != null && cancelBtnTxt != "") {
                    builder.setNegativeButton(cancelBtnTxt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CocosHelper.runOnGameThread(new Runnable() {
                                @Override
                                public void run() {
                                    String paramStr = key + "_0";
                                    if (callBackName != null && callBackName != "") {
                                        CocosJavascriptJavaBridge.evalString(callBackName + "(\"" + paramStr + "\")");
                                    }
                                }
                            });
                        }
                    });
                }
                builder.show();
            }
        });
    }

    public static void sdk_init() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_init");
                // tsCallInit is set before sdkInited is checked. If the startup initialisation has
                // already succeeded, success is reported at once. Otherwise initialisation runs
                // again, and onInitialized reports the result because tsCallInit is now true.
                tsCallInit = true;
                if (sdkInited) {
                    toTSInitGlobalFunc(SDK_CB_INIT_SUCCESS, "");
                } else {
                    ChannelAgent.getInstance().initialize();
                }
            }
        });
    }
    /**
     * The sdk_* forwarders run ChannelAgent calls on the UI thread. Their results arrive later
     * through the listener callbacks, not as return values.
     */
    public static void sdk_login(final String userInfo){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_login");
                ChannelAgent.getInstance().login(userInfo);
            }
        });
    }

    public static void sdk_onExit(){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_onExit");
                ChannelAgent.getInstance().onExit();
            }
        });
    }
    public static void sdk_logout(final String userInfo){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_logout");
                ChannelAgent.getInstance().logout(userInfo);
            }
        });
    }

    public static void sdk_setUserInfo(final int sendType,final String userInfo){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_setUserInfo");
                Log.d(TAG_STR, "sendType = " + sendType);
                Log.d(TAG_STR, "userInfo = " + userInfo);

                // sendType picks the role report: 0 create, 1 login, 2 level up, 3 enter zone, 4
                // logout. Any other value is only logged.
                switch(sendType){
                    case 0:
                        ChannelAgent.getInstance().reportCreateRole(userInfo);
                        break;
                    case 1:
                        ChannelAgent.getInstance().reportLoginRole(userInfo);
                        break;
                    case 2:
                        ChannelAgent.getInstance().reportLevelUp(userInfo);
                        break;
                    case 3:
                        ChannelAgent.getInstance().reportEnterZone(userInfo);
                        break;
                    case 4:
                        ChannelAgent.getInstance().reportLogoutRole(userInfo);
                        break;
                }

            }
        });
    }

    public static void sdk_pay(final float money,final String userInfo,final String productId,final String orderId,final String extra){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_pay");
                Log.d(TAG_STR, "money = " + money);
                Log.d(TAG_STR, "productId = " + productId);
                Log.d(TAG_STR, "orderId = " + orderId);
                Log.d(TAG_STR, "extra = " + extra);
                // ChannelAgent.pay takes orderId before productId, the reverse of this method's
                // parameters. The float goes through its decimal string, so the double matches the
                // printed value: 0.1f becomes "0.1" and then 0.1, not 0.10000000149011612.
                ChannelAgent.getInstance().pay(userInfo,orderId,productId,Double.parseDouble(String.valueOf(money)));
            }
        });
    }
    
    public static void sdk_reserve(final String value){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_reserve");
                Log.d(TAG_STR, "value = " + value);
                ChannelAgent.getInstance().reserve(value);
            }
        });
    }

    public static String sdk_version(){
        return VERSION;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void sdk_UpdateApk(final String data) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_STR, "sdk_UpdateApk");
                Log.d(TAG_STR, "data = " + data);
                DeviceTool.UpdateApk(data);
            }
        });
    }

    /**
     * Unlike the action methods, these getters run on the caller's thread and return their value
     * directly.
     */
    public static String sdk_getUUID(){
        return  DeviceTool.getDeviceID();
    }

    public static String sdk_getInitUrl(){
        return ChannelAgent.getInstance().getInitUrl();
    }
    public static String sdk_getInitData(){
        return ChannelAgent.getInstance().getInitData();
    }
    public static String sdk_getChannelID(){
        return ChannelAgent.getInstance().getChannelID();
    }
    public static String sdk_getAgentID(){
        return ChannelAgent.getInstance().getAgentID();
    }
    public static String sdk_getVersion(){
        return DeviceTool.getVersion();
    }

    public static String sdk_base64Encode(String data) {
        String strBase64 = null;
        try {
            // Base64.DEFAULT wraps the output every 76 characters and appends a newline, so "hi"
            // encodes to "aGk=\n". strBase64 stays null only on the UnsupportedEncodingException
            // path.
            strBase64 = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strBase64;
    }

    public static String sdk_base64Decode(String data) {
        byte[] bytes = new byte[0];
        try {
            bytes = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The decoded bytes become a String in the platform default charset, which is UTF-8 on
        // Android and matches the encoder. Example: "aGk=" decodes to "hi".
        return new String(bytes);
    }


    @Override
    public void onInitialized(boolean success) {
        if (success) {
            Log.e(TAG_STR, "Init onSuccess");
            // The outcome is recorded even before script has asked for it, so a later sdk_init can
            // answer from sdkInited or retry after a failure.
            sdkInited = true;
            if (tsCallInit) {
                toTSInitGlobalFunc(SDK_CB_INIT_SUCCESS, "");
            }
        } else {
            Log.e(TAG_STR, "Init onFailed");
            sdkInited = false;
            if (tsCallInit) {
                toTSInitGlobalFunc(SDK_CB_INIT_FAIL, "");
            }
        }
    }

    @Override
    public void onLogin(String sessionData) {
        Log.e(TAG_STR, "onLogin");
        // sessionData reaches script as an object when it is a JSON object, and otherwise as a
        // quoted string.
        toTSGlobalFunc(SDK_CB_LOGIN_SUCCESS, sessionData);
    }

    @Override
    public void onLogout() {
        Log.e(TAG_STR, "onLogout");
        toTSGlobalFunc(SDK_CB_LOGOUT_SUCCESS, "");
    }

    @Override
    public void onPayCallback(boolean success, String order) {
        if (success) {
            Log.e(TAG_STR, "onPayCallback success:" + order);
            // The order text is forwarded for both outcomes; only the id (7 or 8) differs.
            toTSGlobalFunc(SDK_CB_PAY_SUCCESS, order);
        } else {
            Log.e(TAG_STR, "onPayCallback fail:" + order);
            toTSGlobalFunc(SDK_CB_PAY_FAIL, order);
        }
    }

    @Override
    public void onExit() {
        Log.e(TAG_STR, "onExit");
        toTSGlobalFunc(SDK_CB_EXIT_SUCCESS, "");
    }
    
    @Override
    public void onReserve(String value) {
        Log.e(TAG_STR, "onReserve");
        // The SDK value is passed through as it is; text that is a JSON object arrives in script
        // as an object.
        toTSGlobalFunc(SDK_CB_RESERVE, value);
    }

}
