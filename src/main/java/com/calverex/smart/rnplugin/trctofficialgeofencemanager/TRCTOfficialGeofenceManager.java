/*
 * Bridges geofence operations to React Native as the module "TYRCTOfficialGeofenceManager":
 * support and limit checks, picking a fence on a map page, and registering, unregistering or
 * batch-updating fences through GeoFenceOperateInstance. openGeofenceMap stores its success
 * callback in CallbackManager and its page arguments in mGeoFenceMapBundle. It then routes to a
 * permission page or to the map page, and onActivityResult later completes the flow from the
 * returned Intent. updateGeofence runs on a ThingExecutor thread and handles one fence at a time
 * by waiting on a fresh CountDownLatch per operation. On the first failure it reports an error and
 * runs a reverse pass over the whole batch.
 */
package com.calverex.smart.rnplugin.trctofficialgeofencemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.bean.InvalidParamException;
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.util.CallbackManager;
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.util.ErrorConstructor;
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.util.GeoFenceOperateInstance;
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.util.GeoFenceUtil;
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.util.PermissionUtil;

import java.util.concurrent.CountDownLatch;

public class TRCTOfficialGeofenceManager extends ReactContextBaseJavaModule implements ITRCTOfficialGeofenceManagerSpec, ActivityEventListener {
    /**
     * Map page arguments kept by openGeofenceMap, so the map can be opened after the permission
     * page returns with a grant.
     */
    private Bundle mGeoFenceMapBundle;
    /**
     * Request codes that onActivityResult switches on to tell a permission-page result from a
     * map-page result.
     */
    private static final int PERMISSION_PAGE_REQUEST_CODE = 0x101;
    public static final int GEOSELECT_REQUEST_CORE = 0x100;
    /**
     * Shared with the listeners inside updateGeofence: mHasFailed marks a failed operation in the
     * current phase, and mCountDownLatch is replaced before each operation so the worker waits for
     * exactly that one listener call.
     */
    private boolean mHasFailed = false;
    private CountDownLatch mCountDownLatch;
    public TRCTOfficialGeofenceManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering as an activity listener lets this module receive the results of the pages it
        // starts with its request codes.
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "TYRCTOfficialGeofenceManager";
    }

    @ReactMethod
    @Override
    public void isGeofenceReachLimit(Callback success, Callback error) {
        // Every fence operation starts with this support check, so unsupported devices get the
        // unsupported-geofence error and nothing else runs.
        if (!GeoFenceUtil.isSupportGeoFence()) {
            error.invoke(ErrorConstructor.obtainUnsupportedGeofence());
            return;
        }
        // The limit is checked only when the device supports geofences; success receives the
        // boolean from GeoFenceUtil.
        success.invoke(GeoFenceUtil.isGeoFenceReachLimit());
    }

    @ReactMethod
    @Override
    public void isSupportGeofence(Callback success) {
        success.invoke(GeoFenceUtil.isSupportGeoFence());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored, and resultCode is never checked, so any returned
        // data is handled.
        if (null != data) {
            switch (requestCode){
                case GEOSELECT_REQUEST_CORE:
                    // Missing extras default to 0, and a missing or empty address becomes "", so
                    // the callback gets every field filled.
                    double lat = data.getDoubleExtra("lat",0);
                    double lng = data.getDoubleExtra("lng",0);
                    int radius = data.getIntExtra("radius",0);
                    String address = data.getStringExtra("address");
                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    }
                    // Only the callback saved under "openGeofenceMap" is used; JavaScript receives
                    // geotitle, a center with longitude and latitude, and radius.
                    Callback successCallback = CallbackManager.getInstance().obtainSuccessCallback("openGeofenceMap");
                    if (successCallback != null) {
                        WritableMap rnMap = new WritableNativeMap();
                        rnMap.putString("geotitle", address);
                        WritableMap center = new WritableNativeMap();
                        center.putDouble("longitude",lng);
                        center.putDouble("latitude",lat);
                        rnMap.putMap("center",center);
                        rnMap.putInt("radius", radius);
                        successCallback.invoke(rnMap);
                    }
                    break;
                case PERMISSION_PAGE_REQUEST_CODE:
                    boolean hasLocationPermission = data.getBooleanExtra("location_permission_granted", false);
                    if (hasLocationPermission) {
                        // Reuses the bundle stored by the last openGeofenceMap; a denial ends the
                        // flow without calling any callback.
                        UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "map_geofence", mGeoFenceMapBundle, GEOSELECT_REQUEST_CORE));
                    }
                    break;
                    default:
                        break;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @ReactMethod
    @Override
    public void openGeofenceMap(final ReadableMap geoFenceInfo, Callback success, Callback error) {
        if (!GeoFenceUtil.isSupportGeoFence()) {
            error.invoke(ErrorConstructor.obtainUnsupportedGeofence());
            return;
        }

        if (GeoFenceUtil.isGeoFenceReachLimit()) {
            error.invoke(ErrorConstructor.obtainGeofenceReachLimit());
            return;
        }
        // Saved before the page opens so onActivityResult can find it; error is used only for the
        // checks above.
        CallbackManager.getInstance().saveSuccessCallback("openGeofenceMap", success);
        double lng = 0;
        double lat = 0;
        int radius = 0;
        String address = "";
        Bundle bundle = new Bundle();
        try {
            address = GeoFenceUtil.getGeoTitle(geoFenceInfo);
            radius = GeoFenceUtil.getRadius(geoFenceInfo);
            // Input is passed to the map only with a non-empty title and a radius from 100 to 1000
            // inclusive; a radius of 50 or 1500, or an exception while reading the map, sends zero
            // coordinates, zero radius and an empty address instead.
            if (!TextUtils.isEmpty(address) && (radius >= 100 && radius <= 1000)) {
                lng = GeoFenceUtil.getLongitude(geoFenceInfo);
                lat = GeoFenceUtil.getLatitude(geoFenceInfo);

                bundle.putDouble("lat", lat);
                bundle.putDouble("lng", lng);
                bundle.putInt("radius",radius);
                bundle.putString("address", address);
            } else {
                bundle.putDouble("lat", 0);
                bundle.putDouble("lng",0);
                bundle.putInt("radius", 0);
                bundle.putString("address", "");
            }
        } catch (Exception e) {
            bundle.putDouble("lat", 0);
            bundle.putDouble("lng",0);
            bundle.putInt("radius", 0);
            bundle.putString("address", "");
        }
        mGeoFenceMapBundle = bundle;
        // Without location permission the permission page opens first, and its result re-enters
        // through onActivityResult.
        boolean hasLocationPermission = PermissionUtil.checkGeoLocationPermission(getCurrentActivity());
        if (hasLocationPermission) {
            UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "map_geofence", bundle, GEOSELECT_REQUEST_CORE));
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "request_permission_activity", new Bundle(), PERMISSION_PAGE_REQUEST_CODE));
        }
    }

    @ReactMethod
    @Override
    public void registerGeofence(ReadableMap params, final Callback success, final Callback error) {
        if (!GeoFenceUtil.isSupportGeoFence()) {
            error.invoke(ErrorConstructor.obtainUnsupportedGeofence());
            return;
        }
        if (GeoFenceUtil.isGeoFenceReachLimit()) {
            error.invoke(ErrorConstructor.obtainGeofenceReachLimit());
            return;
        }
        ReadableMap geofenceMap = params.getMap("geofenceInfo");
        // A missing or empty geofenceInfo map is rejected before any native call.
        if (geofenceMap == null || geofenceMap.toHashMap().isEmpty()) {
            error.invoke(ErrorConstructor.obtainInvalidParam());
            return;
        }

        registerGeoFenceInner(geofenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
            @Override
            public void onSuccess() {
                success.invoke(true);
            }

            @Override
            public void onFail(Exception e) {
                // Validation failures become the invalid-param error; any other exception becomes
                // the unknown error.
                if (e instanceof InvalidParamException) {
                    error.invoke(ErrorConstructor.obtainInvalidParam());
                } else {
                    error.invoke(ErrorConstructor.obtainUnknownError());
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void unregisterGeofence(ReadableMap params, final Callback success, final Callback error) {
        if (!GeoFenceUtil.isSupportGeoFence()) {
            error.invoke(ErrorConstructor.obtainUnsupportedGeofence());
            return;
        }
        // Unlike registration, no limit check is made here.
        ReadableMap geofenceMap = params.getMap("geofenceInfo");
        if (geofenceMap == null || geofenceMap.toHashMap().isEmpty()) {
            error.invoke(ErrorConstructor.obtainInvalidParam());
            return;
        }
        unregisterGeoFenceInner(geofenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
            @Override
            public void onSuccess() {
                success.invoke(true);
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof InvalidParamException) {
                    error.invoke(ErrorConstructor.obtainInvalidParam());
                } else {
                    error.invoke(ErrorConstructor.obtainUnknownError());
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void updateGeofence(ReadableMap params, final Callback success, final Callback error) {
        if (!GeoFenceUtil.isSupportGeoFence()) {
            error.invoke(ErrorConstructor.obtainUnsupportedGeofence());
            return;
        }
        final ReadableArray unregisterGeofenceInfo = params.getArray("unregisterGeofenceInfo");
        final ReadableArray registerGeofenceInfo = params.getArray("registerGeofenceInfo");
        // The call is rejected only when both arrays are missing or empty; either one alone is
        // enough.
        if ((unregisterGeofenceInfo == null || unregisterGeofenceInfo.size() == 0)
                && (registerGeofenceInfo == null || registerGeofenceInfo.size() == 0)) {
            error.invoke(ErrorConstructor.obtainInvalidParam());
            return;
        }

        int unRegisterSize = unregisterGeofenceInfo != null ? unregisterGeofenceInfo.size() : 0;
        int registerSize = registerGeofenceInfo != null ? registerGeofenceInfo.size() : 0;
        // The current count comes from GeoFenceOperateInstance, not from GeoFenceUtil, which the
        // other limit checks use.
        int totalCount = GeoFenceOperateInstance.getInstance().getGeoFenceRegisterCount();
        // 最多注册20个围栏
        if ((totalCount + registerSize - unRegisterSize) > 20) {
            error.invoke(ErrorConstructor.obtainGeofenceReachLimit());
            return;
        }
        // The batch runs off the calling thread because each step blocks on a latch until its
        // listener fires.
        ThingExecutor.getInstance().getThingExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // Locking on the module serializes concurrent updateGeofence batches, which share
                // mHasFailed and mCountDownLatch.
                synchronized (TRCTOfficialGeofenceManager.this) {
                if (unregisterGeofenceInfo != null && unregisterGeofenceInfo.size() > 0) {
                    TRCTOfficialGeofenceManager.this.mHasFailed = false;
                    for (int i = 0; i < unregisterGeofenceInfo.size(); i++) {
                        // A new latch per fence makes await return only after that fence's
                        // listener counts down, so fences are processed strictly one after
                        // another.
                        TRCTOfficialGeofenceManager.this.mCountDownLatch = new CountDownLatch(1);
                        ReadableMap geofenceMap = unregisterGeofenceInfo.getMap(i);
                        unregisterGeoFenceInner(geofenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
                            @Override
                            public void onSuccess() {
                                TRCTOfficialGeofenceManager.this.mCountDownLatch.countDown();
                            }

                            @Override
                            public void onFail(Exception e) {
                                // The flag is set before countDown, so the worker sees the failure
                                // when await returns and stops the loop.
                                TRCTOfficialGeofenceManager.this.mHasFailed = true;
                                TRCTOfficialGeofenceManager.this.mCountDownLatch.countDown();
                                if (e instanceof InvalidParamException) {
                                    error.invoke(ErrorConstructor.obtainInvalidParam());
                                } else {
                                    error.invoke(ErrorConstructor.obtainUnknownError());
                                }
                                // 删除失败尝试进行注册操作，drop结果不关心
                                fallbackUpdateGeoFenceOperate(unregisterGeofenceInfo, registerGeofenceInfo);
                            }
                        });

                        try {
                            // An interrupt is printed, and the loop carries on with the flag as it
                            // stands.
                            mCountDownLatch.await();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        if (mHasFailed) {
                            break;
                        }
                    }

                    if (mHasFailed) {
                        // A failed unregister phase skips registration entirely, and no success is
                        // sent.
                        return;
                    }
                }

                // 注册部分
                if (registerGeofenceInfo != null && registerGeofenceInfo.size() > 0) {
                    // The flag is reset per phase; the register phase mirrors the unregister phase
                    // with the same latch and break handling.
                    mHasFailed = false;
                    for (int i = 0; i < registerGeofenceInfo.size(); i++) {
                        mCountDownLatch = new CountDownLatch(1);
                        ReadableMap geofenceMap = registerGeofenceInfo.getMap(i);
                        registerGeoFenceInner(geofenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
                            @Override
                            public void onSuccess() {
                                mCountDownLatch.countDown();
                            }

                            @Override
                            public void onFail(Exception e) {
                                mHasFailed = true;
                                mCountDownLatch.countDown();
                                if (e instanceof InvalidParamException) {
                                    error.invoke(ErrorConstructor.obtainInvalidParam());
                                } else {
                                    error.invoke(ErrorConstructor.obtainUnknownError());
                                }
                                // 创建失败尝试进行删除操作，结果drop
                                fallbackUpdateGeoFenceOperate(unregisterGeofenceInfo, registerGeofenceInfo);
                            }
                        });

                        try {
                            mCountDownLatch.await();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        if (mHasFailed) {
                            break;
                        }
                    }
                    if (mHasFailed) {
                        return;
                    }
                }

                // Reached only when every listed fence in both phases succeeded, and invoked on
                // the worker thread.
                success.invoke(true);
                }
            }
        });
    }

    /**
     * Reads all fields first, then validates the whole map; an invalid map fails through the
     * listener synchronously instead of throwing.
     */
    private void registerGeoFenceInner(ReadableMap geofenceMap, GeoFenceOperateInstance.GeoFenceListener geoFenceListener) {
        String geofenceTitle = GeoFenceUtil.getGeoTitle(geofenceMap);
        double lng = GeoFenceUtil.getLongitude(geofenceMap);
        double lat = GeoFenceUtil.getLatitude(geofenceMap);
        int radius = GeoFenceUtil.getRadius(geofenceMap);
        String meshId = GeoFenceUtil.getEntityId(geofenceMap);
        // RN其他平台type取值为0和1，其中0表示进入，1表示离开。android为1，2，需要转换一下
        int triggerConditions = GeoFenceUtil.getType(geofenceMap) == 0 ? 1 : 2;
        if (!GeoFenceUtil.isRegisterGeoParamValid(geofenceMap)) {
            geoFenceListener.onFail(new InvalidParamException("Geo register param invalid"));
            return;
        }

        GeoFenceOperateInstance.getInstance().registerGeoFence(triggerConditions, meshId, geofenceTitle, radius, lng, lat, geoFenceListener);
    }

    /**
     * Removal needs only the entity id; invalid maps fail through the listener before the native
     * call.
     */
    private void unregisterGeoFenceInner(ReadableMap geofenceMap, GeoFenceOperateInstance.GeoFenceListener geoFenceListener) {
        String meshId = GeoFenceUtil.getEntityId(geofenceMap);
        if (!GeoFenceUtil.isUnregisterGeoParamValid(geofenceMap)) {
            geoFenceListener.onFail(new InvalidParamException("Geo unregister param invalid"));
            return;
        }

        GeoFenceOperateInstance.getInstance().unregisterGeoFence(meshId, geoFenceListener);
    }

    /**
     * Reverses the whole batch, not just the fences already handled: every unregister entry is
     * registered again and every register entry is unregistered. Empty listeners discard the
     * results, so this pass never calls success or error.
     */
    private void fallbackUpdateGeoFenceOperate(ReadableArray unregisterGeofenceInfo, ReadableArray registerGeofenceInfo) {
        if (unregisterGeofenceInfo != null && unregisterGeofenceInfo.size() > 0) {
            for (int i = 0; i < unregisterGeofenceInfo.size(); i++) {
                ReadableMap geofenceMap = unregisterGeofenceInfo.getMap(i);
                registerGeoFenceInner(geofenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
            }
        }

        if (registerGeofenceInfo != null && registerGeofenceInfo.size() > 0) {
            for (int i = 0; i < registerGeofenceInfo.size(); i++) {
                ReadableMap geofenceMap = registerGeofenceInfo.getMap(i);
                unregisterGeoFenceInner(geofenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
            }
        }
    }
}
