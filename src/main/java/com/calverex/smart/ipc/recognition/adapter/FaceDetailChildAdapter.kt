/*
 * Shows one date's face thumbnails in a mode held by status. In STATUS_SHOW the selection markers
 * are hidden and clicks are only forwarded. In STATUS_SELECT and STATUS_SELECT_ALL the markers are
 * shown and a click toggles the record's isSelect. The record list is shared with
 * FaceDetailAdapter, so flags written here count toward its totals and deletion. transformStatus
 * steps between modes, and cancel returns to STATUS_SHOW with every flag cleared.
 */
package com.calverex.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.utils.WidgetUtil

class FaceDetailChildAdapter(
    private val context: Context,
    private val list: List<FaceRecordAllBean>,
    private val listener: OnClickListener
) :
    RecyclerView.Adapter<FaceDetailChildAdapter.ViewHolder>() {
    private var status = STATUS_SHOW

    fun cancel() {
        status = STATUS_SHOW
        for (i in list.indices) {
            list[i].isSelect = false
        }
        notifyDataSetChanged()
    }

    /**
     * Cycle: SHOW goes to SELECT with flags kept, SELECT goes to SELECT_ALL setting every flag,
     * and SELECT_ALL goes back to SELECT clearing them. Only cancel or setStatus returns to SHOW.
     * An unknown status matches no branch but still triggers a redraw.
     */
    fun transformStatus() {
        when (status) {
            STATUS_SHOW -> {
                status = STATUS_SELECT
            }

            STATUS_SELECT_ALL -> {
                status = STATUS_SELECT
                for (i in list.indices) {
                    list[i].isSelect = false
                }
            }

            STATUS_SELECT -> {
                status = STATUS_SELECT_ALL
                for (i in list.indices) {
                    list[i].isSelect = true
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        WidgetUtil.setDecryptImage(
            list[i].encryption,
            list[i].facePath,
            viewHolder.divFace
        )
        // Show only the time-of-day part of the formatted timestamp
        viewHolder.tvDate.text =
            WidgetUtil.parseTime(list[i].createTime)
                .substring(11)
        // The listener fires in every mode, after any toggle, with the position captured at bind
        // time.
        viewHolder.divFace.setOnClickListener { view ->
            if (status == STATUS_SHOW) {
            } else {
                // The markers are updated directly on the holder so the item doesn't need
                // rebinding.
                if (list[i].isSelect) {
                    unSelect(viewHolder)
                    list[i].isSelect = false
                } else {
                    select(viewHolder)
                    list[i].isSelect = true
                }
            }
            listener.onClick(view, i)
        }
        // Tagging the view with its record lets a click handler read the record from the view.
        viewHolder.divFace.tag = list[i]
        // Markers are reset on every bind because recycled holders keep the visibility from their
        // previous item.
        if (status == STATUS_SHOW) {
            viewHolder.ivUnSelect.visibility = View.GONE
            viewHolder.ivSelect.visibility = View.GONE
        } else {
            if (list[i].isSelect) {
                select(viewHolder)
            } else {
                unSelect(viewHolder)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.camera_new_face_detail_item,
            viewGroup, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val divFace = itemView.findViewById<DecryptImageView>(R.id.iv_face_item_aver)!!
        val tvDate = itemView.findViewById<TextView>(R.id.tv_date)!!
        val ivUnSelect = itemView.findViewById<ImageView>(R.id.iv_face_item_undetermined)!!
        val ivSelect = itemView.findViewById<ImageView>(R.id.iv_face_item_selected)!!


    }

    /**
     * This sets the mode without redrawing; the caller must notify.
     */
    fun setStatus(status: Int) {
        this.status = status
    }

    interface OnClickListener {
        fun onClick(view: View, position: Int)
    }

    private fun select(viewHolder: ViewHolder) {
        viewHolder.ivSelect.visibility = View.VISIBLE
        viewHolder.ivUnSelect.visibility = View.GONE
    }

    private fun unSelect(viewHolder: ViewHolder) {
        viewHolder.ivUnSelect.visibility = View.VISIBLE
        viewHolder.ivSelect.visibility = View.GONE
    }

    companion object {
        const val STATUS_SHOW: Int = 101
        const val STATUS_SELECT_ALL: Int = 102
        const val STATUS_SELECT: Int = 103
    }


}
