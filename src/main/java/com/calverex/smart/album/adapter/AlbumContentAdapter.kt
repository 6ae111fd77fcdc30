/*
 * Feeds a RecyclerView-based album viewer with one page per MediaBean: items whose isVideo() is
 * true get a video page (view type 2) and all others a zoomable photo page (type 1). Each holder
 * keeps a WeakReference back to the adapter so taps and playback events can flip the shared
 * isImmersed flag through switchImmersionMode, which reports real changes to the single
 * OnAlbumContentAdapterListener. The host drives page events by sending a PAYLOAD_ constant as a
 * partial-bind payload; only the first payload is read, and all but the scroll one reach
 * VideoViewHolder only. updateData and removeItem change the list and then notify both the
 * RecyclerView and the listener.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.view.AlbumVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DefaultZoomableController
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

/**
 * Content adapter in album viewer.
 */
open class AlbumContentAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Common contract for both holder kinds, so the adapter's bind and the page-scrolled payload
     * can reach a holder without knowing its concrete type.
     */
    interface IMediaViewHolder {
        fun onBindViewHolder(bean: MediaBean)
        fun onViewPagerScrolled()
        var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    }

    /**
     * Plays one video page; videoView is only looked up during bind, so the seek and restart
     * methods below do nothing until the holder has been bound once.
     */
    open class VideoViewHolder(itemView: View, adapter: WeakReference<AlbumContentAdapter>?) :
        RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        override fun onBindViewHolder(bean: MediaBean) {
            // Looked up again on every bind and overwrites the previous reference, since the same
            // holder is rebound to different beans as it is recycled.
            videoView = itemView.findViewById(R.id.view_album_video)
            if (videoView != null) {
                videoView!!.setData(bean)
            }
            if (videoView != null) {
                // A tap flips the adapter's mode and then pushes the new value to the view with
                // animation; if the adapter has already been collected, the tap does nothing.
                videoView!!.setOnClickListener(View.OnClickListener {
                    val adapter: AlbumContentAdapter? = mAlbumContentAdapter?.get()
                    if (adapter != null) {
                        adapter.switchImmersionMode()
                        if (videoView != null) {
                            videoView!!.onImmersionModeChanged(adapter.isImmersed, true)
                        }
                    }
                })
            }
            if (videoView != null) {
                videoView!!.setOnAlbumVideoViewListener(object : AlbumVideoView.OnAlbumVideoViewListener {
                    // Progress is forwarded only when the listener reports this holder's bean as
                    // selected, so only the current page moves the shared seek bar; with no
                    // adapter or no listener nothing is sent.
                    override fun onProgressChanged(progress: Int, max: Int) {
                        var isSelected = false
                        if (mAlbumContentAdapter != null) {
                            val adapter = mAlbumContentAdapter!!.get()
                            if (adapter != null) {
                                val listener: OnAlbumContentAdapterListener? =
                                    adapter.onAlbumContentAdapterListener
                                if (listener != null && listener.isSelected(bean)) {
                                    isSelected = true
                                }
                            }
                        }
                        if (isSelected) {
                            if (mAlbumContentAdapter != null) {
                                val adapter = mAlbumContentAdapter!!.get()
                                if (adapter != null) {
                                    val listener: OnAlbumContentAdapterListener? =
                                        adapter.onAlbumContentAdapterListener
                                    listener?.onVideoProgressChanged(progress, max)
                                }
                            }
                        }
                    }

                    // Every play state change, whether playing or paused, forces immersion on
                    // without animation, in both the adapter and the view; isPlaying itself is
                    // never read.
                    override fun onPlayStateChanged(isPlaying: Boolean) {
                        if (mAlbumContentAdapter != null) {
                            val adapter = mAlbumContentAdapter!!.get()
                            adapter?.switchImmersionMode(true, false)
                        }
                        if (videoView != null) {
                            videoView!!.onImmersionModeChanged(true, false)
                        }
                    }

                    // Once the user releases the seek bar and playback restarts, immersion is
                    // turned back on with animation after 2000 ms; the weak reference is only read
                    // when the delay fires, so a collected adapter is skipped.
                    override fun onStartVideoWhenStopTrackingTouch() {
                        if (videoView != null) {
                            videoView!!.postDelayed({
                                val adapter = if (mAlbumContentAdapter != null) {
                                    mAlbumContentAdapter!!.get()
                                } else {
                                    null
                                }
                                adapter?.switchImmersionMode(true, true)
                            }, 2000)
                        }
                    }
                })
            }
        }

        /**
         * Reached through PAYLOAD_PAGE_SCROLLED so that a page being scrolled away stops its
         * playback.
         */
        override fun onViewPagerScrolled() {
            if (videoView != null) {
                videoView!!.stopVideo()
            }
        }

        open fun onActivityRestart() {
            if (videoView != null) {
                videoView!!.onActivityRestart()
            }
        }

        /**
         * The value comes from listener.seekBarProgress, read by the adapter when the seek payload
         * arrives.
         */
        open fun onProgressChanged(value: Int) {
            if (videoView != null) {
                videoView!!.onProgressChanged(value)
            }
        }

        open fun onStartTrackingTouch() {
            if (videoView != null) {
                videoView!!.onStartTrackingTouch()
            }
        }

        open fun onStopTrackingTouch() {
            if (videoView != null) {
                videoView!!.onStopTrackingTouch()
            }
        }

        /**
         * Held weakly; every use goes through get() and skips the action when it returns null.
         */
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>? = adapter
        private var videoView: AlbumVideoView? = null
    }

    /**
     * Shows one photo page with zoom; the image request, zoom controller and tap listener are all
     * rebuilt on every bind.
     */
    open class PhotoViewHolder(itemView: View, adapter: WeakReference<AlbumContentAdapter>?) :
        RecyclerView.ViewHolder(
            itemView
        ), IMediaViewHolder {
        override fun onBindViewHolder(bean: MediaBean) {
            // The request loads bean.mediaUri, and setting the new controller replaces whatever
            // image a recycled view showed before.
            val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(bean.mediaUri).build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build()
            val zoomableController: DefaultZoomableController =
                AnimatedZoomableControllerSupport.newInstance()!!
            // Zoom is capped at three times the base scale.
            zoomableController.setMaxScaleFactor(3f)
            val draweeView: ZoomableDraweeView =
                itemView.findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)!!
            draweeView.setZoomableController(zoomableController)
            draweeView.controller = controller
            draweeView.setAllowTouchInterceptionWhileZoomed(false)
            val doubleTapGestureListener: DoubleTapGestureListener =
                DoubleTapGestureListener(draweeView)
            // Single tap toggles immersion mode, double tap zooms the image
            draweeView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                // Returning true consumes the confirmed single tap after the immersion mode is
                // flipped.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    mAlbumContentAdapter?.get()?.switchImmersionMode()
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return doubleTapGestureListener.onDoubleTapEvent(e)
                }
            })
        }

        /**
         * Photos have nothing playing, so the scroll payload is ignored here.
         */
        override fun onViewPagerScrolled() {}
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>? = adapter
    }

    /**
     * Only one listener is kept; each call to the setter replaces the previous one.
     */
    private var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null
    /**
     * Owned by the adapter; updateData copies items into it, so later changes to the caller's list
     * don't alter the pages.
     */
    private var mMediaList: MutableList<MediaBean> = ArrayList()

    fun getOnAlbumContentAdapterListener(): OnAlbumContentAdapterListener? {
        return onAlbumContentAdapterListener
    }

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        onAlbumContentAdapterListener = listener
    }

    /**
     * Update content adapter data.
     *
     * @param mediaList the new data to set.
     */
    fun updateData(mediaList: List<MediaBean>?) {
        // A null list is ignored, keeping the current items and sending no notification, while an
        // empty list clears every page.
        if (mediaList == null) {
            return
        }
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataChanged()
    }

    /**
     * Immersion mode switcher.
     *
     * @param isImmersed true as immersion mode, otherwise false as the transparent mode.
     */
    fun switchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        // Repeating the current mode returns early, so the listener hears only real changes; two
        // play state events in a row report once.
        if (this.isImmersed == isImmersed) {
            return
        }
        this.isImmersed = isImmersed
        if (onAlbumContentAdapterListener != null) {
            onAlbumContentAdapterListener?.onSwitchImmersionMode(isImmersed, isAnimate)
        }
    }

    /**
     * Switch to the reversed mode of immersed mode now, including both transparent and immersion.
     */
    fun switchImmersionMode() {
        // The toggle always animates: from false it calls switchImmersionMode(true, true).
        this.switchImmersionMode(!isImmersed, true)
    }

    /**
     * Remove item in the content adapter.
     *
     * @param mediaBean the `MediaBean` to remove.
     */
    fun removeItem(mediaBean: MediaBean) {
        // Removes the first equal bean; if none matches the list is unchanged but both
        // notifications are still sent.
        mMediaList.remove(mediaBean)
        notifyDataChanged()
    }

    /**
     * Refreshes every page and then tells the listener, so the host can react after each list
     * change.
     */
    private fun notifyDataChanged() {
        notifyDataSetChanged()
        if (onAlbumContentAdapterListener != null) {
            onAlbumContentAdapterListener?.onNotifyDataSetChanged()
        }
    }

    fun getItemBean(position: Int): MediaBean? {
        // Out-of-range positions give null rather than throwing: with 5 items, position 5 or -1
        // returns null.
        if (position >= 0 && position < mMediaList.size) {
            return mMediaList[position]
        }
        return null
    }

    /**
     * Returns -1 when the bean is absent; matching uses MediaBean equality.
     */
    fun getItemIndex(mediaBean: MediaBean): Int {
        return mMediaList.indexOf(mediaBean)
    }

    /**
     * Exposes the live backing list behind a read-only type, so it reflects later updates and
     * removals.
     */
    val mediaList: List<MediaBean>
        get() {
            return mMediaList
        }

    /**
     * The current immersion mode status: true under immersion mode, otherwise false.
     */
    var isImmersed: Boolean = false
        /**
         * Only changed inside switchImmersionMode, which keeps the flag and the listener callback
         * in step.
         */
        private set

    /**
     * The value 2 must match the check in onCreateViewHolder; the position must be in range or the
     * list lookup throws.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mMediaList[position].isVideo()) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.onBindViewHolder(mMediaList[position])
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read and any further ones are ignored; a payload that equals
        // none of the PAYLOAD_ constants does nothing.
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
                    val listener = onAlbumContentAdapterListener
                    if (listener != null) {
                        // The progress is read from the listener at bind time rather than carried
                        // in the payload; with no listener no seek happens.
                        holder.onProgressChanged(listener.seekBarProgress)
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
            // An empty payload list means a full bind.
            this.onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    /**
     * View type 2 builds a video page and any other value a photo page; each holder gets its own
     * WeakReference to this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.camera_album_recycle_item_video, parent, false)
            VideoViewHolder(view, WeakReference(this))
        } else {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.camera_album_recycle_item_photo, parent, false)
            PhotoViewHolder(view, WeakReference(this))
        }
    }

    /**
     * Host callbacks: isSelected picks which video may report progress, and seekBarProgress
     * supplies the value for PAYLOAD_SEEK_PROGRESS_CHANGED.
     */
    interface OnAlbumContentAdapterListener {
        fun onNotifyDataSetChanged()
        fun isSelected(mediaBean: MediaBean): Boolean
        fun onVideoProgressChanged(progress: Int, max: Int)
        val seekBarProgress: Int
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)
    }

    companion object {
        /**
         * Sent as partial-bind payloads and matched in the three-argument onBindViewHolder, so the
         * values must stay distinct.
         */
        const val PAYLOAD_PAGE_SCROLLED: Int = 100
        const val PAYLOAD_PAGE_RESTART: Int = 101
        const val PAYLOAD_SEEK_PROGRESS_CHANGED: Int = 102
        const val PAYLOAD_SEEK_START: Int = 103
        const val PAYLOAD_SEEK_STOP: Int = 104
    }
}
