/*
 * Backs a RecyclerView of face entries that works in one of two ways. In show mode, a tap on a
 * face goes straight to the listener. In a select mode, the tap flips that item's selection flag
 * and its tick icons. The mode lives in status and the per-item flags live on the items
 * themselves, so cancel, selectAll and selectNone each reset both and then redraw the whole list.
 * Avatars load through DecryptImageView, using a key from each item's encryption object when one
 * is present.
 */
package com.calverex.smart.ipc.recognition.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem

/**
 * Face list adapter with a show mode and a multi-select mode
 */
class FaceDetectAdapter(private val context: Context, private var list: MutableList<FaceDetectItem>, private val listener: OnClickListener) : RecyclerView.Adapter<FaceDetectAdapter.ViewHolder>() {
    /**
     * Only STATUS_SHOW hides the selection icons; STATUS_SELECT and STATUS_SELECT_ALL are treated
     * the same during binding and clicks.
     */
    var status = STATUS_SHOW


    companion object {
        const val STATUS_SHOW = 101
        const val STATUS_SELECT = 102
        const val STATUS_SELECT_ALL = 103
    }

    interface OnClickListener {
        fun onClick(v: View, total: Int, isSelect: Boolean, position: Int)
    }

    inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_face_item)!!
        val ivUnSelect: ImageView = itemView.findViewById(R.id.iv_face_item_undetermined)!!
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_face_item_selected)!!
        val divFace: DecryptImageView = itemView.findViewById(R.id.iv_face_item_aver)!!
    }

    /**
     * Get: returns the live backing list, not a copy, so a caller's edits change what the adapter
     * shows. Set: replaces the list reference outright and redraws everything. Earlier selection
     * state goes with the old list.
     */
    var data: MutableList<FaceDetectItem>
        get() = list
        set(list) {
            this.list = list
            notifyDataSetChanged()
        }

    /**
     * An out-of-range position throws inside the try, is printed and leaves the list as it was; a
     * null or empty name shows as the unnamed label once the row is rebound.
     */
    fun updateName(position: Int, name: String?) {
        try {
            list[position].name = name
            notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the backing list changes here; no notify call is made, so the rows redraw only after
     * the caller notifies the adapter. A bad index is caught and printed.
     */
    fun removeData(position: Int){
        try {
            list.removeAt(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves selection mode and clears every flag, so a later return to select mode starts with
     * nothing chosen.
     */
    fun cancel() {
        status = STATUS_SHOW
        for (i in 0 until list.size) {
            list[i].isSelect = false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the list size as the selected count, e.g. 7 items give 7, which matches what
     * getTotal counts right afterwards.
     */
    fun selectAll(): Int {
        status = STATUS_SELECT_ALL
        for (i in 0 until list.size) {
            list[i].isSelect = true
        }
        notifyDataSetChanged()
        return list.size
    }

    /**
     * Stays in select mode with the icons shown but every item unticked, so getTotal gives 0
     * afterwards.
     */
    fun selectNone() {
        status = STATUS_SELECT
        for (i in 0 until list.size) {
            list[i].isSelect = false
        }
        notifyDataSetChanged()
    }

    /**
     * Counts the flags with a full scan on each call, e.g. flags true, false, true give 2.
     */
    fun getTotal(): Int {
        var total = 0
        for (i in list) {
            if (i.isSelect) {
                total++
            }
        }
        return total
    }

    override fun onBindViewHolder(holder: ViewHolder, postion: Int) {

        // Null and empty names both fall back to the unnamed string resource.
        holder.tvName.text =
                if (TextUtils.isEmpty(list[postion].name)) context.getString(R.string.ipc_ai_fr_list_person_unnamed) else list[postion].name
        val encryption = list[postion].encryption as JSONObject
        var aesKey: String? = null
        // Any non-null "key" entry is turned into a string and its bytes drive the decrypting
        // load; without that entry the image loads through the keyless call inside a try.
        if (encryption["key"]!=null){
            aesKey=encryption["key"].toString()
        }
        if (aesKey==null){
            try {
                holder.divFace.setImageURI(list[postion].aver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            holder.divFace.setImageURI(list[postion].aver,aesKey.toByteArray())
        }

        when (status) {
            STATUS_SHOW -> {
                holder.ivUnSelect.visibility = View.GONE
                holder.ivSelect.visibility = View.GONE
            }
            else -> {
                if (list[postion].isSelect){
                    holder.ivUnSelect.visibility = View.GONE
                    holder.ivSelect.visibility = View.VISIBLE
                }else{
                    holder.ivSelect.visibility = View.GONE
                    holder.ivUnSelect.visibility = View.VISIBLE
                }
            }
        }
        // The tag carries the bound item, so code holding only the view can reach it.
        holder.divFace.tag = list[postion]
        // In select mode the icons are swapped from the old flag first, then the flag is toggled,
        // so getTotal already counts this tap: with 2 selected, tapping an unselected face reports
        // 3 and true.
        holder.divFace.setOnClickListener { v ->
            if (status == STATUS_SHOW) {
                listener.onClick(v, getTotal(), false, postion)
            } else {
                if (list[postion].isSelect) {
                    holder.ivUnSelect.visibility = View.VISIBLE
                    holder.ivSelect.visibility = View.GONE
                } else {
                    holder.ivSelect.visibility = View.VISIBLE
                    holder.ivUnSelect.visibility = View.GONE
                }
                list[postion].isSelect = !list[postion].isSelect
                listener.onClick(v, getTotal(), true, postion)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself; parent is still passed
     * so layout params come from it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.camera_new_recycler_item_face,
                        parent,
                        false
                )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
