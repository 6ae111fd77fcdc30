/*
 * Shows a settings row for the temperature unit and lets the user switch it. On creation it
 * refreshes the user profile and copies the server's unit code into TemperatureUtils. Binding
 * reads that sign back as the subtitle. A click opens a two-item bottom dialog. Only after the
 * server accepts the new unit does the cell store it locally, notify listeners and redraw itself.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.setting.plug.proxy.UserProxy
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.enums.TempUnitEnum
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.TemperatureUpdateModel
import com.calverex.stencil.utils.TemperatureUtils

@ArcherCell(name = "personal_setting_unit", type = CellType.DEFAULT)
class UnitCell : SubTitleClickableCell() {
    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // The refresh is asynchronous, so the first bind may show the sign already held locally.
        // The redraw in onSuccess replaces it once the profile arrives.
        UserProxy.getUserInstance()?.updateUserInfo(object : IResultCallback {
            // Failures are ignored, leaving whatever unit TemperatureUtils already holds.
            override fun onError(code: String?, error: String?) {}
            override fun onSuccess() {
                // A tempUnit of 1 selects the Celsius sign and 2 the Fahrenheit sign. Any other
                // value, or a null user, leaves the stored sign and the row untouched.
                UserProxy.getUserInstance()?.user?.let { user ->
                    if (user.tempUnit == 1) {
                        TemperatureUtils.setTempUnit(TemperatureUtils.TEMPER_CELSIUS_SIGN)
                        containerControl.updateCell(this@UnitCell)
                    } else if (user.tempUnit == 2) {
                        TemperatureUtils.setTempUnit(TemperatureUtils.TEMPER_FAHRENHEIT_SIGN)
                        containerControl.updateCell(this@UnitCell)
                    }
                }
            }
        })
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(SubTitleClickableBean().apply {
            text = context.getString(R.string.temperature_unit)
            // The subtitle is whatever sign TemperatureUtils currently holds, so it stays in step
            // with the updates made in onCreate and onChoose.
            subTitle = TemperatureUtils.getTempUnitSign()
        })
        // The listener is reattached on each bind and captures this holder's context for the
        // dialog and for later error tips.
        viewHolder.itemView.setOnClickListener {
            showUnitDialog(context)
        }
    }

    private fun showUnitDialog(context: Context) {
        // The array order doubles as the choice index: onChoose handles position 0 as Celsius and
        // position 1 as Fahrenheit, and arr[checkItem] is the sign stored on success.
        val arr = arrayOf("\u2103", "\u2109")
        arr.indices.find {
            TextUtils.equals(arr[it], TemperatureUtils.getTempUnitSign())
        }.also {
            FamilyDialogUtils.showBottomChooseDialog(
                context, arr,
                object : FamilyDialogUtils.SingleChooseListener {
                    override fun onCancelClick() {}
                    override fun onChoose(checkItem: Int) {
                        // Any index other than 0 maps to Fahrenheit, so checkItem 1 yields
                        // TempUnitEnum.Fahrenheit.
                        val unit: TempUnitEnum = if (checkItem == 0) {
                            TempUnitEnum.Celsius
                        } else {
                            TempUnitEnum.Fahrenheit
                        }

                        // Local state changes only inside onSuccess. If the user proxy is null, no
                        // request is made and nothing changes.
                        UserProxy.getUserInstance()?.setTempUnit(unit, object: IResultCallback {
                            // On failure the error is shown to the user and logged, and the
                            // displayed unit stays as it was.
                            override fun onError(code: String, error: String) {
                                NetworkErrorHandler.showErrorTip(context, code, error)
                                L.i(TAG, "errorMsg is: $error")
                            }

                            override fun onSuccess() {
                                // The sign is stored first so that event subscribers, the
                                // dashboard route and the redrawn cell all read the new unit.
                                TemperatureUtils.setTempUnit(arr[checkItem])
                                ThingSdk.getEventBus().post(TemperatureUpdateModel())
                                // Tell the dashboard about the new unit
                                val data = Bundle()
                                data.putString("action", "temperature_update")
                                data.putString("unit", arr[checkItem])
                                UrlRouter.execute(
                                    UrlRouter.makeBuilder(
                                        context, "DashboardAction", data
                                    )
                                )
                                containerControl.updateCell(this@UnitCell)
                            }

                        })
                    }
                }
            )
        }
    }

    companion object {
        const val TAG: String = "UnitCell"
    }
}
