/*
 * Converts scene SDK objects into the shapes the React Native side reads. Scene lists become a map
 * that splits automations from manual scenes, and execution logs and their details become JSON
 * array strings. Each element first goes through a ScenePanelUtils.Companion converter. The
 * methods share no state, so one instance can serve any number of calls.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.model;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean;
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;

import java.util.ArrayList;
import java.util.List;

public class SceneAndAutoModel {

    private static final String AUTO = "autos";

    private static final String SCENE = "scenes";

    /**
     * A null or empty list returns an empty map with neither key. Otherwise both keys are always
     * written, possibly as empty arrays; for example, three scenes of which one has a condition
     * give autos of length one and scenes of length two.
     */
    public WritableMap convertToSceneAndAuto(List<NormalScene> sceneList) {
        WritableMap map = Arguments.createMap();

        if (sceneList != null && sceneList.size() > 0) {
            List<SceneAndAutoBean> autoList = new ArrayList<>();
            List<SceneAndAutoBean> sceneItemList = new ArrayList<>();

            for (NormalScene sceneBean : sceneList) {

                SceneAndAutoBean sceneAndAutoBean = ScenePanelUtils.Companion.convertToSceneAndAuto(sceneBean);
                List<SceneCondition> conditions = sceneBean.getConditions();
                // A scene counts as an automation only when it has at least one condition; a null
                // condition list is treated like an empty one.
                if (conditions != null && conditions.size() > 0) {
                    autoList.add(sceneAndAutoBean);
                } else {
                    sceneItemList.add(sceneAndAutoBean);
                }
            }
            // The beans are serialized with fastjson and parsed back into a JSON array, so the
            // shared helper can build the React Native array from generic JSON values.
            WritableArray writableArray = TRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(autoList)));
            map.putArray(AUTO, writableArray);
            WritableArray sceneWritableArray = TRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(sceneItemList)));
            map.putArray(SCENE, sceneWritableArray);


        }

        return map;
    }

    /**
     * Returns a JSON array string of the converted details, or an empty string for null or empty
     * input.
     */
    public String convertToSceneDetail(List<ExecuteLogDetail> data) {
        if (data != null && data.size() > 0) {
            List<Object> detailBeans = new ArrayList<>();
            for (ExecuteLogDetail executeLogDetail : data) {
                detailBeans.add(ScenePanelUtils.Companion.convertToSceneLogDetailBean(executeLogDetail));
            }
            if (detailBeans.size() > 0) {
                return JSON.toJSONString(detailBeans);
            }
            return "";
        }
        return "";
    }

    /**
     * Same contract as convertToSceneDetail, applied to log items.
     */
    public String convertToSceneLogs(List<ExecuteLogItem> data) {
        if (data != null && data.size() > 0) {
            List<Object> logBeans = new ArrayList<>();
            for (ExecuteLogItem executeLogItem : data) {
                logBeans.add(ScenePanelUtils.Companion.convertToSceneLog(executeLogItem));
            }
            if (logBeans.size() > 0) {
                return JSON.toJSONString(logBeans);
            }
            return "";
        }
        return "";
    }
}
