package com.calverex.smart.jsbridge.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A web view whose page calls native objects by namespace: the page calls
 * {@code _dsbridge.call("namespace.method", "{\"data\": ...}")}, the object added under the
 * namespace runs its method of that name (public, marked {@code @JavascriptInterface}, taking the
 * call's data), and the page gets {@code {"code":0,"data":result}} back; an unknown namespace or
 * method answers code -1.
 */
public class DWebView extends WebView {
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /** Lets the page at url be kept in the web view's HTTP cache (served from it while fresh). */
    public void cacheEnable(String url) {
        getSettings().setCacheMode(url == null || url.isEmpty() ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public Object getJavascriptObject(String namespace) {
        return javaScriptNamespaceInterfaces.get(namespace == null ? "" : namespace);
    }

    /** Runs "namespace.method" with the data of argStr; the answer as the bridge's JSON. */
    public String call(String methodName, String argStr) {
        if (methodName == null) {
            return invoke(null, null, null);
        }
        int dot = methodName.lastIndexOf('.');
        Object arg = null;
        if (argStr != null && !argStr.isEmpty()) {
            JSONObject args = JSON.parseObject(argStr);
            arg = args == null ? null : args.get("data");
        }
        return invoke(javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot)),
                methodName.substring(dot + 1), arg);
    }

    /** Runs target's bridge method of that name with arg: {"code":0,"data":result}, or code -1. */
    public static String invoke(Object target, String method, Object arg) {
        JSONObject ret = new JSONObject();
        ret.put("code", -1);
        if (target == null) {
            return ret.toJSONString();
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == 1
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    Object result = m.invoke(target, arg);
                    ret.put("code", 0);
                    ret.put("data", result);
                } catch (Exception e) {
                    ret.put("message", String.valueOf(e.getCause() != null ? e.getCause() : e));
                }
                break;
            }
        }
        return ret.toJSONString();
    }
}
