package com.calverex.smart.rnplugin.trctqqwebview;

import android.view.View;

import com.facebook.react.bridge.WritableMap;

/** What the speaker panel's bundle sets on TRCTQQWebView (its props) and the events the view sends it. */
public interface ITRCTQQWebViewSpec<T extends View> {

    void setPid(T view, String pid);

    void setDsn(T view, String dsn);

    void onGetTitle(View view, WritableMap event);

    void onWebProxy(View view, WritableMap event);

    void onWebRequestExit(View view, WritableMap event);

    void onCanGoBack(View view, WritableMap event);
}
