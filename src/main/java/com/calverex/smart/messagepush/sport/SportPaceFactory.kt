/*
 * Turns a stream of sport samples into per-kilometre times. Each putSportData call adds the
 * sample's distance and time to buckets in the shared PerKilometer state. processPerKilometer then
 * cuts a kilometre off the distance bucket whenever it reaches 1000 and splits the time in
 * proportion to distance. recordPace stores each result with a running kilometre number. Callers
 * read the results through getPaceRecord, or through plunderPerKilometerPace, which hands each
 * record out only once.
 */
package com.calverex.smart.messagepush.sport

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean
import com.calverex.smart.messagepush.impl.ExerciseType
import com.calverex.smart.messagepush.utils.SportUtils

class SportPaceFactory {

    private val perKilometer = PerKilometer()

    /**
     * Holds the distance and time since the last full kilometre, the last cumulative step count
     * and step delta, the stored records and the next kilometre number.
     */
    data class PerKilometer(
            var pace: Long = 0L,
            var distanceBucket: Int = 0,
            var timeBucket: Long = 0L,
            var preAllStep: Int = 0,
            var preStep: Int = 0,
            var paceRecord: MutableList<SportTrendPaceBean> = mutableListOf(),
            var currentMileage: Int = 1,
    ) {
        // Resets only the current kilometre, while step counters, records and mileage stay.
        fun clear() {
            this.pace = 0
            this.distanceBucket = 0
            this.timeBucket = 0
        }
    }

    private fun processPerKilometer(distance: Int, interval: Long) {
        L.d("MessagePush_TAG", "putSportData distance:$distance, interval:$interval, perKilometer:$perKilometer")
        if (perKilometer.distanceBucket > 1000) {
            // The sample overshot the kilometre, so only the part of its distance inside the
            // kilometre is charged its share of the interval. For example, with bucket 900 and
            // time 300, a sample of 200 over 60 gives thisPace = 100*60/200 = 30, pace = 360-60+30
            // = 330, and 100 over 30 carries over.
            val thisPace = (distance - (perKilometer.distanceBucket - 1000)) * interval / distance
            perKilometer.pace = perKilometer.timeBucket - interval + thisPace
            perKilometer.distanceBucket -= 1000
            perKilometer.timeBucket = interval - thisPace
            recordPace()
            surplusBucket()
        } else if (perKilometer.distanceBucket == 1000) {
            val timeBucket = perKilometer.timeBucket
            perKilometer.clear()
            perKilometer.pace = timeBucket
            recordPace()
        }
    }

    private fun recordPace() {
        val sportTrendPaceBean = SportTrendPaceBean()
        sportTrendPaceBean.mileage = perKilometer.currentMileage
        sportTrendPaceBean.time = perKilometer.pace.toInt()
        perKilometer.paceRecord.add(sportTrendPaceBean)
        perKilometer.currentMileage += 1
        L.d("MessagePush_TAG", "paceRecord:${JSON.toJSONString(perKilometer.paceRecord)}")
    }

    private fun surplusBucket() {
        if (perKilometer.distanceBucket < 1000) {
            return
        }
        // Leaves the time share of the distance beyond 1000 in the bucket, so 2500 over 500
        // records two kilometres of 200 each and leaves 500 over 100.
        val thisPace = perKilometer.timeBucket * (perKilometer.distanceBucket - 1000) / perKilometer.distanceBucket
        perKilometer.pace = perKilometer.timeBucket - thisPace
        perKilometer.timeBucket = thisPace
        perKilometer.distanceBucket -= 1000
        recordPace()
        surplusBucket()
    }

    fun getAndClearPreStep(): Int {
        val preStep = perKilometer.preStep
        perKilometer.preStep = 0
        return preStep
    }

    fun getPaceRecord(): List<SportTrendPaceBean> {
        return perKilometer.paceRecord
    }

    fun plunderPerKilometerPace(): List<SportTrendPaceBean> {
        val list = mutableListOf<SportTrendPaceBean>()
        if (perKilometer.paceRecord.size > 0) {
            perKilometer.paceRecord.forEach {
                // Marking each record as reported means only one call returns it.
                if (!it.isReport) {
                    list.add(it)
                    it.isReport = true
                }
            }
        }
        return list
    }

    /**
     * 这里写数据，记录调用顺序
     * 1. 先record
     * 2. 再surplus
     */
    @Synchronized
    fun putSportData(exerciseType: String, distance: Int, interval: Long, allStep: Int, height: Int) {
        var thisDistance = distance
        val thisStep = allStep - perKilometer.preAllStep
        // When cumulative steps are present and the exercise is not cycling, a distance derived
        // from the step delta replaces the given distance; otherwise steps are estimated from the
        // distance.
        if (allStep > 0 && ExerciseType.OUTDOOR_CYCLING.forPanel != exerciseType) {
            perKilometer.preStep = thisStep
            thisDistance = SportUtils.getStepToDistance(thisStep, height)
            perKilometer.distanceBucket += thisDistance
        } else {
            perKilometer.preStep = SportUtils.getStepCount(thisDistance, height)
            perKilometer.distanceBucket += thisDistance
        }

        perKilometer.timeBucket += interval
        perKilometer.preAllStep = allStep
        processPerKilometer(thisDistance, interval)
    }
}
