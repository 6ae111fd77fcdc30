/*
 * Turns one parsed data point of a home item into a ContentViewPagerBeanEx that a shortcut dialog
 * page can render. convertDp2PagerBean picks a generator by the parser's type string, and for
 * numeric points also by its display type. Each private generator fills a content bean and sets
 * the matching ContentTypeEnum on the same pager object. Numeric seek bars also read the device
 * list service config to attach a temperature translation rule and, for brightness and color
 * temperature points, the ids needed to refresh that rule later. Unknown types, and "string"
 * parsers that are not ILightDp, come back with only index, parser and possibly the icon font set.
 */
package com.calverex.smart.device.list.dp

import android.os.SystemClock
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.isBrightDp
import com.calverex.smart.device.list.api.dp.isColorTempDp
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.dp.extended.ext.isMatterColorTempDp
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * Each branch casts the parser to the interface its type string implies, so a parser whose type
 * disagrees with its class throws ClassCastException. For "value" the show type picks the seek bar
 * type: "percent" passes 2, "percent1" passes 3, and anything other than the two countdown types
 * passes 0.
 */
fun convertDp2PagerBean(
    uiBean: HomeItemUIBean,
    parseBean: IDpParser<Any>,
    dp: ClientDpUiBean,
    index: Int
): ContentViewPagerBeanEx {
    val ex = ContentViewPagerBeanEx()
    ex.index = index
    ex.parser = parseBean
    // The icon font code is copied only when iconFontContent is non-empty; otherwise iconFont
    // keeps the pager's default.
    if (!TextUtils.isEmpty(dp.iconFontContent)) {
        ex.iconFont = dp.iconFontContentCode
    }
    L.i("DpDataConverter", "convertDialogData => id:${parseBean.dpId}, type:${parseBean.type}")
    when (parseBean.type) {
        "bool" -> {
            parseBean as IBoolDp
            ex.title = parseBean.displayTitle
            generateSwitch(ex, parseBean)
        }
        "enum" -> {
            parseBean as IEnumDp
            ex.title = parseBean.displayTitle
            generateEnumSingleChoose(ex, parseBean)
        }
        "value" -> {
            val originUiId = uiBean.id
            val realUiId = originUiId.removeHomePrefix()
            // The group test uses the id as received, not realUiId; generateSeekBarBean later
            // turns it into bizType "5" for groups or "6" otherwise.
            val isGroup = originUiId.startsWith("group-")
            parseBean as INumDp
            ex.title = parseBean.displayTitle
            when (parseBean.dpShowType) {
                "percent" -> {
                    generateSeekBarBean(realUiId, ex, parseBean, 2, isGroup)
                }
                "percent1" -> {
                    generateSeekBarBean(realUiId, ex, parseBean, 3, isGroup)
                }
                "countdown" -> {
                    generateCountdownBean(ex, parseBean, false)
                }
                "countdown1" -> {
                    generateCountdownBean(ex, parseBean, true)
                }
                else -> {
                    generateSeekBarBean(realUiId, ex, parseBean, 0, isGroup)
                }
            }
        }
        "string" -> {
            // A "string" point becomes a color page only when its parser implements ILightDp;
            // otherwise no content type is set.
            if (parseBean is ILightDp){
                ex.title = parseBean.displayTitle
                generateColorListSeekBarBean(ex, parseBean)
            }
        }
    }
    return ex
}
//生成颜色的ContentTypeLightBean
private fun generateColorListSeekBarBean(pager: ContentViewPagerBean, stringParser: ILightDp?) {
    stringParser?.let {
        val content = ContentTypeLightBean()
        content.colorMax = stringParser.colorMax
        content.colorMin = stringParser.colorMin
        content.colorCurrent = stringParser.colorCurrent
        pager.contentTypeViewBean = content
        // isNewColorData chooses between the new and old color layouts, which share the same max,
        // min and current fields.
        pager.contentType = if (stringParser.isNewColorData){
            ContentTypeEnum.TYPE_LIGHT_COLOR_NEW
        } else ContentTypeEnum.TYPE_LIGHT_COLOR_OLD
    }
}
//生成倒计时的contentTypeCountDownBean
private fun generateCountdownBean(pager: ContentViewPagerBean, numParser: INumDp, isOnlyHm: Boolean) {
    val content = ContentTypeCountDownBean()
    content.maxTime = numParser.max
    // The value is cast to Number and truncated by toInt, so 12.7 gives a time of 12, and a
    // non-numeric value throws.
    val value = numParser.value as Number
    val min = value.toInt()
    // Any positive time marks the countdown as running; zero or a negative value shows it stopped
    // with that time.
    val isCounting = if (min > 0) true else false
    content.isCounting = isCounting
    content.time = min
    content.needStartCounting = true
    pager.contentTypeViewBean = content
    pager.contentType = if (isOnlyHm) ContentTypeEnum.TYPE_COUNT_DOWN_HM else ContentTypeEnum.TYPE_COUNT_DOWN
}
//生成单选的contentTypeSingleChooseBean
private fun generateEnumSingleChoose(pager: ContentViewPagerBean, enumParser: IEnumDp) {
    val content = ContentTypeSingleChooseBean()
    val list = enumParser.names
    content.items = list.toTypedArray()
    // chooseItem indexes items built from names but is found by scanning range, so the two lists
    // are read as parallel. It stays -1 when no range entry equals the value, and because the loop
    // never breaks, a repeated value selects its last position.
    var index = -1
    for ((i, value) in enumParser.range.withIndex()) {
        if (enumParser.value == value) {
            index = i
        }
    }
    content.chooseItem = index
    pager.contentTypeViewBean = content
    pager.contentType = ContentTypeEnum.TYPE_SINGLECHOOSE
}

private fun generateSeekBarBean(
    id: String,
    pager: ContentViewPagerBean,
    numParser: INumDp,
    type: Int,
    isGroup: Boolean,
) {
    val content = ContentTypeSeekBarBean()
    // Only the current value is truncated to Int here; max, min, scale, step and unit are copied
    // from the parser unchanged.
    val value = numParser.value as Number
    content.current = value.toInt()
    content.max = numParser.max
    content.min = numParser.min
    content.scale = numParser.scale
    content.step = numParser.step
    content.unit = numParser.unit
    content.type = type
    val listConfig = serviceOf<AbsDeviceListService>()?.deviceListConfig

    // The lookup is null when the service, config or translator manager is missing, and then no
    // custom translate rule is attached.
    val rule = listConfig?.dpTranslatorManager?.getFormula(id, SystemClock.elapsedRealtimeNanos(), numParser as IDpParser<Any>)

    // Only a DpTempFormula is attached; the seek bar calls the lambda with each number it needs
    // shown, and the lambda passes the parser and the stripped id along.
    if (null != rule && rule is DpTempFormula) {
        content.setiTypeCustomTranslateRule {
            rule.translate(number = it, bean = numParser, initId = id)
        }
    }

    // Brightness is checked first, so a code that passed both checks would get the brightness icon
    // and background. Both styles set uiStyle 1 and request async rule updates.
    val isBrightDp = numParser.standardSchema?.standardCode.isBrightDp()
    if (isBrightDp) {
        content.uiStyle = 1
        content.icon = R.drawable.device_list_dp_icon_bright
        content.progress = R.drawable.device_list_light_dp_bright_bg
        content.isAsyncUpdateTranslateRule = true
    } else {
        val isColorTempDp = numParser.standardSchema?.standardCode.isColorTempDp()
        if (isColorTempDp) {
            content.uiStyle = 1
            content.icon = R.drawable.device_list_dp_icon_temp
            content.progress = R.drawable.device_list_light_dp_temp_bg
            content.isAsyncUpdateTranslateRule = true
        }
    }

    // For a Matter color temperature point the bar is drawn reversed and type is reset to 0, so a
    // "percent" point that arrived with 2 ends with 0.
    if (numParser.standardSchema?.standardCode.isColorTempDp()
        && isMatterColorTempDp(numParser.schema.code)
    ) {
        //matter色温需要颠倒绘制
        content.reversal = true
        content.type = 0
        content.isAsyncUpdateTranslateRule = true
    }

    //异步更新换算规则所需的参数
    if (content.isAsyncUpdateTranslateRule) {
        // relationId falls back to 0 when the service, config or relationManager is missing; bizId
        // is the prefix-stripped id.
        content.relationId =
            serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager?.relationId() ?: 0

        content.bizType = if (isGroup) "5" else "6"

        content.bizId = id
        content.code = numParser.schema.code
    }

    pager.contentTypeViewBean = content
    pager.contentType = ContentTypeEnum.TYPE_SEEKBAR
}

//生成开关的contentTypeSwitchBean
private fun generateSwitch(pager: ContentViewPagerBean, boolParser: IBoolDp) {
    val content = ContentTypeSwitchBean()
    // switchStatus maps both states to their display text so the switch can label on and off.
    content.chooseStatus = boolParser.value
    content.switchStatus = mapOf(
        true to boolParser.getDisplayMessageForStatus(true),
        false to boolParser.getDisplayMessageForStatus(false)
    )
    pager.contentTypeViewBean = content
    pager.contentType = ContentTypeEnum.TYPE_SWITCH
}
