/*
 * Turns scene models (NormalScene, SceneCondition, SceneAction and ExecuteLogDetail) into the
 * text, spannable subtitles, drawable ids, icon URLs and status values that scene screens show.
 * Most functions branch on a condition's entityType or an action's actionExecutor. They look up
 * live device data through DeviceUtil and fall back to names, pictures and display strings stored
 * on the model, so the output changes as the device cache changes. Condition display strings are
 * rewritten in steps: values are converted into the shown temperature unit, comparison operators
 * may be reversed, and "<", "=" and ">" are swapped for localized words. A separate group of
 * checks decides whether a scene can run locally on one Zigbee gateway: every action must target a
 * Zigbee sub-device with an allowed executor, and all of those devices must share one meshId.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.model.constant.RepeatType
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.edit.PreConditionExpr
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.utils.TemperatureUtils
import com.calverex.utilscore.config.ThingAppConfig
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * The backslash keeps Kotlin from treating the text as a template, so the constant holds the
 * literal dollar-brace marker that range condition display strings carry in place of a unit.
 */
private const val UNIT_PLACEHOLDER = "\${unit}"

/**
 * Action executors that isSatisfyZigbeeLocalScene accepts for local Zigbee execution; any other
 * executor on any action makes the scene fail that check.
 */
private val legalZigbeeLocalActionExecutor = arrayOf("dpIssue", "toggle", "dpStep")

/**
 * Only automation scenes get an effective-time text; any other scene type returns an empty string.
 * An automation with no preconditions, or whose first precondition has no expr, shows the
 * localized all-day string.
 */
fun NormalScene.effectiveTime(context: Context): String {
    // Only the first precondition is read; any later preconditions never affect the text.
    val preConditionExpr = this.preConditions?.firstOrNull()?.expr
    return if (this.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
        preConditionExpr?.getSceneEffectiveTime(context)?.toString()
            ?: context.getString(R.string.scene_all_day)
    } else {
        ""
    }
}

/**
 * Maps the three fixed intervals to localized words. Any other timeInterval value is treated as a
 * custom window and built from start and end. Each branch returns the same builder, so callers may
 * still append to or style the result.
 */
fun PreConditionExpr.getSceneEffectiveTime(context: Context): SpannableStringBuilder {
    val ret = SpannableStringBuilder()
    return when (this.timeInterval) {
        TimeInterval.TIME_INTERVAL_ALL_DAY.value -> ret.append(context.getString(R.string.scene_all_day))
        TimeInterval.TIME_INTERVAL_DAY.value -> ret.append(context.getString(R.string.scene_day))
        TimeInterval.TIME_INTERVAL_NIGHT.value -> ret.append(context.getString(R.string.scene_night))
        else -> {
            // Custom window layout is start, "-", the TimeTransferUtils.judgeDay text, a space,
            // then end. For start "08:00" and end "20:00" in 24-hour mode this gives "08:00-" +
            // judgeDay + " 20:00". In 12-hour mode both ends first go through twentyfourTo12.
            if (!isTime24Mode(context)) {
                ret.append(TimeTransferUtils.twentyfourTo12(this.start))
                ret.append("-")
                ret.append(TimeTransferUtils.judgeDay(context, this.start, this.end))
                ret.append(" ")
                ret.append(TimeTransferUtils.twentyfourTo12(this.end))
            } else {
                ret.append(this.start)
                ret.append("-")
                ret.append(TimeTransferUtils.judgeDay(context, this.start, this.end))
                ret.append(" ")
                ret.append(this.end)
            }
            ret
        }
    }
}

/**
 * Picks the secondary line of a condition row from entityType. Types 1, 28 and 30 run the device
 * display rewrite, 6 gets the repeat text, and the rest use names, members or exprDisplay. Null
 * fields always collapse to "" so the result is never null.
 */
fun SceneCondition.subtitle(context: Context): String {
    val subtitle = when (this.entityType) {
        6 -> getTimerV2Subtitle(context, this.expr)
        1, 28, 30 -> {
            // getDevConditionSubTitle indexes expr and casts its elements without checks, so any
            // malformed expression throws. The catch falls back to the raw exprDisplay text
            // instead of failing the row.
            try {
                getDevConditionSubTitle(
                    entityType = this.entityType,
                    exprDisplay = this.exprDisplay,
                    expr = this.expr,
                    extraInfo = this.extraInfo,
                    entityId = this.entityId
                ) ?: ""
            } catch (e: Exception) {
                this.exprDisplay ?: ""
            }
        }

        3 -> {
            // The sun subtype prefers entityNameV2; every other subtype of this type uses
            // entityName only.
            if (this.entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                this.entityNameV2 ?: this.entityName ?: ""
            } else {
                this.entityName ?: ""
            }
        }

        16 -> this.entityNameV2 ?: this.entityName ?: ""
        // Prefers the current cached device name. If the device is not in the cache, or entityId
        // is null, the name stored on the condition is used.
        34 -> this.entityId?.let { DeviceUtil.getDevice(it)?.name ?: this.entityName }
            ?: this.entityName ?: ""
        // Shows the members text from extraInfo; it is empty when extraInfo or members is null.
        9, 11 -> this.extraInfo?.members ?: ""
        10 -> ""
        12 -> this.entityName ?: ""
        31, 32 -> this.exprDisplay ?: ""
        else -> this.entityName ?: ""
    }
    return subtitle
}

/**
 * Same as subtitle, except that entity types listed in deviceTypeConditionArray show the live
 * device name (falling back to entityName) rather than the expression text.
 */
fun SceneCondition.subtitleV1(context: Context): String {
    val subtitle = when (this.entityType) {
        in deviceTypeConditionArray -> {
            this.entityId?.let { DeviceUtil.getDevice(it)?.name ?: this.entityName }
                ?: this.entityName ?: ""
        }

        else -> subtitle(context)
    }

    return subtitle
}

/**
 * Builds the main line of a condition row. Timer, geofence, temperature, sun and manual types each
 * have their own builder. Type 34 runs the device display rewrite, and the device types 1, 28, 30,
 * 31 and 32 show the entity name as the title.
 */
fun SceneCondition.title(context: Context): String {
    val title = when (this.entityType) {
        6 -> {
            getTimerTitle(context, this.expr)
        }

        12 -> {
            // Security-mode conditions keep the server's exprDisplay when present. Otherwise the
            // "condition" subtype falls back to the change-mode string, "alarm" falls back to the
            // alarm string, and any other subtype falls back to an empty string.
            if (this.entitySubIds == "condition") this.exprDisplay
                ?: context.getString(R.string.scene_change_security_mode)
            else if (this.entitySubIds == "alarm") this.exprDisplay
                ?: context.getString(R.string.scene_security_alarm)
            else this.exprDisplay ?: ""
        }

        10 -> {
            getGeofenceTitle(context, expr, extraInfo)
        }

        3 -> {
            // The temperature path runs only when the condition records a non-empty tempUnit and
            // its subtype is exactly "temp"; otherwise getTempTitle only localizes operators in
            // exprDisplay.
            val isTemp =
                !TextUtils.isEmpty(this.extraInfo?.tempUnit) && this.entitySubIds == "temp"
            getTempTitle(isTemp, this.expr, this.extraInfo, this.exprDisplay)
        }

        16 -> {
            getWeatherSunTitle(context, this.expr)
        }

        99 -> {
            context.getString(R.string.scene_click_execute)
        }

        // Uses the same guarded device rewrite as subtitle's device branch, with the same fallback
        // to exprDisplay when it throws.
        34 ->
            try {
                getDevConditionSubTitle(
                    entityType = this.entityType,
                    exprDisplay = this.exprDisplay,
                    expr = this.expr,
                    extraInfo = this.extraInfo,
                    entityId = this.entityId
                ) ?: ""
            } catch (e: Exception) {
                this.exprDisplay ?: ""
            }

        // For these device types the device expression belongs in the subtitle, so the title is
        // the entity name.
        1, 28, 30, 31, 32 -> this.entityName ?: ""
        else -> this.exprDisplay ?: ""
    }
    return title
}

/**
 * V1 layout moves the device expression into the title (subtitleV1 then carries the device name);
 * anything not matched falls through to title.
 */
fun SceneCondition.titleV1(context: Context): String {
    val title = when (this.entityType) {
        // This branch is tested before the deviceTypeConditionArray membership, so 9 and 11 show
        // members even if that array also lists them.
        11, 9 -> {
            this.extraInfo?.members ?: ""
        }

        in deviceTypeConditionArray -> {
            try {
                getDevConditionSubTitle(
                    entityType = this.entityType,
                    exprDisplay = this.exprDisplay,
                    expr = this.expr,
                    extraInfo = this.extraInfo,
                    entityId = this.entityId
                )
            } catch (e: Exception) {
                // 降低预期
                this.exprDisplay
            }
        }

        else -> title(context)
    }
    // Both getDevConditionSubTitle and the catch fallback can yield null, which is turned into ""
    // here.
    return title ?: ""
}

/**
 * Drawable shown for a condition when no cloud icon applies. Only timer, geofence, sun, security
 * and manual types get specific images; everything else, including weather subtypes other than
 * sun, uses the generic device image.
 */
val SceneCondition.localIcon: Int
    get() {
        val icon = when (this.entityType) {
            6 -> R.drawable.scene_ic_timer
            10 -> R.drawable.scene_ic_geofence
            3 -> {
                if (this.entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                    R.drawable.scene_ic_sunsetrise
                } else {
                    R.drawable.scene_ic_device
                }
            }

            16 -> R.drawable.scene_ic_sunsetrise
            12 -> {
                if (this.entitySubIds == "condition") {
                    R.drawable.scene_ic_change_security_mode
                } else if (this.entitySubIds == "alarm") {
                    R.drawable.scene_ic_security_alarm
                } else {
                    R.drawable.scene_ic_device
                }
            }

            99 -> R.drawable.scene_ic_manual
            else -> R.drawable.scene_ic_device
        }

        return icon
    }

/**
 * Builds "<direction text> <geofence title>". The direction comes from the third element of the
 * first expr entry, matched against the GeofencingType values. An unknown value, a short entry or
 * a null expr gives an empty direction, and the separating space is always kept: with no data at
 * all the result is a single space.
 */
private fun getGeofenceTitle(
    context: Context,
    expr: List<Any>?,
    extraInfo: ConditionExtraInfo?
): String {
    val subGeoTypeDesc = expr?.let {
        // The first expr element is expected to be a list; a non-list element makes this cast
        // throw.
        val item = it.firstOrNull() as List<*>?
        if (item != null && item.size > 2) {
            when (item[2]) {
                GeofencingType.GEOFENCING_TYPE_ENTER.type -> context.getString(
                    R.string.thing_geofence_arrive_desc
                )

                GeofencingType.GEOFENCING_TYPE_EXIT.type -> context.getString(
                    R.string.thing_geofence_leave_desc
                )

                GeofencingType.GEOFENCING_TYPE_INSIDE.type -> context.getString(
                    R.string.thing_scene_geofence_inside
                )

                GeofencingType.GEOFENCING_TYPE_OUTSIDE.type -> context.getString(
                    R.string.thing_scene_geofence_outside
                )

                else -> ""
            }
        } else ""
    }

    // Null parts become "" inside the template, so the result is never null.
    return "${subGeoTypeDesc ?: ""} ${extraInfo?.geotitle ?: ""}"
}

/**
 * A scene counts as complex whenever it fails the local Zigbee check, including when it has no
 * actions.
 */
fun NormalScene.isComplexScene(): Boolean = !isSatisfyZigbeeLocalScene()

/**
 * True as soon as one non-null action reports isLocalAction; null entries are skipped.
 */
internal val NormalScene.hasZigbeeStandardInfo: Boolean
    get() {
        val hasZb = this.actions?.firstOrNull { it != null && it.isLocalAction() } != null
        return hasZb
    }

@Deprecated(
    message = "Not recommend to use, because logic does not conform to semantics",
    replaceWith = ReplaceWith(expression = "NormalScene.isAlreadyBoundPanel")
)
internal val NormalScene.isLocal: Boolean
    get() = isAlreadyBoundPanel()

/**
 * Returns exactly the local Zigbee check result; the also block does not change it.
 */
internal fun NormalScene.isNeedValidate(): Boolean {
    return isSatisfyZigbeeLocalScene().also {
        L.i("EditScene", "isSatisfyZigbeeLocalScene: $it")
    }
}

// 已绑定面板的本地场景
fun NormalScene.isAlreadyBoundPanel(): Boolean = this.isBoundForPanel || this.isBoundForWiFiPanel

/**
 * Toggle and step executors, and light-scenario-library actions, count as server-only;
 * filterZigbeeActions uses this to keep them out of the local set.
 */
fun SceneAction.isOnlyServerExecute(): Boolean =
    TextUtils.equals(this.actionExecutor, "toggle")
            || TextUtils.equals(this.actionExecutor, "dpStep")
            || this.isLightScenarioLib()

/**
 * Two gates, both required. First, every action must resolve to a cached Zigbee sub-device and use
 * an executor from legalZigbeeLocalActionExecutor. Second, the resolved devices must report
 * exactly one distinct non-empty meshId.
 */
private fun NormalScene.isSatisfyZigbeeLocalScene(): Boolean {
    // 所有动作需要是支持本地能执行的动作
    val isConformZigbeeLocalAction =
        actions
            ?.filter {
                val device = it?.entityId?.takeIf { id -> id.isNotEmpty() }?.let { deviceId ->
                    DeviceUtil.getDevice(deviceId)
                }
                // 确保是Zigbee子设备
                device?.isZigBeeSubDev == true
                        // 可以本地执行
                        && legalZigbeeLocalActionExecutor.any { localAction -> localAction == it.actionExecutor }
            }.let {
                // The filter keeps only qualifying actions, so an equal size means every action
                // qualified. The empty-list guard makes a scene with no actions fail instead of
                // passing vacuously.
                !actions.isNullOrEmpty() && it?.size == actions?.size
            }.also {
                L.i("EditScene", "isConformZigbeeLocalAction: $it")
            }

    // Skips the gateway check, and its device lookups, once any action fails the first gate.
    if (!isConformZigbeeLocalAction) return false

    // 是否都是同网关下的设备
    val isAllActionSameGateWay = (actions?.mapNotNull { it?.entityId }?.mapNotNull { id ->
        DeviceUtil.getDevice(id)?.meshId
    }?.filter { it.isNotEmpty() }?.toSet()?.let { it.size == 1 } == true).also {
        L.i("EditScene", "isAllActionSameGateWay: $it")
    }

    // The meshId set built above must hold exactly one entry. For example, three actions on two
    // gateways give a set of size 2 and the scene is rejected. A device with an empty meshId is
    // dropped before the count.
    return isAllActionSameGateWay
}

/**
 * Since the second operand alone is hasZigbeeStandardInfo, the result is true exactly when some
 * action is local, whatever isBoundForPanel holds.
 */
fun NormalScene.isZigbeeLocal(): Boolean =
    this.isBoundForPanel && this.hasZigbeeStandardInfo || this.hasZigbeeStandardInfo

/**
 * Older timer format: the loops string decides the text. A missing loops value is treated as a
 * one-time timer that shows its date. The weekend, weekday and everyday codes map to fixed strings
 * through timerTypeMap, and any other string is read as a seven-character day mask.
 */
private fun getTimerSubtitle(context: Context, expr: List<Any>?): String {
    return expr?.let {
        val item = it.firstOrNull() as Map<*, *>?
        val loops = item?.get("loops") as String? ?: TimerType.MODE_REPEAT_ONCE.type
        // A loops code listed in normalTimerArray but missing from timerTypeMap gives null, which
        // the outer elvis turns into "".
        when (loops) {
            TimerType.MODE_REPEAT_ONCE.type -> {
                getOnceTimerSubtitle(context, item?.get("date") as String?)
            }

            in normalTimerArray -> {
                // timerTypeMap is keyed by the raw loops string and yields a string resource id.
                timerTypeMap[loops]?.let { typeRes -> context.getString(typeRes) }
            }

            else -> getCustomTimerSubtitle(context, loops)
        }
    } ?: ""
}

/**
 * Newer timer format keyed by repeatType. When repeatType is missing or unknown, it falls back to
 * the older loops-based getTimerSubtitle, so both expression formats render.
 */
private fun getTimerV2Subtitle(context: Context, expr: List<Any>?): String {
    val title = expr?.let {
        val item = it.firstOrNull() as Map<*, *>?
        val repeatType = item?.get("repeatType") as? String ?: ""
        when (repeatType) {
            RepeatType.MODE_ONCE.type -> context.getString(R.string.clock_timer_once)
            RepeatType.MODE_EVERYDAY.type -> context.getString(R.string.everyday)
            RepeatType.MODE_WEEKLY.type -> {
                // A weekly timer without loops defaults to the weekday code before the map lookup.
                val loops = item?.get("loops") as? String ?: TimerType.MODE_REPEAT_WEEKDAY.type
                timerTypeMap[loops]?.let { typeRes -> context.getString(typeRes) }
            }

            RepeatType.MODE_LEGAL_WORKING_DAY.type -> context.getString(R.string.scene_repeat_type_legalWorkingDay)
            RepeatType.MODE_LEGAL_HOLIDAYS.type -> context.getString(R.string.scene_repeat_type_legalHolidays)
            RepeatType.MODE_CUSTOM.type -> context.getString(R.string.scene_repeat_type_custom)
            else -> {
                // Passes the whole expr again, not the first item, because getTimerSubtitle does
                // its own first-element extraction.
                getTimerSubtitle(context, expr)
            }
        }
    }

    return title ?: ""
}

/**
 * Loop codes that map to a single fixed phrase through timerTypeMap instead of being spelled out
 * day by day.
 */
private val normalTimerArray = arrayOf(
    TimerType.MODE_REPEAT_WEEKEND.type,
    TimerType.MODE_REPEAT_WEEKDAY.type,
    TimerType.MODE_REPEAT_EVERYDAY.type
)

/**
 * Parses a yyyyMMdd date and reformats it with a localized month-day pattern. A blank or missing
 * date, and any parse or format failure, yield an empty string because the whole body is inside
 * the try.
 */
private fun getOnceTimerSubtitle(context: Context, date: String?): String {
    return try {
        val d = if (date?.isNotBlank() == true) {
            SimpleDateFormat("yyyyMMdd").parse(date)
        } else {
            ""
        }
        d?.let {
            // The month-day pattern resource differs between Chinese and other app languages, so
            // the format string itself is localized.
            val pattern = context.getString(
                if (ThingAppConfig.isChineseLang()) {
                    R.string.scene_month_day
                } else {
                    R.string.thing_scene_month_day
                }
            )
            SimpleDateFormat(pattern).format(it)
        } ?: ""
    } catch (e: Exception) {
        ""
    }
}

/**
 * Reads mode as a day mask starting on Sunday: position i set to '1' adds that day's name, any
 * other character skips it, and characters past the seventh are ignored. For example "1000001"
 * gives the Sunday and Saturday names joined with ", ".
 */
fun getCustomTimerSubtitle(context: Context, mode: String): String {
    val day = arrayOf(
        R.string.sunday,
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday
    )

    return mode.toCharArray().foldIndexed(mutableListOf<String>()) { index, acc, c ->
        if (c == '1' && index < day.size) acc.add(context.getString(day[index]))
        acc
    }.joinToString()
}

/**
 * Builds a delay text from the minutes and seconds properties; values that are missing or not
 * integers are skipped. Minutes are split into hours and remainder, and zero parts are left out:
 * minutes 125 with seconds 0 gives "2" + hour unit + "5" + minute unit. If every part is zero or
 * absent the result is empty.
 */
private fun getDelaySubtitle(context: Context, property: Map<String, Any>): String {
    val minutes = property["minutes"]?.toString()?.toIntOrNull()
    val seconds = property["seconds"]?.toString()?.toIntOrNull()
    return SpannableStringBuilder().apply {
        minutes?.let {
            val h = it / 60
            val m = it % 60
            if (h > 0) {
                append("$h").append(context.getString(R.string.scene_time_unit_hour))
            }
            if (m > 0) {
                append("$m").append(context.getString(R.string.scene_time_unit_minute))
            }
        }

        seconds?.let {
            if (it > 0) {
                append("$it").append(context.getString(R.string.scene_time_unit_second))
            }
        }
    }.toString()
}

/**
 * Produces "<timer label> <dot> <time>". In 12-hour mode the stored HH:mm value is parsed and
 * re-rendered with the device's system time format. If that fails, the stored text is kept.
 */
private fun getTimerTitle(context: Context, expr: List<Any>?): String {

    val space = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    val time = expr?.let {
        val item = it.firstOrNull() as? Map<*, *>
        var timeText = item?.get("time") as? String
        val date = item?.get("date")

        val isOnce = date is String
        if (!isTime24Mode(context)) {
            try {
                // Locale.US pins the parse to ASCII digits, so the stored HH:mm value parses under
                // any device locale. A null time becomes the text "null", which fails to parse and
                // lands in the catch.
                val parsedTime = SimpleDateFormat("HH:mm", Locale.US).parse(timeText.toString())
                if (parsedTime != null) {
                    val formatted = DateFormat.getTimeFormat(context).format(parsedTime)
                    L.d("EditScene_TimerCondition", "getTimerTitle: $formatted")
                    if (formatted != null) {
                        timeText = formatted
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        timeText
    }

    // The dot separator comes from the application context rather than the passed context, so both
    // share resources but may differ in configuration.
    return "${context.getString(R.string.timer)} $space ${time ?: ""}"
}

/**
 * 24-hour mode is simply the negation of ThingTimeUtils' 12-hour check.
 */
private fun isTime24Mode(context: Context): Boolean = !ThingTimeUtils.isTimeMode12Hour()

/**
 * Turns a sun offset into "<sun label> <dot> <offset text>". The value under the key named by
 * "type" is read as signed minutes relative to sunrise or sunset; any type other than "sunrise"
 * uses the sunset strings.
 */
private fun getWeatherSunTitle(context: Context, expr: List<Any>?): String {
    val space = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    val title = expr?.let {
        val item = it.firstOrNull() as Map<*, *>?
        val type = item?.get("type") as String? ?: ""

        // An absent offset counts as 0. toInt runs on the value's string form, so a value whose
        // string form is not an integer (such as a floating-point number) throws here.
        val duration: Int = (item?.get(type)?.toString() ?: "0").toInt()
        // Bands: 0 to 59 shows minutes after, -60 to -1 shows minutes before, 60 or more shows
        // whole hours after, and below -60 shows whole hours before. For example 30 gives 30
        // minutes after, -45 gives 45 minutes before, 90 gives 1 hour after (integer division),
        // and -150 gives 2 hours before.
        when (duration) {
            in 0..<60 -> {
                String.format(
                    context.getString(
                        if (type == "sunrise") R.string.scene_sunrise_after_minutes
                        else R.string.scene_sunset_after_minutes,
                        duration
                    )
                )
            }

            in -60..<0 -> {
                String.format(
                    context.getString(
                        if (type == "sunrise") R.string.scene_sunrise_before_minutes
                        else R.string.scene_sunset_before_minutes,
                        abs(duration)
                    )
                )
            }

            else -> if (duration >= 60) {
                String.format(
                    context.getString(
                        if (type == "sunrise") R.string.scene_sunrise_after_hours
                        else R.string.scene_sunset_after_hours,
                        (duration / 60)
                    )
                )
            } else if (duration > -60) {
                ""
            } else {
                String.format(
                    context.getString(
                        if (type == "sunrise") R.string.scene_sunrise_before_hours
                        else R.string.scene_sunset_before_hours,
                        abs(duration) / 60
                    )
                )
            }
        }
    }

    return "${context.getString(R.string.scene_sunsetrise)} $space ${title ?: ""}"
}

/**
 * Accepts color text with or without a leading '#'. An empty or unparsable value returns -1, which
 * as an ARGB int is opaque white.
 */
private fun hexStringToColor(colorHex: String): Int {
    var color = -1
    try {
        if (colorHex.isNotEmpty()) {
            var hex = colorHex
            if (!hex.startsWith("#")) {
                hex = StringBuilder().append("#").append(hex).toString()
            }
            color = Color.parseColor(hex)
        }
    } catch (e: Exception) {
    }
    return color
}

/**
 * Maps the stored sun type keys to the rule engine's SunType values.
 */
val sunSetMap = mapOf(
    "sunset" to SunSetRiseRule.SunType.SUNSET,
    "sunrise" to SunSetRiseRule.SunType.SUNRISE
)

/**
 * Condition types that always take the model's defaultIconUrl in cloudIcon.
 */
private val specialTypeConditions = arrayOf(
    10, 99
)

private val weatherTypeConditions = arrayOf(
    3, 16
)

/**
 * Remote icon URL for a condition; null means the caller has no URL for this condition. Branch
 * order matters: 10 and 99 match specialTypeConditions first, and deviceTypeConditionArray is
 * checked before 12, 32 and 34.
 */
val SceneCondition.cloudIcon: String?
    get() = when (this.entityType) {
        in specialTypeConditions -> defaultIconUrl
        3 -> {
            if (this.entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                null
            } else {
                iconUrl.takeIf { !it.isNullOrEmpty() }
            }
        }

        16 -> null
        31 -> iconUrl
        in deviceTypeConditionArray -> (entityId?.let {
            DeviceUtil.getDevice(it)?.iconUrl
        }) ?: productPic ?: deleteDevIcon ?: iconUrl
        12 -> iconUrl
        32 -> iconUrl
        34 -> (entityId?.let {
            DeviceUtil.getDevice(it)?.iconUrl
        }) ?: productPic ?: deleteDevIcon ?: iconUrl
        else -> null
    }

// Not in use anymore
@Deprecated("Not in use anymore")
fun generateTitle(context: Context, editScene: NormalScene): String {
    // Builds a one-line summary from only the first condition (automations) or the first action
    // (other scene types); an empty list leaves the title empty.
    val condition = editScene.conditions?.firstOrNull()
    val action = editScene.actions?.firstOrNull()
    val title = buildString {
        when (editScene.sceneType()) {
            SceneType.SCENE_TYPE_AUTOMATION -> {
                condition?.let { data ->
                    append(context.getString(R.string.scene_if)).append(" ")
                    // Each condition type joins the V1 title and subtitle in its own layout;
                    // unknown types use the raw entity name and exprDisplay, where null fields
                    // print as "null".
                    when (data.entityType) {
                        6 -> {
                            append(
                                data.run {
                                    "${titleV1(context)} ${subtitleV1(context)}"
                                }
                            )
                        }

                        16 -> append(data.run { "$entityName ${titleV1(context)}" })
                        10 -> append(data.titleV1(context))
                        11 -> {
                            append(
                                "${
                                    context.getString(R.string.scene_family_member_go_home)
                                }:${data.extraInfo?.members ?: ""}"
                            )
                        }

                        12 -> {
                            append(data.titleV1(context))
                            append(":")
                            append(data.subtitleV1(context))
                        }

                        else -> append(data.run { "$entityName $exprDisplay" })
                    }
                }
            }

            else -> {
                // Rule, delay and notification executors have fixed phrases; any other executor is
                // treated as a device action and quotes the entity name.
                action?.let { data ->
                    when (data.actionExecutor) {
                        "ruleTrigger" -> {
                            append(
                                data.run {
                                    "${context.getString(R.string.scene_execute_manual)} $entityName"
                                }
                            )
                        }

                        "ruleEnable" -> {
                            append(
                                data.run {
                                    "${context.getString(R.string.scene_enable_automation)} $entityName"
                                }
                            )
                        }

                        "ruleDisable" -> {
                            append(
                                data.run {
                                    "${context.getString(R.string.scene_disable_automation)} $entityName"
                                }
                            )
                        }

                        "ruleLightTrigger" -> {
                            append(data.run {
                                "${context.getString(R.string.thing_scene_execute_light)} $entityName"
                            })
                        }

                        "delay" -> {
                            append(data.run {
                                "${context.getString(R.string.scene_delay)} ${subtitleV1(context)}"
                            })
                        }

                        "smsSend" -> {
                            append(
                                "${context.getString(R.string.scene_send_notice)}->${
                                    context.getString(R.string.scene_note_notice)
                                } "
                            )
                        }

                        "appPushTrigger" -> {
                            append(
                                "${context.getString(R.string.scene_send_notice)}->${
                                    context.getString(R.string.scene_push_message_phone)
                                } "
                            )
                        }

                        "mobileVoiceSend" -> {
                            append(
                                "${context.getString(R.string.scene_send_notice)}->${
                                    context.getString(R.string.scene_phone_notice)
                                } "
                            )
                        }

                        "armedState" -> {
                            append(
                                "${
                                    context.getString(R.string.scene_change_security_mode)
                                }:${data.subtitleV1(context)}"
                            )
                        }

                        else -> {
                            // The device subtitle is appended after a colon only when it is plain
                            // non-blank text; a subtitle carrying an inline color swatch is
                            // dropped, since a String cannot hold the image span.
                            data.subtitleV1(context).let {
                                append("\"${data.entityName}\"")
                                append(
                                    if (it.containsImageSpan() or it.isBlank()) {
                                        ""
                                    } else ":$it"
                                )
                            }
                        }
                    }
                }
            }
        }
    }.let {
        // Titles are cut to their first 90 characters; shorter ones pass through unchanged.
        if (it.length > 90) {
            it.take(90).toString()
        } else {
            it
        }
    }

    return title
}

/**
 * True when any ImageSpan covers part of the text, as getDeviceSubtitle adds for color actions.
 */
private fun SpannableStringBuilder.containsImageSpan(): Boolean =
    getSpans(0, length, ImageSpan::class.java).isNotEmpty()

/**
 * Actions that can be sent to Zigbee devices locally: the device must be cached as a Zigbee
 * sub-device, the executor must be dpIssue, and the action must not be server-only. Actions with
 * null or empty entityId are dropped.
 */
internal val NormalScene.filterZigbeeActions: List<SceneAction>
    get() {
        return actions.orEmpty().filter { action ->
            action?.entityId?.takeIf { id -> id.isNotEmpty() }?.let { id ->
                DeviceUtil.getDevice(id)
            }?.let { device ->
                device.isZigBeeSubDev
                        && !action.isOnlyServerExecute()
                        // 可以本地执行
                        && action.actionExecutor == "dpIssue"
            } == true
        }
    }

// GID/SID 去掉
internal fun clearZigbeeActionGidSid(actions: List<SceneAction>): List<SceneAction> = actions.onEach {
    // onEach returns the same list it was given, so the caller's action objects themselves are
    // changed.
    it.clearStandardSceneInfo()
}

/**
 * Counts actions whose device is not marked deleted; null or empty input gives 0.
 */
fun getCanExecuteActionNum(sceneTasks: List<SceneAction>?): Int {
    if (sceneTasks.isNullOrEmpty()) {
        return 0
    }
    val size = sceneTasks.size
    var num = 0
    for (i in 0 until size) {
        if (!sceneTasks[i].isDevDelMark) {
            num++
        }
    }
    return num
}

val deviceTypeActions = deviceTypeActionArray

/**
 * Remote icon per executor. Device executors prefer the live device, then stored pictures, then
 * the default. Groups try the group itself, then its first member device. Batch control uses the
 * device of the first relation group. Rule, security, AI and snapshot actions return null, leaving
 * the caller to use a local drawable.
 */
val SceneAction.cloudIcon: String?
    get() = when (this.actionExecutor) {
        in deviceTypeActions -> (entityId?.let { DeviceUtil.getDevice(it)?.iconUrl })
            ?: this.productPic ?: this.deleteDevIcon ?: this.defaultIconUrl

        "deviceGroupDpIssue" -> entityId?.let { id ->
            DeviceUtil.getGroupDevice(id.toLong())?.iconUrl ?: DeviceUtil.getGroupDevices(id.toLong())
                ?.firstOrNull()?.iconUrl
        } ?: this.deleteDevIcon ?: this.defaultIconUrl

        "ruleDisable", "ruleEnable" -> null
        "ruleLightTrigger" -> {
            // Only light scenes marked as coming from a mini app may carry their own icon in
            // extraProperty; an empty string is normalized to null.
            if (this.isLightSceneFromMiniApp()) {
                var icon = this.extraProperty?.get("icon") as? String
                if (icon.isNullOrEmpty()) {
                    icon = null
                }
                icon
            } else {
                null
            }
        }

        "armedState" -> null
        "batchControl" -> relationGroup?.groups?.firstOrNull()?.get("entityId")
            ?.let { DeviceUtil.getDevice(it as String)?.iconUrl } ?: this.productPic ?: this.deleteDevIcon ?: this.defaultIconUrl
        "aiAction" -> null
        "spaceControl" -> this.devIcon ?: (entityId?.let { DeviceUtil.getDevice(it)?.iconUrl } ?: this.productPic ?: this.deleteDevIcon ?: this.defaultIconUrl)
        "spaceSnapshot" -> null
        else -> this.defaultIconUrl
    }

/**
 * Drawable per executor. Specific executors are checked before the scenarioV2BatchControlTypeArray
 * membership, and anything unmatched uses the device-group image.
 */
val SceneAction.localIcon: Int
    get() = when (this.actionExecutor) {
        "ruleTrigger" -> R.drawable.scene_ic_manual_icon
        "ruleLightTrigger" -> R.drawable.scene_ic_lightscene
        "ruleEnable", "ruleDisable" -> R.drawable.scene_ic_automation
        "appPushTrigger" -> R.drawable.scene_ic_message
        "mobileVoiceSend" -> R.drawable.scene_ic_phone
        "smsSend" -> R.drawable.scene_ic_sms
        "delay" -> R.drawable.scene_ic_delay
        "deviceGroupDpIssue" -> R.drawable.scene_ic_device_group
        "armedState" -> R.drawable.scene_ic_change_security_mode
        "batchControl" -> R.drawable.scene_ic_batch_control
        "aiAction" -> R.drawable.scene_ic_ai
        in scenarioV2BatchControlTypeArray -> {
            R.drawable.scene_ic_action_device
        }
        "spaceSnapshot" -> R.drawable.scene_ic_space_snapshot
        else -> R.drawable.scene_ic_device_group
    }

/**
 * Builds the secondary text of an action row as a spannable, because device subtitles may hold an
 * inline color swatch. Rule actions get fixed label-dot-verb pairs, messaging and delay actions
 * use helper formatters, and other executors fall to getDeviceSubtitle.
 */
fun SceneAction.subtitle(context: Context): SpannableStringBuilder {
    return SpannableStringBuilder().apply {
        val space = MicroContext.getApplication().getString(R.string.thing_scene_dot)
        when (this@subtitle.actionExecutor) {
            "ruleEnable" -> append("${context.getString(R.string.thing_automatic)} $space ${context.getString(R.string.thing_touch)}")
            "ruleDisable" -> append("${context.getString(R.string.thing_automatic)} $space ${context.getString(R.string.thing_disable)}")
            "ruleTrigger" -> append("${context.getString(R.string.thing_scene)} $space ${context.getString(R.string.thing_exe)}")
            "ruleLightTrigger" -> {
                // A light scene from a mini app replaces the default label with its own non-empty
                // subtitle from extraProperty.
                var triggerString: CharSequence = "${context.getString(R.string.thing_scene_light)} $space ${context.getString(
                    R.string.thing_exe
                )}"
                if (this@subtitle.isLightSceneFromMiniApp()) {
                    val subtitleText = this@subtitle.extraProperty?.get("subtitle") as? String
                    if (!subtitleText.isNullOrEmpty()) {
                        triggerString = subtitleText
                    }
                }
                append(triggerString)
            }

            "appPushTrigger" -> append(context.getString(R.string.scene_push_message_open))
            // 两种情况调取相同code
            "mobileVoiceSend", "smsSend" -> {
                // SMS and voice-call actions share the expiry-aware message text; an action
                // without actionDisplayNew shows nothing.
                append(
                    (this@subtitle.actionDisplayNew?.let { display -> getMessageSubtitle(context, display) }
                        ?: "")
                )
            }

            "delay" -> append(
                (this@subtitle.executorProperty?.let { getDelaySubtitle(context, it) } ?: "")
            )

            "armedState" -> append(this@subtitle.entityName ?: "")
            "aiAction" -> {

            }

            "energyDpIssue" -> {
                // Energy actions use the old actionDisplay string unless the newer display map is
                // present and non-empty.
                if (this@subtitle.actionDisplayNew.isNullOrEmpty()) {
                    append(this@subtitle.actionDisplay ?: "")
                } else {
                    append(
                        this@subtitle.getDeviceSubtitle(
                            context = context,
                            extraProperty = this@subtitle.extraProperty,
                            actionDisplay = this@subtitle.actionDisplayNew,
                            executorProperty = this@subtitle.executorProperty,
                            entityId = this@subtitle.entityId,
                        )
                    )
                }
            }

            "batchControl" -> {
                // Appends every word of the "desc" list onto this builder in order, null words as
                // empty. fold returns the same builder, so the elvis append runs only when there
                // is no desc list.
                this@subtitle.actionDisplayNew?.get("desc")?.fold(this@apply) { acc, word ->
                    acc.append(word ?: "")
                } ?: append("")
            }

            in scenarioV2BatchControlTypeArray -> {
                append(this@subtitle.entityName ?: "")
            }

            "spaceControl" -> {
                append(
                    entityId?.let { DeviceUtil.getDevice(it)?.name } ?: this@subtitle.entityName
                        ?: ""
                )
            }

            else -> {
                append(
                    (this@subtitle.getDeviceSubtitle(
                        context = context,
                        extraProperty = this@subtitle.extraProperty,
                        actionDisplay = this@subtitle.actionDisplayNew,
                        executorProperty = this@subtitle.executorProperty,
                        entityId = this@subtitle.entityId,
                    ))
                )
            }
        }
    }
}

/**
 * V1 action rows show the live device name for device executors and a group flag plus group name
 * for group actions, trying the group itself and then its first device; everything else delegates
 * to subtitle.
 */
fun SceneAction.subtitleV1(context: Context): SpannableStringBuilder {
    return SpannableStringBuilder().apply {
        val space = MicroContext.getApplication().getString(R.string.thing_scene_dot)
        when (this@subtitleV1.actionExecutor) {
            in deviceTypeActions -> {
                append(
                    (entityId?.let { DeviceUtil.getDevice(it)?.name } ?: this@subtitleV1.entityName
                    ?: "")
                )
            }

            "deviceGroupDpIssue" -> {
                // entityId must be numeric here, because it is read with toLong for the group
                // lookups.
                append(
                    "${
                        context.resources.getString(R.string.group_item_flag)
                    } $space ${
                        entityId?.let {
                            DeviceUtil.getGroupDevice(it.toLong())?.name
                                ?: DeviceUtil.getGroupDevices(it.toLong())?.firstOrNull()?.name
                        } ?: ""
                    }"
                )
            }

            else -> append(this@subtitleV1.subtitle(context))
        }
    }
}

/**
 * Drawable for an execution log entry by executor; unknown executors, including plain device
 * actions, show the device-group image.
 */
val ExecuteLogDetail.localIcon: Int
    get() = when (this.actionExecutor) {
        "aiAction" -> R.drawable.scene_ic_ai
        "smsSend" -> R.drawable.scene_ic_sms
        "ruleTrigger" -> R.drawable.scene_ic_manual_icon
        "ruleEnable" -> R.drawable.scene_ic_automation
        "ruleLightTrigger" -> R.drawable.scene_ic_lightscene
        "delay" -> R.drawable.scene_ic_delay
        "mobileVoiceSend" -> R.drawable.scene_ic_phone
        "batchControl" -> R.drawable.scene_ic_batch_control
        "ruleDisable" -> R.drawable.scene_ic_automation
        "deviceGroupDpIssue" -> R.drawable.scene_ic_device_group
        "armedState" -> R.drawable.scene_ic_change_security_mode
        "appPushTrigger" -> R.drawable.scene_ic_message
        else -> R.drawable.scene_ic_device_group
    }

/**
 * Prefers the URL stored in the log entry; otherwise the icon of the cached device named by
 * actionEntityId, or null.
 */
val ExecuteLogDetail.cloudIcon: String?
    get() = this.actionEntityUrl
        ?: this.actionEntityId?.let { DeviceUtil.getDevice(it)?.iconUrl }

/**
 * If the package-expired list has a first entry, it wins over the voice-package one; when neither
 * has a first entry the default push text is used.
 */
private fun getMessageSubtitle(context: Context, actionDisplay: Map<String, List<String>>?): String {
    val vPackage = actionDisplay?.get("voice_package_has_expired")
    val sPackage = actionDisplay?.get("package_has_expired")

    return sPackage?.firstOrNull()
        ?: vPackage?.firstOrNull()
        ?: context.getString(R.string.scene_push_message_open)
}

/**
 * Returns a new empty builder whatever the arguments.
 */
fun SceneAction.getSpaceBatchControlSubtitle(
    context: Context,
    extraProperty: Map<String, Any>?,
    actionDisplay: Map<String, List<String>>?,
    executorProperty: Map<String, Any>?,
    entityId: String?,
): SpannableStringBuilder {
    return SpannableStringBuilder()
}

/**
 * Builds a device action subtitle from the first value list of actionDisplay. Color actions become
 * a label, a tinted circle image and optional saturation and brightness. Temperature actions in a
 * different display unit show a converted value. Light-scenario actions show their stored display
 * text. Every other action joins the first two display values with the dot separator.
 */
fun SceneAction.getDeviceSubtitle(
    context: Context,
    extraProperty: Map<String, Any>?,
    actionDisplay: Map<String, List<String>>?,
    executorProperty: Map<String, Any>?,
    entityId: String?,
): SpannableStringBuilder {
    return SpannableStringBuilder().apply {
        val space = MicroContext.getApplication().getString(R.string.thing_scene_dot)
        // Copied into a mutable list so the kelvin step can overwrite an entry without touching
        // actionDisplay.
        val playValue: MutableList<String>? = actionDisplay?.values?.firstOrNull()?.toMutableList()
        if (extraProperty != null) {
            if (extraProperty.containsKey("kelvin")) {
                // kelvin值中包含k和色温值，把色温值赋给playValue
                val kelvin = try {
                    // The kelvin property is JSON text; a parse failure yields an empty map and so
                    // no kelvin value.
                    JSON.parseObject<Map<String, Any>>(extraProperty["kelvin"].toString(),
                        object : TypeReference<Map<String, Any>>() {}.type)
                } catch (e: Exception) {
                    mutableMapOf<String, Any>()
                }.values.firstOrNull()
                // The second display entry is overwritten by the first kelvin map value, only when
                // at least two entries exist.
                if ((playValue?.size ?: 0) > 1 && kelvin != null && playValue != null) {
                    playValue[1] = kelvin.toString()
                }
            }
            if (extraProperty.containsKey("rgba")) { // 颜色控制DP_COLOR
                // 针对彩光设备
                append("${context.getString(R.string.scene_color)} $space  ")
                // The label ends with two spaces; the span set below covers the last one, so the
                // tinted circle takes its place in the text. If the drawable cannot be loaded, the
                // spaces stay as plain text.
                ContextCompat.getDrawable(
                    context, R.drawable.action_light_show_circle
                )?.let { drawable ->
                    // 获取Drawable的原始尺寸
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

                    // 创建一个ImageSpan对象来显示Drawable
                    val color = extraProperty["rgba"] as String
                    DrawableCompat.setTint(drawable, hexStringToColor(color))
                    // INCLUSIVE_EXCLUSIVE on the one-character range lets text typed at the span
                    // start join the span while text appended after it stays outside.
                    setSpan(
                        ImageSpan(drawable),
                        this.length - 1,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                if (extraProperty.containsKey("saturation")) {
                    append(" ${context.getString(R.string.scene_colour_saturation)} : ${extraProperty["saturation"]}")
                }
                if (extraProperty.containsKey("brightness")) {
                    append(
                        " ${context.getString(R.string.scene_colour_brightness)} : ${extraProperty["brightness"]}"
                    )
                }
                // Color actions end here; the temperature, light-scenario and default paths are
                // skipped.
                return@apply
            }
            // Conversion runs only when TempUtil.isTempEqual reports that the entity's shown unit
            // and the stored origin unit differ; otherwise it falls through to the later paths.
            if (extraProperty.containsKey("originTempUnit")) {
                if (entityId != null) {
                    val showTempUnit = TempUtil.getShowTempUnit(entityId)
                    if (!TempUtil.isTempEqual(
                            showTempUnit, extraProperty["originTempUnit"].toString()
                        )
                    ) {
                        val tempUnitBySign = TempUtil.getTempUnitBySign(showTempUnit)
                        // A precomputed value in the convertTemp JSON, keyed by the unit name from
                        // getTempUnitBySign, wins; a missing key or parse failure leaves null and
                        // triggers computation from the raw value.
                        var showTemp: Int? = if (extraProperty.containsKey("convertTemp")) {
                            try {
                                val tempMap: Map<String, Int> = JSON.parseObject(extraProperty["convertTemp"].toString(),
                                    object : TypeReference<Map<String, Int>>() {}.type)
                                tempMap[tempUnitBySign]
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                        // temp dp 处理
                        if (showTemp == null) {
                            val originTempUnit = extraProperty["originTempUnit"].toString()
                            // The raw value is the first executor property entry and counts only
                            // when it is an Int; anything else converts from 0.
                            val value = executorProperty?.entries?.firstOrNull()?.value
                            val originTemp = if (value is Int) value else 0
                            val dpScale = extraProperty["dpScale"]?.toString()?.toInt() ?: 0
                            showTemp = TempUtil.transferTemp(
                                originTempUnit, showTempUnit, originTemp, dpScale
                            )
                        }
                        // Output is the first display entry, the dot, the value from
                        // transferShowTemp scaled by dpScale, and the shown unit sign, after which
                        // the method returns.
                        append((playValue?.firstOrNull() ?: ""))
                        append(" $space ")
                        append(TempUtil.transferShowTemp(showTemp, extraProperty["dpScale"]?.toString()?.toInt() ?: 0))
                        append(showTempUnit)
                        return@apply
                    }
                }
            }
            // Reached for light-scenario actions unless a color or converted temperature already
            // returned; the display entry is printed through toString, so a missing one shows as
            // "null".
            if (this@getDeviceSubtitle.isLightScenarioLib()) {
                append(extraProperty["display"].toString())
                return@apply
            }
        }
        // Default layout: "first dot second" when a non-blank second entry exists, else only the
        // first entry; no display data gives "".
        append(
            (playValue?.let {
                if (it.size > 1) {
                    if (it[1].isNotBlank()) {
                        "${it[0]} $space ${it[1]}"
                    } else {
                        it[0]
                    }
                } else {
                    it.firstOrNull() ?: ""
                }
            } ?: "")
        )
    }
}

/**
 * Rewrites a device condition's exprDisplay. First it converts temperature values into the
 * entity's shown unit, for single or range expressions. It may then swap "<" and ">" for reversed
 * conditions, and finally replaces "<", "=" and ">" with localized words. Element casts and
 * indexing are unchecked, so malformed input throws; the callers catch that and use exprDisplay.
 */
private fun getDevConditionSubTitle(
    entityType: Int,
    exprDisplay: String?,
    expr: List<Any>,
    extraInfo: ConditionExtraInfo?,
    entityId: String,
): String? {
    var newExprDisplay: String? = exprDisplay
    val exprDisplayBuilder = StringBuilder()
    val exprSize = expr.size
    // isRangeExpr decides between the single-expression path, which reads expr[0], and the range
    // path, which needs expr[0] and expr[1].
    val isMultiExpr: Boolean = isRangeExpr(extraInfo)
    if (extraInfo?.isDeviceTempUnitDp() == true) {
        val startOriMatchList = expr[0] as? List<*>

        if (!isMultiExpr) {
            // 单条件
            if (startOriMatchList?.size == 3) {
                // Each expression entry has three elements and the third is the raw integer value
                // being compared.
                val startOriValue = startOriMatchList[2] as Int
                var oriShowValue: Int? = startOriValue
                val showTempUnitSign = TempUtil.getShowTempUnit(entityId)
                val oriTempUnitSign = extraInfo.originTempUnit
                val isOriShowTempUnitEqual = TempUtil.isTempEqual(showTempUnitSign, oriTempUnitSign)
                if (!isOriShowTempUnitEqual) {
                    val dstTempUnitSign = TempUtil.getTempUnitBySign(showTempUnitSign)
                    // The target value comes from convertTemp under the shown unit's name when
                    // present, otherwise from TempUtil.transferTemp on the raw value.
                    val startShowValue = if (extraInfo.convertTemp?.containsKey(dstTempUnitSign) == true) {
                        extraInfo.convertTemp[dstTempUnitSign]
                    } else {
                        TempUtil.transferTemp(
                            extraInfo.originTempUnit, showTempUnitSign, startOriValue, extraInfo.dpScale
                        )
                    }

                    val transferedStartShowValue = TempUtil.transferShowTemp(startShowValue ?: 0, extraInfo.dpScale)
                    // The original value to search for may also come from convertTemp, under the
                    // origin unit key, instead of the raw expr value.
                    if (extraInfo.convertTemp?.containsKey(extraInfo.originTempUnit) == true) {
                        oriShowValue = extraInfo.convertTemp[extraInfo.originTempUnit]
                    }
                    val transferedOriShowValue = TempUtil.transferShowTemp(oriShowValue ?: 0, extraInfo.dpScale)
                    // The display text is cut at the first occurrence of the original formatted
                    // value and rebuilt with the new value and unit sign; anything after that
                    // value is dropped. If the value is not found, the display stays unchanged.
                    val foundValueIndex = exprDisplay?.indexOf(transferedOriShowValue) ?: -1
                    val exprDLen = exprDisplay?.length ?: 0
                    L.i(
                        "SceneExtension",
                        "toFindOriShowValue: $transferedOriShowValue, foundValueIndex: $foundValueIndex, exprDLen: $exprDLen, showValue: $transferedStartShowValue",
                    )
                    if (exprDLen > 0 && foundValueIndex in 0..<exprDLen) {
                        val nDisplay = exprDisplay?.substring(0, foundValueIndex)
                        exprDisplayBuilder.append(nDisplay).append(transferedStartShowValue)
                            .append(showTempUnitSign)
                        newExprDisplay = exprDisplayBuilder.toString()
                    }
                }
            }
        } else if (exprSize >= 2) {
            // 多条件
            val endOriMatchList = expr[1] as? List<*>
            // The range path needs both entries to have three elements; otherwise no temperature
            // rewrite happens.
            if (startOriMatchList?.size == 3 && endOriMatchList?.size == 3) {
                val startOriValue = startOriMatchList[2] as Int
                val endOriValue = endOriMatchList[2] as Int
                val startOriValueStr = startOriValue.toString()
                val endOriValueStr = endOriValue.toString()
                val showTempUnitSign = TempUtil.getShowTempUnit(entityId)
                val dstTempUnitSign = TempUtil.getTempUnitBySign(showTempUnitSign)
                val rangeConvertTemp = extraInfo.rangeConvertTemp
                // rangeConvertTemp may supply precomputed start and end values for the shown unit;
                // both are used only when that list has at least two items, with non-Int items
                // read as 0.
                val rangeTemp = if (rangeConvertTemp?.containsKey(dstTempUnitSign) == true) {
                    rangeConvertTemp[dstTempUnitSign] as? List<*>
                } else {
                    null
                }
                val rangeTempSize = rangeTemp?.size ?: 0
                val oriTempUnitSign = extraInfo.originTempUnit
                val isOriShowTempUnitEqual = TempUtil.isTempEqual(showTempUnitSign, oriTempUnitSign)
                if (!isOriShowTempUnitEqual) {
                    val startShowValue = if (rangeTemp != null && rangeTempSize >= 2) {
                        rangeTemp[0] as? Int ?: 0
                    } else {
                        TempUtil.transferTemp(
                            extraInfo.originTempUnit, showTempUnitSign, startOriValue, extraInfo.dpScale
                        )
                    }
                    val transferedStartShowValue = TempUtil.transferShowTemp(startShowValue, extraInfo.dpScale)
                    val endShowValue = if (rangeTemp != null && rangeTempSize >= 2) {
                        rangeTemp[1] as? Int ?: 0
                    } else {
                        TempUtil.transferTemp(
                            extraInfo.originTempUnit, showTempUnitSign, endOriValue, extraInfo.dpScale
                        )
                    }
                    val transferedEndShowValue = TempUtil.transferShowTemp(endShowValue, extraInfo.dpScale)
                    // Range displays carry placeholders holding the raw values, such as "${200}"
                    // and "${300}" for start 200 and end 300, and each is replaced by its
                    // formatted value. A placeholder not present in the text is left alone.
                    newExprDisplay = exprDisplay
                        ?.replace(
                            oldValue = "\${$startOriValueStr}", newValue = transferedStartShowValue, ignoreCase = true
                        )
                        ?.replace(
                            "\${$endOriValueStr}", transferedEndShowValue, ignoreCase = true
                        )
                    L.i(
                        "SceneExtension",
                        "Temp unit sign not equal. startOriValueStr: $startOriValueStr, startShowValue: $transferedStartShowValue, endOriValueStr: $endOriValueStr, endShowValue: $transferedEndShowValue",
                    )
                } else {
                    // With equal units no conversion is done, but the placeholders still need
                    // replacing with the raw values formatted by dpScale.
                    val startShowValue = startOriValue
                    val transferedStartShowValue = TempUtil.transferShowTemp(startShowValue, extraInfo.dpScale)
                    val endShowValue = endOriValue
                    val transferedEndShowValue = TempUtil.transferShowTemp(endShowValue, extraInfo.dpScale)
                    newExprDisplay = exprDisplay
                        ?.replace(
                            "\${$startOriValueStr}", transferedStartShowValue, ignoreCase = true
                        )
                        ?.replace(
                            "\${$endOriValueStr}", transferedEndShowValue, ignoreCase = true
                        )
                    L.i(
                        "SceneExtension",
                        "Temp unit sign is equal. startOriValueStr: $startOriValueStr, startShowValue: $transferedStartShowValue, endOriValueStr: $endOriValueStr, endShowValue: $transferedEndShowValue",
                    )
                }
                // The unit marker is replaced after the values, for both range branches, using the
                // entity's shown unit sign.
                if (newExprDisplay?.contains(UNIT_PLACEHOLDER) == true) {
                    newExprDisplay = newExprDisplay.replace(
                        oldValue = UNIT_PLACEHOLDER, newValue = showTempUnitSign, ignoreCase = true
                    )
                    L.i("SceneExtension", "after unit replaced, newExprDisplay: $newExprDisplay")
                }
            }
        }
    }

    // 需要进行反转
    if (extraInfo?.shouldReverse == true) {
        // 单条件设置为反转的场景
        val startOriMatchList = expr[0] as List<*>?
        if (startOriMatchList != null && startOriMatchList.size == 3 && !isMultiExpr) {
            // Reversal applies only to single expressions whose display contains the entry's
            // operator text; every "<" turns into ">", or, when there is no "<", every ">" turns
            // into "<".
            val char = startOriMatchList[1] as String
            if (newExprDisplay?.contains(char) == true) {
                if (newExprDisplay.contains("<")) {
                    newExprDisplay = newExprDisplay.replace("<", ">")
                } else if (newExprDisplay.contains(">")) {
                    newExprDisplay = newExprDisplay.replace(">", "<")
                }
            }
        }
    }

    // Operators are localized in the order "<", "=", ">", and each present symbol is replaced
    // everywhere.
    if (newExprDisplay?.contains("<") == true) {
        val resId = valueStatusMap["<"]
            ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_lessthan
        val typeText = MicroContext.getApplication().getString(resId)
        val kelvin = extraInfo?.kelvin
        if (kelvin.isNullOrEmpty()) {
            newExprDisplay = newExprDisplay.replace("<", typeText)
        } else {
            // With kelvin data, the text after the last operator is dropped and the first kelvin
            // value is appended in its place.
            var colorTemTitle = newExprDisplay
            val index = colorTemTitle.lastIndexOf("<")
            colorTemTitle = colorTemTitle.substring(0, index + 1).replace("<", typeText)
            colorTemTitle += kelvin.values.firstOrNull().toString()
            newExprDisplay = colorTemTitle
        }
    }

    // Same treatment for "="; the localized word comes from the base module's resources.
    if (newExprDisplay?.contains("=") == true) {
        val typeText = MicroContext.getApplication()
            .getString(com.calverex.smart.base.R.string.thing_smart_scene_edit_equal)
        val kelvin = extraInfo?.kelvin
        if (kelvin.isNullOrEmpty()) {
            newExprDisplay = newExprDisplay.replace("=", typeText)
        } else {
            var colorTemTitle = newExprDisplay
            val index = colorTemTitle.lastIndexOf("=")
            colorTemTitle = colorTemTitle.substring(0, index + 1).replace("=", typeText)
            colorTemTitle += kelvin.values.firstOrNull().toString()
            newExprDisplay = colorTemTitle
        }
    }

    // Same treatment for ">", with the valueStatusMap entry preferred over the base default.
    if (newExprDisplay?.contains(">") == true) {
        val resId = valueStatusMap[">"]
            ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_morethan
        val typeText = MicroContext.getApplication().getString(resId)
        val kelvin = extraInfo?.kelvin
        if (kelvin.isNullOrEmpty()) {
            newExprDisplay = newExprDisplay.replace(">", typeText)
        } else {
            var colorTemTitle = newExprDisplay
            val index = colorTemTitle.lastIndexOf(">")
            colorTemTitle = colorTemTitle.substring(0, index + 1).replace(">", typeText)
            colorTemTitle += kelvin.values.firstOrNull().toString()
            newExprDisplay = colorTemTitle
        }
    }
    return newExprDisplay
}

/**
 * Formats a weather condition's exprD. For temperature conditions, the raw value is converted into
 * the app's temperature unit and the text after it is rebuilt. Then the dot separator gets a
 * single space on each side, and the first operator symbol found is replaced with localized text.
 */
fun getTempTitle(
    isTemp: Boolean,
    expr: List<Any>?,
    extraInfo: ConditionExtraInfo?,
    exprD: String?,
): String {
    var newExprDisplay: String? = exprD
    val exprDisplayBuilder = StringBuilder()
    if (extraInfo != null && isTemp) {
        if (expr?.isNotEmpty() == true) {
            val valueList = expr[0] as List<*>?
            if (valueList?.size == 3) {
                val oriValue = valueList[2] as Int
                var showValue: Int? = oriValue
                // The target unit is the app-wide setting from TemperatureUtils, not a per-device
                // unit as in getDevConditionSubTitle.
                val showTempUnit = TemperatureUtils.getTempUnit()
                L.i(
                    "SceneExtension",
                    "oriValue: $oriValue, tempUnit: ${extraInfo.tempUnit}, showTempUnit: $showTempUnit"
                )
                val isTempEqual = TempUtil.isTempEqual(extraInfo.tempUnit, showTempUnit)
                if (!isTempEqual) {
                    // convertTemp is keyed by the app unit string; without an entry the value
                    // comes from TempUtil.transferTemp.
                    showValue = if (extraInfo.convertTemp?.containsKey(showTempUnit) == true) {
                        extraInfo.convertTemp[showTempUnit]
                    } else {
                        TempUtil.transferTemp(
                            extraInfo.tempUnit, showTempUnit, oriValue,
                            extraInfo.dpScale
                        )
                    }
                }
                val foundValueIndex = exprD?.indexOf(oriValue.toString()) ?: -1
                val exprDLen = exprD?.length ?: 0
                L.i(
                    "SceneExtension",
                    "foundValueIndex: $foundValueIndex, exprDLen: $exprDLen, showValue: $showValue"
                )
                // The display is rebuilt when the value changed or the units differ, even if the
                // number is the same. It is cut at the first occurrence of the raw value, then the
                // new value and unit sign are appended.
                if (showValue != oriValue || !isTempEqual) { // 转换之后值不相等(nA)或者转换之后的值相等单位不相等-->切换了单位
                    if (exprDLen > 0 && foundValueIndex in 0..<exprDLen) {
                        val nDisplay = exprD?.substring(0, foundValueIndex)
                        exprDisplayBuilder.append(nDisplay)
                        exprDisplayBuilder.append(showValue)
                            .append(TemperatureUtils.getTempUnitSign())
                        newExprDisplay = exprDisplayBuilder.toString()
                    }
                }

            }
        }
    }
    var exprDisplay = newExprDisplay
    val action = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    val spaceAction = MicroContext.getApplication().getString(R.string.thing_scene_space_dot)
    // The text is split on the plain dot, or else on the spaced dot. Only the first two pieces are
    // rejoined with the dot surrounded by single spaces, so any third piece is lost.
    val newArr: List<String>? = if (exprDisplay?.contains(action) == true) {
        exprDisplay.split(action).toList()
    } else if (exprDisplay?.contains(spaceAction) == true) {
        exprDisplay.split(spaceAction).toList()
    } else {
        null
    }
    if (newArr != null) {
        exprDisplay = StringBuilder().append(newArr[0].trimEnd()).append(" $action ")
            .append(newArr[1].trimStart()).toString()
    }
    // Unlike getDevConditionSubTitle, only the first operator found in the order "<", "=", ">" is
    // replaced.
    if (exprDisplay?.contains("<") == true) {
        val typeText = MicroContext.getApplication().getString(
            valueStatusMap["<"] ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_lessthan
        )
        exprDisplay = exprDisplay.replace("<", typeText)
    } else if (exprDisplay?.contains("=") == true) {
        val typeText = MicroContext.getApplication()
            .getString(com.calverex.smart.base.R.string.thing_smart_scene_edit_equal)
        exprDisplay = exprDisplay.replace("=", typeText)
    } else if (exprDisplay?.contains(">") == true) {
        val typeText = MicroContext.getApplication().getString(
            valueStatusMap[">"]
                ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_morethan
        )
        exprDisplay = exprDisplay.replace(">", typeText)
    }

    return exprDisplay ?: ""
}

/**
 * The item is marked checked when the scene id appears in checkedList. Status is computed now
 * through sceneStatusType, which looks up every action device.
 */
fun NormalScene.mapToNormalSceneChooseItem(checkedList: List<String>): NormalSceneChooseItem {
    return NormalSceneChooseItem(
        this.sceneType(),
        this.id,
        this.name,
        this.isEnabled,
        this.conditions,
        this.actions,
        this.sceneStatusType(),
        this.displayColor,
        this.coverIcon,
        checkedList.contains(this.id)
    )
}

/**
 * Status priority is offline, then removed, then normal. Actions are always scanned. Conditions
 * are scanned only for automations, and only when the actions flagged nothing.
 */
fun NormalScene.sceneStatusType(): SceneStatusType {
    var containDeletedDevice = false
    var containOfflineDevice = false
    if (!this.actions.isNullOrEmpty()) {
        this.actions!!.forEach {
            // Batch and snapshot actions check every device listed in their relation groups.
            // Devices missing from the cache are skipped by mapNotNull.
            if (scenarioV2BatchControlTypeArray.contains(it.actionExecutor) || it.actionExecutor == "spaceSnapshot") {
                val groups = it.relationGroup?.groups?.mapNotNull { group ->
                    val deviceId = group["entityId"] as? String ?: ""
                    DeviceUtil.getDevice(deviceId)
                }
                // Any offline group device marks the scene offline. Otherwise it is marked removed
                // when the action has the deleted flag, or when a batch action resolves no devices
                // at all.
                if (groups?.any { device -> device.isOnline.not() } == true) {
                    containOfflineDevice = true
                } else if (it.isDevDelMark || (scenarioV2BatchControlTypeArray.contains(it.actionExecutor) && groups.isNullOrEmpty())) {
                    containDeletedDevice = true
                }

            } else {
                // Single-device actions: a cached offline device marks offline. A device missing
                // from the cache does not count as offline, so only the deleted flag can mark it
                // removed.
                val deviceId = it.entityId ?: ""
                if (DeviceUtil.getDevice(deviceId)?.isOnline == false) {
                    containOfflineDevice = true
                } else if (it.isDevDelMark) {
                    containDeletedDevice = true
                }
            }
        }
    }

    // Condition devices are checked the same way, but only when the actions found nothing.
    if (this.sceneType() == SceneType.SCENE_TYPE_AUTOMATION && !containOfflineDevice && !containDeletedDevice && !conditions.isNullOrEmpty()) {
        this.conditions!!.forEach {
            val deviceId = it.entityId ?: ""
            if (DeviceUtil.getDevice(deviceId)?.isOnline == false) {
                containOfflineDevice = true
                // return@forEach only ends this element's iteration; the remaining conditions are
                // still visited.
                return@forEach
            } else if (it.isDevDelMark) {
                containDeletedDevice = true
            }
        }
    }

    // Offline wins over removed when both flags are set.
    return if (containOfflineDevice) {
        SceneStatusType.SCENE_STATE_HAS_OFFLINE
    } else if (containDeletedDevice) {
        SceneStatusType.SCENE_STATE_HAS_REMOVED
    } else {
        SceneStatusType.SCENE_STATE_NORMAL
    }
}
