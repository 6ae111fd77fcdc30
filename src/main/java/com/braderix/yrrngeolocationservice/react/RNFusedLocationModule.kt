/*
 * Answers JavaScript location requests through Android's LocationManager in two modes. A one-shot
 * request checks permission and the manager, then picks enabled providers in accuracy order. It
 * returns the newest cached fix if that fix is young enough; otherwise a listener's first fix or a
 * main-thread timeout ends the request. A watch keeps one listener in watchListener, which each
 * new start replaces and which stopObserving and invalidate remove.
 */
package com.braderix.yrrngeolocationservice.react

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * JavaScript's NativeModules.RNFusedLocation on Android's LocationManager: getCurrentPosition
 * (a last known fix no older than maximumAge, else the next fix within timeout), startObserving /
 * stopObserving (fixes as "geolocationDidChange" events, failures as "geolocationError").
 * Errors carry the codes the JavaScript side knows: 1 permission denied, 2 position unavailable,
 * 3 timeout.
 */
class RNFusedLocationModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Timeouts run on the main looper, the same looper that delivers location callbacks, so a
     * timeout and a listener callback never run at the same time.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The one active watch listener, or null when no watch runs; stopObserving needs this
     * reference to unregister it.
     */
    private var watchListener: LocationListener? = null

    override fun getName(): String = "RNFusedLocation"

    /**
     * Fetched fresh on each use; null when the service is not a LocationManager.
     */
    private val locationManager: LocationManager?
        get() = reactContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * Either fine or coarse permission is enough.
     */
    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(reactContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(reactContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Keeps the preferred order but drops providers that are not enabled. For example,
     * highAccuracy false with GPS and passive enabled gives GPS, then passive; an empty list means
     * no usable provider.
     */
    private fun providers(manager: LocationManager, highAccuracy: Boolean): List<String> {
        val enabled = manager.getProviders(true)
        val order = if (highAccuracy) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
        else listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER)
        return order.filter { it in enabled }
    }

    @SuppressLint("MissingPermission")
    @ReactMethod
    fun getCurrentPosition(options: ReadableMap?, success: Callback, error: Callback) {
        if (!hasPermission()) return error.invoke(errorMap(PERMISSION_DENIED, "Location permission not granted."))
        val manager = locationManager ?: return error.invoke(errorMap(POSITION_UNAVAILABLE, "No location provider available."))
        val highAccuracy = options.bool("enableHighAccuracy", false)
        // The infinite default accepts any cached fix, however old.
        val maximumAge = options.number("maximumAge", Double.POSITIVE_INFINITY)
        // The default is ten minutes, 600000 ms.
        val timeout = options.number("timeout", 10 * 60 * 1000.0).toLong()
        val providers = providers(manager, highAccuracy)
        if (providers.isEmpty()) return error.invoke(errorMap(POSITION_UNAVAILABLE, "No location provider available."))
        // Takes the newest cached fix across all usable providers, compared by fix time.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        // With maximumAge 5000, a fix 3000 ms old is returned at once, while one 8000 ms old falls
        // through to a fresh request.
        if (last != null && System.currentTimeMillis() - last.time <= maximumAge) return success.invoke(positionMap(last))
        // Shared by the listener and the timeout, so only one of success or error is invoked.
        var answered = false
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (answered) return
                answered = true
                // Unregisters on the first fix, so no further updates arrive for this one-shot
                // request.
                manager.removeUpdates(this)
                success.invoke(positionMap(location))
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        // Only the first, preferred provider is asked, with no minimum time or distance, so its
        // first fix answers.
        manager.requestLocationUpdates(providers.first(), 0L, 0f, listener, Looper.getMainLooper())
        // This runnable is not cancelled on success; it then does nothing because answered is
        // already true.
        handler.postDelayed({
            if (!answered) {
                answered = true
                manager.removeUpdates(listener)
                error.invoke(errorMap(TIMEOUT, "Location request timed out."))
            }
        }, timeout)
    }

    @SuppressLint("MissingPermission")
    @ReactMethod
    fun startObserving(options: ReadableMap?) {
        // Removes any earlier watch first, so at most one watch listener stays registered.
        stopObserving()
        if (!hasPermission()) return emit(EVENT_ERROR, errorMap(PERMISSION_DENIED, "Location permission not granted."))
        val manager = locationManager ?: return emit(EVENT_ERROR, errorMap(POSITION_UNAVAILABLE, "No location provider available."))
        val provider = providers(manager, options.bool("enableHighAccuracy", false)).firstOrNull()
            ?: return emit(EVENT_ERROR, errorMap(POSITION_UNAVAILABLE, "No location provider available."))
        val listener = object : LocationListener {
            // Every fix becomes a change event; unlike the one-shot listener, this one has no
            // answered guard.
            override fun onLocationChanged(location: Location) = emit(EVENT_CHANGE, positionMap(location))

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        watchListener = listener
        // The defaults are a 10000 ms minimum interval and a 100 metre minimum distance between
        // updates.
        manager.requestLocationUpdates(
            provider,
            options.number("interval", 10000.0).toLong(),
            options.number("distanceFilter", 100.0).toFloat(),
            listener,
            Looper.getMainLooper()
        )
    }

    @ReactMethod
    fun stopObserving() {
        // Does nothing when no watch is active.
        watchListener?.let { locationManager?.removeUpdates(it) }
        watchListener = null
    }

    /**
     * Runs when the React instance is torn down, so a running watch stops delivering events to it.
     */
    override fun invalidate() {
        stopObserving()
        super.invalidate()
    }

    private fun emit(name: String, data: WritableMap) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(name, data)
    }

    /**
     * Heading comes from the bearing, and timestamp is the fix time in epoch milliseconds as a
     * double.
     */
    private fun positionMap(location: Location): WritableMap {
        val coords = Arguments.createMap().apply {
            putDouble("latitude", location.latitude)
            putDouble("longitude", location.longitude)
            putDouble("altitude", location.altitude)
            putDouble("accuracy", location.accuracy.toDouble())
            putDouble("heading", location.bearing.toDouble())
            putDouble("speed", location.speed.toDouble())
        }
        return Arguments.createMap().apply {
            putMap("coords", coords)
            putDouble("timestamp", location.time.toDouble())
            putBoolean("mocked", location.isFromMockProvider)
        }
    }

    private fun errorMap(code: Int, message: String): WritableMap = Arguments.createMap().apply {
        putInt("code", code)
        putString("message", message)
    }

    /**
     * A null map or a missing key gives the default, so options may be omitted; for example, null
     * options read enableHighAccuracy as false.
     */
    private fun ReadableMap?.bool(key: String, default: Boolean) = if (this != null && hasKey(key)) getBoolean(key) else default

    private fun ReadableMap?.number(key: String, default: Double) = if (this != null && hasKey(key)) getDouble(key) else default

    companion object {
        const val PERMISSION_DENIED = 1
        const val POSITION_UNAVAILABLE = 2
        const val TIMEOUT = 3
        const val EVENT_CHANGE = "geolocationDidChange"
        const val EVENT_ERROR = "geolocationError"
    }
}
