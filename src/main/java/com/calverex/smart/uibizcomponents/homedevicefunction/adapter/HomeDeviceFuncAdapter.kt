/*
 * Binds a list of HomeDeviceFunctionDataBean items to RecyclerView rows inflated from the device
 * function item layout. updateData replaces the whole list and refreshes every row.
 * onBindViewHolder gives each row its bean, the optional typeface, and a new DpClickListener
 * pairing that bean with the current item click listener. Because both are read at bind time,
 * setItemClickListener and setTypeface only affect rows bound after the call.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

class HomeDeviceFuncAdapter(context: Context) :
    RecyclerView.Adapter<HomeDeviceFuncHolder>() {

    var context: Context
    /**
     * Holds the adapter's own copy of the item references, so later changes to the caller's list
     * are not shown until the next updateData.
     */
    private var dataList = mutableListOf<HomeDeviceFunctionDataBean>()

    private var itemClickListener: OnDeviceFunctionClickListener? = null

    private var typeface:Typeface? = null

    init {
        this.context = context
    }

    fun setItemClickListener(listener: OnDeviceFunctionClickListener?) {
        itemClickListener = listener
    }

    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDeviceFuncHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.uibiz_device_function_item,
            parent,
            false
        )
        return HomeDeviceFuncHolder(view)
    }

    override fun onBindViewHolder(holder: HomeDeviceFuncHolder, position: Int) {
        // The typeface is applied only when set. Nothing here resets it, so a holder styled
        // earlier keeps its previous typeface after setTypeface(null).
        if (typeface != null) {
            holder.setTypeface(typeface!!)
        }
        val itemData = dataList[position]
        holder.update(itemData)
        // A new listener on every bind ties the click to this row's current bean, so a recycled
        // view reports the item it now shows.
        holder.itemView.setOnClickListener(DpClickListener(itemData,itemClickListener))
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * A null list empties the adapter; for example, updateData(null) leaves getItemCount at 0. No
     * diffing is done, so all visible rows are rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<HomeDeviceFunctionDataBean>?) {
        this.dataList.clear()
        list?.let {
            this.dataList.addAll(it)
        }
        notifyDataSetChanged()
    }

}
