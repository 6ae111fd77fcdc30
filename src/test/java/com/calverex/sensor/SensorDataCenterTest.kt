/*
 * Syncs a temperature and humidity sensor's history from the program's cloud into the data centre
 * that ThingSensorDataCenterManager keeps per device id, then reads it back with queryData.
 * syncedSensor signs in, adds a home and a sensor, seeds temp_current readings keyed by timestamp,
 * and blocks until onAllRequestSuccess; the other callbacks are ignored. One test checks the
 * stored values and the 30-day span of each cloud query. The other makes the sensor's home
 * current, removes the sensor, and polls until the store answers null. Each test destroys its data
 * centre in finally, so the manager keeps none for later tests.
 */
package com.calverex.sensor

import com.braderix.yrxtuya.SmartProgram
import com.calverex.sensor.dataCenter.ThingSensorDataCenterManager
import com.calverex.sensor.dataCenter.callback.RequestDataCallback
import com.calverex.sensor.dataCenter.core.IThingSensorDataCenter
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A temperature and humidity sensor's history: synced from the cloud in 30-day windows into its local store, read back from it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class SensorDataCenterTest {
    private val minute = TimeUnit.MINUTES.toMillis(1)
    private val hour = TimeUnit.HOURS.toMillis(1)
    /**
     * Two days back, rounded down to a whole minute, so the seeded timestamps match those queried
     * exactly. For example, a now of 10:37:25.123 gives 10:37:00.000 two days earlier.
     */
    private val recent = System.currentTimeMillis() / minute * minute - TimeUnit.DAYS.toMillis(2)

    /** A sensor of uid's home "Flat" with readings at [recent] and 10 minutes later, and the data centre synced from the cloud. */
    private fun syncedSensor(p: SmartProgram, uid: String, devId: String, older: Map<Long, String> = emptyMap()): Pair<Long, IThingSensorDataCenter> {
        p.login(uid)
        val homeId = p.cloud.addHome(uid, "Flat").homeId
        p.cloud.addDevice(homeId, devId, "Sensor", "yrx_th")
        // TreeMap keeps the readings sorted by timestamp. The two recent readings are added after
        // older, so they win if a timestamp clashes.
        p.cloud.sensorReadings[devId] = mutableMapOf("temp_current" to TreeMap(older + mapOf(recent to "21.5", recent + 10 * minute to "22.0")))
        val center = ThingSensorDataCenterManager.getInstance().getDataCenter(p.app, devId)
        val done = CountDownLatch(1)
        center.startSyncDataWithMemoryCache(1, object : RequestDataCallback {
            override fun onProgressUpdate(percent: Int) {}
            override fun onLocalDataReady(result: Map<ThingSensorTemHumDBType, Long>) {}
            override fun onCloudDataRequestSuccess(map: Map<ThingSensorTemHumDBType, Long>) {}
            // Only the final callback matters here; it releases the latch whether or not local
            // data existed.
            override fun onAllRequestSuccess(isLocalDataExist: Boolean, localFull: Boolean, lastTs: Map<ThingSensorTemHumDBType, Long>) = done.countDown()
            override fun onRequestDataFail(typeEnum: ThingSensorTemHumDBType, errorCode: Int, errorMsg: String) {}
        })
        // check throws IllegalStateException with this message if the sync has not ended within 60
        // s.
        check(done.await(60, TimeUnit.SECONDS)) { "the sync did not end" }
        return homeId to center
    }

    @Test
    fun theHistoryIsSyncedInThirtyDayWindowsAndReadBackFromTheStore() {
        SmartProgram().use { p ->
            val old = recent - TimeUnit.DAYS.toMillis(95)
            val (_, center) = syncedSensor(p, "u-th", "th-1", mapOf(old to "19.5", old + 10 * minute to "18.0", old + 20 * minute to "18.5"))
            try {
                // The range is an hour either side of the readings, and the last argument lists
                // their timestamps. !! fails the test if the store answers null.
                val kept = center.queryData(ThingSensorTemHumDBType.TEM, recent - hour, recent + hour, listOf(recent, recent + 10 * minute))!!
                // Values come back as floats from the seeded strings. Sorting by timestamp fixes
                // the order before comparing.
                assertEquals(listOf(21.5f, 22.0f), kept.list.sortedBy { it.timestamp }.map { it.value })
                assertEquals(22.0f, kept.max.value)
                // Only old is listed, yet min is 18.0, the reading ten minutes later. So min and
                // max cover every reading in the range, not only the listed timestamps.
                val older = center.queryData(ThingSensorTemHumDBType.TEM, old - hour, old + hour, listOf(old))!!
                assertEquals(listOf(19.5f), older.list.map { it.value })
                assertEquals(18.0f, older.min.value)

                // Requests with querySize 1 are the window queries. There must be more than two,
                // each spanning exactly 30 days, which is 2,592,000,000 ms.
                val counts = p.cloud.received.filter { it.api == "thing.m.sense.data.query" && it.postData.getIntValue("querySize") == 1 }
                assertTrue(counts.size > 2)
                assertTrue(counts.all { it.postData.getLongValue("endTime") - it.postData.getLongValue("startTime") == TimeUnit.DAYS.toMillis(30) })
            } finally {
                ThingSensorDataCenterManager.getInstance().destroyDataCenter("th-1")
            }
        }
    }

    /** The sensor module (global_user_event at sign-in) follows the current home: a sensor removed from it has its stores emptied. */
    @Test
    fun aSensorRemovedFromTheCurrentHomeHasItsStoresEmptied() {
        SmartProgram().use { p ->
            val (homeId, center) = syncedSensor(p, "u-th2", "th-2")
            try {
                // query is a lambda so the same read can be repeated while waiting for the store
                // to empty.
                val query = { center.queryData(ThingSensorTemHumDBType.TEM, recent - hour, recent + hour, listOf(recent)) }
                assertEquals(21.5f, query()!!.list.single().value)
                // Switching families runs on the main thread. The home detail is then loaded so
                // the SDK knows th-2 before it is removed.
                p.onMain { MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).shiftCurrentFamily(homeId, "Flat") }
                val detail = CountDownLatch(1)
                ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                    override fun onSuccess(bean: HomeBean) = detail.countDown()
                    override fun onError(errorCode: String?, errorMsg: String?) {}
                })
                check(detail.await(20, TimeUnit.SECONDS)) { "no home detail" }
                val removed = CountDownLatch(1)
                ThingHomeSdk.newDeviceInstance("th-2").removeDevice(object : IResultCallback {
                    override fun onSuccess() = removed.countDown()
                    override fun onError(code: String?, error: String?) {}
                })
                check(removed.await(20, TimeUnit.SECONDS)) { "the sensor was not removed" }
                // The store is emptied some time after removal, so it is polled every 50 ms for up
                // to 10 s before the final assertNull.
                val end = System.currentTimeMillis() + 10000
                while (query() != null && System.currentTimeMillis() < end) Thread.sleep(50)
                assertNull(query())
            } finally {
                ThingSensorDataCenterManager.getInstance().destroyDataCenter("th-2")
            }
        }
    }
}
