/*
 * Exercises DeviceCacheService and DeviceConfigureService on the SDK database. Device info is
 * saved from Bundles keyed by account and device id, then read back, listed, filtered by parent id
 * and deleted. A second save to the same pair merges into the existing row, and rows are seen only
 * by the account that saved them.
 */
package com.dorbevo.sdk.db.dao

import android.os.Bundle
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** A camera cached in the SDK's database (opened by the program's start) and read back. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceCacheServiceTest {

    @Test
    fun aCachedDeviceIsReadBackAndDeleted() {
        val cache = DeviceCacheService.getInstance()
        cache.saveDeviceInfo("me@home", "cam-9", Bundle().apply {
            putString("KEY_NAME", "Porch")
            putString("KEY_MODEL", "PC530")
            putInt("KEY_ONLINE", 1)
            putString("KEY_PUUID", "hub-1")
        })
        // This bundle carries only KEY_VERSION; the assertion below expects the name, model,
        // online flag and parent id from the first save to survive alongside it.
        cache.saveDeviceInfo("me@home", "cam-9", Bundle().apply { putString("KEY_VERSION", "1.2.3") })

        val entity = cache.findDevice("me@home", "cam-9")
        assertEquals(listOf("Porch", "PC530", 1, "hub-1", "1.2.3"),
            listOf(entity.name, entity.model, entity.online, entity.puuid, entity.version))
        val listed = cache.getBindDeviceList("me@home").map { (it as BindDevice).name }
        assertEquals(listOf("Porch"), listed)
        // findSubDevices matches on the parent id given as KEY_PUUID, here "hub-1".
        assertEquals(listOf("cam-9"), cache.findSubDevices("me@home", "hub-1").map { (it as com.dorbevo.sdk.db.entity.DeviceEntity).deviceId })

        cache.deleteDevice("me@home", "cam-9")
        assertNull(cache.findDevice("me@home", "cam-9"))
    }

    @Test
    fun aSavedConfigureKeepsTheIrSettingApartFromTheBatteryStatus() {
        val configure = DeviceConfigureService.getInstance()
        configure.saveFromBundle(Bundle().apply {
            putString("KEY_DEVICE_ID", "cam-6")
            putString("KEY_USER", "me@home")
            putInt("KEY_BATTERY_STATUS", 1)
            putInt("KEY_IR", 2)
        })
        val entity = configure.queryByDeviceIdAndUser("cam-6", "me@home")
        // Battery status 1 and IR 2 are given different values so that a swap between the two
        // columns would show.
        assertEquals(1 to 2, entity.batteryStatus to entity.ir)
    }

    @Test
    fun anotherAccountDoesNotSeeTheCachedDevice() {
        val cache = DeviceCacheService.getInstance()
        cache.saveDeviceInfo("me@home", "cam-8", Bundle().apply { putString("KEY_NAME", "Yard") })
        // cam-8, saved under "me@home", is invisible to "you@home" both by direct lookup and in
        // the bound list.
        assertNull(cache.findDevice("you@home", "cam-8"))
        assertEquals(0, cache.getBindDeviceList("you@home").size)
    }
}
