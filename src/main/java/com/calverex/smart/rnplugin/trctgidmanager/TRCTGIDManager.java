/*
 * Bridges the app's relation service to JavaScript as a React Native module. JavaScript can ask
 * for the current gid through a callback pair, and the module pushes a "gidChanged" device event
 * whenever the relation service reports a shift. initialize subscribes the module to host
 * lifecycle events. onHostResume then looks up the relation service and registers this object as
 * its observer, and onHostDestroy unregisters it. The relationService field is the state these
 * steps share, so getCurrentGid only succeeds after at least one resume.
 */
package com.calverex.smart.rnplugin.trctgidmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

import java.util.List;

public class TRCTGIDManager extends ReactContextBaseJavaModule implements ITRCTGIDManagerSpec, LifecycleEventListener, OnRelationChangeObserver {

    public TRCTGIDManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Null until the first onHostResume, and looked up again on every resume.
     */
    AbsRelationService relationService;

    @Override
    @ReactMethod()
    public void getCurrentGid(Callback successCallback, Callback failureCallback) {
        if (relationService != null) {
            long gid = relationService.getCurrentGid();
            WritableMap map = Arguments.createMap();
            // The long gid is sent as a decimal string, so a value above 2^53 reaches JavaScript
            // without rounding; for example gid 123 yields {gid: "123"}.
            map.putString("gid", String.valueOf(gid));
            successCallback.invoke(map);
        } else {
            failureCallback.invoke("");
        }
    }

    @Override
    public String getName() {
        return "TYRCTGIDManager";
    }

    @Override
    public void gidChanged(ReadableMap arguments) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("gidChanged", arguments);
        }
    }

    @Override
    public void initialize() {
        // Without this registration the resume and destroy callbacks never arrive, and the
        // relation service is never looked up.
        getReactApplicationContext().addLifecycleEventListener(this);
    }


    @Override
    public void onHostDestroy() {
        if (relationService != null) {
            relationService.unregisterRelationShiftObserver(this);
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {
        relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relationService.registerRelationShiftObserver(this);
    }

    @Override
    public void onCurrentRelationNameChanged(String s) {

    }

    @Override
    public void onCurrentRelationRemoved(long l, String s, boolean b) {

    }

    @Override
    public void onNotifyAvailableRelationsChanged(List<RelationBean> list, RelationBean relationBean) {

    }

    @Override
    public void onNotifyNoneRelation(boolean b) {

    }

    @Override
    public void onRelationShift(long l, String s) {
        WritableMap map = Arguments.createMap();
        map.putString("gid", String.valueOf(l));
        gidChanged(map);
    }
}
