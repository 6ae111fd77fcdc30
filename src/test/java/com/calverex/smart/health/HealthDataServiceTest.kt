package com.calverex.smart.health

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.health.utils.Utils
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.health.api.HealthDataService
import com.calverex.smart.health.store.StoreCommon
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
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

    /** A reading the monitor gives without a pulse is refused with an answer, not left unanswered. */
    @Test
    fun aReadingWithoutPulseIsRefused() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            assertEquals(null to "sys or dia or pulse is 0 -1", service.ask("home.m.health.bpg.data.add", mapOf("dataInfo" to
                JSON.toJSONString(mapOf("time" to at(10, 8), "userId" to "m1", "devId" to "bp1", "sys" to 120, "dia" to 80, "pulse" to 0)))))
        }
    }

    /** Deleting a day's only reading, listed after a reading already gone, leaves that day without readings. */
    @Test
    fun deletingAReadingBesideAGoneOneClearsItsDay() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            val uuid = JSON.parseObject(service.ask("home.m.health.bpg.data.add", mapOf("dataInfo" to JSON.toJSONString(mapOf(
                "time" to at(10, 8), "userId" to "m3", "devId" to "bp3", "sys" to 150, "dia" to 96, "pulse" to 70)))).first).getString("data")
            fun days() = JSON.parseArray(service.ask("home.m.health.bpg.data.days", mapOf("userId" to "m3", "devId" to "bp3",
                "startTime" to at(1, 0), "endTime" to at(31, 0))).first, Long::class.java)
            waitFor("day kept") { days().isNotEmpty() }
            service.ask("home.m.health.bpg.data.delete", mapOf("uuids" to "gone-reading,$uuid"))
            waitFor("day cleared") { days().isEmpty() }
        }
    }

    /** Deleting one oximeter's only reading of a day leaves another oximeter's mean of that day. */
    @Test
    fun deletingOneOximetersReadingKeepsAnothersDayMean() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            fun report(devId: String, spo2: Int) = JSON.parseObject(service.ask("home.m.health.oxi.data.report", mapOf("userId" to "m4",
                "devId" to devId, "dataJson" to JSON.toJSONString(mapOf("measureTime" to at(10, 8), "spo2" to spo2, "pr" to 70)))).first).getString("data")
            fun means(devId: String) = JSON.parseArray(service.ask("home.m.health.oxi.data.getOxiTrendChart", mapOf("userId" to "m4",
                "devId" to devId, "startTime" to at(1, 0), "endTime" to at(31, 0))).first).size
            val uuid = report("ox1", 97)
            report("ox2", 98)
            waitFor("both means kept") { means("ox1") == 1 && means("ox2") == 1 }
            service.ask("home.m.health.oxi.data.delete", mapOf("userId" to "m4", "devId" to "ox1", "uuid" to uuid))
            waitFor("the first oximeter's mean removed") { means("ox1") == 0 }
            assertEquals(1, means("ox2"))
        }
    }

    /** Deleting one blood pressure monitor's only reading of a day leaves another monitor's day. */
    @Test
    fun deletingOneMonitorsReadingKeepsAnothersDay() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            fun add(devId: String) = JSON.parseObject(service.ask("home.m.health.bpg.data.add", mapOf("dataInfo" to JSON.toJSONString(mapOf(
                "time" to at(10, 8), "userId" to "m5", "devId" to devId, "sys" to 150, "dia" to 96, "pulse" to 70)))).first).getString("data")
            fun days(devId: String) = JSON.parseArray(service.ask("home.m.health.bpg.data.days", mapOf("userId" to "m5", "devId" to devId,
                "startTime" to at(1, 0), "endTime" to at(31, 0))).first, Long::class.java)
            val uuid = add("bp5")
            add("bp6")
            waitFor("both days kept") { days("bp5").isNotEmpty() && days("bp6").isNotEmpty() }
            service.ask("home.m.health.bpg.data.delete", mapOf("uuids" to uuid))
            waitFor("the first monitor's day cleared") { days("bp5").isEmpty() }
            assertEquals(listOf(at(10, 0)), days("bp6"))
        }
    }

    /** Deleting one scale's only reading of a day leaves another scale's day of the same member. */
    @Test
    fun deletingOneScalesReadingKeepsAnothersDay() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            val id = service.ask("home.m.panel.brand.user.add", mapOf("devId" to "sc1", "userInfo" to mapOf("userName" to "Ann"))).first
            fun report(devId: String) = JSON.parseObject(service.ask("home.ai.health.scale.data.report", mapOf("userId" to id, "devId" to devId,
                "dataJson" to JSON.toJSONString(listOf(mapOf("dpsTime" to at(10, 8), "dpValues" to mapOf("weight" to 70)))))).first).getString("uuid")
            fun days(devId: String) = JSON.parseObject(service.ask("home.ai.health.scale.data.day.trend", mapOf("userId" to id, "devId" to devId,
                "startDay" to "20260301", "endDay" to "20260331", "offset" to 0, "limit" to 10)).first).getIntValue("totalCount")
            val uuid = report("sc1")
            report("sc2")
            waitFor("both days kept") { days("sc1") == 1 && days("sc2") == 1 }
            service.ask("home.ai.health.scale.data.delete", mapOf("uuid" to uuid))
            waitFor("the first scale's day cleared") { days("sc1") == 0 }
            assertEquals(1, days("sc2"))
        }
    }

    /** A device's hour (or day, asked by days) summaries as the panel reads them: hour to its summary's [countTypes]. */
    private fun HealthDataService.hours(devId: String, countTypes: String, granularity: String = "hour", from: Long = at(1, 0),
                                        to: Long = at(31, 0)) = JSON.parseArray(ask("home.m.health.cloud.common.count.list", mapOf(
        "devId" to devId, "healthType" to "heart", "healthCode" to "heart_rate", "granularity" to granularity, "countTypeStr" to countTypes,
        "startTime" to from, "endTime" to to)).first).associate { (it as JSONObject).getIntValue("time") to
            it.getJSONArray("countValueList").associate { v -> (v as JSONObject).getString("countType") to v.getDoubleValue("value") } }

    /** A device's kept records, by their time. */
    private fun HealthDataService.records(devId: String) = JSON.parseArray(ask("home.m.health.cloud.data.query", mapOf("devId" to devId,
        "startTime" to at(1, 0), "endTime" to at(31, 0))).first).flatMap { (it as JSONObject).getJSONArray("healthDetailVOList") }
        .associate { (it as JSONObject).getLongValue("time") to it.getString("uuid") }

    /** Deleting the only record of one hour leaves the other hours of that day. */
    @Test
    fun deletingAnHoursOnlyRecordKeepsTheDaysOtherHours() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            StoreCommon.saveStoreDataCount("hr1", "60", "heart_rate", "heart", at(10, 8), 0)
            StoreCommon.saveStoreDataCount("hr1", "70", "heart_rate", "heart", at(10, 9), 0)
            assertEquals(setOf(2026031008, 2026031009), service.hours("hr1", "avg").keys)
            service.ask("home.m.health.cloud.center.delete.data", mapOf("recordId" to service.records("hr1")[at(10, 9)]))
            waitFor("the hour cleared") { 2026031009 !in service.hours("hr1", "avg") }
            assertEquals(setOf(2026031008), service.hours("hr1", "avg").keys)
        }
    }

    /** Deleting one of an hour's records summarises the hour and the day again from the records left. */
    @Test
    fun deletingOneOfAnHoursRecordsSummarisesTheRest() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            StoreCommon.saveStoreDataCount("hr2", "60", "heart_rate", "heart", at(10, 8), 0)
            StoreCommon.saveStoreDataCount("hr2", "80", "heart_rate", "heart", at(10, 8) + 60000, 0)
            service.ask("home.m.health.cloud.center.delete.data", mapOf("recordId" to service.records("hr2")[at(10, 8) + 60000]))
            waitFor("the hour summarised again") { service.hours("hr2", "avg,count")[2026031008] == mapOf("avg" to 60.0, "count" to 1.0) }
            assertEquals(mapOf("avg" to 60.0, "count" to 1.0), service.hours("hr2", "avg,count", "day", 20260301, 20260331)[20260310])
        }
    }

    /** A member's field that was never set is kept when an update gives it. */
    @Test
    fun anUpdateSetsAFieldTheMemberHadNot() {
        SmartProgram().use { p ->
            p.login("u-health")
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            val id = service.ask("home.m.panel.brand.user.add", mapOf("devId" to "sc1", "userInfo" to mapOf("userName" to "Ann"))).first
            service.ask("home.m.panel.user.update", mapOf("userInfo" to mapOf("id" to id, "avatar" to "ann.png")))
            val users = JSON.parseObject(service.ask("home.m.panel.brand.user.list", mapOf("devId" to "sc1")).first).getJSONArray("panelUsers")
            assertEquals(listOf(id to "ann.png"), users.map { (it as JSONObject).let { u -> u.getString("id") to u.getString("avatar") } })
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 1..100) { if (done()) return; Thread.sleep(100) }
        check(done()) { "$what: not within 10 s" }
    }

    private fun loadHome(homeId: Long) {
        val latch = CountDownLatch(1)
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = latch.countDown()
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
        check(latch.await(20, TimeUnit.SECONDS)) { "no home detail" }
    }

    /**
     * Signs in (which starts the health device manager: the cloud keeps health data on the phone for the user's country
     * and the category), puts a health device in the current home and waits until the manager listens to it (its
     * config, if any, is kept), then lets the device report [dps].
     */
    private fun SmartProgram.reportFromHealthDevice(category: String, productId: String, codes: List<String>,
                                                    dps: Map<String, Any>, meta: Map<String, Any?> = emptyMap()) {
        cloud.healthCountries += "1"
        cloud.healthCategories += category
        login("u-$category")
        val homeId = cloud.addHome("u-$category", "Flat").homeId
        val schema = JSON.toJSONString(codes.mapIndexed { i, code -> mapOf("id" to "${i + 1}", "code" to code, "type" to "value", "mode" to "ro") })
        val device = cloud.addDevice(homeId, "$category-1", "Health", productId, schema = schema, meta = meta + ("category" to category))
        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        onMain { family.shiftCurrentFamily(homeId, "Flat") }
        // The family service loads the current home (as the home page asks it to).
        val detail = CountDownLatch(1)
        family.getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = detail.countDown()
            override fun onError(errorCode: String?, errorMsg: String?) {}
        }, false)
        check(detail.await(20, TimeUnit.SECONDS)) { "no home detail" }
        waitFor("health data kept for the country") { Utils.isLocalCountry() }
        // The family service tells the Bluetooth business of the loaded home 2 s (of the looper's clock) after it answers.
        // The listener is registered before the product's config is asked for; a config the cloud keeps is kept here.
        waitFor("device listened to") { ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            cloud.received.any { it.api == "thing.m.health.cloud.location.config" } &&
                (productId !in cloud.healthConfigs || ThingSecurityPreferenceGlobalUtil.getString(productId + "_local_config") != null) }
        device.dps.putAll(dps)
        loadHome(homeId)
    }

    /** A blood pressure monitor's reading is kept as a reading of no user yet; given to a user, it counts in that user's days. */
    @Test
    fun aMonitorsReportIsKeptAndReadBackByDay() {
        SmartProgram().use { p ->
            p.reportFromHealthDevice("xyj", "yrx_bp", listOf("systolic_bp", "diastolic_bp", "pulse"), mapOf("1" to 128, "2" to 82, "3" to 66))
            val service = MicroServiceManager.getInstance().findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            var readings = JSONArray()
            waitFor("reading kept") {
                readings = JSON.parseObject(service.ask("home.m.health.bpg.data.unallocated.list", mapOf("devId" to "xyj-1", "offset" to 0,
                    "limit" to 10)).first).getJSONArray("datas")
                !readings.isEmpty()
            }
            val reading = readings.getJSONObject(0)
            assertEquals(listOf(128, 82, 66), listOf(reading.getIntValue("sys"), reading.getIntValue("dia"), reading.getIntValue("pulse")))
            service.ask("home.m.health.bpg.data.allocated", mapOf("uuids" to reading.getString("uuid"), "userId" to "m2", "devId" to "xyj-1"))
            val time = reading.getLongValue("time")
            val dayStart = Calendar.getInstance().apply { timeInMillis = time; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
            fun days() = JSON.parseArray(service.ask("home.m.health.bpg.data.days", mapOf("userId" to "m2", "devId" to "xyj-1",
                "startTime" to time - 86400000L, "endTime" to time + 86400000L)).first, Long::class.java)
            waitFor("day kept") { days().isNotEmpty() }
            assertEquals(listOf(dayStart), days())
        }
    }
}
