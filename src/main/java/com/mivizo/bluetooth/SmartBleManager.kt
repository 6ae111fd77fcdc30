/*
 * Holds the shared BleCore instance and checks whether location services are switched on, which
 * the Bluetooth code can query before it scans.
 */
package com.mivizo.bluetooth

import android.content.Context
import android.location.LocationManager
import android.os.Build
import com.mivizo.bluetooth.core.BleCore
import com.dylanc.longan.application

object SmartBleManager {

    val TAG: String = SmartBleManager::class.java.simpleName

    fun isGpsEnabled(context: Context): Boolean {
        return try {
            // The application context is used here.
            val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // On API 28 and later this reports whether location is enabled at all; on older
            // versions it reports only the GPS provider's state. A missing LocationManager or any
            // exception gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationManager?.isLocationEnabled ?: false
            }else{
                locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)?: false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * It must be assigned before it is first read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var core: BleCore

}
