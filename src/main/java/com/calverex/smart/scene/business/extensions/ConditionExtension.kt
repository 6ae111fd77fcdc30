/*
 * Holds fixed catalogues that map condition type codes to ConditionItem entries (icon, label and
 * tip resources), comparison symbols and timer repeat modes to string resources, plus helpers over
 * scene conditions and push items. In every catalogue the key repeats the type stored in its item,
 * so a lookup by a condition's type returns the matching entry. getDefaultTimer builds a timer
 * expression for the current moment, and the PushItemData properties pick resources by push type.
 */
package com.calverex.smart.scene.business.extensions

import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.TimerType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keys 1 and 3; the space variant below is the same except that it uses 34 instead of 1.
 */
@SuppressLint("PrivateResource")
val defaultStatusConditionsMap: Map<Int, ConditionItem> = mapOf(
    Pair(1, ConditionItem(ic = R.drawable.scene_ic_device, name = R.string.scene_status_device_in, tipName = R.string.scene_create_tip_device_status, type = 1)),
    Pair(3, ConditionItem(ic = R.drawable.scene_ic_weather_change, name = R.string.scene_status_weather_in, tipName = R.string.scene_create_tip_weather_status, type = 3))
)

@SuppressLint("PrivateResource")
val spaceDefaultStatusConditionsMap: Map<Int, ConditionItem> = mapOf(
    Pair(34, ConditionItem(ic = R.drawable.scene_ic_device, name = R.string.scene_status_device_in, tipName = R.string.scene_create_tip_device_status, type = 34)),
    Pair(3, ConditionItem(ic = R.drawable.scene_ic_weather_change, name = R.string.scene_status_weather_in, tipName = R.string.scene_create_tip_weather_status, type = 3))
)

/**
 * Holds the same nine entries as getDefaultConditionMapByType(0), since that call picks the same
 * tip strings for keys 1, 6 and 3, but iterates them in a different order because mapOf keeps
 * insertion order.
 */
@Deprecated("use getDefaultConditionMapByType(type: Int) instead", ReplaceWith("getDefaultConditionMapByType(type: Int)"))
@SuppressLint("PrivateResource")
val defaultConditionMap: Map<Int, ConditionItem> = mapOf(
    Pair(99, ConditionItem(ic = R.drawable.scene_ic_manual, name = R.string.scene_click_execute, tipName = R.string.thing_scene_create_tip_click_excute, type = 99)),
    Pair(3, ConditionItem(ic = R.drawable.scene_ic_weather_change, name = R.string.scene_weather_change, tipName = R.string.thing_scene_create_tip_weather_change, type = 3)),
    Pair(10, ConditionItem(ic = R.drawable.scene_ic_geofence, name = R.string.scene_position_change, tipName = R.string.thing_scene_create_tip_position_change, type = 10)),
    Pair(6, ConditionItem(ic = R.drawable.scene_ic_timer, name = R.string.timer, tipName = R.string.thing_scene_create_tip_timer, type = 6)),
    Pair(1, ConditionItem(ic = R.drawable.scene_ic_device, name = R.string.scene_device_status_change, tipName = R.string.thing_scene_create_tip_device_status_change, type = 1)),
    Pair(9, ConditionItem(ic = R.drawable.scene_ic_face_detect, name = R.string.scene_recognize_face, tipName = R.string.thing_scene_create_tip_recognize_face, type = 9)),
    Pair(11, ConditionItem(ic = R.drawable.scene_ic_go_home, name = R.string.scene_family_member_go_home, tipName = R.string.thing_scene_create_tip_member_go_home, type = 11)),
    Pair(32780, ConditionItem(ic = R.drawable.scene_ic_change_security_mode, name = R.string.scene_change_security_mode, tipName = R.string.thing_scene_create_tip_security_mode, type = 32780, nGuideType = "condition")),
    Pair(33036, ConditionItem(ic = R.drawable.scene_ic_security_alarm, name = R.string.scene_security_alarm, tipName = R.string.thing_scene_create_tip_security_alarm, type = 33036, nGuideType = "alarm"))
)

/**
 * Four entries; constructSpaceDefaultConditionMap below adds a 99 entry and uses different tip
 * strings for 34, 6 and 3.
 */
@SuppressLint("PrivateResource")
val conditionSpaceDefaultConditionMap: Map<Int, ConditionItem> = mapOf(
    Pair(34, ConditionItem(ic = R.drawable.scene_ic_device, name = R.string.scene_device_status_change, tipName = R.string.scene_create_tip_device_trigger, type = 34)),
    Pair(6, ConditionItem(ic = R.drawable.scene_ic_timer, name = R.string.timer, tipName = R.string.scene_create_tip_timer_trigger, type = 6)),
    Pair(3, ConditionItem(ic = R.drawable.scene_ic_weather_change, name = R.string.scene_weather_change, tipName = R.string.scene_create_tip_weather_trigger, type = 3)),
    Pair(10, ConditionItem(ic = R.drawable.scene_ic_geofence, name = R.string.scene_position_change, tipName = R.string.thing_scene_create_tip_position_change, type = 10))
)

@SuppressLint("PrivateResource")
val constructSpaceDefaultConditionMap: Map<Int, ConditionItem> = mapOf(
    Pair(99, ConditionItem(ic = R.drawable.scene_ic_manual, name = R.string.scene_click_execute, tipName = R.string.thing_scene_create_tip_click_excute, type = 99)),
    Pair(34, ConditionItem(ic = R.drawable.scene_ic_device, name = R.string.scene_device_status_change, tipName = R.string.thing_scene_create_tip_device_status_change, type = 34)),
    Pair(6, ConditionItem(ic = R.drawable.scene_ic_timer, name = R.string.timer, tipName = R.string.thing_scene_create_tip_timer, type = 6)),
    Pair(3, ConditionItem(ic = R.drawable.scene_ic_weather_change, name = R.string.scene_weather_change, tipName = R.string.thing_scene_create_tip_weather_change, type = 3)),
    Pair(10, ConditionItem(ic = R.drawable.scene_ic_geofence, name = R.string.scene_position_change, tipName = R.string.thing_scene_create_tip_position_change, type = 10))
)

/**
 * 根据需求获取不同的默认选项
 * @param type 页面类型（0 与其他值使用不同的提示文案）
 */
@SuppressLint("PrivateResource")
fun getDefaultConditionMapByType(type: Int): Map<Int, ConditionItem> {
    // A new map is built on each call. Only keys 1, 6 and 3 depend on type: 0 selects the
    // thing_scene_create_tip strings, and any other value, e.g. 1 or -1, selects the
    // scene_create_tip_*_trigger strings.
    return mapOf(
        Pair(99, ConditionItem(ic = R.drawable.scene_ic_manual, name = R.string.scene_click_execute, tipName = R.string.thing_scene_create_tip_click_excute, type = 99)),
        Pair(1, ConditionItem(ic = R.drawable.scene_ic_device, name = R.string.scene_device_status_change,
            tipName = if (type == 0) R.string.thing_scene_create_tip_device_status_change else R.string.scene_create_tip_device_trigger, type = 1)),
        Pair(6, ConditionItem(ic = R.drawable.scene_ic_timer, name = R.string.timer,
            tipName = if (type == 0) R.string.thing_scene_create_tip_timer else R.string.scene_create_tip_timer_trigger, type = 6)),
        Pair(3, ConditionItem(ic = R.drawable.scene_ic_weather_change, name = R.string.scene_weather_change,
            tipName = if (type == 0) R.string.thing_scene_create_tip_weather_change else R.string.scene_create_tip_weather_trigger, type = 3)),
        Pair(10, ConditionItem(ic = R.drawable.scene_ic_geofence, name = R.string.scene_position_change, tipName = R.string.thing_scene_create_tip_position_change, type = 10)),
        Pair(32780, ConditionItem(ic = R.drawable.scene_ic_change_security_mode, name = R.string.scene_change_security_mode, tipName = R.string.thing_scene_create_tip_security_mode, type = 32780, nGuideType = "condition")),
        Pair(33036, ConditionItem(ic = R.drawable.scene_ic_security_alarm, name = R.string.scene_security_alarm, tipName = R.string.thing_scene_create_tip_security_alarm, type = 33036, nGuideType = "alarm")),
        Pair(9, ConditionItem(ic = R.drawable.scene_ic_face_detect, name = R.string.scene_recognize_face, tipName = R.string.thing_scene_create_tip_recognize_face, type = 9)),
        Pair(11, ConditionItem(ic = R.drawable.scene_ic_go_home, name = R.string.scene_family_member_go_home, tipName = R.string.thing_scene_create_tip_member_go_home, type = 11))
    )
}

/**
 * SYMBOL_EQUAL and SYMBOL_ONE_EQUAL are distinct strings, so comparing against one never matches
 * the other.
 */
const val SYMBOL_EQUAL = "=="
const val SYMBOL_ONE_EQUAL = "="
const val SYMBOL_LESS_THAN = "<"
const val SYMBOL_MORE_THAN = ">"

/**
 * The resources come from the base module's R. There is no entry for SYMBOL_ONE_EQUAL, so a lookup
 * of "=" returns null.
 */
@SuppressLint("PrivateResource")
val valueStatusMap: Map<String, Int> = mapOf(
    Pair(SYMBOL_EQUAL, com.calverex.smart.base.R.string.thing_smart_scene_edit_equal),
    Pair(SYMBOL_LESS_THAN, com.calverex.smart.base.R.string.thing_smart_scene_edit_lessthan),
    Pair(SYMBOL_MORE_THAN, com.calverex.smart.base.R.string.thing_smart_scene_edit_morethan)
)

/**
 * Keyed by TimerType's type string, so a repeat mode other than these four yields null.
 */
@SuppressLint("PrivateResource")
val timerTypeMap: Map<String, Int> = mapOf(
    Pair(TimerType.MODE_REPEAT_WEEKDAY.type, R.string.weekday),
    Pair(TimerType.MODE_REPEAT_WEEKEND.type, R.string.weekend),
    Pair(TimerType.MODE_REPEAT_EVERYDAY.type, R.string.everyday),
    Pair(TimerType.MODE_REPEAT_ONCE.type, R.string.clock_timer_once)
)

/**
 * Builds a one-time timer at the current hour and minute in the default time zone. Locale.US keeps
 * the digits ASCII, and zero padding turns hour 9, minute 5 into "09:05". context only matters on
 * the fallback path.
 */
fun getDefaultTimer(context: Context? = null): TimerExpression {
    val cal = Calendar.getInstance()
    val dayCode = TimerType.MODE_REPEAT_ONCE.type
    val localTime = String.format(Locale.US, "%02d", cal[Calendar.HOUR_OF_DAY]) + ':' +
            String.format(Locale.US, "%02d", cal[Calendar.MINUTE])
    val timeZoneId = cal.timeZone.id
    val ymd = try {
        // Calendar.MONTH is zero-based, hence the +1: month index 2 is written as 03, giving an
        // eight-digit year-month-day string.
        String.format(Locale.US, "%04d%02d%02d",
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH ))
    }catch (e: Exception) {
        // The fallback formats the same instant with yyyyMMdd, but only when a context was passed;
        // with a null context, run is skipped and ymd becomes null.
        context?.run {
            SimpleDateFormat("yyyyMMdd", Locale.US).format(cal.time)
        }
    }
    // The arguments are the date, zone id, repeat code and time, in that order.
    return TimerExpression(ymd, timeZoneId, dayCode, localTime)
}

@SuppressLint("PrivateResource")
val PushItemData.icon: Int
    get() {
        // The when has no else branch, so it compiles only while it covers every PushType value;
        // adding a value needs a branch here and in name below.
        return when (this.pushType) {
            PushType.PUSH_TYPE_MESSAGE -> R.drawable.scene_ic_message
            PushType.PUSH_TYPE_MOBILE -> R.drawable.scene_ic_phone
            PushType.PUSH_TYPE_SMS -> R.drawable.scene_ic_sms
        }
    }

@SuppressLint("PrivateResource")
val PushItemData.name: Int
    get() {
        return when (this.pushType) {
            PushType.PUSH_TYPE_MESSAGE -> R.string.scene_push_message_phone
            PushType.PUSH_TYPE_MOBILE -> R.string.scene_phone_notice
            PushType.PUSH_TYPE_SMS -> R.string.scene_note_notice
        }
    }

/**
 * False for a null or empty list, and true as soon as any condition has entityType 10.
 */
fun isContainGeofence(conditions: List<SceneCondition>?) = conditions?.any { it.entityType == 10 } ?: false

/**
 * True for a null or empty list, or for exactly one condition whose entityType is 99. Two
 * conditions that are both type 99, or any other single condition, give false.
 */
fun isManual(conditionList: List<SceneCondition>?): Boolean {
    return conditionList.isNullOrEmpty() || (conditionList.size == 1 && conditionList[0].entityType == 99)
}
