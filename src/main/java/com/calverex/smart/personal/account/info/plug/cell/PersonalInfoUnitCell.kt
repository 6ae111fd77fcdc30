/*
 * Shows the current temperature unit sign as a tappable row and lets the user switch between
 * Celsius and Fahrenheit. Binding fills a subtitle bean with the sign from TemperatureUtils and
 * makes the cell its own click listener; a tap opens a bottom choose dialog that lists the two
 * signs. The chosen position is saved on the user account first. Only after that call succeeds is
 * the sign stored locally, announced through an event and a DashboardAction route, and the row
 * rebound so its subtitle shows the new sign.
 */
package com.calverex.smart.personal.account.info.plug.cell

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.account.info.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.enums.TempUnitEnum
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.TemperatureUpdateModel
import com.calverex.stencil.utils.TemperatureUtils

@ArcherCell(name = "personal_account_info_unit", type = CellType.DEFAULT)
class PersonalInfoUnitCell : SubTitleClickableCell(), View.OnClickListener {

    /**
     * The listener is set on the whole row in onBindViewHolder, and the view's context is kept for
     * both the dialog and any later error tip.
     */
    override fun onClick(v: View) {
        updateUnit(v.context)
    }

    private fun updateUnit(context: Context) {
        // The array order defines the mapping that onChoose relies on: position 0 is Celsius and 1
        // is Fahrenheit, and signs[checkItem] is reused as the stored value.
        val signs =
            arrayOf(TemperatureUtils.TEMPER_CELSIUS_SIGN, TemperatureUtils.TEMPER_FAHRENHEIT_SIGN)
        var index = 0
        for (i in signs.indices) {
            if (TextUtils.equals(signs[i], TemperatureUtils.getTempUnitSign())) {
                index = i
                break
            }
        }
        FamilyDialogUtils.showBottomChooseDialog(
            context,
            signs,
            object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(checkItem: Int) {
                    // Any position other than 0 maps to Fahrenheit, so checkItem 1 gives
                    // Fahrenheit and signs[1].
                    val unit =
                        if (checkItem == 0) TempUnitEnum.Celsius else TempUnitEnum.Fahrenheit
                    val userInstance = UserProxy.getUserInstance()
                    // With no user instance the account call is skipped, no callback runs, and
                    // neither the stored unit nor the row changes.
                    userInstance?.setTempUnit(unit, object : IResultCallback {
                            // On failure the local unit is left untouched, so the row keeps
                            // showing the old sign.
                            override fun onError(code: String, error: String) {
                                NetworkErrorHandler.showErrorTip(context, code, error)
                            }

                            override fun onSuccess() {
                                // The sign is stored before the event and the route are sent, so
                                // any receiver that reads getTempUnitSign already sees the new
                                // value.
                                TemperatureUtils.setTempUnit(signs[checkItem])

                                ThingSdk.getEventBus().post(
                                    TemperatureUpdateModel()
                                )
                                val data = Bundle()
                                // The dashboard receives the action name and the chosen sign, not
                                // the enum, under the keys "action" and "unit".
                                data.putString("action", "temperature_update")
                                data.putString("unit", signs[checkItem])
                                UrlRouter.execute(
                                    UrlRouter.makeBuilder(
                                        context,
                                        "DashboardAction",
                                        data
                                    )
                                )
                                // Rebinding runs onBindViewHolder again, which reads the freshly
                                // stored sign into the subtitle.
                                containerControl.updateCell(this@PersonalInfoUnitCell)
                            }
                        })
                }

                // Cancelling leaves the account, the stored unit and the row unchanged.
                override fun onCancelClick() {
                }
            })
    }


    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SubTitleClickableBean()
        bean.setText(context.getString(R.string.temperature_unit))
        bean.setSubTitle(TemperatureUtils.getTempUnitSign())
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

}
