/*
 * Shows a RecyclerView grid that mixes date section headers (MediaTimeBean) with media thumbnails
 * (MediaBean) and keeps a selection state machine over them. The host fills it through updateFiles
 * and reads or changes the mode with getStatus, setStatus, transformStatus and cancel. It gets the
 * header-free media list from getAllMediaBean. Each thumbnail tap flips the bean's isSelect,
 * rebinds that row and then passes the view to the host's listener, while long presses go straight
 * to the listener. Selection flags live on the shared MediaBean objects, so the host sees the same
 * flags through getAllMediaBean.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.album.extend.visibleOrInvisible

open class AlbumAdapter(
    private val mContext: Context,
    private val mOnItemClickListener: OnItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds header and media entries in display order; its indices are adapter positions, unlike
     * those of getAllMediaBean.
     */
    private var mMediaList: MutableList<IMediaBean> = ArrayList()

    /**
     * One of the STATUS_ constants, starting in browsing mode; every state other than STATUS_SHOW
     * shows the tick icons.
     */
    private var state = STATUS_SHOW

    companion object {
        /**
         * Payload for single-item rebinds; no payload-aware onBindViewHolder is overridden, so the
         * default full bind runs.
         */
        private const val SELECT_TRANSFORMED = 200

        const val TYPE_VIDEO = 2
        const val TYPE_PHOTO = 1

        /**
         * STATUS_SHOW is browsing; the other three are selection sub-modes that transformStatus
         * cycles through.
         */
        const val STATUS_SELECT = 100
        const val STATUS_SHOW = 101
        const val STATUS_SELECT_ALL = 102
        const val STATUS_SELECT_NONE = 103
    }

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById<TextView>(R.id.time_title)!!
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivChoose: ImageView = itemView.findViewById<ImageView>(R.id.item_choose)!!
        var ivItem: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.photo_thumbnail_item)!!
        var tvTime: TextView = itemView.findViewById<TextView>(R.id.total_time)!!
        var imageBg: View = itemView.findViewById<View>(R.id.photo_thumbnail_bg)!!
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 inflates a section header; every other value, including the -1 returned for
        // an out-of-range position, inflates a thumbnail cell.
        val viewHolder: RecyclerView.ViewHolder = if (viewType == 0) {
            val layout = R.layout.photo_thumbnail_section
            val itemView = LayoutInflater.from(mContext).inflate(layout, viewGroup, false)
            TimeViewHolder(itemView)
        } else {
            val layout = R.layout.photo_thumbnail_item
            val itemView = LayoutInflater.from(mContext).inflate(layout, viewGroup, false)
            MediaViewHolder(itemView)
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val albumFile = mMediaList[position]
        // A holder and an entry of different kinds are left unbound.
        when {
            viewHolder is TimeViewHolder && albumFile is MediaTimeBean -> onBindTimeHolder(viewHolder, albumFile)
            viewHolder is MediaViewHolder && albumFile is MediaBean -> onBindMediaHolder(viewHolder, albumFile)
        }
    }

    private fun onBindTimeHolder(holder: TimeViewHolder, albumFile: MediaTimeBean) {
        holder.tvTime.text = albumFile.title
    }

    open fun onBindMediaHolder(viewHolder: MediaViewHolder, mediaBean: MediaBean) {
        // The duration label keeps its space on images but is only visible for videos.
        viewHolder.tvTime.visibleOrInvisible(mediaBean.isVideo)
        viewHolder.tvTime.text = mediaBean.getDurationString()
        val builder = ImageRequestBuilder.newBuilderWithSource(mediaBean.mediaUri)
        if (mediaBean.isImage) {
            // Decode size is based on getScreenWidth. For example, 1080 px gives images 360x360
            // and videos 540x540.
            val width = getScreenWidth() / 3
            builder.setResizeOptions(ResizeOptions(width, width))
        } else {
            val width = getScreenWidth() / 2
            builder.setResizeOptions(ResizeOptions(width, width))
        }
        val request = builder.build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .build()

        viewHolder.ivItem.controller = controller
        viewHolder.ivItem.tag = mediaBean
        // The flag is toggled in every mode, browsing included, before the listener decides what
        // the tap means.
        viewHolder.ivItem.setOnClickListener {
            mediaBean.isSelect = !mediaBean.isSelect
            notifyItemChanged(viewHolder.adapterPosition, SELECT_TRANSFORMED)
            mOnItemClickListener?.onClick(it)
        }
        // The same listener handles long presses, and its return value decides whether the press
        // is consumed.
        viewHolder.ivItem.setOnLongClickListener(mOnItemClickListener)
        viewHolder.ivChoose.setImageResource(if (mediaBean.isSelect) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line)
        viewHolder.ivChoose.visibility = if (state != STATUS_SHOW) View.VISIBLE else View.GONE
    }

    override fun getItemViewType(position: Int): Int {
        // Positions beyond the list map to -1 instead of throwing.
        return if (position < itemCount) mMediaList[position].getItemType() else -1
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    fun getStatus(): Int {
        return state
    }

    /**
     * Changes only the mode; no rows are rebound, so visible tick icons update on the next bind.
     */
    fun setStatus(status: Int) {
        state = status
    }

    fun updateFiles(mediaList: List<IMediaBean>) {
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * Leaves each bean's isSelect as it was; selectNone clears those flags separately.
     */
    fun cancel() {
        state = STATUS_SHOW
        notifyDataSetChanged()
    }

    /**
     * Clears the flags without notifying, so the grid shows old ticks until the next rebind.
     */
    fun selectNone() {
        for (file in mMediaList) {
            if (file is MediaBean) file.isSelect = false
        }
    }

    /**
     * Headers are ignored, so an empty list or one holding only headers counts as all selected.
     */
    fun checkSelectAll(): Boolean {
        for (file in mMediaList) {
            if (file is MediaBean && !file.isSelect) return false
        }
        return true
    }

    /**
     * SHOW goes to SELECT, SELECT and SELECT_NONE go to SELECT_ALL and tick every item, and
     * SELECT_ALL goes to SELECT_NONE and clears every item. Unknown values stay as they are. The
     * whole grid is then rebound and the new mode is returned.
     */
    fun transformStatus(): Int {
        state = when (state) {
            STATUS_SELECT -> {
                for (item in mMediaList) if (item is MediaBean) item.isSelect = true
                STATUS_SELECT_ALL
            }
            STATUS_SHOW -> STATUS_SELECT
            STATUS_SELECT_ALL -> {
                for (item in mMediaList) if (item is MediaBean) item.isSelect = false
                STATUS_SELECT_NONE
            }
            STATUS_SELECT_NONE -> {
                for (item in mMediaList) if (item is MediaBean) item.isSelect = true
                STATUS_SELECT_ALL
            }
            else -> state
        }
        notifyDataSetChanged()
        return state
    }

    /**
     * Builds a new list of the same bean objects with headers removed, so each index here is lower
     * than its adapter position by the number of headers before it.
     */
    fun getAllMediaBean(): ArrayList<MediaBean> {
        val fileList = ArrayList<MediaBean>()
        for (item in mMediaList) if (item is MediaBean) {
            fileList.add(item)
        }
        return fileList
    }

    // Screen width in pixels
    private fun getScreenWidth(): Int {
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        // Pixel width of the default display.
        return outMetrics.widthPixels
    }

    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

}
