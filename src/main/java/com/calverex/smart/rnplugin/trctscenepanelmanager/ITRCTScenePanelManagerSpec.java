/*
 * Lists the scene module's bridge calls. Most take a success and a failure Callback, each usable
 * once, so one call yields at most one answer on each channel. deleteAuto, createScene, createAuto
 * and saveSceneAction take only a ReadableMap and give the bundle no answer.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTScenePanelManager (the module's interface). */
public interface ITRCTScenePanelManagerSpec {

    void createCondition(ReadableMap params, Callback successCallback, Callback failureCallback);

    void createAction(ReadableMap params, Callback successCallback, Callback failureCallback);

    void deleteAuto(ReadableMap params);

    void createScene(ReadableMap params);

    void createAuto(ReadableMap params);

    void editCondition(ReadableMap params, Callback successCallback, Callback failureCallback);

    void editAction(ReadableMap params, Callback successCallback, Callback failureCallback);

    void clearActionInDev(ReadableMap params, Callback successCallback, Callback failureCallback);

    void bindSigMeshBtn(ReadableMap params, Callback successCallback, Callback failureCallback);

    void openPreConditionPage(ReadableMap params, Callback successCallback, Callback failureCallback);

    void createManualWithoutGateway(ReadableMap params, Callback successCallback, Callback failureCallback);

    void editManualWithoutGateway(ReadableMap params, Callback successCallback, Callback failureCallback);

    void openRecommendSceneDetail(ReadableMap params, Callback successCallback, Callback failureCallback);

    void showColorfulDialog(ReadableMap params, Callback successCallback, Callback failureCallback);

    /**
     * Takes no home or device id, unlike getSceneAndAuto, which narrows the query by devId.
     */
    void getAllSceneAndAuto(Callback success, Callback failure);

    void getInititalExtraInfo(Callback success, Callback failure);

    void getSceneAndAuto(String devId, Callback success, Callback failure);

    void getDeviceLog(ReadableMap params, Callback success, Callback failure);

    void getSceneLog(ReadableMap params, Callback success, Callback failure);

    void getLogDetail(ReadableMap params, Callback success, Callback failure);

    /**
     * sceneId picks the scene and isOpen is the state it is set to. The outcome comes back through
     * success or failure.
     */
    void enableScene(String sceneId, boolean isOpen, Callback success, Callback failure);

    void getAutoStatus(String sceneId, Callback success, Callback failure);

    void saveSceneAction(ReadableMap params);
}
