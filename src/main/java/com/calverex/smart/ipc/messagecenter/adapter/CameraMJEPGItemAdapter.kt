/*
 * Shows a list of image files as Fresco images and lets the user pick one, enlarging the picked
 * card and fading in its overlay. updateList replaces the whole backing list. onBindViewHolder
 * draws each bean's stored state and sends taps on the image to selectItem. selectItem clears
 * every isSelected flag, sets the tapped bean's flag and posts "deSelected" and "selected"
 * payloads, so the payload overload animates just those rows instead of rebinding them. The
 * selection lives only in the beans' flags, which selectedItem scans, and each bean's index is
 * used as its adapter position.
 */
package com.calverex.smart.ipc.messagecenter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File

class CameraMJEPGItemAdapter(private val mContext: Context) :
    RecyclerView.Adapter<CameraMJEPGItemAdapter.ViewHolder>() {
    /**
     * Scans in list order and returns the first bean whose flag is set, or null when the list is
     * empty or no flag is set.
     */
    val selectedItem: MJPEGInfoItemBean?
        get() {
            if (dataList.isEmpty()) {
                return null
            }
            for (bean in dataList) {
                if (bean.isSelected) {
                    return bean
                }
            }
            return null
        }

    /**
     * Tapping a bean that is already selected returns at once, so the listener is not called again
     * and no animation replays. Passing null clears every flag and only animates the old row down.
     */
    fun selectItem(bean: MJPEGInfoItemBean?) {
        if (bean != null) {
            if (bean.isSelected) {
                return
            }
        }
        // The old selection is found before the reset loop, because afterwards no flag is left to
        // find it by; only this first flagged bean gets a "deSelected" payload.
        var deSelectedItem: MJPEGInfoItemBean? = null
        for (item in dataList) {
            if (item.isSelected) {
                deSelectedItem = item
                break
            }
        }
        for (item in dataList) {
            item.isSelected = false
        }
        if (deSelectedItem != null) {
            // The row is chosen by the bean's index, so index must equal the bean's position in
            // dataList for the right card to animate.
            notifyItemChanged(deSelectedItem.index, "deSelected")
        }
        if (bean != null) {
            bean.isSelected = true
            // The flag is set before notifying, so a full rebind of this row would also draw it as
            // selected.
            notifyItemChanged(bean.index, "selected")
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(bean)
            }
        }
    }

    /**
     * Called only from selectItem, and only after a non-null bean that was not already selected
     * has been marked.
     */
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: MJPEGInfoItemBean)
    }

    /**
     * updateList copies references into this list, so later adds or removes on the caller's list
     * are not seen, but changes to the beans themselves are.
     */
    private val dataList = ArrayList<MJPEGInfoItemBean>()

    /**
     * A null argument keeps the current items, while an empty list clears them; the full rebind
     * draws every row in its static state from setData.
     */
    fun updateList(items: List<MJPEGInfoItemBean>?) {
        if (items == null) {
            return
        }
        dataList.clear()
        dataList.addAll(items)
        notifyDataSetChanged()
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.camera_mjepg_item_view, parent, false)
        return ViewHolder(view)
    }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(bean: MJPEGInfoItemBean) {
            val imageView: SimpleDraweeView = itemView.findViewById(R.id.iv_item_image)!!
            val contentLayout = itemView.findViewById<CardView>(R.id.cl_content)!!
            // The bean's path is loaded as a local file Uri, and FIT_CENTER keeps the whole image
            // visible inside the view.
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(File(bean.filePath)))
                .build()
            imageView.setController(controller)
            val mGenericDraweeHierarchy = imageView.getHierarchy() as GenericDraweeHierarchy
            mGenericDraweeHierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            val selectedView = itemView.findViewById<View>(R.id.view_selected)!!
            // These are the same end values the payload animations reach: alpha 1 and scale 1.14
            // when selected, alpha 0 and scale 1 otherwise.
            selectedView.alpha = (if (bean.isSelected) 1f else 0f)
            // The pivot sits at the bottom centre, so the 1.14 scale grows the card upward and
            // sideways from its bottom edge; before layout, width and height read 0.
            contentLayout.pivotY = contentLayout.height.toFloat()
            contentLayout.pivotX = contentLayout.width.toFloat() / 2
            contentLayout.scaleX = (if (bean.isSelected) 1.14f else 1f)
            contentLayout.scaleY = (if (bean.isSelected) 1.14f else 1f)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList.get(position)
        holder.setData(item)
        // The click listener is set again on every full bind and captures this position's bean,
        // replacing the one from the view's previous use.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_item_image)!!.setOnClickListener {
            selectItem(item)
        }
    }

    /**
     * With no payloads, super calls the two-argument bind. Otherwise only the first payload is
     * read, and values other than "selected" and "deSelected" change nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val contentLayout = holder.itemView.findViewById<CardView>(R.id.cl_content)!!
        val selectedView = holder.itemView.findViewById<View>(R.id.view_selected)!!
        val payload = payloads[0]
        if ("selected" == (payload)) {
            contentLayout.pivotY = contentLayout.height.toFloat()
            contentLayout.pivotX = contentLayout.width.toFloat() / 2
            contentLayout.animate().setDuration(200).scaleY(1.14f).scaleX(1.14f).start()
            selectedView.animate().setDuration(200).alpha(1f).start()
        } else if ("deSelected" == (payload)) {
            contentLayout.pivotY = contentLayout.height.toFloat()
            contentLayout.pivotX = contentLayout.width.toFloat() / 2
            contentLayout.animate().setDuration(200).scaleY(1f).scaleX(1f)
            selectedView.animate().setDuration(200).alpha(0f).start()
        }
    }

    /**
     * Returns the backing list itself rather than a copy, so it reflects later updateList calls.
     */
    fun getDataList(): List<MJPEGInfoItemBean> {
        return dataList
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
