/*
 * Runs the app's startup work inside a Tinker application-like delegate. When the base context
 * attaches, it installs MultiDex and then Tinker through Bugly's Beta. In onCreate it stores the
 * Application in a static field and relaxes the VM StrictMode policy on API 24 and up. It then
 * sets up image loading and crash reporting, followed by the speech SDK and RongCloud, whose
 * failures go to the crash reporter, and finally starts a background handler thread. It also
 * lazily caches the screen size and exposes a static cart map.
 */
package com.brivevex.tutu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.model.Size;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.thirdparty.bugly.buglyexception.RongCloudException;
import com.brivevex.tutu.thirdparty.iflytek.exception.IflytekException;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.HashMap;
import java.util.Map;

public class ApplicationLike extends DefaultApplicationLike {

    /**
     * Static cart storage shared across the process: an outer map from a Long key to an inner map
     * from a Long key to Goods. It starts empty, and nothing here fills it.
     */
    public static Map<Long, Map<Long, Goods>> shoppingCartList = new HashMap<>();
    /**
     * Filled on the first getScreentSize call and reused afterwards, so a later rotation or
     * display change does not update it.
     */
    private Size screenSize;
    /**
     * Set at the start of onCreate, so it is null before that point.
     */
    public static android.app.Application instance;

    public ApplicationLike(android.app.Application application, int tinkerFlags,
                           boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                           long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static final boolean isOpenShopDetail = false;
    public static final String TAG = "Tinker.ApplicationLike";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = getApplication();
        // On API 24 and up an empty VM policy replaces the default one, which drops the platform's
        // default VM checks such as the file URI exposure check.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        ImageOptionsUtils.initImageLoader(getApplication());
        // Crash reporting must be ready before the speech and RongCloud steps, because their
        // failures are posted through CrashReporter.
        initBugly();
        // A speech SDK failure is logged and reported instead of thrown, so startup continues; the
        // reported message gets a fixed suffix naming the failed step.
        try {
            initSpeech();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(new IflytekException(e.getMessage() + "<--->科大讯飞初始化失败!!!"));
        }
        initLogger();
        // RongCloud setup failures are also reported only, without printing a stack trace.
        try {
            RongCloudUtils.getRongCloudUtils().initRongCloud();
        } catch (Exception e) {
            CrashReporter.postCatchedException(new RongCloudException(e.getMessage() + "<--->融云初始化失败!!!"));
        }

        // Starts a background thread and posts message 0 to its looper; the handler only passes it
        // on to the base Handler.
        HandlerThread thread = new HandlerThread("Init Thread");
        thread.start();
        new MessageHandler(thread.getLooper()).sendEmptyMessage(0);
    }

    private void initBugly() {
        CrashReporter.initCrashReport(getApplication());
    }

    private void initJPush() {
        JPushInterface.requestPermission(getApplication());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplication());
    }

    /**
     * Builds the SDK parameter string as comma-separated key=value pairs: appid, engine_mode=msc
     * and force_login=true.
     */
    private void initSpeech() {
        // 参数间使用“,”分隔。
        // 设置你申请的应用appid
        StringBuffer param = new StringBuffer();
        param.append("appid=YOUR_IFLYTEK_APPID");
        param.append(",");
        param.append("engine_mode=msc");
        param.append(",");
        param.append("force_login=true");
        SpeechUtility.createUtility(getApplication(), param.toString());
    }

    private void initLogger() {
    }

    /**
     * Reads the default display's metrics once and caches width and height in pixels; for example,
     * a 1080 by 1920 display yields Size(1080, 1920) on every later call.
     */
    public Size getScreentSize() {
        if (screenSize == null) {
            WindowManager wm = (WindowManager) getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenSize = new Size(metrics.widthPixels, metrics.heightPixels);
        }
        return screenSize;

    }

    /**
     * Passes the callbacks straight to the hosting Application, which must already be attached.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(android.app.Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * MultiDex is installed on the base context right after the super call and before Tinker is
     * installed through Beta, so classes in secondary dex files can load during the rest of
     * startup.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker(this);
    }

    /**
     * Handler bound to the init thread's looper; handleMessage adds no work of its own.
     */
    private final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
