/*
 * Hosts a nine-node gesture lock as a React Native view and reports each finished gesture to
 * JavaScript. createViewInstance builds a GesturePasswordView and wires its callback to
 * gestureResult. gestureResult turns the pattern error-red or clears it, then emits onGestureEnd
 * carrying the drawn digit string. The minDrawableCount and password props are stored in manager
 * fields, not per view, and are read on the next gesture.
 */
package com.calverex.smart.rnplugin.trctgesturelockviewmanager;

import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.rnplugin.trctgesturelockviewmanager.view.Drawl;
import com.calverex.smart.rnplugin.trctgesturelockviewmanager.view.GesturePasswordView;

import java.util.Map;

public class TRCTGestureLockViewManager extends SimpleViewManager<GesturePasswordView> implements ITRCTGestureLockViewManagerSpec<GesturePasswordView> {

    /**
     * Set by createViewInstance, so events can only be sent after a view has been created.
     */
    private ReactContext mReactContext;

    private int mMinDrawableCount = 1;

    private String mPwd;


    @Override
    public String getName() {
        return "TYRCTGestureLockViewManager";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }


    @Override
    public void onGestureEnd(View view, WritableMap passcode) {
        // A null context means no view was ever created, and then the event is dropped.
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext != null && view != null) {
            WritableMap event = passcode;
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onGestureEnd", event);
        }
    }

    /**
     * With minDrawableCount 4 and password "0125": "012" has length 3, below 4, and is an error;
     * "0125" clears; "0126" is an error. With no password set, any long-enough pattern just
     * clears. The event is sent in every case.
     */
    private void gestureResult(String passwordBuffer, GesturePasswordView view) {
        if (passwordBuffer.length() < mMinDrawableCount) {
            view.getContent().setInputError();
        } else if (TextUtils.isEmpty(mPwd)) {
            view.getContent().clearScreen();
        } else if (passwordBuffer.equals(mPwd)) {
            view.getContent().clearScreen();
        } else {
            view.getContent().setInputError();
        }


        WritableMap passcode = Arguments.createMap();
        passcode.putString("password", passwordBuffer);

        onGestureEnd(view, passcode);
    }

    @Override
    public GesturePasswordView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        final GesturePasswordView view = new GesturePasswordView(reactContext);

        view.setGestureCallBack(new Drawl.GestureCallBack() {
            @Override
            public void setPassWordAndLineListSize(String passwordBuffer, int lineCount) {
                // The line count is not used; only the digit string reaches gestureResult.
                gestureResult(passwordBuffer, view);
            }
        });
        return view;
    }

    @Override
    @ReactProp(name = "minDrawableCount")
    public void setMinDrawableCount(GesturePasswordView view, int minDrawableCount) {
        this.mMinDrawableCount = minDrawableCount;
    }

    @Override
    @ReactProp(name = "password")
    public void setPassword(GesturePasswordView view, String password) {
        this.mPwd = password;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the JS prop name, so an onGestureEnd prop receives the map
        // sent by onGestureEnd.
        return MapBuilder.of("onGestureEnd", MapBuilder.of("registrationName", "onGestureEnd"));
    }
}
