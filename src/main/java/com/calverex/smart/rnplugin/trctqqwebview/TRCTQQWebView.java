/*
 * Exposes QQWebView to React Native as a native view component whose pid and dsn props drive
 * loading. As soon as both props are non-empty for a view, it reinitializes that view's controller
 * and loads the page. Each view's callbacks become bubbling JS events: page title, proxy data,
 * exit request and a canGoBack flag sent on every load event. JS can send goBack and refresh
 * commands. The manager keeps per-view prop maps and a set of live views, and destroys each view's
 * controller either when React drops the view or when the host is destroyed.
 */
package com.calverex.smart.rnplugin.trctqqwebview;

import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@ReactModule(name = TRCTQQWebView.TAG)
public class TRCTQQWebView extends SimpleViewManager<QQWebView> implements ITRCTQQWebViewSpec<QQWebView>, LifecycleEventListener {
    static final String TAG = "TRCTQQWebView";
    /**
     * Numeric command ids that getCommandsMap exposes to JS as "goBack" and "refresh" and
     * receiveCommand switches on.
     */
    public static final int COMMAND_GO_BACK = 1;
    public static final int COMMAND_RELOAD = 2;
    private ReactContext mReactContext;
    /**
     * Most recently created view, used only by the no-argument createWebViewEvent.
     */
    private QQWebView qqWebView;
    /**
     * Props per view, kept until the view is dropped so that whichever prop arrives second can
     * find the first.
     */
    private final Map<QQWebView, String> mViewPids = new HashMap<>();
    private final Map<QQWebView, String> mViewDsns = new HashMap<>();
    /**
     * Views whose controllers still need destroying; removal from this set decides who calls
     * onDestroy.
     */
    private final Set<QQWebView> mViews = new HashSet<>();

    /**
     * Casts the view's context to ReactContext, which holds for views built in createViewInstance
     * with a ThemedReactContext.
     */
    public static void dispatchEvent(QQWebView view, Event event) {
        ReactContext reactContext = (ReactContext) view.getContext();
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(event);
    }

    @Override
    public String getName() {
        return "TYRCTQQWebView";
    }

    @Override
    @ReactProp(name = "pid")
    public void setPid(QQWebView view, String pid) {
        L.e(TAG, "TRCTQQWebView--setPid:" + pid);
        mViewPids.put(view, pid);
        view.setProductId(pid);
        loadUrl(view);
    }

    @Override
    @ReactProp(name = "dsn")
    public void setDsn(QQWebView view, String dsn) {
        L.e(TAG, "TRCTQQWebView--setDsn:" + dsn);
        mViewDsns.put(view, dsn);
        view.setDsn(dsn);
        loadUrl(view);
    }

    /**
     * A null or empty value for either prop skips loading entirely, so the view keeps its initial
     * empty-id setup until both are present.
     */
    private void loadUrl(QQWebView view) {
        String pid = mViewPids.get(view);
        String dsn = mViewDsns.get(view);
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(dsn)){
            return;
        }
        view.initWebView(pid, dsn);
        view.loadUrl();
    }

    @Override
    public void onHostResume() {}

    @Override
    public void onHostPause() {

    }

    /**
     * Destroys every view that is still alive. Views dropped earlier were destroyed when dropped.
     */
    @Override
    public void onHostDestroy() {
        for (QQWebView view : mViews) {
            view.onDestroy();
        }
        // Clearing the set means a later onDropViewInstance for these views finds nothing to
        // remove and does not destroy them again.
        mViews.clear();
    }

    @Override
    public void onDropViewInstance(QQWebView view) {
        super.onDropViewInstance(view);
        mViewPids.remove(view);
        mViewDsns.remove(view);
        // HashSet.remove is true only while the view is still tracked, so the guard prevents a
        // second onDestroy after onHostDestroy.
        if (mViews.remove(view)) {
            view.onDestroy();
        }
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // 添加自定义事件名称以及对应JS端的回调
        return MapBuilder.builder()
                .put(
                        "onGetTitle",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onGetTitle")))
                .put(
                        "onWebProxy",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onWebProxy")))
                .put(
                        "onWebRequestExit",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onWebRequestExit")))
                .put(
                        "onCanGoBack",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onCanGoBack")))
                .build();
    }

    @Override
    public void onGetTitle(View view, WritableMap event) {
        L.d(TAG, "TRCTQQWebView--onGetTitle");
        // Events are dropped silently until createViewInstance has stored a context, or when the
        // view is null.
        if ((getReactApplicationContext() != null) && (view != null)) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onGetTitle", event);
        }

    }

    @Override
    public void onWebProxy(View view, WritableMap event) {
        if ((getReactApplicationContext() != null) && (view != null)) {
            L.d(TAG, "TRCTQQWebView--onWebProxy");
            getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onWebProxy", event);
        }
    }

    @Override
    public void onWebRequestExit(View view, WritableMap event) {
        if ((getReactApplicationContext() != null) && (view != null)) {
            L.d(TAG, "TRCTQQWebView--onWebRequestExit");
            getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onWebRequestExit", event);
        }
    }

    @Override
    public void onCanGoBack(View view, WritableMap event) {
        if ((getReactApplicationContext() != null) && (view != null)) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onCanGoBack", event);
        }
    }

    /**
     * Builds the event for the most recently created view, so it needs createViewInstance to have
     * run at least once.
     */
    public WritableMap createWebViewEvent() {
        return createWebViewEvent(qqWebView);
    }

    private WritableMap createWebViewEvent(QQWebView view) {
        WritableMap event = Arguments.createMap();
        // The target is the view's React tag stored as a double; canGoBack comes from the inner
        // TMSWebView via QQWebView.canGoBack.
        event.putDouble("target", view.getId());
        boolean canGoBack = view.canGoBack();
        L.d(TAG,"canGoBack:"+canGoBack);
        event.putBoolean("canGoBack", canGoBack);
        return event;
    }

    /**
     * Stores the context before registerApp and before constructing the view, because both use
     * mReactContext. Each new instance replaces qqWebView, and the listeners below capture a
     * local for their own view rather than that field.
     */
    @Override
    public QQWebView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        mReactContext.addLifecycleEventListener(this);
        registerApp();
        final QQWebView view = new QQWebView(mReactContext);
        qqWebView = view;
        mViews.add(view);
        qqWebView.setCloseWebViewListener(new QQWebView.CloseWebViewListener() {
            @Override
            public void closeWebView() {
                WritableMap event = Arguments.createMap();
                onWebRequestExit(view, event);
            }
        });
        // The JSON payload is sent to JS serialized as a string under "data".
        qqWebView.seOnClickMusicContentListener(new QQWebView.OnClickMusicContentListener() {
            @Override
            public void onClick(JSONObject json) {
                WritableMap event = Arguments.createMap();
                event.putString("data", json.toString());
                onWebProxy(view, event);
            }
        });
        qqWebView.setGetWebViewTitleListener(new QQWebView.GetWebViewTitleListener() {
            @Override
            public void returnTittle(String tittle) {
                WritableMap event = Arguments.createMap();
                event.putString("title", tittle);
                onGetTitle(view, event);
            }
        });
        // Start, finish and error all send the current back state, so JS can refresh its back
        // button after each navigation step.
        qqWebView.setOnWebviewUIEventListener(new QQWebView.OnWebviewUIEventListener() {

            @Override
            public void onLoadStarted(String url) {
                onCanGoBack(view, createWebViewEvent(view));
            }
            @Override
            public void onLoadFinished(String url) {
                onCanGoBack(view, createWebViewEvent(view));
            }
            @Override
            public void onLoadError() {
                onCanGoBack(view, createWebViewEvent(view));
            }
        });
        return qqWebView;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The context is only set in createViewInstance, which also registers the listener,
        // so this is skipped if initialize runs first.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().addLifecycleEventListener(this);
        }
    }

    /**
     * Initializes LoginProxy only while it has no context, with the app key looked up by name
     * through ThirdPartyTool. An AlreadyInitializedException is printed and swallowed, so view
     * creation carries on.
     */
    private void registerApp() {
        try {
            if (null == LoginProxy.getInstance().getContext()) {
                String appKey = ThirdPartyTool.getString("qqAppKey");
                LoginProxy.getInstance().init(mReactContext, "", appKey, new TVSAuthDelegate() {
                });
            }
        } catch (LoginProxy.AlreadyInitializedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("goBack", COMMAND_GO_BACK,
                "refresh", COMMAND_RELOAD);
    }

    @Override
    public void receiveCommand(QQWebView root, int commandId, ReadableArray args) {
        L.d(TAG, "receiveCommand:" + commandId);
        switch (commandId) {
            case COMMAND_GO_BACK:
                root.goBack();
                break;
            case COMMAND_RELOAD:
                root.onRefresh();
                break;
        }
    }

}
