/*
 * Binds a list of ProductAIAgentInfoBean rows to a RecyclerView, each row showing a name and a
 * remote icon in a SimpleDraweeView. One shared alpha value dims the text and icon of every row,
 * and changing it through updateImageAlpha rebinds all rows. A click on a row's root view goes to
 * an optional listener with that row's bean.
 */
package com.calverex.smart.uibizcomponents.pull

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIAgentInfoBean

class ProductAIAgentAdapter(
    private val context: Context?,
    private val aiInfoList: ArrayList<ProductAIAgentInfoBean>,
    private val deviceId: String,
    private val pid: String
) : RecyclerView.Adapter<ProductAIAgentAdapter.ViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        return aiInfoList.size
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Starts at 0.3, so rows are drawn dimmed until updateImageAlpha sets another value.
     */
    private var imageAlpha = 0.3f

    fun updateImageAlpha(alpha: Float) {
        imageAlpha = alpha
        // Alpha is applied only in onBindViewHolder, so without this full rebind the rows already
        // on screen would keep the old value.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = aiInfoList[position]
        holder.tvAIName.text = itemData.name

        // A null or empty icon clears the image, so a recycled holder does not keep the image of
        // the row it last showed.
        if (itemData.icon.isNullOrEmpty()) {
            holder.ivAI.setImageURI(null as String?)
        }
        // Only a non-empty icon is loaded; the null and empty cases were already cleared above.
        itemData.icon?.let {
            if (it.isNotEmpty()) {
                holder.ivAI.setImageURI(itemData.icon)
            }
        }

        holder.tvAIName.alpha = imageAlpha
        holder.ivAI.alpha = imageAlpha

        // The listener is read when the click happens, so one set after binding still receives
        // clicks; with none set, clicks do nothing.
        holder.aiRoot.setOnClickListener {
            itemClickListener?.onItemClick(itemData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ai_info, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAI: SimpleDraweeView = itemView.findViewById(R.id.ivAI)
        val tvAIName: TextView = itemView.findViewById(R.id.tvAIName)
        val aiRoot: View = itemView.findViewById(R.id.aiRoot)
    }

    interface ItemClickListener {
        fun onItemClick(data: ProductAIAgentInfoBean)
    }
}
