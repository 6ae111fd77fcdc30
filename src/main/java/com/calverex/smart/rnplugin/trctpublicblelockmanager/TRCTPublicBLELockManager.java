/*
 * Bridges a React Native JavaScript layer to a NearUnlockService that is looked up once at
 * construction, exposing geofence, capability-check, map and settings calls as React methods. Most
 * methods read values from the incoming ReadableMap through GeoFenceUtil, call the service
 * asynchronously, and answer through the success callback or through the failure callback with a
 * map of "code" and "msg". Geofence events pushed by the service arrive through onCall and are
 * re-emitted to JavaScript as device events. A batch update runs its deletions and then its
 * additions one at a time on a background executor, blocking on a latch for each operation and
 * rolling back after the first failure; the latch and the failure flag are instance fields shared
 * with the service callbacks. If the service lookup yields null, each method that would call the
 * service returns early without invoking either callback.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.calverex.smart.rnplugin.trctpublicblelockmanager.util.ErrorConstructor;
import com.calverex.smart.rnplugin.trctpublicblelockmanager.util.GeoFenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Implements GeoFenceEventCallBack so the constructor can register this module itself as the
 * service's geofence event listener.
 */
public class TRCTPublicBLELockManager extends ReactContextBaseJavaModule implements ITRCTPublicBLELockManagerSpec, GeoFenceEventCallBack {
    private static final String TAG = "TRCTPublicBLELockManag";
    /**
     * Resolved by interface name through MicroContext and possibly null, which is why each
     * service-calling method checks it before doing anything.
     */
    private final NearUnlockService bleLockService;
    private final ReactApplicationContext mReactContext;
    /**
     * Replaced with a fresh single-count latch before each delete or add in
     * updateGeofenceForBLELock; the service callback counts it down so the worker thread's await
     * returns.
     */
    private CountDownLatch mCountDownLatch;
    /**
     * Compared against the projected count after a batch, current plus additions minus deletions.
     */
    private static final int GEOFENCE_MAX_COUNT_LIMIT = 20; //地理围栏个数限制20个
    /**
     * Written by the service callbacks and read by the worker thread after await returns; reset to
     * false at the start of each phase of a batch.
     */
    private boolean mHasFailed = false; //批量删除添加过程出错

    public TRCTPublicBLELockManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // The listener reads bleLockService when a result arrives, not when it is created, so it
        // sees the field assigned further down even though it is built first.
        ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
                // Activity results are dropped when no service was found.
                if (bleLockService != null) {
                    bleLockService.onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        };

        this.mReactContext = reactContext;
        mReactContext.addActivityEventListener(mActivityEventListener);
        // If the lookup yields null, the module never subscribes to geofence events and only logs
        // an error.
        bleLockService = (NearUnlockService) MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        if (bleLockService != null) {
            bleLockService.addGeoFenceEventCallBack(this);
        } else
            L.e(TAG, "TRCTPublicBLELockManager init error!!!!!!!!");
    }


    /**
     * 回滚地理围栏操作：重新添加待删除的围栏，删除待添加的围栏，结果不回调。
     */

    private void fallbackUpdateGeoFenceOperate(ReadableArray unregisterGeofenceInfo, ReadableArray registerGeofenceInfo, ReadableMap readableMap) {
        if (bleLockService == null)
            return;

        // Calls are fired back to back without waiting, unlike the update path, and their
        // callbacks are empty, so completion order and any failure go unobserved.
        if (unregisterGeofenceInfo != null && unregisterGeofenceInfo.size() > 0) {
            for (int i = 0; i < unregisterGeofenceInfo.size(); i++) {
                ReadableMap registerGeofenceMap = unregisterGeofenceInfo.getMap(i);
                bleLockService.addGeofenceForBLELock(getCurrentActivity(),
                        GeoFenceUtil.createGeoFenceBean(registerGeofenceMap, readableMap),
                        new NearUnlockStatusCallBack() {
                            @Override
                            public void onSuc(boolean isSuc) {

                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                            }
                        });
            }
        }
        // Deletion needs only each entry's entity id, not a full bean.
        if (registerGeofenceInfo != null && registerGeofenceInfo.size() > 0) {
            for (int i = 0; i < registerGeofenceInfo.size(); i++) {
                ReadableMap unregisterGeofenceMap = registerGeofenceInfo.getMap(i);
                bleLockService.deleteGeofenceForBLELock(GeoFenceUtil.getEntityId(unregisterGeofenceMap),
                        new NearUnlockStatusCallBack() {
                            @Override
                            public void onSuc(boolean isSuc) {

                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                            }
                        });
            }
        }
    }

    @ReactMethod
    @Override
    public void addGeofenceForBLELock(final ReadableMap readableMap, final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        // Builds the nested bean field by field: device-level values on GeoFenceBean, entity id,
        // title, radius and type on GeofenceInfoBean, and coordinates on CenterBean, all read from
        // the same flat map.
        GeoFenceBean geoFenceBean = new GeoFenceBean();
        geoFenceBean.setDeviceCategory(GeoFenceUtil.getDevCategory(readableMap));
        geoFenceBean.setDevId(GeoFenceUtil.getDevId(readableMap));
        geoFenceBean.setModule(GeoFenceUtil.getModule(readableMap));
        geoFenceBean.setActiveTime(GeoFenceUtil.getActiveTime(readableMap));
        geoFenceBean.setRssi(GeoFenceUtil.getRSSILevel(readableMap));
        GeoFenceBean.GeofenceInfoBean geofenceInfoBean = new GeoFenceBean.GeofenceInfoBean();
        geofenceInfoBean.setEntityId(GeoFenceUtil.getEntityId(readableMap));
        geofenceInfoBean.setGeotitle(GeoFenceUtil.getGeoTitle(readableMap));
        GeoFenceBean.GeofenceInfoBean.CenterBean centerBean = new GeoFenceBean.GeofenceInfoBean.CenterBean();
        centerBean.setLongitude(GeoFenceUtil.getLongitude(readableMap));
        centerBean.setLatitude(GeoFenceUtil.getLatitude(readableMap));
        geofenceInfoBean.setRadius(GeoFenceUtil.getRadius(readableMap));
        geofenceInfoBean.setType(GeoFenceUtil.getType(readableMap));
        geofenceInfoBean.setCenter(centerBean);
        geoFenceBean.setStatus(GeoFenceUtil.getStatus(readableMap));
        geoFenceBean.setGeofenceInfo(geofenceInfoBean);

        // getCurrentActivity can return null when no activity is attached, and that null is passed
        // on to the service unchanged.
        bleLockService.addGeofenceForBLELock(getCurrentActivity(), geoFenceBean, new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean isSuc) {
                // JavaScript always receives true here, whatever isSuc the service reports.
                success.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failures become a map with "code" and "msg", the shape each single-call method
                // in this module sends to JavaScript.
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("code", errorCode);
                errorMap.putString("msg", errorMsg);
                failure.invoke(errorMap);
            }
        });
    }

    @ReactMethod
    @Override
    public void changeGeofenceStatus(final ReadableMap readableMap, final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        // Only these three values are read; no bean is built for a status change.
        String devId = GeoFenceUtil.getDevId(readableMap);
        String entityId = GeoFenceUtil.getEntityId(readableMap);
        boolean isEnable = GeoFenceUtil.getStatus(readableMap);
        bleLockService.changeGeofenceStatus(devId, entityId, isEnable, new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean isSuc) {
                success.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("code", errorCode);
                errorMap.putString("msg", errorMsg);
                failure.invoke(errorMap);
            }
        });
    }


    @ReactMethod
    @Override
    public void checkBLELockSupported(final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        bleLockService.checkBLELockSupported(new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean isSuc) {
                success.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("code", errorCode);
                errorMap.putString("msg", errorMsg);
                failure.invoke(errorMap);
            }
        });
    }

    @ReactMethod
    @Override
    public void checkSystemServices(final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        // Unlike checkBLELockSupported, this check is handed the current activity.
        bleLockService.checkSystemServices(getCurrentActivity(), new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean isSuc) {
                success.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("code", errorCode);
                errorMap.putString("msg", errorMsg);
                failure.invoke(errorMap);
            }
        });
    }

    @ReactMethod
    @Override
    public String getName() {
        // JavaScript finds the module under this exact string, which differs from both the class
        // name and TAG.
        return "TYRCTPublicBLELockManager";
    }

    @ReactMethod
    @Override
    public void isReachedGeofenceRegistrationsLimit(final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        bleLockService.isReachedGeofenceRegistrationsLimit(new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean isLimit) {
                // The service's boolean is passed through, so true means the limit is reached; the
                // other check methods send a constant true instead.
                success.invoke(isLimit);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("code", errorCode);
                errorMap.putString("msg", errorMsg);
                failure.invoke(errorMap);
            }
        });
    }

    @Override
    public void onCall(String eventName, boolean isIn) {
        // The payload is an empty map, so JavaScript listeners can tell events apart only by
        // eventName.
        WritableMap map = Arguments.createMap();
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, map);
    }

    @ReactMethod
    @Override
    public void openMapView(ReadableMap readableMap, final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        MapLocationBean param = new MapLocationBean();
        // An empty map means no starting location, and null is passed to the service as the
        // parameter.
        if (readableMap.toHashMap().size() != 0) {
            // Any exception while reading title, radius or coordinates also falls back to a null
            // parameter instead of failing the call.
            try {
                param.setGeotitle(GeoFenceUtil.getGeoTitle(readableMap));
                param.setRadius(GeoFenceUtil.getRadius(readableMap));
                MapLocationBean.CenterBean centerBean = new MapLocationBean.CenterBean();
                centerBean.setLatitude(GeoFenceUtil.getLatitude(readableMap));
                centerBean.setLongitude(GeoFenceUtil.getLongitude(readableMap));
                param.setCenter(centerBean);
            } catch (Exception e) {
                e.printStackTrace();
                param = null;
            }
        } else {
            param = null;
        }
        bleLockService.openMapView(getCurrentActivity(), param, new GeoFenceInfoCallBack() {
            @Override
            public void onSuc(MapLocationBean mapLocationBean) {
                // The chosen location is flattened into nested plain maps, such as geotitle and
                // radius plus a center map with longitude and latitude, then converted with
                // makeNativeMap so JavaScript receives an object.
                Map<String, Object> myMap = new HashMap<String, Object>();
                myMap.put("geotitle", mapLocationBean.getGeotitle());
                myMap.put("radius", mapLocationBean.getRadius());
                Map<String, Object> centerMap = new HashMap<>();
                centerMap.put("longitude", mapLocationBean.getCenter().getLongitude());
                centerMap.put("latitude", mapLocationBean.getCenter().getLatitude());
                myMap.put("center", centerMap);
                success.invoke(Arguments.makeNativeMap(myMap));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("code", errorCode);
                errorMap.putString("msg", errorMsg);
                failure.invoke(errorMap);
            }
        });
    }

    @ReactMethod
    @Override
    public void openSystemSetting(final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        bleLockService.openSystemSetting(getCurrentActivity());
    }

    @ReactMethod
    @Override
    public void updateGeofenceForBLELock(ReadableMap readableMap, final Callback success, final Callback failure) {
        if (bleLockService == null)
            return;

        // Each array holds one map per geofence; the outer map is also passed along with every
        // entry to createGeoFenceBean.
        ReadableArray unregisterGeofenceInfo = readableMap.getArray("unregisterGeofenceInfo");
        ReadableArray registerGeofenceInfo = readableMap.getArray("registerGeofenceInfo");
        // At least one list must be non-empty; two null or empty lists fail with the
        // invalid-parameter error before any service call.
        if ((unregisterGeofenceInfo == null || unregisterGeofenceInfo.size() == 0) && (registerGeofenceInfo == null || registerGeofenceInfo.size() == 0)) {//all empty
            failure.invoke(ErrorConstructor.obtainInvalidParam());
            return;
        }
        // A missing array counts as zero.
        int deleteSize = unregisterGeofenceInfo != null ? unregisterGeofenceInfo.size() : 0;
        int addSize = registerGeofenceInfo != null ? registerGeofenceInfo.size() : 0;
        int currentSize = bleLockService.getGeofenceRegistrationsSize();
        // With 19 registered, 3 to add and 1 to delete, 19 + 3 - 1 = 21 exceeds 20 and the call
        // fails before any change; with 2 to add, 19 + 2 - 1 = 20 is allowed.
        if (currentSize + addSize - deleteSize > GEOFENCE_MAX_COUNT_LIMIT) {//超过围栏上限
            failure.invoke(ErrorConstructor.obtainGeofenceReachLimit());
            return;
        }
        // 在子线程中依次执行，每个操作等待回调后再继续
        ThingExecutor.getInstance().getThingExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // Locking on the module instance makes concurrent batches run one after another,
                // since they share mCountDownLatch and mHasFailed; a second batch waits until the
                // first one ends.
                synchronized (TRCTPublicBLELockManager.this) {
                if (unregisterGeofenceInfo != null && unregisterGeofenceInfo.size() > 0) {
                    // Every deletion completes before any addition starts.
                    mHasFailed = false;
                    for (int i = 0; i < unregisterGeofenceInfo.size(); i++) {
                        // A new latch per operation is needed because a CountDownLatch cannot be
                        // reset once it has reached zero.
                        mCountDownLatch = new CountDownLatch(1);
                        ReadableMap unregisterGeofenceMap = unregisterGeofenceInfo.getMap(i);
                        bleLockService.deleteGeofenceForBLELock(GeoFenceUtil.getEntityId(unregisterGeofenceMap),
                                new NearUnlockStatusCallBack() {
                                    @Override
                                    public void onSuc(boolean isSuc) {
                                        L.e(TAG, "deleteGeofenceForBLELock suc");
                                        mCountDownLatch.countDown();
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        L.e(TAG, "deleteGeofenceForBLELock fail");
                                        // The flag is set before countDown so the worker thread
                                        // sees it once await returns.
                                        mHasFailed = true;
                                        mCountDownLatch.countDown();
                                        // The failure callback fires from the service callback
                                        // thread, and the rollback then re-adds every entry in the
                                        // unregister list and deletes every entry in the register
                                        // list, without waiting for results.
                                        failure.invoke(ErrorConstructor.obtainUnknownError());
                                        fallbackUpdateGeoFenceOperate(unregisterGeofenceInfo, registerGeofenceInfo, readableMap); //删除失败也要回滚之前操作
                                    }
                                });
                        try {
                            mCountDownLatch.await();  //等待删除地理围栏操作完毕
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Stops at the first failed deletion; the return after the loop then skips
                        // all additions and the final success, since failure was already reported.
                        if (mHasFailed)
                            break;
                    }
                    if (mHasFailed)
                        return;
                }

                if (registerGeofenceInfo != null && registerGeofenceInfo.size() > 0) {
                    mHasFailed = false;
                    for (int i = 0; i < registerGeofenceInfo.size(); i++) {
                        mCountDownLatch = new CountDownLatch(1);
                        ReadableMap registerGeofenceMap = registerGeofenceInfo.getMap(i);
                        L.e(TAG, "addGeofenceForBLELock start_1");
                        // Here the bean comes from createGeoFenceBean with the entry and the outer
                        // map, not from the field-by-field build that addGeofenceForBLELock does.
                        bleLockService.addGeofenceForBLELock(getCurrentActivity(),
                                GeoFenceUtil.createGeoFenceBean(registerGeofenceMap, readableMap),
                                new NearUnlockStatusCallBack() {
                                    @Override
                                    public void onSuc(boolean isSuc) {
                                        L.e(TAG, "addGeofenceForBLELock suc");
                                        mCountDownLatch.countDown();
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        L.e(TAG, "addGeofenceForBLELock fail");
                                        // Same ordering as the delete phase: flag first, then
                                        // countDown, so the worker thread's check after await is
                                        // reliable.
                                        mHasFailed = true;
                                        mCountDownLatch.countDown();
                                        failure.invoke(ErrorConstructor.obtainUnknownError());
                                        fallbackUpdateGeoFenceOperate(unregisterGeofenceInfo, registerGeofenceInfo, readableMap); //添加失败也要回滚之前操作
                                    }
                                });
                        try {
                            mCountDownLatch.await();  //等待添加地理围栏操作完毕
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Stops at the first failed addition; earlier additions of this batch are
                        // handled by the rollback already started in the callback.
                        if (mHasFailed)
                            break;
                    }
                    if (mHasFailed)
                        return;
                }

                // Reached only when every listed deletion and addition reported success, and
                // success then receives true once for the whole batch.
                success.invoke(true);
                }
            }
        });
    }
}
