/*
 * Bridges scene-editing requests from a plugin container to a scene routing service and to the URL
 * router. Ten methods follow one pattern. They copy request fields into a map or JSON string and
 * check that an activity and the service exist. They then pass the request to the service with a
 * Callback and turn the callback's first argument back into a typed response with fastjson,
 * reporting failures with an error code. Two methods skip the service and navigate by route name
 * through UrlRouter instead. The service is fetched once per plugin and tied to the host activity:
 * attached at construction and on resume, detached when the container is destroyed, and sent
 * onDestroy when the plugin is destroyed.
 */
package com.calverex.smart.plugin.tunidevicescenemanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ActionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ActionResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ConditionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ConditionResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.EditActionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.Expr;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.ExtraPanelInfo;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.MiniInfo;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.OpenDeviceExecutionAndAnutomationParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.OpenMiniResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.OpenParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.PreConditionPageParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.PreConditionPageResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.RNPanelInfo;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.RecommendSceneCallBack;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.RecommendSceneParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SaveSceneActionParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SceneAction;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SceneDialogParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SceneDialogResponse;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.SelectRoomParams;
import com.calverex.smart.plugin.tunidevicescenemanager.bean.TransformSceneAction;
import com.calverex.smart.scene.business.service.Callback;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each service-backed entry point returns early with ACTIVITY_IS_INVALID when no activity is
 * available, then with DEVICEKIT_SERVICE_NULL when the routing service is absent. The activity
 * check always comes first, so a missing activity is reported even when the service is also
 * missing. Otherwise the result arrives later through the Callback the method builds.
 */
public class TUNIDeviceSceneManager extends ThingBaseUniPlugin implements ITUNIDeviceSceneManagerSpec {

    private static final String TAG = "TUNIDeviceSceneManager";

    /**
     * Resolved once when the plugin object is built and never reassigned. It can be null, so every
     * use below is guarded: request methods report DEVICEKIT_SERVICE_NULL and lifecycle hooks
     * simply skip the call.
     */
    private final SceneRNRouterService mSceneRouteService = MicroServiceUtil.INSTANCE.getSceneRnRouterService();

    /**
     * Binds the service to the host activity at construction; onContainerResume repeats the same
     * attach and onContainerDestroy undoes it. An exception from attachContext is only logged, so
     * the plugin object is still created.
     */
    public TUNIDeviceSceneManager(TUNIContext core) {
        super(core);
        if (mSceneRouteService != null && getActivity() != null) {
            try {
                mSceneRouteService.attachContext(getActivity());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Converts each SceneAction into the flat TransformSceneAction form sent to the service,
     * keeping input order with one output per input; an empty list gives an empty list. The JSON
     * round trip copies the fields whose names match, and panel details nested under
     * extraPanelInfo are then lifted to top-level fields.
     */
    @NonNull
    private ArrayList<TransformSceneAction> getTransformSceneActions(@NonNull List<SceneAction> actionArray) {
        ArrayList<TransformSceneAction> result = new ArrayList<>();
        for (SceneAction action : actionArray) {
            // Serializing and parsing back builds a new object, so the field writes below change
            // only the copy and leave the caller's SceneAction untouched.
            TransformSceneAction transformSceneAction = JSON.parseObject(JSON.toJSONString(action), TransformSceneAction.class);
            ExtraPanelInfo extraPanelInfo = action.extraPanelInfo;
            // Example: an action whose extraPanelInfo.rnPanelInfo.uiid is "a" and whose miniInfo
            // is null ends up with uiid "a", while extraMiniInfo stays as the JSON copy left it.
            // When extraPanelInfo itself is null, both blocks are skipped.
            if (extraPanelInfo != null) {
                RNPanelInfo rnPanelInfo = extraPanelInfo.rnPanelInfo;
                // The four RN fields are written together, replacing whatever the JSON copy put
                // there, and only when rnPanelInfo exists.
                if (rnPanelInfo != null) {
                    transformSceneAction.i18nTime = rnPanelInfo.i18nTime;
                    transformSceneAction.uiid = rnPanelInfo.uiid;
                    transformSceneAction.uiInfo = rnPanelInfo.uiInfo;
                    transformSceneAction.androidUiInfo = rnPanelInfo.androidUiInfo;
                }
                MiniInfo miniInfo = extraPanelInfo.miniInfo;
                if (miniInfo != null) {
                    transformSceneAction.extraMiniInfo = miniInfo.extraMiniInfo;
                }
            }
            result.add(transformSceneAction);
        }
        return result;
    }

    /**
     * Opens the service's action-creation flow with the current action list and reports back the
     * list the service returns. Any outcome other than a parsable array reports
     * DEVICEKIT_SCENE_CREATE_ACTION_ERROR, including an empty result, a parse error or the
     * service's failure path.
     */
    @Override
    public void createAction(@NonNull ActionParams params, ITUNIChannelCallback<ThingPluginResult<ActionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    // Only the first argument is read and any extra ones are ignored; an empty
                    // argument array or a null first argument counts as failure.
                    if (args.length > 0 && args[0] != null) {
                        try {
                            ActionResponse response = new ActionResponse();
                            // args[0] is stringified before parsing, so it may be a JSON string or
                            // any object whose toString() yields JSON. Example: a text holding a
                            // two-element array becomes a two-element actionArray.
                            response.actionArray = JSON.parseArray(args[0].toString(), SceneAction.class);
                            TUNIResultUtil.success(success, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_ACTION_ERROR);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_ACTION_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_ACTION_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_ACTION_ERROR);
            }
        };

        // actionArray goes in as a JSON string of the flattened actions, while createType and
        // smartType are stored as their raw values.
        Map<String, Object> map = new HashMap<>();
        map.put("createType", params.createType);
        map.put("smartType", params.smartType);
        map.put("actionArray", JSON.toJSONString(getTransformSceneActions(params.actionArray)));

        // The map, including the action serialization above, is built before this check. An
        // exception from that step therefore propagates out of the method rather than reaching
        // fail.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // The service receives the activity, the request map and the callback; the result is
        // reported only when the service invokes one of the callback's methods.
        if (mSceneRouteService != null) {
            mSceneRouteService.createAction(
                    getActivity(),
                    map,
                    callback
            );
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

    /**
     * Same flow as createAction but for a trigger condition. The callback parses args[0] as a
     * single ConditionResponse object rather than a list, and every failure reports
     * DEVICEKIT_SCENE_CREATE_CONDITION_ERROR.
     */
    @Override
    public void createCondition(@NonNull ConditionParams params, ITUNIChannelCallback<ThingPluginResult<ConditionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), ConditionResponse.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_CONDITION_ERROR);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_CONDITION_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_CONDITION_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_CREATE_CONDITION_ERROR);
            }
        };

        // Unlike the action methods, the condition fields are put in as they are rather than
        // pre-serialized to JSON, so the service receives the bean values themselves.
        Map<String, Object> map = new HashMap<>();
        map.put("type", params.type);
        map.put("condition", params.condition);
        map.put("conditions", params.conditions);
        map.put("index", params.index);

        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.createCondition(
                    getActivity(),
                    map,
                    callback
            );
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

    /**
     * Runs the base cleanup first and then calls the service's onDestroy. With no service, only
     * the log line is written.
     */
    @Override
    public void destroy() {
        super.destroy();
        LogUtil.i(TAG, "destroy");
        if (mSceneRouteService != null) {
            mSceneRouteService.onDestroy();
        }
    }

    /**
     * Sends the full action list plus the index of the action being edited. The callback decodes
     * the updated list exactly as createAction does and reports DEVICEKIT_SCENE_EDIT_ACTION_ERROR
     * on any failure.
     */
    @Override
    public void editAction(@NonNull EditActionParams params, ITUNIChannelCallback<ThingPluginResult<ActionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_ACTION_ERROR);
            }

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            ActionResponse response = new ActionResponse();
                            response.actionArray = JSON.parseArray(args[0].toString(), SceneAction.class);
                            TUNIResultUtil.success(success, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_ACTION_ERROR);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_ACTION_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_ACTION_ERROR);
                }

            }
        };

        Map<String, Object> map = new HashMap<>();
        map.put("editIndex", params.editIndex);
        map.put("smartType", params.smartType);
        // The actions go through getTransformSceneActions, so the service gets the same flattened
        // shape as in createAction.
        map.put("actionArray", JSON.toJSONString(getTransformSceneActions(params.actionArray)));

        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.editAction(
                    getActivity(),
                    map,
                    callback
            );
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }

    }

    /**
     * Mirrors createCondition with the same four map keys but calls the service's editCondition
     * and uses the edit error code.
     */
    @Override
    public void editCondition(@NonNull ConditionParams params, ITUNIChannelCallback<ThingPluginResult<ConditionResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), ConditionResponse.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_CONDITION_ERROR);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_CONDITION_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_CONDITION_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_EDIT_CONDITION_ERROR);
            }
        };
        // Here the activity is checked before the map is built. Building the map only reads params
        // fields, so this order gives the same outcome as in createCondition.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", params.type);
        map.put("condition", params.condition);
        map.put("conditions", params.conditions);
        map.put("index", params.index);
        if (mSceneRouteService != null) {
            mSceneRouteService.editCondition(getActivity(), map, callback);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

    /**
     * Undoes the attach done at construction and on resume, fetching the activity again rather
     * than using a stored one. A failing detach is only logged.
     */
    @Override
    public void onContainerDestroy() {
        LogUtil.i(TAG, "onContainerDestroy");
        if (mSceneRouteService != null) {
            try {
                mSceneRouteService.detachContext(getActivity());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Pausing only logs; the service stays attached until the container is destroyed.
     */
    @Override
    public void onContainerPause() {
        LogUtil.i(TAG, "onContainerPause");
    }

    /**
     * Re-attaches the current activity to the service. The guard skips the call when either the
     * service or the activity is missing, and an exception from attachContext is only logged.
     */
    @Override
    public void onContainerResume() {
        LogUtil.i(TAG, "onContainerResume");
        if (mSceneRouteService != null && getActivity() != null) {
            try {
                mSceneRouteService.attachContext(getActivity());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Navigates to the device's manual-and-automation page through the URL router instead of the
     * scene service. Success is reported as soon as the route is executed, carries no payload and
     * does not wait for the opened page.
     */
    @Override
    public void openDeviceExecutionAndAnutomation(@NonNull OpenDeviceExecutionAndAnutomationParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // TextUtils.isEmpty treats both null and "" as missing, so either one yields
        // DEVICEKIT_DEVICE_ID_INVALID before any navigation.
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        // UrlRouter.makeBuilder takes a context, so the context is checked here and the activity
        // is not.
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        UrlRouter.execute(
                UrlRouter.makeBuilder(getContext(), "devManualAndSmart")
                        .putString("devId", params.deviceId)
        );
        TUNIResultUtil.success(success);
    }

    /**
     * Forwards identifier and userInfo to the service and returns its OpenMiniResponse. The
     * generic error codes tell causes apart: an unparsable result gives INCORRECT_PARAM, an empty
     * or null result gives LACK_OF_PARAM, and a service failure or any other exception gives
     * INTERNAL_ERROR.
     */
    @Override
    public void openNativeFromMini(@NonNull OpenParams params, ITUNIChannelCallback<ThingPluginResult<OpenMiniResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), OpenMiniResponse.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        };
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", params.identifier);
        map.put("userInfo", params.userInfo);
        if (mSceneRouteService != null) {
            mSceneRouteService.openNativeFromMini(getActivity(), map, callback);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

    /**
     * Opens the precondition page with the precondition serialized under the single key
     * preCondition. The page's answer is parsed as a PreConditionPageResponse, and all failures
     * report DEVICEKIT_SCENE_OPEN_PRECONDITION_ERROR.
     */
    @Override
    public void openPreConditionPage(@NonNull PreConditionPageParams params, ITUNIChannelCallback<ThingPluginResult<PreConditionPageResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), PreConditionPageResponse.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_OPEN_PRECONDITION_ERROR);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_OPEN_PRECONDITION_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_OPEN_PRECONDITION_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_OPEN_PRECONDITION_ERROR);
            }
        };
        Map<String, Object> map = new HashMap<>();
        // With no expr, a fresh params object is sent instead, carrying a default-constructed Expr
        // plus only id and condType; no other field of the caller's params is copied. Example:
        // params with id "p1", condType "t" and a null expr are sent with id "p1", condType "t"
        // and a new Expr.
        if (params.expr == null) {
            PreConditionPageParams preConditionPageParams = new PreConditionPageParams();
            preConditionPageParams.expr = new Expr();
            preConditionPageParams.id = params.id;
            preConditionPageParams.condType = params.condType;
            map.put("preCondition", JSON.toJSONString(preConditionPageParams));
        } else {
            // With an expr present, the caller's object is serialized unchanged.
            map.put("preCondition", JSON.toJSONString(params));
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.openPreConditionPage(getActivity(), map, callback);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

    /**
     * Unlike the map-based methods, this one hands the whole params object to the service as one
     * JSON string; all failures report DEVICEKIT_OPEN_RECOMMEND_SCENE_DETAIL_ERROR. Inside the
     * anonymous Callback, the bare name failure still refers to the outer callback parameter,
     * because Java resolves it as a variable and not as the failure method.
     */
    @Override
    public void openRecommendSceneDetail(RecommendSceneParams params, ITUNIChannelCallback<ThingPluginResult<RecommendSceneCallBack>> success, ITUNIChannelCallback<ThingPluginResult> failure) {

        if (getActivity() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        if (mSceneRouteService != null) {
            mSceneRouteService.openRecommendSceneDetail(getActivity(), JSON.toJSONString(params), new Callback() {

                @Override
                public void success(@NonNull Object... args) {
                    try {
                        if (args.length > 0 && args[0] != null) {
                            try {
                                TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), RecommendSceneCallBack.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_OPEN_RECOMMEND_SCENE_DETAIL_ERROR);
                            }
                        } else {
                            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_OPEN_RECOMMEND_SCENE_DETAIL_ERROR);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_OPEN_RECOMMEND_SCENE_DETAIL_ERROR);
                    }
                }

                @Override
                public void failure(@NonNull Object... args) {
                    TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_OPEN_RECOMMEND_SCENE_DETAIL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

    /**
     * Passes a chosen scene task on through the createRNSceneTask route and then closes the host
     * activity. It uses the URL router only and does not call the scene service.
     */
    @Override
    public void saveSceneAction(@NonNull SaveSceneActionParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Bundle bd = new Bundle();
        bd.putString("devId", params.deviceId);//设备详情参数
        // taskPosition is stored as an int. The three object fields below are serialized to JSON
        // strings, so the route receives them as plain text.
        bd.putInt("taskPosition", params.taskPosition);
        bd.putString("actionExecutor", params.actionExecutor);
        bd.putString("executorProperty", JSON.toJSONString(params.executorProperty));
        bd.putString("extraProperty", JSON.toJSONString(params.extraProperty));
        bd.putString("actionDisplayNew", JSON.toJSONString(params.actionDisplayNew));
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "createRNSceneTask").putExtras(bd));

        // Success is reported first and the activity is finished afterwards. The result carries no
        // payload and does not depend on the routed page. Finishing is skipped when no activity is
        // attached.
        TUNIResultUtil.success(success);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Sends the caller's params whole as JSON under the key preC, without the null-expr
     * substitution that openPreConditionPage does. It uses the same generic INCORRECT_PARAM,
     * LACK_OF_PARAM and INTERNAL_ERROR mapping as openNativeFromMini.
     */
    @Override
    public void selectPreCondition(@NonNull PreConditionPageParams params, ITUNIChannelCallback<ThingPluginResult<PreConditionPageResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), PreConditionPageResponse.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        };
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("preC", JSON.toJSONString(params));
        if (mSceneRouteService != null) {
            mSceneRouteService.selectPreCondition(getActivity(), map, callback);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }

    }

    /**
     * Parses the service's answer into a new SelectRoomParams, so the request and the response
     * share one bean type. stickyOnTop and rooms go in as raw values, and errors follow the
     * generic INCORRECT_PARAM, LACK_OF_PARAM and INTERNAL_ERROR mapping.
     */
    @Override
    public void selectRooms(@NonNull SelectRoomParams params, ITUNIChannelCallback<ThingPluginResult<SelectRoomParams>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), SelectRoomParams.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        };
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("stickyOnTop", params.stickyOnTop);
        map.put("rooms", params.rooms);
        if (mSceneRouteService != null) {
            mSceneRouteService.selectRooms(getActivity(), map, callback);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }

    }

    /**
     * Passes color, icon, smartType and image to the service's showColorDialog and parses the
     * chosen values as a SceneDialogResponse. Every failure reports
     * DEVICEKIT_SCENE_SHOW_DIALOG_ERROR.
     */
    @Override
    public void showSceneDialog(@NonNull SceneDialogParams params, ITUNIChannelCallback<ThingPluginResult<SceneDialogResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        Callback callback = new Callback() {

            @Override
            public void success(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        try {
                            TUNIResultUtil.success(success, JSON.parseObject(args[0].toString(), SceneDialogResponse.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_SHOW_DIALOG_ERROR);
                        }
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_SHOW_DIALOG_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_SHOW_DIALOG_ERROR);
                }
            }

            @Override
            public void failure(@NonNull Object... args) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SCENE_SHOW_DIALOG_ERROR);
            }
        };
        // The map is filled before the activity check. This step only reads params fields, so a
        // missing activity still ends in ACTIVITY_IS_INVALID.
        Map<String, Object> map = new HashMap<>();
        map.put("color", params.color);
        map.put("icon", params.icon);
        map.put("smartType", params.smartType);
        map.put("image", params.image);
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.showColorDialog(getActivity(), map, callback);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

}
