/*
 * Turns user input from the shortcut dialog back into device commands. Each change, start or stop
 * callback carries a page position. setCurrentDp picks the pager at that position, dispatches on
 * the parser's type string, casts the value and sends the parser's commands for the home item id
 * through the controller. Cancel forwards to the DeviceInfoHelper held in dismissCallback, then
 * clears it so it runs only once.
 */
package com.calverex.smart.device.list.dp

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.dp.parser.api.IStringDp
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class DpControlPublisher(
    private val  homeItemUIBean: HomeItemUIBean,
    private val controller: DpController,
    private val pagers: List<ContentViewPagerBeanEx>,
) : FamilyDialogUtils.ConfirmReturnListener {
    /**
     * Assigned by the owner; if it is left null, cancel does nothing beyond clearing it.
     */
    var dismissCallback: DeviceInfoHelper? = null

    /**
     * Each handler drops the input without sending if the parser does not implement the expected
     * interface.
     */
    private fun onBooleanSwitch(parser: IDpParser<Any>, status: Boolean) {
        if (parser is IBoolDp) {
            controller.clientDpOperate(homeItemUIBean.id, parser.getCommands(status))
        }
    }

    private fun onEnumChoose(parser: IDpParser<Any>, index: Int) {
        if (parser is IEnumDp) {
            controller.clientDpOperate(
                homeItemUIBean.id,
                parser.getCommands(parser.range[index])
            )
        }
    }

    private fun onNumSeek(parser: IDpParser<Any>, num: Int) {
        if (parser is INumDp) {
            controller.clientDpOperate(homeItemUIBean.id, parser.getCommands(num))
        }
    }

    private fun onStringLightSetValue(parser: IDpParser<Any>, dpResult: String) {
        L.i("DpController", "onStringLightSetValue:$dpResult")
        if (parser is ILightDp) {
            controller.clientDpOperate(homeItemUIBean.id, parser.getCommands(dpResult))
        }
    }

    private fun onStringSetValue(parser: IDpParser<Any>, dpResult: String) {
        L.i("DpController", "onStringSetValue:$dpResult")
        if (parser is IStringDp) {
            controller.clientDpOperate(homeItemUIBean.id, parser.getCommands(dpResult))
        }
    }

    private fun setCurrentDp(position: Int, dpResult: Any) {
        // A position outside pagers throws.
        val bean = pagers[position]
        val parser = bean.parser
        L.i("DpController", "setCurrentDp => position:$position, type:${parser.type}, value:$dpResult")
        // The casts throw if the dialog sends a value of another type, for example a Boolean for
        // an "enum" page; unknown type strings are ignored.
        when (parser.type) {
            "enum" -> onEnumChoose(parser, dpResult as Int)
            "bool" -> onBooleanSwitch(parser, dpResult as Boolean)
            "value" -> onNumSeek(parser, dpResult as Int)
            "string" -> {
                // Light pages send a ContentTypeLightBackBean, whose point and value HSV the
                // parser combines into one string before it is sent.
                if (dpResult is ContentTypeLightBackBean) {
                    // Unchecked cast: a "string" parser that is not an ILightDp throws here.
                    parser as ILightDp
                    val pointHSV = dpResult.pointHSV
                    val valueHSV = dpResult.valueHSV
                    onStringLightSetValue(parser, parser.getStringColorHSV(pointHSV, valueHSV))
                } else if (dpResult is String) {
                    onStringSetValue(parser, dpResult)
                } else {
                    L.e("DpController", "setCurrentDp:dpResult is not String: $dpResult")
                }
            }
        }
    }

    override fun onCancel(map: Map<Int, Any?>?) {
        dismissCallback?.onDismiss(null)
        dismissCallback = null
    }

    /**
     * onChange, onStartCount and onStop all send the current value the same way.
     */
    override fun onChange(position: Int, dpResult: Any) {
        setCurrentDp(position, dpResult)
    }

    override fun onStartCount(position: Int, dpResult: Any) {
        setCurrentDp(position, dpResult)
    }

    override fun onStop(position: Int, dpResult: Any) {
        setCurrentDp(position, dpResult)
    }

}
