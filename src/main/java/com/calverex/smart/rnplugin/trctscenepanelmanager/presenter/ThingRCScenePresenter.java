/*
 * Relays scene and automation results from the SDK event bus to JavaScript as React Native events.
 * The presenter registers itself on the bus when it is constructed and unregisters in onDestroy,
 * so onDestroy must be called to stop delivery. onEvent picks the outgoing event name and payload
 * from the model's event name.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.presenter;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.scene.business.eventbus.SceneRNActionEvent;
import com.calverex.smart.scene.business.eventbus.SceneRNActionModel;
import com.calverex.smart.scene.business.util.AnonymousUtils;

import org.jetbrains.annotations.NotNull;

public class ThingRCScenePresenter extends BasePresenter implements SceneRNActionEvent {

    /**
     * Used only as the target context for sendEvent.
     */
    private ReactApplicationContext mContext;

    public ThingRCScenePresenter(ReactApplicationContext context){
        mContext = context;
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(@NotNull SceneRNActionModel model) {
        // A fresh map is made for each event; a name that matches no branch builds the map but
        // sends nothing.
        WritableMap writableMap = Arguments.createMap();
        if (TextUtils.equals(model.getEventName(), "createScene")) {
            // A null result is reported as false, because only Boolean.TRUE equals TRUE.
            writableMap.putBoolean("creatScene", Boolean.TRUE.equals(model.getResult()));
            TRCTCommonUtil.sendEvent(mContext, "createScene", writableMap);
        } else if (TextUtils.equals(model.getEventName(), "thing_panel_scene_create")) {

            writableMap.putString("sceneId", model.getSceneId());
            writableMap.putString("sceneType", model.getSceneType());
            writableMap.putString("sceneAction", model.getSceneAction());
            writableMap.putBoolean("result", Boolean.TRUE.equals(model.getResult()));
            // The wirelessSwitch entry is present only when the model carries a switch bean, so
            // JavaScript must handle its absence.
            if (model.getWirelessSwitchBean() != null) {
                writableMap.putMap("wirelessSwitch", TRCTCommonUtil.parseToWritableMap(model.getWirelessSwitchBean()));
            }

            // Unlike the other branches, the outgoing event name is not the literal string but
            // whatever AnonymousUtils returns for it.
            TRCTCommonUtil.sendEvent(mContext, AnonymousUtils.INSTANCE.anonymousRevertThing_("thing_panel_scene_create"), writableMap);
        } else if (TextUtils.equals(model.getEventName(), "createAuto")) {
            // The automation events carry only the scene id.
            writableMap.putString("sceneId", model.getSceneId());
            TRCTCommonUtil.sendEvent(mContext, "createAuto", writableMap);
        } else if (TextUtils.equals(model.getEventName(), "deleteAuto")) {
            writableMap.putString("sceneId", model.getSceneId());
            TRCTCommonUtil.sendEvent(mContext, "deleteAuto", writableMap);
        } else if (TextUtils.equals(model.getEventName(), "editAuto")) {
            writableMap.putString("sceneId", model.getSceneId());
            TRCTCommonUtil.sendEvent(mContext, "editAuto", writableMap);
        }

    }
}
