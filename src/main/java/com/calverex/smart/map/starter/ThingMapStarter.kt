/*
 * Collects options for a map screen through chained setters, packs them into a Bundle and opens
 * that screen through UrlRouter under a fixed target name. The screen reads the same keys back
 * through the companion getters, whose defaults match the builder's starting field values. Results
 * come back by id: setCallback stores a wrapper in a process-wide map under a random UUID, start()
 * sends that UUID in the extras, and callbackMapResult looks it up. setCallback therefore has to
 * run before start(), or the extras carry a null id and no result is delivered.
 */
package com.calverex.smart.map.starter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.marker.IThingMapMarkerIcon
import com.calverex.smart.map.marker.ThingMapMarkerBitmapIcon
import com.calverex.smart.map.marker.ThingMapMarkerResIdIcon

import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Each instance holds the options for one launch. Every setter returns the same instance, so calls
 * can be chained and the last value set wins.
 */
class ThingMapStarter(private val context: Context) {

    interface Callback {
        fun onLocationConfirm(result: ThingMapResult)
    }

    companion object {
        private const val TAG = "ThingMapStarter"

        /**
         * Public router name that start() passes to UrlRouter.makeBuilder to open the map screen.
         */
        const val ROUTER_TARGET_THING_MAP_ACTIVITY = "thing_map_tool_cmp"

        private const val EXTRA_TITLE = "title"

        private const val EXTRA_AUTO_LOCATE = "autoLocate"

        private const val EXTRA_LOCATION_LATITUDE = "locationLatitude"

        private const val EXTRA_LOCATION_LONGITUDE = "locationLongitude"

        private const val EXTRA_LOCATION_NAME = "locationName"

        private const val EXTRA_SHOW_CONFIRM_BUTTON = "showConfirmButton"

        private const val EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP = "showSearchForGoogleMap"

        private const val EXTRA_SET_GEOFENCE = "isSetGeofence"

        private const val EXTRA_GEOFENCE_RADIUS_METERS = "geofenceRadiusMeters"

        private const val EXTRA_GEOFENCE_MIN_RADIUS_METERS = "geofenceMinRadiusMeters"

        private const val EXTRA_CALLBACK_ID = "callbackId"

        private const val EXTRA_USE_SIMPLE_ADDRESS = "simplifiedAddress"

        private const val EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText"

        private const val EXTRA_CUSTOM_MARKER_ICON = "markerIcon"

        private const val EXTRA_PERMISSION_TEXT = "permissionDesc"

        /**
         * Shared by every starter in the process. An entry leaves only through a wrapper's
         * onDestroy, or when a weak wrapper finds its delegate collected.
         */
        private val mapCallbacks: MutableMap<String, DestroyableCallback> = HashMap()

        private fun generateCallbackId(): String {
            return UUID.randomUUID().toString()
        }

        fun getExtraTitle(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_TITLE).orEmpty()
        }

        fun getExtraAutoLocate(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_AUTO_LOCATE, true) ?: true
        }

        /**
         * A missing latitude or longitude reads as 0.0, so an unset location and the real point
         * (0.0, 0.0) look the same to the reader.
         */
        fun getExtraLocationCoordinate(intent: Intent?): Pair<Double, Double> {
            return Pair(
                intent?.getDoubleExtra(EXTRA_LOCATION_LATITUDE, 0.0) ?: 0.0,
                intent?.getDoubleExtra(EXTRA_LOCATION_LONGITUDE, 0.0) ?: 0.0
            )
        }

        fun getExtraLocationName(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_LOCATION_NAME).orEmpty()
        }

        fun getExtraShowConfirmButton(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_SHOW_CONFIRM_BUTTON, true) ?: true
        }

        fun getExtraShowSearchForGoogleMap(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, false) ?: false
        }

        fun getExtraIsSetGeofence(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_SET_GEOFENCE, false) ?: false
        }

        fun getExtraGeofenceRadiusMeters(intent: Intent?): Int {
            return intent?.getIntExtra(EXTRA_GEOFENCE_RADIUS_METERS, 0) ?: 0
        }

        fun getExtraGeofenceMinRadiusMeters(intent: Intent?): Int {
            return intent?.getIntExtra(EXTRA_GEOFENCE_MIN_RADIUS_METERS, 0) ?: 0
        }

        /**
         * Null when start() ran without setCallback; callbackMapResult then does nothing.
         */
        fun getExtraCallbackId(intent: Intent?): String? {
            return intent?.getStringExtra(EXTRA_CALLBACK_ID)
        }

        fun getExtraUseSimpleAddress(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_USE_SIMPLE_ADDRESS, false) ?: false
        }

        fun getExtraConfirmButtonText(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_CONFIRM_BUTTON_TEXT).orEmpty()
        }

        fun getExtraCustomMarkerIcon(intent: Intent?): IThingMapMarkerIcon? {
            return intent?.getParcelableExtra(EXTRA_CUSTOM_MARKER_ICON)
        }

        fun getPermissionDesc(intent: Intent?): String? {
            return intent?.getStringExtra(EXTRA_PERMISSION_TEXT)
        }

        /**
         * A null or unknown id is ignored. For example, after the owner's ON_DESTROY has removed
         * the entry, a late result is silently dropped.
         */
        fun callbackMapResult(callbackId: String?, result: ThingMapResult) {
            if (callbackId == null) return
            mapCallbacks[callbackId]?.onLocationConfirm(result)
        }
    }

    /**
     * Reused by later setCallback calls on this instance, so registering again replaces the entry
     * under the same key instead of adding one.
     */
    private var callbackId: String? = null

    private var title = ""

    private var autoLocate = true

    private var latitude = 0.0

    private var longitude = 0.0

    private var locationName = ""

    private var showConfirmButton = true

    private var showSearchForGoogleMap = false

    private var setGeofence = false

    private var geofenceRadiusMeters = 0

    private var geofenceMinRadiusMeters = 0

    private var useSimpleAddress = false

    private var confirmButtonText = ""

    private var markerIcon: IThingMapMarkerIcon? = null

    private var permissionDesc: String? = null

    fun setTitle(title: String): ThingMapStarter {
        this.title = title
        return this
    }

    /**
     * The resource is resolved immediately with the starter's context, and the result goes through
     * the String overload.
     */
    fun setTitle(@StringRes titleResId: Int): ThingMapStarter {
        return setTitle(context.getString(titleResId))
    }

    fun setAutoLocate(autoLocate: Boolean): ThingMapStarter {
        this.autoLocate = autoLocate
        return this
    }

    /**
     * Null coordinates become 0.0 and a null name becomes empty, e.g. setLocation(null, 12.5)
     * gives latitude 0.0, longitude 12.5, name "".
     */
    @JvmOverloads
    fun setLocation(latitude: Double?, longitude: Double?, locationName: String? = null): ThingMapStarter {
        this.latitude = latitude ?: 0.0
        this.longitude = longitude ?: 0.0
        this.locationName = locationName.orEmpty()
        return this
    }

    /**
     * Unlike the nullable overload, this one leaves any locationName set earlier unchanged.
     */
    fun setLocation(latitude: Double, longitude: Double): ThingMapStarter {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    fun showConfirmButton(showConfirmButton: Boolean) : ThingMapStarter{
        this.showConfirmButton = showConfirmButton
        return this
    }

    fun showSearchForGoogleMap(showSearchForGoogleMap: Boolean): ThingMapStarter {
        this.showSearchForGoogleMap = showSearchForGoogleMap
        return this
    }

    fun setGeofence(setGeofence: Boolean): ThingMapStarter {
        this.setGeofence = setGeofence
        return this
    }

    fun setGeofenceRadiusMeters(geofenceRadiusMeters: Int): ThingMapStarter {
        this.geofenceRadiusMeters = geofenceRadiusMeters
        return this
    }

    fun setGeofenceMinRadiusMeters(geofenceMinRadiusMeters: Int): ThingMapStarter {
        this.geofenceMinRadiusMeters = geofenceMinRadiusMeters
        return this
    }

    fun setUseSimpleAddress(useSimpleAddress: Boolean): ThingMapStarter {
        this.useSimpleAddress = useSimpleAddress
        return this
    }

    fun setConfirmButtonText(text: String?): ThingMapStarter {
        this.confirmButtonText = text.orEmpty()
        return this
    }

    fun setConfirmButtonText(@StringRes textResId: Int): ThingMapStarter {
        return setConfirmButtonText(context.resources.getString(textResId))
    }

    /**
     * Wraps the bitmap so it can be put into the Bundle as a Parcelable. This and the resource
     * overload share one field, so the later call wins.
     */
    fun setCustomMarkerIcon(bitmap: Bitmap): ThingMapStarter {
        this.markerIcon = ThingMapMarkerBitmapIcon(bitmap)
        return this
    }

    fun setCustomMarkerIcon(@DrawableRes iconResId: Int): ThingMapStarter {
        this.markerIcon = ThingMapMarkerResIdIcon(iconResId)
        return this
    }

    fun setPermissionDesc(desc: String): ThingMapStarter {
        this.permissionDesc = desc
        return this
    }

    fun setCallback(callback: Callback): ThingMapStarter {
        // Keeps the id from an earlier call so a repeated registration overwrites the old entry
        // rather than leaving it orphaned.
        var idBuffer = callbackId
        if (idBuffer == null) {
            idBuffer = generateCallbackId()
        }

        // A callback already registered under this id is released before being replaced
        if (mapCallbacks.containsKey(idBuffer)) {
            // Runs before the new put because onDestroy removes this same key; doing it afterwards
            // would delete the new wrapper.
            mapCallbacks[idBuffer]?.onDestroy()
        }

        // A LifecycleOwner context, such as a ComponentActivity, gets a wrapper tied to its
        // lifecycle. Any other context, such as the application context, gets a weak-reference
        // wrapper, so the caller has to keep the callback strongly reachable elsewhere or the
        // result may be lost.
        mapCallbacks[idBuffer] = if (context is LifecycleOwner) {
            LifecycleAwareCallback(idBuffer, callback).also {
                context.lifecycle.addObserver(it)
            }
        } else {
            WeakRefCallback(idBuffer, callback)
        }

        // Stored only after the map is updated; start() writes it into the extras.
        callbackId = idBuffer
        return this
    }

    /**
     * Writes every field, including null callbackId, markerIcon and permissionDesc. The screen's
     * getters then fall back to their defaults.
     */
    fun start() {
        val extras = Bundle().apply {
            putCharSequence(EXTRA_TITLE, title)
            putBoolean(EXTRA_AUTO_LOCATE, autoLocate)
            putDouble(EXTRA_LOCATION_LATITUDE, latitude)
            putDouble(EXTRA_LOCATION_LONGITUDE, longitude)
            putString(EXTRA_LOCATION_NAME, locationName)
            putBoolean(EXTRA_SHOW_CONFIRM_BUTTON, showConfirmButton)
            putBoolean(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, showSearchForGoogleMap)
            putBoolean(EXTRA_SET_GEOFENCE, setGeofence)
            putInt(EXTRA_GEOFENCE_RADIUS_METERS, geofenceRadiusMeters)
            putInt(EXTRA_GEOFENCE_MIN_RADIUS_METERS, geofenceMinRadiusMeters)
            putString(EXTRA_CALLBACK_ID, callbackId)
            putBoolean(EXTRA_USE_SIMPLE_ADDRESS, useSimpleAddress)
            putString(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText)
            putParcelable(EXTRA_CUSTOM_MARKER_ICON, markerIcon)
            putString(EXTRA_PERMISSION_TEXT, permissionDesc)
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, ROUTER_TARGET_THING_MAP_ACTIVITY, extras)
        )
    }

    /**
     * Adds a release step so setCallback can discard a wrapper it is replacing.
     */
    interface DestroyableCallback : Callback {
        fun onDestroy()
    }

    /**
     * Registered as an observer on the context's lifecycle in setCallback. Holds its delegate
     * strongly until the owner is destroyed.
     */
    inner class LifecycleAwareCallback(
        private val callbackId: String,
        var delegate: Callback?
    ) : LifecycleObserver, DestroyableCallback {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onDestroy() {
            // Clearing the delegate makes any result that still reaches this wrapper a no-op.
            delegate = null
            // Removing the entry lets the shared map stop referencing the caller's callback once
            // the owner is gone.
            mapCallbacks.remove(callbackId)
        }

        override fun onLocationConfirm(result: ThingMapResult) {
            delegate?.onLocationConfirm(result)
        }
    }

    /**
     * Used for contexts without a lifecycle. Nothing removes it automatically until a result
     * arrives after its delegate has been collected.
     */
    class WeakRefCallback(
        private val callbackId: String,
        delegate: Callback
    ) : DestroyableCallback {

        private val weakReference = WeakReference(delegate)

        override fun onDestroy() {
            // Clearing the reference drops the delegate even if some other code still holds this
            // wrapper.
            weakReference.clear()
            mapCallbacks.remove(callbackId)
        }

        override fun onLocationConfirm(result: ThingMapResult) {
            // The delegate is read once into a local so that it cannot be collected between the
            // null check and the call.
            val callback = weakReference.get()
            if (callback != null) {
                callback.onLocationConfirm(result)
            } else {
                // The delegate has been collected, so the registration is dropped
                mapCallbacks.remove(callbackId)
            }
        }
    }
}
