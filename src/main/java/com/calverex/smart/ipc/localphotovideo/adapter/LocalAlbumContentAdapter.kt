/*
 * Backs a pager of local album items, showing each MediaContentBean with a photo or video holder
 * chosen by the bean's type. Each holder keeps a weak reference to the adapter so it can read
 * currentPosition and toggle immersion mode. Only the holder whose position equals currentPosition
 * loads its content, so the caller must set currentPosition before binding. Payload rebinds send
 * page-scroll, restart and seek events to existing holders without a full bind. Immersion state
 * lives in the adapter and is reported to the optional OnAlbumContentAdapterListener.
 */
package com.calverex.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

class LocalAlbumContentAdapter(
    private val mContext: Context,
    private val showPhoto: ShowPhotoListener,
    private val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the items; its indices are the adapter positions. It is filled only by updateData and
     * shrunk only by removeItem, and both do a full refresh.
     */
    private val mMediaList: MutableList<MediaContentBean> = mutableListOf()
    /**
     * Starts at 0. Holders compare it with their bound position, so a page loads media only while
     * it is the current one.
     */
    var currentPosition: Int = 0
    private var isImmersed = false
    private var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null

    companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2
        /**
         * Payload codes read by the three-argument onBindViewHolder. Only the first payload of a
         * batch is acted on.
         */
        const val PAYLOAD_PAGE_SCROLLED = 100
        const val PAYLOAD_PAGE_RESTART = 101
        const val PAYLOAD_SEEK_PROGRESS_CHANGED = 102
        const val PAYLOAD_SEEK_START = 103
        const val PAYLOAD_SEEK_STOP = 104
    }

    /**
     * Flips the current state with animation. The listener hears of it only because the state
     * really changes.
     */
    internal fun switchImmersionMode() {
        switchImmersionMode(!isImmersed, true)
    }

    /**
     * Returns null outside the list, for example for -1 or for getItemCount().
     */
    fun getItemBean(position: Int): MediaContentBean? {
        return if (position in mMediaList.indices) {
            mMediaList[position]
        } else null
    }

    /**
     * Uses the bean's equals, returns the first match when there are duplicates, and returns -1
     * when the bean is absent.
     */
    fun getItemIndex(mediaBean: MediaContentBean): Int {
        return mMediaList.indexOf(mediaBean)
    }

    /**
     * Both holder types implement IMediaViewHolder, so this check passes for every holder this
     * adapter creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.onBindViewHolder(mMediaList[position], position)
        }
    }

    /**
     * viewType comes from getItemViewType. Any value other than TYPE_VIDEO, including an unknown
     * one, gets a photo holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_VIDEO) {
            VideoViewHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.local_camera_album_recycle_item_video,
                    parent,
                    false
                ),
                WeakReference(this),
                showVideoCover
            )
        } else {
            PhotoViewHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.local_camera_album_recycle_item_photo,
                    parent,
                    false
                ),
                WeakReference(this),
                showPhoto
            )
        }
    }

    /**
     * Removes only the first equal bean. Nothing happens if the bean is absent, but the full
     * refresh still runs.
     */
    fun removeItem(mediaBean: MediaContentBean) {
        mMediaList.remove(mediaBean)
        notifyDataSetChanged()
    }

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        onAlbumContentAdapterListener = listener
    }

    /**
     * Null leaves the current items in place. An empty list clears them.
     */
    fun updateData(mediaList: List<MediaContentBean>?) {
        if (null == mediaList) return
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * Leaves the state unchanged and skips the callback when it already matches. For example, a
     * play-state change while already immersed notifies nothing.
     */
    private fun switchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        if (this.isImmersed == isImmersed) return
        this.isImmersed = isImmersed
        onAlbumContentAdapterListener?.onSwitchImmersionMode(this.isImmersed, isAnimate)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind. Otherwise a payload code that is not
        // recognised, or that does not fit the holder type, changes nothing.
        if (payloads.size > 0) {
            val payload = payloads[0]
            if (payload == PAYLOAD_PAGE_SCROLLED) {
                if (holder is IMediaViewHolder) {
                    holder.onViewPagerScrolled()
                }
            } else if (payload == PAYLOAD_PAGE_RESTART) {
                if (holder is VideoViewHolder) {
                    holder.onActivityRestart()
                }
            } else if (payload == PAYLOAD_SEEK_PROGRESS_CHANGED) {
                if (holder is VideoViewHolder) {
                    // The progress is pulled from the listener. Without a listener the seek
                    // payload is ignored.
                    onAlbumContentAdapterListener?.apply {
                        holder.onProgressChanged(getSeekBarProgress())
                    }
                }
            } else if (payload == PAYLOAD_SEEK_START) {
                if (holder is VideoViewHolder) {
                    holder.onStartTrackingTouch()
                }
            } else if (payload == PAYLOAD_SEEK_STOP) {
                if (holder is VideoViewHolder) {
                    holder.onStopTrackingTouch()
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The bean's type doubles as the view type and must be TYPE_PHOTO or TYPE_VIDEO.
        return mMediaList[position].type
    }

    class VideoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?,
        val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener
    ): RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        /**
         * Set only in onBindViewHolder, so every payload method below needs a prior full bind of
         * this holder.
         */
        private lateinit var videoView: LocalAlbumVideoView

        override fun onBindViewHolder(bean: MediaContentBean, position: Int) {
            // Each bind replaces the listeners from the previous bind, so the callbacks capture
            // the bean now being shown.
            videoView = itemView.findViewById<LocalAlbumVideoView>(R.id.view_album_video)!!
            videoView.setOnClickListener {
                mAlbumContentAdapter?.get()?.apply {
                    // Toggle first, then pass the adapter's new state to the view so both agree.
                    switchImmersionMode()
                    videoView.onImmersionModeChanged(isImmersed, true)
                }
            }
            videoView.setOnAlbumVideoViewListener(object : LocalAlbumVideoView.OnAlbumVideoViewListener {
                // Any play-state change forces immersion on without animation, whether playback
                // started or stopped.
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    mAlbumContentAdapter?.get()?.apply {
                        switchImmersionMode(true, false)
                    }
                    videoView.onImmersionModeChanged(true, false)
                }

                override fun onProgressChanged(progress: Int, max: Int) {
                    // Progress is forwarded only while the listener reports this bean as selected.
                    // This keeps a holder that is still alive but off screen from driving the seek
                    // bar.
                    mAlbumContentAdapter?.get()?.onAlbumContentAdapterListener?.apply {
                        if(isSelected(bean)) {
                            onVideoProgressChanged(progress, max)
                        }
                    }
                }
            })
            // The -1 fallback for a collected adapter never equals a position, so no video is
            // loaded.
            val currentPosition = mAlbumContentAdapter?.get()?.currentPosition ?: -1
            if (currentPosition == position) {
                videoView.setData(bean, showVideoCover)
            }
        }

        fun onActivityRestart() {
            videoView.onActivityRestart()
        }

        fun onProgressChanged(progress: Int) {
            videoView.onProgressChanged(progress)
        }

        fun onStartTrackingTouch() {
            videoView.onStartTrackingTouch()
        }

        fun onStopTrackingTouch() {
            videoView.onStopTrackingTouch()
        }

        /**
         * Leaving the page stops playback through the view.
         */
        override fun onViewPagerScrolled() {
            videoView.stopVideo()
        }
    }

    class PhotoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?,
        val showPhoto: ShowPhotoListener
    ): RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        override fun onBindViewHolder(bean: MediaContentBean, position: Int) {
            // A new controller is built on each bind, allowing zoom up to three times the base
            // scale.
            val zoomableController = AnimatedZoomableControllerSupport.newInstance().apply {
                maxScaleFactor = 3.0f
            }

            val view_zoomable_image = itemView.findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)!!.apply {
                this.setZoomableController(zoomableController)
            }

            // The double-tap listener wraps the same view, so the zoom it handles applies to this
            // image.
            val listener = DoubleTapGestureListener(view_zoomable_image)
            // Single tap toggles immersion mode, double tap is handled by the zoom listener
            view_zoomable_image.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Toggles immersion with animation. Nothing happens if the adapter has been
                    // collected.
                    mAlbumContentAdapter?.get()?.switchImmersionMode()
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return listener.onDoubleTapEvent(e)
                }
            })
            // The photo is requested only for the current page. Other pages keep whatever image
            // the view already shows.
            val currentPosition = mAlbumContentAdapter?.get()?.currentPosition ?: -1
            if (currentPosition == position) {
                showPhoto.onShowPhoto(view_zoomable_image, bean)
            }
        }

        /**
         * Photos have no playback to stop when the page scrolls.
         */
        override fun onViewPagerScrolled() {}
    }

    interface ShowPhotoListener {
        /**
         * 展示相册照片
         * @param ig  展示照片对应的图片控件
         * @param mediaBean item
         */
        fun onShowPhoto(ig: DraweeView<GenericDraweeHierarchy>, mediaBean: MediaContentBean?)
    }

    interface show

    /**
     * Implemented by the host. isSelected gates progress reports, and getSeekBarProgress is read
     * only for PAYLOAD_SEEK_PROGRESS_CHANGED.
     */
    interface OnAlbumContentAdapterListener {
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)

        fun isSelected(mediaBean: MediaContentBean): Boolean

        fun onVideoProgressChanged(progress: Int, max: Int)

        fun getSeekBarProgress(): Int
    }

    /**
     * Shared by both holders so the adapter can bind and scroll-notify them without knowing the
     * type. The weak adapter reference lets a holder reach the adapter without keeping it alive.
     */
    interface IMediaViewHolder {
        var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?

        fun onBindViewHolder(bean: MediaContentBean, position: Int)

        fun onViewPagerScrolled()
    }
}
