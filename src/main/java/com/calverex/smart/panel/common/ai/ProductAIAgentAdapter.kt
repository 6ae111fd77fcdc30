/*
 * Binds a fixed list of AI agents into rows showing an icon and a name, both faded by a shared
 * alpha, and forwards row taps to an optional listener.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.panel.commons.R

class ProductAIAgentAdapter(
    private val context: Context?,
    private val aiInfoList: List<ProductAIAgentInfoBean>
) : RecyclerView.Adapter<ProductAIAgentAdapter.ViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    /**
     * Starts at 0.3 until updateImageAlpha is called, and is applied to the name and icon of every
     * bound row.
     */
    private var imageAlpha = 0.3f

    interface ItemClickListener {
        fun onItemClick(data: ProductAIAgentInfoBean)
    }

    override fun getItemCount(): Int = aiInfoList.size;

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun updateImageAlpha(alpha: Float) {
        imageAlpha = alpha
        // Rebinds all rows so the new alpha reaches rows already on screen.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = aiInfoList[position]
        holder.tvAIName.text = data.name
        // An empty icon clears the view's image, so a recycled holder does not keep the
        // previous row's icon.
        if (!data.icon.isNullOrEmpty()) {
            holder.ivAI.setImageURI(data.icon)
        } else {
            holder.ivAI.setImageURI(null as String?)
        }

        holder.tvAIName.alpha = imageAlpha
        holder.ivAI.alpha = imageAlpha

        // The listener is read at tap time, so one set after binding still receives taps. With
        // none set, taps do nothing.
        holder.aiRoot.setOnClickListener {
            itemClickListener?.onItemClick(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ai_info, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The !! makes holder creation throw if item_ai_info lacks one of these ids.
         */
        val ivAI: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.ivAI)!!

        val tvAIName: TextView = itemView.findViewById<TextView>(R.id.tvAIName)!!

        val aiRoot: View = itemView.findViewById<View>(R.id.aiRoot)!!
    }
}
