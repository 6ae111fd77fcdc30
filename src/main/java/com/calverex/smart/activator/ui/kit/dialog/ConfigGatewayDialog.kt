/*
 * Shows a centered modal list of string choices with a title, a message and a cancel button. It
 * reports either the picked position or a cancel to the listener, then closes itself. The init
 * block builds everything at construction: initView inflates and sizes the window, binds the
 * views, then calls initAdapter, which needs recyclerView already found. Tapping outside does not
 * close it.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.dimencompat.R
import com.calverex.smart.activator.ui.kit.adapter.ChooseConfigGatewayAdatper
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.dp2Int
import com.calverex.smart.activator.ui.kit.utils.getScreenHeight
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration

class ConfigGatewayDialog(
    context: Context, val list: List<String>,
    private val titleText: String?, private val contentText: String?,
    var onItemClickListener: OnItemClickListener?
) : Dialog(context) {
    private var adapter: ChooseConfigGatewayAdatper? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var recyclerView: RecyclerView? = null
    private fun initAdapter() {
        // Caps the list at half the screen height only when 50dp rows would exceed it: with 12
        // items at density 2 (100px each, 1200px total) on a 2000px screen, the height is fixed at
        // 1000px and the list scrolls; otherwise the layout's own height stays.
        val maxResult = getScreenHeight() / 2
        if (dp2Int(50f) * list.size > maxResult) {
            val layoutParams = recyclerView?.layoutParams
            layoutParams?.height = maxResult
            recyclerView?.layoutParams = layoutParams
        }
        recyclerView?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(ThingTheme.B4().n7)
                .marginResId(R.dimen.thing_dp_1)
                .showLastDivider()
                .build()
        )
        adapter = ChooseConfigGatewayAdatper(context, list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        // The adapter hands back a position; the listener hears it first, then the dialog closes,
        // so a null listener still dismisses.
        adapter?.setOnItemClickListener {
            onItemClickListener?.onItemClick(it)
            dismiss()
        }
    }

    private fun initView() {

        val view: View =
            LayoutInflater.from(context).inflate(com.calverex.smart.activator.ui.kit.R.layout.dialog_choose_config_dialog, null)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.setBackgroundResource(com.calverex.smart.activator.ui.kit.R.drawable.drawable_choose_gateway_dialog)
        view.layoutParams = layoutParams
        setContentView(view)
        setCanceledOnTouchOutside(false)

        // On large screens the width is capped by ActivatorLargeScreenWrapper, elsewhere it spans
        // the screen; the height wraps content in both cases.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(view.context)) {
            val maxWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context)
            window!!.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        tvTitle = view.findViewById(com.calverex.smart.activator.ui.kit.R.id.tv_title)
        tvContent = view.findViewById(com.calverex.smart.activator.ui.kit.R.id.tv_content)
        recyclerView = view.findViewById(com.calverex.smart.activator.ui.kit.R.id.recyclerview)
        tvTitle?.text = titleText
        tvContent?.text = contentText
        initAdapter()
        tvCancel = view.findViewById(com.calverex.smart.activator.ui.kit.R.id.tv_cancel)
        tvCancel?.setOnClickListener {
            onItemClickListener?.onCancel()
            dismiss()
        }
        setContentView(view)
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the inflated view's own drawable background show as
        // the visible frame.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setGravity(Gravity.CENTER)
    }

    /**
     * onItemClick receives an index into list; onCancel comes only from the cancel button, since
     * outside taps are disabled.
     */
    interface OnItemClickListener {
        fun onItemClick(pos: Int)
        fun onCancel()
    }

    /**
     * Placed after the field declarations so their null initializers run first; if it came
     * earlier, those initializers would wipe the views initView had just assigned.
     */
    init {
        initView()
    }
}
