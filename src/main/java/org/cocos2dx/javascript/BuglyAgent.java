/*
 * Wraps Bugly's CrashReport and BuglyLog in a flat set of static calls for crash reporting and
 * logging. setContext must run first: it stores the application context in _app, which initSDK and
 * most setters pass on to CrashReport. AppActivity calls setContext and then initSDK when a
 * BuglyId is configured.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BuglyAgent {
    private static Context _app = null;
    public static AtomicBoolean isStart = new AtomicBoolean(true);

    public static void setContext(Context context){
        // Keeps the application context rather than the activity, so the stored reference does not
        // tie the reporter to one activity's lifetime.
        _app = context.getApplicationContext();
    }

    public static Context getContext(){
        return _app;
    }

    public static void initSDK(final String appId ,final boolean debug){
        CrashReport.initCrashReport(_app, appId, debug);
    }

    public static void postException(int category ,String errorType , String errorMessage , String stackTrace){
        postException(category,errorType,errorMessage,stackTrace,null);
    }

    public static void postException(int category ,String errorType , String errorMessage , String stackTrace , Map<String ,String> extraInfo){
        CrashReport.postException(category,errorType,errorMessage,stackTrace,extraInfo);
    }

    public static void postCatchedException(String error) {
        // The message is wrapped in a new Throwable, so the reported stack trace is that of this
        // call, not of the error that produced the message.
        CrashReport.postCatchedException(new Throwable(error));
    }

    public static void setDeviceId(String deviceID){
        CrashReport.setDeviceId(_app,deviceID);
        Log.d("setDeviceId",deviceID);
    }

    public static void setDeviceModel(String model){
        CrashReport.setDeviceModel( _app,model);
    }

    public static void setAppChannel(String channel){
        CrashReport.setAppChannel(_app,channel);
    }
    public static void setAppVersion(String version){
        CrashReport.setAppVersion(_app,version);
    }

    public static void setAppPackage(String pkg){
        CrashReport.setAppPackage(_app,pkg);
    }

    public static void setUserSceneTag(int sceneTag){
        CrashReport.setUserSceneTag(_app,sceneTag);
    }

    public static void putUserData(String key, String value){
        CrashReport.putUserData(_app,key,value);
    }

    public static void setIsDevelopmentDevice(int isDebug){
        // Any positive value marks a development device; zero or a negative value does not.
        CrashReport.setIsDevelopmentDevice(_app,isDebug>0);
    }

    public static void setUserId(String userId){
        CrashReport.setUserId(userId);
    }

    public static void Log(int level, String tag, String message){
        // Levels 1 to 5 map to verbose, debug, info, warn and error; any other level logs nothing.
        if (level == 1)
        {
            BuglyLog.v(tag, message);
        }
        else if (level == 2)
        {
            BuglyLog.d(tag, message);
        }
        else if (level == 3)
        {
            BuglyLog.i(tag, message);
        }
        else if (level == 4)
        {
            BuglyLog.w(tag, message);
        }
        else if (level == 5)
        {
            BuglyLog.e(tag, message);
        }
    }

    public  static void testCrash(){
        CrashReport.testJavaCrash();
    }
}
