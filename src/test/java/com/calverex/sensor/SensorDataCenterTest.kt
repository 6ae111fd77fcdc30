package com.calverex.sensor

import com.braderix.yrxtuya.SmartProgram
import com.calverex.sensor.dataCenter.ThingSensorDataCenterManager
import com.calverex.sensor.dataCenter.callback.RequestDataCallback
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType
import org.junit.Assert.assertEquals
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

    @Test
    fun theHistoryIsSyncedInThirtyDayWindowsAndReadBackFromTheStore() {
        SmartProgram().use { p ->
            p.login("u-th")
            p.cloud.addDevice(p.cloud.addHome("u-th", "Flat").homeId, "th-1", "Sensor", "yrx_th")
            val minute = TimeUnit.MINUTES.toMillis(1)
            val recent = System.currentTimeMillis() / minute * minute - TimeUnit.DAYS.toMillis(2)
            val old = recent - TimeUnit.DAYS.toMillis(95)
            p.cloud.sensorReadings["th-1"] = mutableMapOf("temp_current" to TreeMap(mapOf(
                old to "19.5", old + 10 * minute to "18.0", old + 20 * minute to "18.5",
                recent to "21.5", recent + 10 * minute to "22.0")))
            val center = ThingSensorDataCenterManager.getInstance().getDataCenter(p.app, "th-1")
            try {
                val done = CountDownLatch(1)
                center.startSyncDataWithMemoryCache(1, object : RequestDataCallback {
                    override fun onProgressUpdate(percent: Int) {}
                    override fun onLocalDataReady(result: Map<ThingSensorTemHumDBType, Long>) {}
                    override fun onCloudDataRequestSuccess(map: Map<ThingSensorTemHumDBType, Long>) {}
                    override fun onAllRequestSuccess(isLocalDataExist: Boolean, localFull: Boolean, lastTs: Map<ThingSensorTemHumDBType, Long>) = done.countDown()
                    override fun onRequestDataFail(typeEnum: ThingSensorTemHumDBType, errorCode: Int, errorMsg: String) {}
                })
                check(done.await(60, TimeUnit.SECONDS)) { "the sync did not end" }

                val hour = TimeUnit.HOURS.toMillis(1)
                val kept = center.queryData(ThingSensorTemHumDBType.TEM, recent - hour, recent + hour, listOf(recent, recent + 10 * minute))!!
                assertEquals(listOf(21.5f, 22.0f), kept.list.sortedBy { it.timestamp }.map { it.value })
                assertEquals(22.0f, kept.max.value)
                val older = center.queryData(ThingSensorTemHumDBType.TEM, old - hour, old + hour, listOf(old))!!
                assertEquals(listOf(19.5f), older.list.map { it.value })
                assertEquals(18.0f, older.min.value)

                val counts = p.cloud.received.filter { it.api == "thing.m.sense.data.query" && it.postData.getIntValue("querySize") == 1 }
                assertTrue(counts.size > 2)
                assertTrue(counts.all { it.postData.getLongValue("endTime") - it.postData.getLongValue("startTime") == TimeUnit.DAYS.toMillis(30) })
            } finally {
                ThingSensorDataCenterManager.getInstance().destroyDataCenter("th-1")
            }
        }
    }
}
