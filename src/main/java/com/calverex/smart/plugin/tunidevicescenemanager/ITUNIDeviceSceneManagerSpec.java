package com.calverex.smart.plugin.tunidevicescenemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ActionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ActionResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ConditionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ConditionResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.EditActionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.OpenDeviceExecutionAndAnutomationParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.OpenMiniResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.OpenParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.PreConditionPageParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.PreConditionPageResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.RecommendSceneCallBack;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.RecommendSceneParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SaveSceneActionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SceneDialogParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SceneDialogResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SelectRoomParams;

/**
 * 设备场景管理模块
 */
public interface ITUNIDeviceSceneManagerSpec {
    /**
     * 覆盖（编辑）智能
     */
    public void editAction(@NonNull EditActionParams params, ITUNIChannelCallback<ThingPluginResult<ActionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 选择前置条件
     */
    public void selectPreCondition(@NonNull PreConditionPageParams params, ITUNIChannelCallback<ThingPluginResult<PreConditionPageResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 覆盖条件
     */
    public void editCondition(@NonNull ConditionParams params, ITUNIChannelCallback<ThingPluginResult<ConditionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开条件预选页面
     */
    public void openPreConditionPage(@NonNull PreConditionPageParams params, ITUNIChannelCallback<ThingPluginResult<PreConditionPageResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 保存智能动作
     */
    public void saveSceneAction(@NonNull SaveSceneActionParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开推荐场景详情
     */
    public void openRecommendSceneDetail(@NonNull RecommendSceneParams params, ITUNIChannelCallback<ThingPluginResult<RecommendSceneCallBack>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开智能/联动
     */
    public void openDeviceExecutionAndAnutomation(@NonNull OpenDeviceExecutionAndAnutomationParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 新建智能
     */
    public void createAction(@NonNull ActionParams params, ITUNIChannelCallback<ThingPluginResult<ActionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 新建条件
     */
    public void createCondition(@NonNull ConditionParams params, ITUNIChannelCallback<ThingPluginResult<ConditionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 从小程序打开安卓的页面
     */
    public void openNativeFromMini(@NonNull OpenParams baseNativeParams, ITUNIChannelCallback<ThingPluginResult<OpenMiniResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 选择房间
     */
    public void selectRooms(@NonNull SelectRoomParams params, ITUNIChannelCallback<ThingPluginResult<SelectRoomParams>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开场景弹窗
     */
    public void showSceneDialog(@NonNull SceneDialogParams params, ITUNIChannelCallback<ThingPluginResult<SceneDialogResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
