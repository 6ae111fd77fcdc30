/*
 * Bottom sheet that gathers scanned device beans into a horizontal list and retitles itself with
 * the running count. Builder inflates the layout, binds the views and adapter onto the dialog's
 * fields, applies the base window setup, then adds the optional first bean and wires the connect
 * button. addDeviceBean only updates the view once createDialog has bound those fields, because
 * before that they are null. The connect button hands the dialog and the same list it has grown to
 * GetConnectClickListener.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.adapter.ActivatorFindBlueAdapter
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.widget.common.button.ThingCommonButton

class ActivatorFindBlueDialog(context: Activity) : BaseBottomDialog(context) {

    private var list: MutableList<ThingActivatorScanDeviceBean> = mutableListOf()

    private var adapter: ActivatorFindBlueAdapter? = null

    private var tvTitle: TextView? = null

    private var rvList: RecyclerView? = null

    private var viewEnd: View? = null

    private var btnGetConnected: ThingCommonButton? = null

    /**
     * Appends without removing duplicates; from the third device on, viewEnd is hidden.
     */
    fun addDeviceBean(deviceBean: ThingActivatorScanDeviceBean) {
        list.add(deviceBean)

        if (list.size >= 3) {
            viewEnd?.visibility = View.GONE
        }

        // The same list object is passed every time, and notifyDataSetChanged then redraws all
        // rows.
        adapter?.submitList(list)
        adapter?.notifyDataSetChanged()

        // The device count fills the format argument, so three devices give 3.
        tvTitle?.text =
            String.format(getString(R.string.thing_activator_alert_found_device_title), list.size)
    }

    /**
     * The click reads the live list rather than a copy, so devices added later reach the listener;
     * a null listener leaves a click handler that does nothing.
     */
    fun setGetConnectClickListener(dialog: Dialog, l: GetConnectClickListener?) {

        btnGetConnected?.setOnClickListener {
            l?.onGetConnect(dialog,list)
        }
    }

    class Builder(val context: Activity) {
        private var deviceBean: ThingActivatorScanDeviceBean? = null

        private var switchClickListener: GetConnectClickListener? = null
        fun setDeviceBean(deviceBean: ThingActivatorScanDeviceBean): Builder {
            this.deviceBean = deviceBean
            return this
        }

        fun createDialog(): ActivatorFindBlueDialog {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.activator_dialog_find_blue, null, false)
            val dialog = ActivatorFindBlueDialog(context)
            dialog.setContentView(view)

            dialog.tvTitle = view.findViewById(R.id.tv_title)
            dialog.rvList = view.findViewById(R.id.rv_blue_list)
            dialog.viewEnd = view.findViewById(R.id.view_end)
            dialog.btnGetConnected = view.findViewById(R.id.btn_get_connect)

            // cl_root is looked up through the dialog, which finds it only because setContentView
            // ran above.
            val layout = dialog.findViewById<ConstraintLayout>(R.id.cl_root)
            view.findViewById<ImageView>(R.id.img_close).setOnClickListener {
                dialog.dismiss()
            }

            dialog.setWindowParams(layout, dialog.window)

            dialog.adapter = ActivatorFindBlueAdapter(dialog.context)
            dialog.rvList?.layoutManager = LinearLayoutManager(dialog.context, RecyclerView.HORIZONTAL, false)

            dialog.rvList?.adapter = dialog.adapter

            // Added after the adapter is attached so the first bean is shown and the title is set.
            deviceBean?.let {
                dialog.addDeviceBean(it)
            }
            // Only a listener set on the Builder before createDialog reaches this dialog.
            dialog.setGetConnectClickListener(dialog,switchClickListener)

            return dialog
        }

        fun setGetConnectClickListener(l: GetConnectClickListener?): Builder {
            switchClickListener = l
            return this
        }
    }

    interface GetConnectClickListener {
        fun onGetConnect(dialog: Dialog, list: MutableList<ThingActivatorScanDeviceBean> )
    }
}
