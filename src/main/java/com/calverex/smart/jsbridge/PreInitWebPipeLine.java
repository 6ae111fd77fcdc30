/*
 * Runs at app start: it sets up the web view SDK with the package name and app version, then
 * schedules a one-time start of the Chromium web engine for when the main thread is idle. The
 * engine is reached by reflection on WebViewFactory. On Android 9 and later it starts only in the
 * process whose name equals the package name.
 */
package com.calverex.smart.jsbridge;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.jsbridge.utils.AppInfoUtil;
import com.calverex.smart.jsbridge.utils.ReflectionUtil;
import com.calverex.stencil.component.webview.ThingWebViewSDK;
import com.calverex.stencil.component.webview.config.ThingAppParams;

public class PreInitWebPipeLine extends AbstractPipeLineRunnable {

    public static final String TAG = "PreInitWebPipeLine";

    /**
     * 通过反射调用 WebViewFactory.getProvider().startYourEngines(true) 启动 chromium 内核
     */
    private static void initWebEngine() throws ClassNotFoundException {
        long start = SystemClock.uptimeMillis();
        // getProvider is called statically on WebViewFactory, and startYourEngines(true) is then
        // invoked on the provider it returns.
        ReflectionUtil.invokeMethod(
                ReflectionUtil.invokeStaticMethod(
                        Class.forName("android.webkit.WebViewFactory")
                        , "getProvider"
                )
                , "startYourEngines"
                , new Class[]{boolean.class}
                , new Object[]{true}
        );
        L.i(TAG, "Start chromium engine complete: " + (SystemClock.uptimeMillis() - start) + " ms");
    }


    /**
     * preload webview <br/>
     * 在主线程空闲时启动 webview 内核
     */
    public static void preloadWebView(final Application app) {
        // Posting to the main looper makes Looper.myQueue() inside run return the main thread's
        // queue, whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            startChromiumEngine(app);
                            // Returning false removes the idle handler after its first run, so the
                            // engine is started at most once from here.
                            return false;
                        }
                    });
                } catch (Throwable e) {
                    L.e(TAG, "preloadWebView failure !", e);
                }
            }
        });
    }

    private static void startChromiumEngine(Context context) {
        try {
            //Android 9.0 及以上只在主进程启动内核
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Application.getProcessName exists only from API 28, hence the version test
                // around it.
                String processName = Application.getProcessName();

                if (context.getPackageName().equals(processName)) {
                    //init webview in main process
                    initWebEngine();
                }
            } else {
                initWebEngine();
            }

        } catch (Throwable e) {
            // Any failure, including ClassNotFoundException from the reflection lookup, is logged
            // and start-up goes on.
            L.e(TAG, "Start chromium engine error", e);
        }
    }

    @Override
    public void run() {
        Application app = MicroContext.getApplication();
        // the web SDK's start: cookies, the URL cache, the container's own bridge plugins, the app in the user agent
        ThingWebViewSDK.init(app, new ThingAppParams(app.getPackageName(), (String) AppInfoUtil.getAppCommonInfo().get("appVersion"), null));
        preloadWebView(app);
    }
}
