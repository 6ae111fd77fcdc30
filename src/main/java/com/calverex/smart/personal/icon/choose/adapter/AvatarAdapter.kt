/*
 * Shows avatar images in a RecyclerView and tracks at most one selected position. Each bind goes
 * through AvatarViewHolder.update, which loads the image from the bean's domain and uri and shows
 * the check mark only on the row at currentSelectIndex. Tapping a row toggles that index and then
 * refreshes every row through updateList, so the old row's mark is cleared.
 */
package com.calverex.smart.personal.icon.choose.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.setting.plug.R

class AvatarAdapter constructor(val context: Context) :
    RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    var list: List<AvaterBeanResult.AvatarBean> = mutableListOf()
    /**
     * A value of -1 means nothing is selected. It holds a layout position, not a bean, and
     * updateList does not reset it when the data changes.
     */
    var currentSelectIndex = -1

    override fun getItemCount() =
        list.size

    /**
     * 更新数据源
     */
    fun updateList(list: List<AvaterBeanResult.AvatarBean>) {
        this.list = list
        // Rebinds every row. Each tap also calls this, so all visible rows re-check their mark.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatarBean = this.list[position]
        holder.update(avatarBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val view = inflater.inflate(R.layout.personal_icon_avatar_item, parent, false)
        return AvatarViewHolder(view)
    }

    inner class AvatarViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var ivSelected: ImageView = view.findViewById<ImageView>(R.id.iv_select)!!
        var ivIcon: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_icon)!!

        private fun setOnItemClick() {
            itemView.setOnClickListener {
                // Example: if row 2 is selected, tapping row 2 sets -1 and tapping row 4 sets 4.
                currentSelectIndex = if (layoutPosition == currentSelectIndex) {
                    - 1
                } else {
                    layoutPosition
                }
                updateList(list)
            }
        }

        fun update(avatarBean: AvaterBeanResult.AvatarBean) {
            if (currentSelectIndex == layoutPosition) {
                ivSelected.visibility = View.VISIBLE
            } else {
                ivSelected.visibility = View.GONE
            }

            ivIcon.setImageURI("https://${avatarBean.appDomain}${avatarBean.uri}")

            // The listener is set again on each bind and replaces the previous one.
            setOnItemClick()
        }

    }

}
