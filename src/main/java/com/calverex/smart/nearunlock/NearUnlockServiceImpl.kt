/*
 * Implements NearUnlockService as a registered service that checks whether proximity unlocking can
 * work on this device. Geofence add, delete, status and limit requests go to the instance returned
 * by NearGeoFenceOperateManager.getGeoFenceOperateInstance(). Results come back through
 * NearUnlockStatusCallBack, as onSuc or as onFail with a numeric code and a text tag. Picking a
 * location takes two calls: openMapView stores the GeoFenceInfoCallBack in a field and starts the
 * map screen, and onActivityResult later uses that stored callback once. The map screen's activity
 * result must therefore be passed into onActivityResult before the callback can fire.
 */
package com.calverex.smart.nearunlock

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.core.app.ActivityCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.nearunlock.manager.NearGeoFenceOperate
import com.calverex.smart.nearunlock.manager.NearGeoFenceOperateManager
import com.calverex.smart.nearunlock.util.BLEUtil
import com.calverex.smart.nearunlock.util.GpsUtil
import com.calverex.smart.nearunlock.util.PermissionUtil
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean
import com.calverex.smart.nearunlockapi.bean.MapLocationBean
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.CheckPermissionUtils

@ThingService("com.calverex.smart.nearunlockapi.NearUnlockService")
class NearUnlockServiceImpl : NearUnlockService(), ActivityCompat.OnRequestPermissionsResultCallback {

    private val TAG = "NearUnlockServiceImpl"

    /**
     * Request code for the permission screen that openMapView starts; onActivityResult only logs
     * the result for this code.
     */
    val PERMISSION_REQUEST_CORE = 10001

    /**
     * Request code for the map screen; onActivityResult matches it to deliver the picked location.
     */
    val GEO_MAP_REQUEST_CORE = 1003

    /**
     * Holds the callback between openMapView and onActivityResult; a second openMapView call
     * before a result arrives replaces the first callback, which then receives nothing.
     */
    private var geoFenceInfoCallBack: GeoFenceInfoCallBack? = null

    override fun checkBLELockSupported(callBack: NearUnlockStatusCallBack?) {
        // If no private-cloud plug service is registered, the check goes on; it fails early with
        // 1001 only when a service is present and reports no near-unlock support.
        val plugPrivateCloudService = MicroContext.findServiceByInterface<AbsPlugPrivateCloudService>(AbsPlugPrivateCloudService::class.java.name)
        if (plugPrivateCloudService != null && !plugPrivateCloudService.supportNearUnlock()) {
            callBack?.onFail(1001, "APP_UNSUPPORT")
            return
        }
        if (PermissionUtil.checkGeofenceSupportNgSwitch()) {
            callBack!!.onSuc(true)
        } else {
            callBack!!.onFail(1001, "APP_UNSUPPORT")
        }

    }

    override fun checkSystemServices(activity: Activity?, callBack: NearUnlockStatusCallBack?) {
        val plugPrivateCloudService = MicroContext.findServiceByInterface<AbsPlugPrivateCloudService>(AbsPlugPrivateCloudService::class.java.name)
        if (plugPrivateCloudService != null && !plugPrivateCloudService.supportNearUnlock()) {
            callBack?.onFail(1001, "APP_UNSUPPORT")
            return
        }
        // The map requirement depends on the package. When isHwPkg is true, only
        // ThingMapUtils.checkIfHasMap must pass. Otherwise both the geofence switch and
        // isGoogleMapsInstalled must pass, and a missing map reports 1006.
        if (PermissionUtil.isHwPkg()) {
            if (!ThingMapUtils.checkIfHasMap()) {
                callBack!!.onFail(1006, "HUAWEI_MAP_KEY_NOT_EXIST");
                return
            }
        } else {
            if (!PermissionUtil.checkGeofenceSupportNgSwitch()) {
                callBack!!.onFail(1001, "APP_UNSUPPORT")
                return
            }
            if (!PermissionUtil.isGoogleMapsInstalled()) {
                callBack!!.onFail(1006, "GOOGLE_MAP_KEY_NOT_EXIST")
                return
            }
        }
        // From API 29 the background location permission is checked, since Android defines it only
        // from that level; older versions need only fine location.
        if (Build.VERSION.SDK_INT >= 29) {
            if (!PermissionUtil.checkBackgroundLocationPermission(activity)) {
                callBack!!.onFail(1003, "LOCATION_PERMISSION_ERROR")
                return
            }
        } else {
            if (!CheckPermissionUtils(activity).hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                callBack!!.onFail(1003, "LOCATION_PERMISSION_ERROR")
                return
            }
        }
        // These checks run in order, so a closed location service reports 1003 even when Bluetooth
        // is also off; onSuc(true) fires only when both are on.
        if (!GpsUtil.isOPen(activity)) {
            callBack!!.onFail(1003, "LOCATION_PERMISSION_ERROR")
        } else if (!BLEUtil.checkBLEEnabled()) {
            callBack!!.onFail(1002, "BLE_CLOSE")
        } else {
            callBack!!.onSuc(true)
        }
    }

    override fun deleteGeofenceForBLELock(entityId: String?, callBack: NearUnlockStatusCallBack?) {
        L.e(TAG,"deleteGeofenceForBLELock")
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.deleteGeoFenceByEntityId(entityId, callBack)
    }

    override fun getGeofenceRegistrationsSize(): Int {
        // Returns 0 when no geofence operate instance is available.
        return NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.geofenceRegistrationsSize ?: 0
    }

    override fun isReachedGeofenceRegistrationsLimit(callBack: NearUnlockStatusCallBack?) {
        // With no operate instance the limit counts as not reached, so the caller gets
        // onSuc(false).
        val isReachedGeofenceRegistrationsLimit =
            NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.isReachedGeofenceRegistrationsLimit
                ?: false
        if (isReachedGeofenceRegistrationsLimit) {
            callBack!!.onFail(1004, "GEOFENCE_REACH_LIMIT")
        } else {
            callBack!!.onSuc(false)
        }
    }

    override fun addGeofenceForBLELock(activity: Context?, geoFenceBean: GeoFenceBean?, callBack: NearUnlockStatusCallBack?) {
        L.e(TAG,"addGeofenceForBLELock")
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.addGeoFenceInfo(activity, geoFenceBean, callBack)
    }

    override fun changeGeofenceStatus(entityId: String?, status: Boolean, callBack: NearUnlockStatusCallBack?) {
        // This overload passes an empty device id to the same call that the overload below makes.
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.changeGeofenceStatus("", entityId, status, callBack)
    }

    override fun changeGeofenceStatus(devId: String?, entityId: String?, status: Boolean, callBack: NearUnlockStatusCallBack?) {
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.changeGeofenceStatus(devId, entityId, status, callBack)
    }

    /**
     * 地图取值
     */
    override fun openMapView(activity: Activity?, locationBean: MapLocationBean?, callBack: GeoFenceInfoCallBack?) {
        geoFenceInfoCallBack = callBack;
        var bundle: Bundle? = Bundle()
        // A given location is packed into lat, lng, address and radius extras, and toInt truncates
        // the radius, so 50.9 becomes 50. Without a location, the current home location Bundle
        // from the operate instance is used instead, and that Bundle may be null.
        if (locationBean != null) {
            /*Bundle as a parameter to the intent */
            bundle?.putDouble("lat", locationBean.center.latitude)
            bundle?.putDouble("lng", locationBean.center.longitude)
            bundle?.putString("address", locationBean.geotitle)
            bundle?.putInt("radius", locationBean.radius.toInt())
        } else {
            val curHomeLocation = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.curHomeLocation
            bundle = curHomeLocation
        }
        // For a null or empty bundle nothing is launched, and the stored callback stays set
        // without being called.
        if (bundle != null && bundle.size() != 0) {
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and above, if background location is missing, the permission screen
                // opens with an empty Bundle instead of the map, and the location bundle is not
                // passed on.
                if (!PermissionUtil.checkBackgroundLocationPermission(activity)) {
                    val intent = UrlRouter.makeBuilder(activity, "request_permission_activity", Bundle(), PERMISSION_REQUEST_CORE)
                    UrlRouter.execute(intent)
                } else {
                    val intent = UrlRouter.makeBuilder(activity, "map_geofence", bundle, GEO_MAP_REQUEST_CORE)
                    UrlRouter.execute(intent)
                }
            } else {
                val intent = UrlRouter.makeBuilder(activity, "map_geofence", bundle, GEO_MAP_REQUEST_CORE)
                UrlRouter.execute(intent)
            }

        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            GEO_MAP_REQUEST_CORE -> {
                // The field is cleared before the callback is invoked, so each stored callback
                // receives at most one result.
                if (geoFenceInfoCallBack != null) {
                    val callBack = geoFenceInfoCallBack
                    geoFenceInfoCallBack = null

                    // Only result code 56789 with non-null data counts as a pick. Missing extras
                    // fall back to 0.0 coordinates and a radius of 0, and any other result reports
                    // 1005.
                    if (resultCode == 56789 && data != null) {
                        val mapLocationBean = MapLocationBean()
                        mapLocationBean.geotitle = data.getStringExtra("address")
                        val centerBean = MapLocationBean.CenterBean()
                        centerBean.latitude = data.getDoubleExtra("lat", 0.0)
                        centerBean.longitude = data.getDoubleExtra("lng", 0.0)
                        mapLocationBean.radius = data.getIntExtra("radius", 0)
                        mapLocationBean.center = centerBean
                        callBack?.onSuc(mapLocationBean)
                    } else {
                        callBack?.onFail(1005, "INVALID_PARAM")
                    }

                }
            }
            PERMISSION_REQUEST_CORE -> {
                // Only code 4097 is logged; the map is not opened here, so openMapView has to be
                // called again to reach it.
                if (resultCode == 4097) {
                    L.i(TAG, "Permission ACCESS_BACKGROUND_PERMISSION granted.")
                }
            }
        }
    }

    /**
     * The event callback is set only when the operate instance is a NearGeoFenceOperate; otherwise
     * the call does nothing.
     */
    override fun addGeoFenceEventCallBack(callBack: GeoFenceEventCallBack?) {
        (NearGeoFenceOperateManager.getGeoFenceOperateInstance() as? NearGeoFenceOperate)?.setGeoFenceEventCallBack(callBack)
    }

    override fun openSystemSetting(activity: Activity?) {
        // Opens the system settings details screen for the given activity's package, in a new
        // task.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity!!.packageName, null)
        activity.startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }

}
