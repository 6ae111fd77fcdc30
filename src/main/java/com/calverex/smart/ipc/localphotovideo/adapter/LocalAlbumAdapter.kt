/*
 * Feeds a RecyclerView with a mixed list of date headers and device photo or video thumbnails, and
 * switches between a plain show mode and a multi-select mode. updateFiles replaces the list, and
 * getItemViewType takes each bean's own item type, so type 0 becomes a header and any other value
 * a media cell. Media cells load thumbnails from the device thumbnail folder through a Disposable
 * that every rebind drops first, and they reflect the bean's ThumbnailStatus as a pulsing
 * background, an error icon or nothing. Selection flags live on the LocalAlbumBean objects
 * themselves, so transformStatus, cancel and item clicks change the beans and then notify the
 * adapter to redraw.
 */
package com.calverex.smart.ipc.localphotovideo.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean
import com.calverex.smart.ipc.localphotovideo.bean.ThumbnailStatus
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * @description album device video/photo files adapter
 */
class LocalAlbumAdapter(
    private val mContext: Context,
    private val devId: String,
    private val mOnItemClickListener: OnItemClickListener?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Used as a payload for notifyItemChanged; only the two-argument onBindViewHolder is
         * overridden, so a payload update still rebinds the whole cell.
         */
        private const val SELECT_TRANSFORMED: Int = 200
        const val STATUS_SELECT = 100
        const val STATUS_SHOW = 101
        const val STATUS_SELECT_ALL = 102
        const val STATUS_SELECT_NONE = 103
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2;
        const val TAG = "LocalAlbumAdapter"
    }

    /**
     * One of the STATUS_ values; STATUS_SHOW hides the choose icons, and any other value shows
     * them.
     */
    private var state: Int = STATUS_SHOW;

    private val mMediaList = ArrayList<IMediaBean>()

    /**
     * Returns the width in density-independent units; for example, 1080 px at density 3 gives 360.
     */
    private fun getScreenWidth(): Int {
        val mWm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        mWm.defaultDisplay.getMetrics(metrics)
        return (metrics.widthPixels / metrics.density).toInt()
    }

    private fun onBindMediaHolder(viewHolder: MediaViewHolder, mediaBean: LocalAlbumBean, position: Int) {
        // A recycled holder may still have a load running for its old bean; disposing it keeps
        // that result from changing the new bean's status.
        viewHolder.loadDisposable?.dispose()
        viewHolder.loadDisposable = null
        showStatus(viewHolder, mediaBean)
        val ivItem = viewHolder.ivItem
        val filePath =
            IPCCameraUtils.drivingRecorderThumbnailPath(devId).plus(mediaBean.thumbnailName)
        // Loads only beans already marked SUCCESS whose file is on disk; otherwise clearing the
        // controller stops the recycled view from showing the previous image.
        if (mediaBean.status == ThumbnailStatus.SUCCESS && File(filePath).exists()) {
            viewHolder.loadDisposable = DeviceLocalAlbumTools.loadImgViaFresco(ivItem, filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    showImgSuc ->
                    if (showImgSuc) updateStatus(ThumbnailStatus.SUCCESS, viewHolder, mediaBean)
                    else {
                        // A failed load marks the bean FAILED only when the file exists but
                        // checkImgAvailable rejects it; a missing file leaves the status
                        // unchanged.
                        val errorFlag = File(filePath).exists() && !DeviceLocalAlbumTools.checkImgAvailable(filePath)
                        if (errorFlag) updateStatus(ThumbnailStatus.FAILED, viewHolder, mediaBean)
                    }
                }
                .subscribe()
        } else ivItem.controller = null
        ivItem.tag = mediaBean
        // The click flips the selection whatever the current state is, then redraws the cell; the
        // listener gets the view, whose tag is the bean.
        ivItem.setOnClickListener { view ->
            mediaBean.isSelect = !mediaBean.isSelect
            // adapterPosition is read when the click happens, so it stays correct even if items
            // have moved since this bind.
            notifyItemChanged(viewHolder.adapterPosition, SELECT_TRANSFORMED)
            mOnItemClickListener?.let { it.onClick(view) }
        }
        ivItem.setOnLongClickListener(mOnItemClickListener)
        viewHolder.ivChoose.setImageResource(
            if (mediaBean.isSelect)
                R.drawable.local_album_choose_full
            else
                R.drawable.local_album_choose_none_line
        )
        viewHolder.ivChoose.visibility = if (state == STATUS_SHOW) View.GONE else View.VISIBLE
    }

    private fun onBindTimeHolder(viewHolder: TimeViewHolder, timeBean: MediaTimeBean) {
        viewHolder.tvTime.text = timeBean.title
    }

    /**
     * Only leaves select mode; the beans' isSelect flags keep their values.
     */
    fun cancel() {
        state = STATUS_SHOW
        notifyDataSetChanged()
    }

    /**
     * No notify is sent, so choose icons change only when cells are next bound.
     */
    fun setStatus(status: Int) {
        this.state = status
    }

    /**
     * Cycles SHOW to SELECT, SELECT or SELECT_NONE to SELECT_ALL (marking every media bean), and
     * SELECT_ALL to SELECT_NONE (clearing them); any other value just redraws. Returns the new
     * state.
     */
    fun transformStatus(): Int {
        return when (state) {
            STATUS_SHOW -> {
                state = STATUS_SELECT
                notifyDataSetChanged()
                STATUS_SELECT
            }

            STATUS_SELECT_NONE, STATUS_SELECT -> {
                state = STATUS_SELECT_ALL
                mMediaList.forEach { if (it is LocalAlbumBean) it.isSelect = true }
                notifyDataSetChanged()
                STATUS_SELECT_ALL
            }

            STATUS_SELECT_ALL -> {
                state = STATUS_SELECT_NONE
                mMediaList.forEach { if (it is LocalAlbumBean) it.isSelect = false }
                notifyDataSetChanged()
                STATUS_SELECT_NONE
            }
            else -> {
                notifyDataSetChanged()
                state
            }
        }
    }

    /**
     * Resets every indicator first, because holders are recycled, then shows only the one that
     * matches the bean's status.
     */
    private fun showStatus(viewHolder: MediaViewHolder, bean: LocalAlbumBean) {
        viewHolder.videoFlag.visibility =
            if (bean.type == TYPE_VIDEO) View.VISIBLE else View.GONE
        viewHolder.errIcon.visibility = View.GONE
        viewHolder.viewBg.setBackgroundColor(Color.parseColor("#363636"))
        viewHolder.animation.cancel()
        when (bean.status) {
            ThumbnailStatus.FAILED -> viewHolder.errIcon.visibility = View.VISIBLE

            // The animation was cancelled just above, so this restarts the loop for a LOADING
            // bean.
            ThumbnailStatus.LOADING -> if (!viewHolder.animation.isRunning) viewHolder.animation.start()
            ThumbnailStatus.SUCCESS -> L.d(TAG, "load suc ${bean.filename}")
            else -> {
            }
        };
    }

    /**
     * Redraws only on a real change, so repeated results for the same status cause no extra work.
     */
    private fun updateStatus(status: ThumbnailStatus, viewHolder: MediaViewHolder, bean: LocalAlbumBean) {
        if (bean.status != status) {
            bean.status = status
            showStatus(viewHolder, bean)
        }
    }

    // loading placeholder: the background pulses between two greys and restarts until cancelled
    fun buildAnimation(view: View): AnimatorSet {
        // Holds the base grey for 1000 ms, then fades to the darker grey and back in 250 ms each,
        // so one pulse takes 1.5 s.
        val loadingBtnAnimator1 = ValueAnimator.ofInt(Color.parseColor("#363636"), Color.parseColor("#363636"))
        loadingBtnAnimator1.duration = 1000
        val loadingBtnAnimator2 = ValueAnimator.ofInt(Color.parseColor("#363636"), Color.parseColor("#2c2c2c"))
        loadingBtnAnimator2.duration = 250
        val loadingBtnAnimator3 = ValueAnimator.ofInt(Color.parseColor("#2c2c2c"), Color.parseColor("#363636"))
        loadingBtnAnimator3.duration = 250
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(loadingBtnAnimator1, loadingBtnAnimator2, loadingBtnAnimator3)
        // ArgbEvaluator is needed because ofInt would otherwise interpolate the packed colour int
        // as a plain number and mix the channels.
        animatorSet.childAnimations.forEach {
            val valueAnimator = it as ValueAnimator
            valueAnimator.setEvaluator(ArgbEvaluator())
            valueAnimator.addUpdateListener { animation -> view.setBackgroundColor(animation.animatedValue as Int) }
        }
        // A cancel calls onAnimationCancel before onAnimationEnd, so this flag stops
        // onAnimationEnd from restarting a cancelled set; onAnimationStart clears it for the next
        // run.
        var cancelFlag = false
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                cancelFlag = false
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelFlag) animatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelFlag = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animatorSet
    }

    /**
     * True when no media bean is left unselected, which includes an empty list or one with only
     * headers.
     */
    fun checkSelectAll(): Boolean {
        mMediaList.forEach {
            if (it is LocalAlbumBean && !it.isSelect) return false
        }
        return true
    }

    /**
     * Only clears the flags; it neither notifies nor changes state.
     */
    fun selectNone() {
        mMediaList.forEach {
            if (it is LocalAlbumBean) it.isSelect = false
        }
    }

    /**
     * The list is new on each call, but it holds the same bean objects, so changing them also
     * changes the adapter's items.
     */
    fun getAllMediaBean(): ArrayList<LocalAlbumBean> {
        val result = ArrayList<LocalAlbumBean>()
        mMediaList.forEach {
            if (it is LocalAlbumBean) result.add(it)
        }
        return result
    }

    /**
     * Copies the items, so later changes to the caller's list are not seen until the next
     * updateFiles.
     */
    fun updateFiles(mediaList: List<IMediaBean>) {
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 maps to TimeViewHolder in onCreateViewHolder; every other value maps to
        // MediaViewHolder.
        return mMediaList[position].getItemType()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mediaBean = mMediaList[position]
        // A holder whose bean is of the other kind is left unbound.
        if (viewHolder is TimeViewHolder && mediaBean is MediaTimeBean)
            onBindTimeHolder(viewHolder, mediaBean)
        else if (viewHolder is MediaViewHolder && mediaBean is LocalAlbumBean)
            onBindMediaHolder(viewHolder, mediaBean, position)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Cancelling ends the self-restarting loop while the cell is off screen; showStatus starts
        // it again when the holder is bound for a LOADING bean.
        if (holder is MediaViewHolder)
            holder.animation.cancel()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 0 is the time section header
        return if (viewType == 0) {
            TimeViewHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.local_album_section, viewGroup, false)
            )
        } else MediaViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.local_album_item, viewGroup, false)
        )
    }

    /**
     * Each holder builds its own AnimatorSet bound to its background view; the !! calls mean the
     * layout must contain all of these ids.
     */
    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItem: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.photo_thumbnail_item)!!
        var videoFlag: ImageView = itemView.findViewById<ImageView>(R.id.item_video_flag)!!
        var ivChoose: ImageView = itemView.findViewById<ImageView>(R.id.item_choose)!!
        var ivFullView: ImageView = itemView.findViewById<ImageView>(R.id.full_view)!!
        var viewBg: View = itemView.findViewById<View>(R.id.local_album_item_bg)!!
        val animation = buildAnimation(viewBg)
        var errIcon: ImageView = itemView.findViewById<ImageView>(R.id.local_album_err_icon)!!
        var loadDisposable: Disposable? = null
    }

    inner class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById<TextView>(R.id.time_title)!!
    }

    /**
     * Clicks are wrapped so the selection toggles first, while long clicks go straight to this
     * listener.
     */
    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

}
