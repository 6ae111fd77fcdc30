package com.calverex.smart.health

import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.health.api.HealthDataService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A panel's blood pressure requests through the health data service its callers look up: readings
 * reported are kept in the health store and read back by day (the days with readings, a day's
 * readings and means); a report without its data is refused.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HealthDataServiceTest {

    /** A panel's api name: its four-letter prefix is swapped for the SDK's by the service. */
    private fun HealthDataService.ask(api: String, postData: Any): Pair<String?, String?> {
        val latch = CountDownLatch(1)
        var answer: Pair<String?, String?> = null to null
        requestApi(api, JSON.toJSONString(postData), object : HealthDataService.HealthCallback {
            override fun onSuccess(result: String?) { answer = result to null; latch.countDown() }
            override fun onFailure(code: String?, type: Int) { answer = null to "$code $type"; latch.countDown() }
        })
        check(latch.await(20, TimeUnit.SECONDS)) { "no answer to $api" }
        return answer
    }

    /** A fixed day of the past, in the phone's time zone. */
    private fun at(day: Int, hour: Int) = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, day, hour, 0) }.timeInMillis

    @Test
    fun bloodPressureReadingsAreKeptAndReadBackByDay() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            fun add(time: Long, sys: Int, dia: Int, pulse: Int) = service.ask("home.m.health.bpg.data.add", mapOf("dataInfo" to
                JSON.toJSONString(mapOf("time" to time, "userId" to "m1", "devId" to "bp1", "sys" to sys, "dia" to dia, "pulse" to pulse))))
            add(at(10, 8), 150, 96, 70)
            add(at(10, 20), 130, 84, 80)
            add(at(12, 9), 118, 76, 60)

            // A day's means are kept after the report is answered: ask until both days are there.
            fun days() = JSON.parseArray(service.ask("home.m.health.bpg.data.days", mapOf("userId" to "m1", "devId" to "bp1",
                "startTime" to at(1, 0), "endTime" to at(31, 0))).first, Long::class.java).toSet()
            var days = days()
            for (i in 1..50) if (days.size < 2) { Thread.sleep(100); days = days() }
            assertEquals(setOf(at(10, 0), at(12, 0)), days)

            val day = JSON.parseObject(service.ask("home.m.health.bpg.data.trend", mapOf("userId" to "m1", "devId" to "bp1",
                "dataType" to "day", "startTime" to at(10, 0), "endTime" to at(11, 0) - 1)).first)
            assertEquals(listOf(140, 90, 75), listOf(day.getIntValue("avgTotalSys"), day.getIntValue("avgTotalDia"), day.getIntValue("avgTotalPulse")))
            assertEquals(2, day.getJSONArray("list").size)

            assertEquals(null to "dataInfo is null -1", service.ask("home.m.health.bpg.data.add", mapOf("devId" to "bp1")))
        }
    }
}
