/*
 * Connects a React Native scene panel to the app's scene and automation services. Each bridged
 * call is first offered to an optional plug-in service found through MicroContext. Only when that
 * returns PlugSceneResponse.UNPROCESSED does the call fall back to SceneRNRouterService or to the
 * scene and log services from ScenePanelUtils. The create, edit, dialog and binding calls use
 * IPlugSceneRNRouter or SceneRNRouterService and funnel results through a per-call adapter that
 * invokes the JS success or failure callback; the query calls use IPlugSceneRNApi or
 * ScenePanelUtils and shape results with SceneAndAutoModel. The module registers as a lifecycle
 * listener in initialize, builds its presenter on host resume and releases the presenter and
 * services on host destroy.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctscenepanelmanager.ITRCTScenePanelManagerSpec;
import com.calverex.smart.rnplugin.trctscenepanelmanager.model.SceneAndAutoModel;
import com.calverex.smart.rnplugin.trctscenepanelmanager.presenter.ThingRCScenePresenter;
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNRouterService;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNApi;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNRouter;
import com.calverex.smart.scene.edit.plug.api.rn.IResultCallback;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneStatusType;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Native module exposed to JS under the name returned by getName. It holds one fallback router
 * service, two optional plug-in services looked up once in the constructor, and a presenter whose
 * lifetime follows host resume and destroy events.
 */
public class TRCTScenePanelManager extends ReactContextBaseJavaModule implements ITRCTScenePanelManagerSpec, LifecycleEventListener {
    private static final String TAG = TRCTScenePanelManager.class.getSimpleName();
    /**
     * Null until onHostResume sees a current activity and an active catalyst instance;
     * onHostDestroy destroys it and resets it to null, so a later resume can build a fresh one.
     */
    private ThingRCScenePresenter mPresenter;
    /**
     * Resolved in the field initializer, which runs after super(reactContext) and before the
     * constructor body, so the body can already test it; a null here leaves the plug-in router as
     * the only route for the create and edit calls.
     */
    private SceneRNRouterService mSceneRouteService = MicroServiceUtil.INSTANCE.getSceneRnRouterService();
    /**
     * Optional plug-in for the query calls (scene lists, logs, status, enabling); when null, every
     * query goes straight to the ScenePanelUtils services.
     */
    private IPlugSceneRNApi mPlugSceneRNApi;
    /**
     * Optional plug-in for the create, edit, dialog and binding calls; when null, those calls go
     * straight to mSceneRouteService.
     */
    private IPlugSceneRNRouter mPlugSceneRNRouter;

    /**
     * Attaches the fallback router service to the activity that is current at module creation,
     * then looks up both plug-in services by their abstract class names and casts the results.
     */
    public TRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);

        // When there is no current activity yet, nothing is attached and only an error is logged;
        // saveSceneAction attaches again before it uses the service.
        if (this.mSceneRouteService != null && getCurrentActivity() != null) {
            try {
                // The try block keeps a throwing attachContext from failing module creation; the
                // failure is logged instead.
                this.mSceneRouteService.attachContext(Objects.requireNonNull(getCurrentActivity()));
            } catch (Exception e) {
                L.e(TAG, "mSceneRouteService attachContext failed. " + e.getMessage(), e);
            }
        } else {
            L.e(TAG, "mSceneRouteService attachContext not invoked!!!");
        }
        // findServiceByInterface may find nothing, and every later use checks these fields for
        // null before calling them.
        mPlugSceneRNApi = (IPlugSceneRNApi) MicroContext.findServiceByInterface(AbsPlugSceneRNService.class.getName());
        mPlugSceneRNRouter = (IPlugSceneRNRouter) MicroContext.findServiceByInterface(AbsPlugSceneRNRouterService.class.getName());
    }

    /**
     * Opens the condition-creation flow with the JS params as a HashMap. The first non-null result
     * object goes to JS success; anything else ends in a JS failure with no arguments.
     */
    @Override
    @ReactMethod
    public void createCondition(ReadableMap params, Callback successCallback, Callback failureCallback) {
        // Adapter shared by both routes: the plug-in router receives it directly, and the fallback
        // service's callback forwards into it, so JS sees the same result handling whichever route
        // runs.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                try {
                    // Only the first element counts. For example, success("a", "b") sends "a" to
                    // JS, while success() or success(null, "b") falls through to the failure call
                    // below.
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            // With a non-null payload but no success callback, the method returns
                            // without calling either JS callback.
                            if (successCallback != null) {
                                successCallback.invoke(data);
                            }
                            return;
                        }
                    }
                    // Reached for an empty or null-first payload, so a route that reports success
                    // without data looks like a failure to JS.
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    // An exception thrown while passing the data to JS is printed and turned into
                    // a JS failure call.
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                // The failure payload is dropped; JS receives no error details.
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // The plug-in router goes first. Any response other than UNPROCESSED counts as handled,
        // and the plug-in then reports through the adapter. Objects.requireNonNull means a current
        // activity must exist, or a NullPointerException is thrown before either route runs.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.createCondition(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            // Fallback path, used only when there is no plug-in router or it declined with
            // UNPROCESSED; if mSceneRouteService is also null, no JS callback is invoked.
            mSceneRouteService.createCondition(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    // Passes the whole varargs array through, so the adapter applies the same
                    // first-element rule to both routes.
                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    callback.failure(objects);
                }
            });
        }
    }

    /**
     * Same routing and result rules as createCondition, with debug logs added. The adapter logs
     * under the "2" labels and the fallback wrapper under the "1" labels, so a fallback result
     * appears twice in the log: once per layer.
     */
    @Override
    @ReactMethod
    public void createAction(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                // Arrays.deepToString prints nested arrays in the payload element by element
                // rather than as object references.
                L.d(TAG, "createAction success2: " + Arrays.deepToString(objects));

                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (successCallback != null) {
                                successCallback.invoke(data);
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                L.d(TAG, "createAction failure2: " + Arrays.deepToString(objects));

                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // Declines from the plug-in router with UNPROCESSED hand the call to the fallback service;
        // any other response ends the routing here.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.createAction(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.createAction(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    // Logs the raw fallback payload before the adapter applies the first-element
                    // rule.
                    L.d(TAG, "createAction success1: " + Arrays.deepToString(objects));

                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    L.d(TAG, "createAction failure1: " + Arrays.deepToString(objects));

                    callback.failure(objects);
                }
            });
        }
    }

    @Override
    public void deleteAuto(ReadableMap params) {

    }

    @Override
    public void createScene(ReadableMap params) {

    }

    @Override
    public void createAuto(ReadableMap params) {

    }

    /**
     * Opens the condition-editing flow. Routing and result rules match createCondition: the first
     * non-null payload element goes to JS success, anything else to a failure with no arguments.
     */
    @Override
    @ReactMethod
    public void editCondition(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (successCallback != null) {
                                successCallback.invoke(data);
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // Plug-in router first; UNPROCESSED or a missing router sends the same HashMap of params
        // to mSceneRouteService.editCondition.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.editCondition(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            // The wrapper forwards both outcomes unchanged into the adapter above.
            mSceneRouteService.editCondition(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    callback.failure(objects);
                }
            });
        }
    }

    /**
     * Opens the action-editing flow with the same routing and first-element result rule as
     * createCondition.
     */
    @Override
    @ReactMethod
    public void editAction(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (successCallback != null) {
                                successCallback.invoke(data);
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // A current activity is required here too, since both routes receive it through
        // Objects.requireNonNull.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.editAction(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.editAction(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    callback.failure(objects);
                }
            });
        }
    }

    /**
     * Clears an action on a device. Unlike the create and edit calls, both JS callbacks are
     * invoked with no arguments, so any result payload is discarded.
     */
    @Override
    @ReactMethod
    public void clearActionInDev(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                if (successCallback != null) {
                    successCallback.invoke();
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // Params travel as a JSON string rather than a HashMap: TRCTCommonUtil.parseToMap converts
        // the ReadableMap, and fastjson serialises it. The conversion runs again on the fallback
        // path if the plug-in declines.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.clearActionInDevWithoutGateway(
                Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.clearActionInDevWithoutGateway(
                    Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), new com.calverex.smart.scene.business.service.Callback() {
                        @Override
                        public void success(@NonNull Object... objects) {
                            callback.success(objects);
                        }

                        @Override
                        public void failure(@NonNull Object... objects) {
                            callback.failure(objects);
                        }
                    });
        }
    }

    /**
     * Binds a button through either route. As with clearActionInDev, JS only learns success or
     * failure, with no payload on either side.
     */
    @Override
    @ReactMethod
    public void bindSigMeshBtn(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                if (successCallback != null) {
                    successCallback.invoke();
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // Same JSON-string params and plug-in-first routing as clearActionInDev.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.bindSigMeshBtn(
                Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.bindSigMeshBtn(
                    Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), new com.calverex.smart.scene.business.service.Callback() {
                        @Override
                        public void success(@NonNull Object... objects) {
                            callback.success(objects);
                        }

                        @Override
                        public void failure(@NonNull Object... objects) {
                            callback.failure(objects);
                        }
                    });
        }
    }

    /**
     * Opens the precondition page. Routing and result handling match createCondition, passing
     * params as a HashMap and the first non-null result element to JS.
     */
    @Override
    @ReactMethod
    public void openPreConditionPage(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (successCallback != null) {
                                successCallback.invoke(data);
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // Plug-in router first; UNPROCESSED or a null router falls back to
        // mSceneRouteService.openPreConditionPage.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.openPreConditionPage(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.openPreConditionPage(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    callback.failure(objects);
                }
            });
        }
    }

    /**
     * Creates a manual scene from JSON-string params. Unlike the calls above, both outcomes carry
     * data to JS: the first non-null element is converted with TRCTCommonUtil.parseToWritableMap
     * for success and for failure alike.
     */
    @Override
    @ReactMethod
    public void createManualWithoutGateway(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (successCallback != null) {
                                // The payload is converted into a WritableMap before crossing the
                                // bridge, rather than passed as the raw object.
                                successCallback.invoke(TRCTCommonUtil.parseToWritableMap(data));
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            // Failure keeps its payload here, so JS can read error details; an empty or null-first
            // payload gives a failure with no arguments.
            @Override
            public void failure(@NonNull Object... objects) {
                L.d(TAG, "createManualWithoutGateway failure2: " + Arrays.deepToString(objects));

                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (failureCallback != null) {
                                failureCallback.invoke(TRCTCommonUtil.parseToWritableMap(data));
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    // A conversion or invoke error during failure handling still ends in one plain
                    // failure call.
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }
        };

        // Same plug-in-first routing, with params serialised through parseToMap and fastjson.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.createManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.createManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    // Logs the fallback failure payload before the adapter logs it again under its
                    // own label.
                    L.d(TAG, "createManualWithoutGateway failure1: " + Arrays.deepToString(objects));
                    callback.failure(objects);
                }
            });
        }
    }

    /**
     * Edits a manual scene; mirrors createManualWithoutGateway, including the conversion of both
     * success and failure payloads to WritableMap.
     */
    @Override
    @ReactMethod
    public void editManualWithoutGateway(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (successCallback != null) {
                                successCallback.invoke(TRCTCommonUtil.parseToWritableMap(data));
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                L.d(TAG, "editManualWithoutGateway failure2: " + Arrays.deepToString(objects));

                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (failureCallback != null) {
                                // The first non-null failure element goes to JS as a WritableMap;
                                // when it is missing, JS gets a failure with no arguments.
                                failureCallback.invoke(TRCTCommonUtil.parseToWritableMap(data));
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }
        };

        // Same routing as createManualWithoutGateway, with the edit method of each route.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.editManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.editManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(params)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    L.d(TAG, "editManualWithoutGateway failure1: " + Arrays.deepToString(objects));
                    callback.failure(objects);
                }
            });
        }
    }

    @Override
    public void openRecommendSceneDetail(ReadableMap params, Callback successCallback, Callback failureCallback) {
        L.w(TAG, "openRecommendSceneDetail impl transfer to ThingUniPlugin");
    }

    /**
     * Shows a colour dialog. On success the first non-null element is turned into a string with
     * toString and then converted by parseToWritableMap; failure carries no payload.
     */
    @Override
    @ReactMethod
    public void showColorfulDialog(ReadableMap params, Callback successCallback, Callback failureCallback) {
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... objects) {
                try {
                    if (objects.length > 0) {
                        Object data = objects[0];
                        if (data != null) {
                            if (successCallback != null) {
                                // Unlike the manual-scene calls, the payload is converted via its
                                // string form, so the route is expected to return something whose
                                // toString parseToWritableMap can read.
                                successCallback.invoke(TRCTCommonUtil.parseToWritableMap(data.toString()));
                            }
                            return;
                        }
                    }
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... objects) {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        };

        // The bridged JS method is showColorfulDialog, but both routes expose it as
        // showColorDialog.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.showColorDialog(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else if (mSceneRouteService != null) {
            mSceneRouteService.showColorDialog(Objects.requireNonNull(getCurrentActivity()), params.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {
                    callback.success(objects);
                }

                @Override
                public void failure(@NonNull Object... objects) {
                    callback.failure(objects);
                }
            });
        }
    }

    /**
     * The name returned here, not the Java class name, is the module name JS uses to reach these
     * methods.
     */
    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }

    // 列表中所有智能
    @ReactMethod
    @Override
    public void getAllSceneAndAuto(final Callback success, final Callback failure) {
        // Converts a non-null scene list with SceneAndAutoModel.convertToSceneAndAuto; an empty
        // list still succeeds, while a null list or an error invokes failure with no arguments.
        IResultCallback callback = new IResultCallback<List<NormalScene>>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke();
            }

            @Override
            public void onSuccess(List<NormalScene> normalSceneList) {
                if (normalSceneList != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(normalSceneList));
                } else {
                    failure.invoke();
                }
            }
        };

        // The home id comes from ScenePanelUtils; the plug-in API takes the call unless it answers
        // UNPROCESSED.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.getAllSceneAndAuto(ScenePanelUtils.Companion.getHomeId(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else {
            // Fallback fetches every simple scene of the home and applies the same conversion as
            // the plug-in path.
            ScenePanelUtils.Companion.getSceneBaseService().getSimpleSceneAll(ScenePanelUtils.Companion.getHomeId(),
                    new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {
                        @Override
                        public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                            failure.invoke();
                        }

                        @Override
                        public void onSuccess(List<NormalScene> normalSceneList) {
                            if (normalSceneList != null) {
                                success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(normalSceneList));
                            } else {
                                failure.invoke();
                            }
                        }
                    });
        }
    }

    @ReactMethod
    @Override
    public void getInititalExtraInfo(Callback success, Callback failure) {
        // With no current activity the failure callback is invoked with no arguments.
        if (getCurrentActivity() != null) {
            // Default result, replaced below when the launching intent carries the
            // panel_transmission bundle.
            WritableMap writableMap = new WritableNativeMap();

            // Reads the extras of the activity that hosts the panel; saveSceneAction reads the
            // same key.
            Bundle extraInfo = getCurrentActivity().getIntent().getBundleExtra("panel_transmission");
            if (extraInfo == null) {
                // Without transmission extras, JS receives only taskPosition set to -1.
                writableMap.putInt("taskPosition", -1);
            } else {
                // Every bundle entry is copied to the map; the two JSON-string fields below are
                // then replaced by nested maps.
                writableMap = Arguments.fromBundle(extraInfo);
                // When executorProperty holds a JSON object string such as {"1":true}, it is
                // parsed with fastjson into a Map and stored as a nested map, so JS receives an
                // object instead of a string.
                if (writableMap.hasKey("executorProperty")) {
                    try {
                        writableMap.putMap("executorProperty", Arguments.makeNativeMap(
                                JSON.parseObject(writableMap.getString("executorProperty"),
                                        new TypeReference<Map<String, Object>>() {
                                        })));
                    } catch (Exception e) {
                        // A parse failure is only logged, and the key keeps its original string
                        // value.
                        L.e(TAG, e.getMessage(), e);
                    }
                }
                // Same string-to-map conversion for dps; for example, a dps value of {"20":false}
                // reaches JS as a map with key 20 set to false.
                if (writableMap.hasKey("dps")) {
                    try {
                        writableMap.putMap("dps", Arguments.makeNativeMap(
                                JSON.parseObject(writableMap.getString("dps"),
                                        new TypeReference<Map<String, Object>>() {
                                        }))
                        );
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
            }

            // Sent whether or not either parse failed.
            success.invoke(writableMap);
        } else {
            failure.invoke();
        }
    }

    // 根据设备查询所有智能场景
    @ReactMethod
    @Override
    public void getSceneAndAuto(final String devId, final Callback success, final Callback failure) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the services.
        if (TextUtils.isEmpty(devId)) {
            // Failure is invoked before the log line, and the return keeps the rest of the method
            // from running.
            failure.invoke();
            L.e(TAG, "DevId is null from RN!");
            return;
        }

        // Filters the home's scenes down to those that reference the device and are not in the
        // invalid state, then converts the remaining list.
        IResultCallback callback = new IResultCallback<List<NormalScene>>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke();
            }

            @Override
            public void onSuccess(List<NormalScene> normalSceneList) {
                if (normalSceneList != null) {
                    List<NormalScene> list = new ArrayList<>();
                    for (NormalScene normalScene : normalSceneList) {
                        // A scene passes when hasDevice finds devId in a condition or action and
                        // its outOfWork differs from the SCENE_STATE_INVALID type. For example, a
                        // scene whose only action targets the device passes unless it is marked
                        // invalid.
                        if (hasDevice(normalScene, devId) && normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()) {
                            list.add(normalScene);
                        }
                    }
                    // An empty filtered list still goes to success, so JS gets an empty result
                    // rather than a failure when no scene matches.
                    success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(list));
                } else {
                    failure.invoke();
                }
            }
        };

        // The plug-in API receives both the device id and the home id.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.getSceneAndAuto(devId, ScenePanelUtils.Companion.getHomeId(), callback) != PlugSceneResponse.UNPROCESSED) {

        } else {
            // The fallback loads every scene in the home and filters on the client, with the same
            // rule as the plug-in callback.
            ScenePanelUtils.Companion.getSceneBaseService().getSimpleSceneAll(ScenePanelUtils.Companion.getHomeId(),
                    new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {
                        @Override
                        public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                            failure.invoke();
                        }

                        @Override
                        public void onSuccess(List<NormalScene> normalSceneList) {
                            if (normalSceneList != null) {
                                List<NormalScene> list = new ArrayList<>();
                                for (NormalScene normalScene : normalSceneList) {
                                    if (hasDevice(normalScene, devId) && normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()) {
                                        list.add(normalScene);
                                    }
                                }
                                success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(list));
                            } else {
                                failure.invoke();
                            }
                        }
                    });
        }
    }

    @ReactMethod
    @Override
    public void getDeviceLog(ReadableMap params, final Callback success, final Callback failure) {
        // Reads all query fields from params. JS numbers arrive as doubles, so the time fields are
        // read with getDouble and cut to long.
        long homeId = ScenePanelUtils.Companion.getHomeId();
        String devId = params.getString("devId");
        // Double.longValue truncates toward zero; a value of 1.7e12 becomes 1700000000000, and any
        // fractional milliseconds are dropped.
        long startTime = Double.valueOf(params.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(params.getDouble("endTime")).longValue();
        // Page size and lastId, together with lastRecordTime, are passed through unchanged to both
        // routes.
        int size = params.getInt("size");
        String lastId = params.getString("lastId");
        long lastRecordTime = Double.valueOf(params.getDouble("lastRecordTime")).longValue();

        // A non-null ExecuteLogList succeeds with its getDatas converted by convertToSceneLogs; a
        // null list or an error invokes failure with no arguments.
        IResultCallback callback = new IResultCallback<ExecuteLogList>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke();
            }

            @Override
            public void onSuccess(ExecuteLogList executionLogInfo) {
                if (executionLogInfo != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneLogs(executionLogInfo.getDatas()));
                } else {
                    failure.invoke();
                }
            }
        };

        // The plug-in API gets the same eight arguments as the fallback and handles the call
        // unless it answers UNPROCESSED.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.getDeviceLog(homeId, devId, startTime, endTime, size, lastId, lastRecordTime, callback) != PlugSceneResponse.UNPROCESSED) {

        } else {
            // Fallback asks the log service for the device's execution logs with identical paging
            // arguments.
            ScenePanelUtils.Companion.getSceneLogService().getDeviceLogAll(
                    homeId, devId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            failure.invoke();
                        }

                        @Override
                        public void onSuccess(ExecuteLogList executionLogInfo) {
                            if (executionLogInfo != null) {
                                success.invoke(new SceneAndAutoModel().convertToSceneLogs(executionLogInfo.getDatas()));
                            } else {
                                failure.invoke();
                            }
                        }
                    }
            );
        }
    }

    @ReactMethod
    @Override
    public void getSceneLog(ReadableMap params, final Callback success, final Callback failure) {
        // Same paging fields as getDeviceLog but with no device id, so the logs cover the whole
        // home.
        long homeId = ScenePanelUtils.Companion.getHomeId();
        long startTime = Double.valueOf(params.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(params.getDouble("endTime")).longValue();
        int size = params.getInt("size");
        String lastId = params.getString("lastId");
        long lastRecordTime = Double.valueOf(params.getDouble("lastRecordTime")).longValue();
        IResultCallback callback = new IResultCallback<ExecuteLogList>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke();
            }

            @Override
            public void onSuccess(ExecuteLogList executionLogInfo) {
                if (executionLogInfo != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneLogs(executionLogInfo.getDatas()));
                } else {
                    failure.invoke();
                }
            }
        };

        // Plug-in first; UNPROCESSED or a missing plug-in falls back to getExecuteLogAll.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.getSceneLog(homeId, startTime, endTime, size, lastId, lastRecordTime, callback) != PlugSceneResponse.UNPROCESSED) {

        } else {
            ScenePanelUtils.Companion.getSceneLogService().getExecuteLogAll(
                    homeId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            failure.invoke();
                        }

                        @Override
                        public void onSuccess(ExecuteLogList executionLogInfo) {
                            if (executionLogInfo != null) {
                                // Both routes convert results with convertToSceneLogs, so JS
                                // receives the same shape either way.
                                success.invoke(new SceneAndAutoModel().convertToSceneLogs(executionLogInfo.getDatas()));
                            } else {
                                failure.invoke();
                            }
                        }
                    }
            );
        }
    }

    @ReactMethod
    @Override
    public void getLogDetail(ReadableMap params, final Callback success, final Callback failure) {
        // Fetches detail entries for one scene execution within the time window; returnType is
        // read as an int and passed through unchanged.
        long homeId = ScenePanelUtils.Companion.getHomeId();
        String sceneId = params.getString("sceneId");
        long startTime = Double.valueOf(params.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(params.getDouble("endTime")).longValue();
        int returnType = params.getInt("returnType");
        IResultCallback callback = new IResultCallback<List<ExecuteLogDetail>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke();
            }

            @Override
            public void onSuccess(List<ExecuteLogDetail> detailList) {
                if (detailList != null) {
                    // A non-null list, including an empty one, is converted with
                    // convertToSceneDetail; only a null list is treated as failure.
                    success.invoke(new SceneAndAutoModel().convertToSceneDetail(detailList));
                } else {
                    failure.invoke();
                }
            }
        };

        // Plug-in first, otherwise the log service's getExecuteLogDetail with the same arguments.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.getLogDetail(homeId, sceneId, startTime, endTime, returnType, callback) != PlugSceneResponse.UNPROCESSED) {

        } else {
            ScenePanelUtils.Companion.getSceneLogService().getExecuteLogDetail(
                    homeId, sceneId, startTime, endTime, returnType, new com.calverex.smart.scene.api.IResultCallback<List<ExecuteLogDetail>>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            failure.invoke();
                        }

                        @Override
                        public void onSuccess(List<ExecuteLogDetail> detailList) {
                            if (detailList != null) {
                                success.invoke(new SceneAndAutoModel().convertToSceneDetail(detailList));
                            } else {
                                failure.invoke();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Turns an automation on or off and passes the Boolean returned by the service straight to JS;
     * a null result or an error invokes failure.
     */
    @ReactMethod
    @Override
    public void enableScene(String sceneId, boolean isOpen, final Callback success, final Callback failure) {
        IResultCallback callback = new IResultCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke();
            }

            @Override
            public void onSuccess(Boolean ret) {
                if (ret != null) {
                    success.invoke(ret);
                } else {
                    failure.invoke();
                }
            }
        };
        // The plug-in API gets the flag as is, while the fallback chooses between two service
        // methods.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.enableScene(sceneId, isOpen, callback) != PlugSceneResponse.UNPROCESSED) {

        } else {
            // true calls enableAutomation and false calls disableAutomation; both share the same
            // result handling.
            if (isOpen) {
                ScenePanelUtils.Companion.getSceneBaseService().enableAutomation(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                    @Override
                    public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                        failure.invoke();
                    }

                    @Override
                    public void onSuccess(Boolean ret) {
                        if (ret != null) {
                            success.invoke(ret);
                        } else {
                            failure.invoke();
                        }
                    }
                });
            } else {
                ScenePanelUtils.Companion.getSceneBaseService().disableAutomation(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                    @Override
                    public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                        failure.invoke();
                    }

                    @Override
                    public void onSuccess(Boolean ret) {
                        if (ret != null) {
                            success.invoke(ret);
                        } else {
                            failure.invoke();
                        }
                    }
                });
            }
        }

    }

    /**
     * Reads one scene's detail and reports whether it is enabled, keyed by the requested scene id.
     */
    @ReactMethod
    @Override
    public void getAutoStatus(final String sceneId, final Callback success, final Callback failure) {
        IResultCallback callback = new IResultCallback<NormalScene>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke();
            }

            @Override
            public void onSuccess(NormalScene normalScene) {
                if (normalScene != null) {
                    // HashMap.toString yields a string such as {s1=true} for sceneId s1 when the
                    // scene is enabled; TRCTCommonUtil.toResult receives that string, not the map.
                    Map<String, Boolean> findResult = new HashMap<>();
                    findResult.put(sceneId, normalScene.isEnabled());
                    success.invoke(TRCTCommonUtil.toResult(findResult.toString()));
                } else {
                    failure.invoke();
                }
            }
        };

        // Plug-in first; otherwise getSceneDetail for the current home and scene.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.getAutoStatus(ScenePanelUtils.Companion.getHomeId(), sceneId, callback) != PlugSceneResponse.UNPROCESSED) {

        } else {
            ScenePanelUtils.Companion.getSceneBaseService().getSceneDetail(ScenePanelUtils.Companion.getHomeId(), sceneId,
                    new com.calverex.smart.scene.api.IResultCallback<NormalScene>() {
                        @Override
                        public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                            failure.invoke();
                        }

                        @Override
                        public void onSuccess(NormalScene normalScene) {
                            if (normalScene != null) {
                                Map<String, Boolean> findResult = new HashMap<>();
                                findResult.put(sceneId, normalScene.isEnabled());
                                success.invoke(TRCTCommonUtil.toResult(findResult.toString()));
                            } else {
                                failure.invoke();
                            }
                        }
                    });
        }
    }

    /**
     * Packs the chosen action into a Bundle, hands it to one of three routes, then closes the
     * current activity.
     */
    @ReactMethod
    @Override
    public void saveSceneAction(ReadableMap params) {
        // Keys written here are what the receiving route reads; actionExcutor is spelled as the
        // receiver expects and must stay that way.
        Bundle bundle = new Bundle();
        bundle.putString("devId", params.getString("devId"));
        // The task position comes from JS and is sent back out with the action;
        // getInitialExtraInfo-style extras use -1 when none exist.
        bundle.putInt("taskPosition", params.getInt("taskPosition"));
        bundle.putString("actionExcutor", params.getString("actionExcutor"));
        // executorProperty, extraProperty and actionDisplayNew must be present as maps in params,
        // since toHashMap is called on each one; each is sent on as a fastjson string.
        bundle.putString("executorProperty", JSON.toJSONString(params.getMap("executorProperty").toHashMap()));
        bundle.putString("extraProperty", JSON.toJSONString(params.getMap("extraProperty").toHashMap()));

        ReadableMap actionDisplayNew = params.getMap("actionDisplayNew");
        JSON.toJSONString(actionDisplayNew);
        bundle.putString("actionDisplayNew", JSON.toJSONString(actionDisplayNew.toHashMap()));

        // Captured once, so the same activity is later finished even if routing changes the
        // current one.
        Activity activity = getCurrentActivity();
        // Set only from an internalBiz flag in the intent extras; it decides whether the fallback
        // uses mSceneRouteService or UrlRouter.
        boolean ifMatrix = false;
        if (activity != null) {
            // The panel_transmission bundle is preferred; the extraInfo bundle is read only when
            // it is absent.
            Bundle extraInfo = activity.getIntent().getBundleExtra("panel_transmission");
            if (extraInfo == null) {
                extraInfo = activity.getIntent().getBundleExtra("extraInfo");
                if (extraInfo != null) {
                    if (extraInfo.get("bizType") != null) {
                        // The cast unboxes an Integer, so bizType has to be stored as an int in
                        // the bundle.
                        bundle.putInt("bizType", (int) extraInfo.get("bizType"));
                    }
                    if (extraInfo.get("internalBiz") != null) {
                        // getBoolean returns false when the value is not a Boolean, leaving
                        // ifMatrix false.
                        ifMatrix = extraInfo.getBoolean("internalBiz");
                    }
                }
            } else {
                if (extraInfo.get("bizType") != null) {
                    bundle.putInt("bizType", (int) extraInfo.get("bizType"));
                }
                if (extraInfo.get("internalBiz") != null) {
                    ifMatrix = extraInfo.getBoolean("internalBiz");
                }
            }
        }

        // Returning anything other than UNPROCESSED from the plug-in means it has taken the
        // bundle, and neither other route runs.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.saveSceneAction(bundle) != PlugSceneResponse.UNPROCESSED) {
            L.i(TAG, "saveSceneAction by PlugSceneRNApi");
        } else if (ifMatrix && mSceneRouteService != null) {
            // Used only when internalBiz was true and a router service exists.
            L.i(TAG, "saveSceneAction by SceneRouteService");
            // Attaches the current activity right before use, because the constructor may have
            // attached another one or none at all.
            if (mSceneRouteService != null && getCurrentActivity() != null) {
                try {
                    mSceneRouteService.attachContext(Objects.requireNonNull(getCurrentActivity()));
                } catch (Exception e) {
                    L.e(TAG, "saveSceneAction, mSceneRouteService attachContext failed. " + e.getMessage(), e);
                }
            } else {
                L.e(TAG, "saveSceneAction, mSceneRouteService attachContext not invoked!!!");
            }
            // Both callbacks are empty, so the result of saveIrAction never reaches JS; this
            // method has no JS callbacks anyway.
            mSceneRouteService.saveIrAction(Objects.requireNonNull(getCurrentActivity()), bundle, new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... objects) {

                }

                @Override
                public void failure(@NonNull Object... objects) {

                }
            });
        } else {
            // Default route, which opens the createRNSceneTask target with the bundle as extras,
            // using the application context.
            L.i(TAG, "saveSceneAction by UrlRouter target: createRNSceneTask");
            UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext().getApplicationContext(),
                    "createRNSceneTask").putExtras(bundle));
        }
        // Finished whichever route ran, right after dispatch and without waiting for any result.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Registering the listener here is what makes onHostResume and onHostDestroy run; without it
     * the presenter would never be created.
     */
    @Override
    public void initialize() {
        this.getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        // Creates the presenter only once: repeated resumes keep the existing one until
        // onHostDestroy clears it.
        if (mPresenter == null && getCurrentActivity() != null && this.getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new ThingRCScenePresenter(this.getReactApplicationContext());
        }
    }

    /**
     * Releases everything the module holds, in order: presenter, router service context and state,
     * then both plug-in services.
     */
    @Override
    public void onHostDestroy() {
        // Resetting to null lets a later onHostResume build a new presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mSceneRouteService != null) {
            // With no current activity, requireNonNull throws; the catch logs it so that onDestroy
            // and the plug-in teardown below still run.
            try {
                mSceneRouteService.detachContext(Objects.requireNonNull(getCurrentActivity()));
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
            mSceneRouteService.onDestroy();
        }
        // The plug-ins are destroyed only when they are instances of the abstract service classes,
        // since the interfaces used for calls declare no onDestroy.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi instanceof AbsPlugSceneRNService) {
            ((AbsPlugSceneRNService) mPlugSceneRNApi).onDestroy();
        }
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter instanceof AbsPlugSceneRNRouterService) {
            ((AbsPlugSceneRNRouterService) mPlugSceneRNRouter).onDestroy();
        }
    }

    @Override
    public void onHostPause() {

    }

    /**
     * Returns true when any condition or action of the scene has an entity id equal to devId. For
     * example, with conditions for d1 and actions for d2, hasDevice(scene, "d2") finds no
     * condition match and then matches an action.
     */
    private Boolean hasDevice(NormalScene normalScene, String devId) {
        boolean result = false;
        boolean flag = false;
        if (normalScene.getConditions() != null) {
            for (SceneCondition sceneCondition : normalScene.getConditions()) {
                // TextUtils.equals compares strings and accepts null for either side; the caller
                // rejects an empty devId before this runs.
                if (android.text.TextUtils.equals(sceneCondition.getEntityId(), devId)) {
                    result = true;
                    flag = true;
                    break;
                }
            }
        }

        // 在condition中找到第一个符合要求的数据，后面的就不用再找了，减少不必要的循环
        if (flag) {
            return result;
        }

        // Actions are scanned only when no condition matched, and a scene with null conditions and
        // null actions yields false.
        if (normalScene.getActions() != null) {
            for (SceneAction sceneAction : normalScene.getActions()) {
                if (android.text.TextUtils.equals(sceneAction.getEntityId(), devId)) {
                    result = true;
                    break;
                }
            }
        }
        // The Boolean result is unboxed by the callers' && test.
        return result;
    }

}
