/*
 * Extension helpers that turn space-page beans into UI models and work out ability values from
 * device data points (dp). Reading goes from an ability's watch entries (devId, dpId) to the
 * parser that AbsDpController keeps for that dp, then through the mapping's status JSON. Control
 * data goes the other way, through the ability2Dp or ability2Service mappings. Two lazily resolved
 * services are shared: the device list service supplies the display translator, and the camera
 * service filters video device ids. The remaining functions copy fields into room, scene and
 * layout models.
 */
package com.calverex.smart.space.container.ext

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.space.api.bean.Ability
import com.calverex.smart.space.api.bean.Ability2ServiceParams
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.bean.ImplementationMethodType
import com.calverex.smart.space.api.bean.LinkAgeRule
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.Watch
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.model.MultiAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.controller.dp.AbsDpController
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * Resolved on first access and held afterwards. Callers only use safe calls on it, so when it is
 * null every camera check is false and toShownData returns an empty list.
 */
private val ipcService: AbsCameraBizService? by lazy {
    serviceOf<AbsCameraBizService>()
}

/**
 * Resolved on first access; cal reaches the dp translator through it, and a null service leaves
 * cal returning an empty string.
 */
private val deviceListService: AbsDeviceListService? by lazy {
    serviceOf<AbsDeviceListService>()
}


/**
 * Keeps the cardData reference and stores a new mutable copy of the abilities, or an empty list
 * when none are given. It returns the same receiver.
 */
fun MultiAbilitySpaceLayoutUIModel<*>.assign(
    cardData: CardData,
    layoutAbilities: List<AbilityUIModel>?
): BasicSpaceLayoutUIModel<*> {
    cardData.apply {
        this@assign.cardData = this
        this@assign.abilities = layoutAbilities?.toMutableList() ?: mutableListOf()
    }
    return this
}

/**
 * 天气等动态数据计算
 */
fun AbilityUIModel.cal(): String {
    // Stays empty, and is returned as such, when no watch matches this ability's devId and dpId,
    // when the watch devId is empty, when no parser exists or when the translation is null.
    var weatherValue = ""
    val watch = mappings?.dp2Ability?.watch?.find {
        it.devId == this.devId && it.dpId == this.dpId
    } ?: return weatherValue
    watch.devId?.takeIf { it.isNotEmpty() }?.let { deviceId ->
        val dpParser = AbsDpController.getDpParser(deviceId, watch.dpId.toString())
            ?: return "".apply {
                SpaceLogUtil.i("temperature change. devId:${deviceId} dpParser is null")
            }
        // The translator receives the current elapsed-realtime timestamp together with the parser
        // and its quick-op display status.
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val translatedValue = deviceListService?.deviceListConfig?.dpTranslatorManager?.translate(
            deviceId, elapsedRealtimeNanos, dpParser,
            dpParser.getDisplayStatusForQuickOp()
        )
        SpaceLogUtil.i("temperature change. devId:${deviceId} value:${translatedValue}")
        if (translatedValue != null) {
            weatherValue = translatedValue
        }
    }
    return weatherValue
}

/* ========================AbilityUIModel extension function============================ */
//组合能力?
fun AbilityUIModel.isGroup(): Boolean {
    // Both conditions are needed: the group flag alone is not enough when children is null or
    // empty, and only children is checked here, not childrenAbilities.
    return this.group == true && !this.children.isNullOrEmpty()
}

/**
 * 1-单一能力取最近一次收到的dp value
 * 2-组合能力的子能力dp value一致时，取该dp value
 * 3-否则取能力自身的default value
 */
fun AbilityUIModel.calAbilityValue(): Any? {
    // A group takes a value only when all children that have data agree. For example, children
    // reading 1 and 1 give 1, while 1 and 0 give null and fall through to the default. A child
    // without data is skipped, so 1 plus a missing value still gives 1.
    val dpValue: Any? = if (isGroup()) {
        val dpValues: HashSet<Any?> = HashSet()
        this.childrenAbilities?.forEach {
            val currDpValue: Any? = getAbility<Any>(it.mappings, it.devId, it.dpId)
            if (currDpValue != null) {
                dpValues.add(currDpValue)
            }
        }

        if (dpValues.size == 1) {
            dpValues.first()
        } else {
            null
        }
    } else {
        getAbility<Any>(this.mappings, this.devId, this.dpId)
    }

    if (dpValue != null) {
        return dpValue
    }

    //1-布尔值 取defaultValue
    if (this.dataTypeSpec is DataTypeSpec.BoolDataTypeSpec) {
        // Only the exact string "1" gives true; any other default, including null, gives false.
        return this.defaultValue == "1"
    }

    //2-枚举值 取defaultValue
    if (this.dataTypeSpec is DataTypeSpec.EnumDataTypeSpec) {
        return this.defaultValue
    }

    //3-数值型 defaultValue为空时取0
    if (this.dataTypeSpec is DataTypeSpec.ValueDataTypeSpec) {
        // Only an empty default becomes 0. A null default falls through and returns null, and a
        // non-empty one is returned as its string.
        this.defaultValue?.takeIf { it.isEmpty() }?.let {
            return 0
        }
    }

    return this.defaultValue
}

/**
 * 判断dps是否可更新能力
 *
 * @param devId 设备id
 * @param dps 格式如: {"123":29}
 * @return 是否可更新能力
 */
fun AbilityUIModel.canUpdateDp(devId: String?, dps: String?): Boolean {
    if (devId.isNullOrEmpty()) {
        return false
    }

    // A match needs the watch devId to equal devId and the watch dpId, as a string, to be a key of
    // the parsed object. For example, dps {"123":29} with watch dpId 123 returns true. A null
    // parse result never matches.
    val dpsObj = dps?.safeParseJSONObject()
    // For a group, the watches of all child abilities are pooled, and the group's own mappings are
    // not consulted.
    if (this.isGroup()) {
        //能力的子能力
        val childrenAbilities = this.childrenAbilities ?: return false
        //能力的所有watch集合
        val watchList = mutableListOf<Watch>().apply {
            childrenAbilities.forEach {
                val watch = it.mappings?.dp2Ability?.watch ?: mutableListOf()
                this.addAll(watch)
            }
        }

        if (watchList.isEmpty()) {
            return false
        }

        return watchList.any {
            it.devId == devId && dpsObj?.containsKey(it.dpId?.toString() ?: "") == true
        }
    }

    val watch = this.mappings?.dp2Ability?.watch
    if (watch.isNullOrEmpty()) {
        return false
    }
    return watch.any {
        it.devId == devId && dpsObj?.containsKey(it.dpId?.toString() ?: "") == true
    }
}

/* ========================AbilityUIModel extension function============================ */

private fun <T : Any> getAbility(
    mappings: Mappings?,
    devId: String?,
    dpId: Int?
): T? {
    // A null or empty devId or a null dpId means there is nothing to look up.
    if (devId.isNullOrEmpty() || devId.isEmpty() || dpId == null) {
        return null
    }

    //用于能力本身dp数转能力取值
    val dp2Ability = mappings?.dp2Ability ?: return null
    val watch = dp2Ability.watch ?: return null
    val targetWatch = watch.find {
        it.devId == devId && it.dpId == dpId
    } ?: return null

    SpaceLogUtil.i("BusinessExt>>>获取设备:${targetWatch.devId!!} dpId:${targetWatch.dpId}")
    //数据仓库获取dp数据
    val targetDpValue = AbsDpController.getDpParser(
        targetWatch.devId!!, targetWatch.dpId.toString()
    )?.value ?: return null

    SpaceLogUtil.i("BusinessExt>>>获取设备dpValue:${targetWatch.devId!!} dpId:${targetWatch.dpId} dpValue:$targetDpValue")

    // The raw dp value is bound under the watch's paramKey, or "dp_value" when that is absent, and
    // converted by the status JSON. A missing statusJsonStr yields null.
    return dp2Ability.statusJsonStr
        ?.dp2Ability<T>(
            targetWatch.paramKey?.extractKeyValue() ?: "dp_value", targetDpValue
        )
}

/**
 * 使用本能力控制设备的数据
 * @param devId String
 * @param dpId Int
 * @param cpValue Any 能力值
 * @return T?
 */
fun <T : Any> AbilityUIModel.getDpValue(devId: String?, dpId: Int?, cpValue: Any): T? {
    // Only the first ability2Dp entry with this devId and dpId is used. Its function JSON is
    // evaluated with cpValue bound under paramKey, or "cp_value". No match, or no function JSON,
    // gives null.
    return this.mappings?.ability2Dp?.find {
        it.devId == devId && it.dpId == dpId
    }?.run {
        this.functionJsonStr?.ability2Dp<T>(this.paramKey?.extractKeyValue() ?: "cp_value", cpValue)
    }
}

/**
 * The result is (serviceKey, params, version). It is returned only for service-type abilities
 * whose serviceKey is non-empty, and the version defaults to "1.0".
 */
fun AbilityUIModel.getPostData(): Triple<String, HashMap<String, Any?>, String>? {
    if (this.implementationMethod
        != ImplementationMethodType.SERVICE.typeValue
    ) {
        return null
    }
    val abilityMappings = this.mappings ?: return null
    val serviceKey = abilityMappings.ability2Service?.serviceKey?.takeIf { it.isNotEmpty() }
        ?: return null
    // Params with a null or empty name are skipped, and a later param with the same name
    // overwrites an earlier one in the map.
    val paramsMap = HashMap<String, Any?>().apply {
        abilityMappings.ability2Service?.params?.forEach { param ->
            param.takeIf { it.param.isNullOrEmpty() != true }
                ?.let { calParamsKeyValues(it, this, this@getPostData.devId) }
        }
    }
    return Triple(serviceKey, paramsMap, abilityMappings.ability2Service?.version ?: "1.0")
}

private fun calParamsKeyValues(
    param: Ability2ServiceParams,
    paramsMap: HashMap<String, Any?>,
    devId: String?
) {
    //参数名称
    val paramName = param.param!!
    //参数数据
    val paramVal = param.paramVal
    //默认值
    val defValue = param.defaultVal
    // Value return value type: value, boolean, string
    when (param.paramType) {
        "value" -> {
            // defaultVal is used whenever paramVal is null or its computed value is null. The
            // "value" branch and the fallback branch make the same call with an inferred type.
            paramsMap[paramName] = paramVal?.getPostDataValue(devId = devId) ?: defValue
        }

        "boolean" -> {
            paramsMap[paramName] = paramVal?.getPostDataValue<Boolean>(devId = devId) ?: defValue
        }

        "string" -> {
            paramsMap[paramName] = paramVal?.getPostDataValue<String>(devId = devId) ?: defValue
        }

        else -> {
            paramsMap[paramName] = paramVal?.getPostDataValue(devId = devId) ?: defValue
        }
    }
}

fun AbilityUIModel.isAbilityServiceType(): Boolean {
    return this.implementationMethod ==
            ImplementationMethodType.SERVICE.typeValue
}

fun ISpaceLayoutUIModel<*>.sortNum(
    num: Int = 0
): ISpaceLayoutUIModel<*> {
    // Only BasicSpaceLayoutUIModel instances get the index; any other layout is returned
    // unchanged.
    with(this as? BasicSpaceLayoutUIModel) {
        this?.index = num
    }
    return this
}

fun SpacePanelRuleInfo.toLayoutUIModel(): SpacePageSceneSpaceLayoutUIModel {
    return SpacePageSceneSpaceLayoutUIModel(
        ruleId = this.ruleId,
        ruleName = this.ruleName,
        background = this.background,
        icon = this.icon,
        hasTimer = this.hasTimer
    )
}

fun SpacePanelRuleInfo.toSceneInRoom(): RoomInfoBean.SceneInRoom {
    // The rule's background is copied into backgroundColor.
    return RoomInfoBean.SceneInRoom().apply {
        ruleId = this@toSceneInRoom.ruleId
        ruleName = this@toSceneInRoom.ruleName
        backgroundColor = this@toSceneInRoom.background
        icon = this@toSceneInRoom.icon
    }
}


fun RoomConfig?.toShownData(
    allVideoIdList: List<String>
): List<String> {
    // With no room config, every id that the camera service reports as an IPC device or as having
    // IPC capacity is shown.
    if (this == null) {
        return if (allVideoIdList.isNotEmpty()) {
            allVideoIdList.filter {
                ipcService?.isIpcDevice(it) == true
                        || ipcService?.hasIpcCapacity(it) == true
            }.toMutableList()
        } else {
            emptyList()
        }
    }

    val initList = mutableListOf<String>().apply {
        // When isShowVideo is false or null, the list stays empty and nothing is shown.
        if (this@toShownData.isShowVideo == true) {
            val selectedCameraList: List<String> = this@toShownData.room_video_dev?.let {
                try {
                    // Malformed JSON is treated as an empty selection, and the fallback below then
                    // applies.
                    JSON.parseArray(it, String::class.java)
                } catch (e: Exception) {
                    null
                } ?: emptyList()
            } ?: emptyList()

            // The selected ids keep the order of allVideoIdList. For example, all=[a,b] with
            // selected=[b,x] gives [b].
            val shownCameraList = allVideoIdList.filter {
                selectedCameraList.contains(it)
            }

            this.addAll(shownCameraList)

            // 未匹配到已选摄像头时，默认展示第一个
            if (this.isEmpty()) {
                // For example, all=[a,b] with selected=[c] gives [a]. That id must still pass the
                // camera check below.
                allVideoIdList.firstOrNull()?.let { this.add(it) }
            }
        }
    }

    return initList.filter {
        ipcService?.isIpcDevice(it) == true
                || ipcService?.hasIpcCapacity(it) == true
    }.toMutableList()
}

fun LinkAgeRule.toSpaceLargeCardSceneUIModel(): SpaceLargeCardSceneUIModel {
    // The rule's coverIcon becomes displayIcon.
    return SpaceLargeCardSceneUIModel(
        id = this.id,
        name = this.name,
        code = this.code,
        displayColor = this.displayColor,
        displayIcon = this.coverIcon,
        background = this.background
    )
}

fun Ability.toUIModel(): AbilityUIModel {
    // abilityValue, abilityUnitValue and childrenAbilities start as null, a null group becomes
    // false and the raw dataTypeSpec is parsed into a typed spec.
    return AbilityUIModel(
        abilityCategory = this.abilityCategory,
        abilityCode = this.abilityCode,
        abilityName = this.abilityName,
        abilityValue = null,
        abilityUnitValue = null,
        children = this.children,
        childrenAbilities = null,
        dataTypeSpec = this.dataTypeSpec?.parseDataTypeSpec(),
        defaultValue = this.defaultValue,
        implementationMethod = this.implementationMethod,
        devId = this.devId,
        dpId = this.dpId,
        group = this.group ?: false,
        instanceId = this.instanceId,
        mappings = this.mappings,
        viewData = this.viewData,
    )
}
