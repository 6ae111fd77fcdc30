/*
 * Serves as the base RecyclerView adapter for mall detail cards: subclasses supply each card view,
 * and the base binds beans to it. updateData replaces the list, resets exposure tracking and picks
 * the describer's layout manager, and onBindViewHolder then sizes and spaces each item for that
 * manager. Click, creation and exposure callbacks are held here and passed the item position and
 * bean.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemClickListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemExposeListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener

abstract class AbsShopMallDetailAdapter(describer: IThingMallDescriber?, context: Context) :
    RecyclerView.Adapter<ShopMallDetailHolder>() {
    var describer: IThingMallDescriber? = describer
    var context: Context = context
    /**
     * This list object is never reassigned, so the exposure listener built from it always sees the
     * current contents.
     */
    private var dataList = mutableListOf<MallDetailDataBean>()

    private var itemClickListener: OnShoppingMallItemClickListener? = null
    private var itemExposeListener: OnShoppingMallItemExposeListener? = null
    private var mItemCreateCallback: ((View) -> Unit)? = null
    /**
     * This is set up during construction, while itemExposeListener is still null, and is rebuilt
     * when setItemExposeListener is called. dataList is passed as the
     * same list object that updateData refills.
     */
    private var exposeListener: RVItemExposureListener? = describer?.getRVItemExposureListener(itemExposeListener, dataList)

    abstract fun getShopMallDetailView(context: Context): IThingMallDetailView

    /**
     * Uses a 3-column grid only when size is at most 3 and calculateCard is true; for example, 2
     * items with calculateCard set give a grid, and 4 items always give a horizontal list.
     */
    private fun updateRvAdapter(size: Int) {
        var useGrid = false
        //最多3条数据的时候才允许自动换行
        if (size <= 3) {
            val mallDetails = describer?.featureBean
            useGrid = mallDetails?.calculateCard ?: false
        }
        if (useGrid) {
            //需要用grid方式排列
            describer?.layoutManager = GridLayoutManager(context, 3)
        } else {
            //需要用横向滚动方式排列
            describer?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    fun setItemClickListener(itemClickListener: OnShoppingMallItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setItemCreateCallback(mItemCreateCallback: ((View) -> Unit)?) {
        this.mItemCreateCallback = mItemCreateCallback
    }

    fun setItemExposeListener(itemExposeListener: OnShoppingMallItemExposeListener?) {
        this.itemExposeListener = itemExposeListener
        // The earlier exposure listener is replaced, so any state it held is dropped.
        exposeListener = describer?.getRVItemExposureListener(itemExposeListener, dataList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(listData: List<MallDetailDataBean>?) {
        dataList.clear()
        // Cleared so that positions recorded against the old list aren't reported against the new
        // one.
        exposeListener?.clear()
        // A null list leaves the data empty and the layout manager unchanged, but still triggers a
        // full refresh.
        listData?.let {
            dataList.addAll(listData)
            updateRvAdapter(it.size)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ShopMallDetailHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams ?:
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // GridLayoutManager extends LinearLayoutManager, so the grid check has to come first or
        // grids would get the fixed list width.
        if (describer?.layoutManager is GridLayoutManager) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (describer?.layoutManager is LinearLayoutManager) {
            // itemW is taken as a dp value and converted to pixels.
            layoutParams.width = ThingThemeUtil.dp2px(
                context, describer?.featureBean?.itemW ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val space = describer?.featureBean?.getInnerSpace(context)
        val marginStart = describer?.featureBean?.getItemLeftSpace(context) ?: 0
        space?.apply {
            // Each side gets half the inner space, so two neighbours are separated by the whole
            // space; for example, a space of 10 gives 5 per side and a gap of 10, while the outer
            // edges of the first and last items take marginStart.
            val allinSpace = (1.0f * space / 2).toInt()
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = allinSpace
            (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = allinSpace
            // With a single item, only the left margin becomes marginStart, because the last-item
            // branch is an else-if.
            if (position == 0) {
                (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginStart
            } else if (position == dataList.size -1) {
                (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = marginStart
            }
        }
        holder.itemView.layoutParams = layoutParams
        holder.update(dataList[position])
        //点击事件
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(position, dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopMallDetailHolder {
        val itemView = getShopMallDetailView(context)
        // The callback gets the raw item view before the holder wraps it.
        mItemCreateCallback?.invoke(itemView.view)
        return ShopMallDetailHolder(itemView.view)
    }

}
