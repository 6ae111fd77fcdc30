/*
 * A bottom-anchored dialog lists devices awaiting a firmware upgrade and offers three buttons:
 * upgrade all, upgrade one, and close. Each tap is reported through an optional callback.
 * Construction inflates the layout, stretches the window to full width and wires up the buttons;
 * initData then fills in the device count, the id list and the adapter. After data arrives, a
 * posted pass measures every row to size the list, and a second posted pass caps the whole content
 * at 80% of the screen height. The owner activity is taken from the context, so that context must
 * be an Activity.
 */
package com.calverex.smart.ota.ui.kit.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean

/**
 * Each callback may be null, in which case its button does nothing; isFromDetail hides the
 * upgrade-one button.
 */
class OTADialog @JvmOverloads constructor(
    dialogContext: Context,
    @StyleRes themeResId: Int = R.style.BottomSheetDialog,
    val allUpgradeClick: ((count: Int, devIdList: List<String>) -> Unit)? = null,
    val onlyUpgradeOneClick: (() -> Unit)? = null,
    val closeClick: (() -> Unit)? = null,
    val isFromDetail: Boolean = false
) : Dialog(dialogContext, themeResId) {

    private var mBottomOtaAllButton: Button? = null
    private var mCloseButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Sum of devNameList sizes across all beans, not the number of beans; set by initData and
     * passed to allUpgradeClick.
     */
    var count: Int = 0
    lateinit var view: View
    private var mBottomOnlyOtaOneButton: Button? = null
    /**
     * This same list object is handed to allUpgradeClick, so a later initData call clears and
     * refills what the receiver holds.
     */
    private var devIdList: MutableList<String> = mutableListOf()


    init {
        // The cast throws a ClassCastException if the context is not an Activity.
        setOwnerActivity(dialogContext as Activity)
        init()
    }

    private fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // This runs before any content is set and reads window with !!, relying on Dialog having
        // already created its window.
        setShowGravity(Gravity.BOTTOM)

        // 1. 获取装载这些控件的总布局 (父容器)
        view = LayoutInflater.from(context).inflate(
            R.layout.ota_batch_bottom_sheet_layout,
            null
        )
        // Goes through the overridden setContentView, so setAttributes applies the full-width
        // layout.
        setContentView(view)

        initView()
    }

    private fun initView() {
        // 2. 获取子布局中的具体 View 控件
        mBottomOtaAllButton = view.findViewById(R.id.sigle_dev_all_ota)
        mBottomOnlyOtaOneButton = view.findViewById(R.id.only_ota_one)
        mCloseButton = view.findViewById(R.id.bt_close)
        recyclerView = view.findViewById(R.id.batch_ota_dev_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // 3. 根据条件控制子 View 的显示与隐藏
        if (isFromDetail) {
            mBottomOnlyOtaOneButton?.visibility = View.GONE
        } else {
            mBottomOnlyOtaOneButton?.visibility = View.VISIBLE
        }

        // 4. 为子 View 设置交互点击事件
        mBottomOtaAllButton?.setOnClickListener {
            // Reads count and devIdList at tap time, so the values reflect the most recent
            // initData.
            allUpgradeClick?.invoke(count, devIdList)
        }

        mBottomOnlyOtaOneButton?.setOnClickListener {
            onlyUpgradeOneClick?.invoke()
        }

        mCloseButton?.setOnClickListener {
            closeClick?.invoke()
        }
    }

    private fun measureAndSetRecyclerViewHeight() {
        // Posted so the list already has its laid-out width; each row is measured at exactly that
        // width with unlimited height.
        recyclerView?.post {
            val adapter = recyclerView?.adapter ?: return@post
            var totalHeight = 0
            val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(recyclerView!!.width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            // 遍历所有数据项来测量总高度
            for (i in 0 until adapter.itemCount) {
                // A fresh holder is created and bound for every position; three rows of 60px each
                // would give a totalHeight of 180px.
                val holder = adapter.createViewHolder(recyclerView!!, adapter.getItemViewType(i))
                adapter.onBindViewHolder(holder, i)
                holder.itemView.measure(widthMeasureSpec, heightMeasureSpec)
                totalHeight += holder.itemView.measuredHeight
            }

            // 设置 RecyclerView 高度
            val layoutParams = recyclerView?.layoutParams
            layoutParams?.height = totalHeight
            recyclerView?.layoutParams = layoutParams
            // Once the list has its full height, the dialog content is checked against the screen
            // cap.
            LimitDialogHeight()
        }
    }

    private fun setAttributes() {
        if (window == null) {
            return
        }

        // Falls back to fresh params if the window has none.
        val params: WindowManager.LayoutParams = window!!.attributes ?: WindowManager.LayoutParams()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT  //宽度填满屏幕
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT //高度 自适应

        window!!.attributes = params
    }

    fun LimitDialogHeight() {
        val metrics = context.resources.displayMetrics
        // On a 2000px-tall screen, maxHeight is 1600.
        val maxHeight = (metrics.heightPixels * 0.8).toInt() // 限制为屏幕的80%
        view.post { // 确保戒面已经布局完成
            // The cast assumes the content's parent supplies FrameLayout params.
            val lp = view.layoutParams as FrameLayout.LayoutParams
            // Resetting to wrap content first makes the measurement reflect the content rather
            // than an earlier cap.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = lp
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // The height is capped only when the content is too tall; otherwise it stays wrap
            // content.
            if (view.measuredHeight > maxHeight) {
                lp.height = maxHeight
                view.layoutParams = lp
            }
        }
    }

    fun initData(dataList: List<BatchOtaListUIBean>) {
        // Both values are reset so repeated calls do not accumulate.
        count = 0
        devIdList.clear()
        dataList.forEach {
            count = count + it.devNameList.size
            devIdList.addAll(it.devIdList)
        }
        mBottomOtaAllButton?.text =
            context.getString(R.string.ota_batch_upgrade_alert_all_update) + "(${count})"

        recyclerView?.adapter = BatchOtaInfoListAdapter(dataList)
        // Must run after the adapter is assigned, because the measuring pass returns early when
        // there is no adapter.
        measureAndSetRecyclerViewHeight()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // Reapplied after every content change so the window keeps its full width.
        setAttributes()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setAttributes()
    }

    /** 控制显示位置  */
    fun setShowGravity(gravity: Int) {
        val params = window!!.attributes
        params.gravity = gravity
        window!!.attributes = params
    }
}
