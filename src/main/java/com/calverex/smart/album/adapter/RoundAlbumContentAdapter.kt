/*
 * Displays album media in a round-frame style by extending AlbumContentAdapter with its own video
 * and photo view holders. onCreateViewHolder picks the holder from the view type, and
 * onBindViewHolder hands the MediaBean at the bound position to that holder. Each holder reaches
 * the adapter through a WeakReference and calls back into it to toggle immersion mode or report
 * video progress. Both holders also label the item with a left or right ear, based on the isMirror
 * flag that AlbumRoundUtils derives from the media name.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.view.AlbumRoundVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView

import java.lang.ref.WeakReference

class RoundAlbumContentAdapter(private val mContext: Context) :
    AlbumContentAdapter(mContext) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RoundPhotoViewHolder is matched first. Any other holder is bound only if it implements
        // IMediaViewHolder, so a holder that is neither gets no data.
        when (holder) {
            is RoundPhotoViewHolder -> {
                val media = mediaList[position]
                holder.onBindViewHolder(media)
            }else->{
            if (holder is IMediaViewHolder) {
                val media = mediaList[position]
                holder.onBindViewHolder(media)
            }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is the round video item, everything else is shown as a photo
        return if (viewType == 2) {
            // The holder gets a weak reference to the adapter, and every callback goes through
            // get() with a null check. If the reference has been cleared, those callbacks do
            // nothing.
            val viewHolder = RoundVideoViewHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.camera_album_recycle_item_round_video, parent, false),
                WeakReference(this)
            )
            viewHolder
        } else {
            val viewHolder = RoundPhotoViewHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.camera_album_recycle_item_round_photo, parent, false),
                WeakReference(this)
            )
            viewHolder
        }
    }

    /**
     * Binds a round video item to an AlbumRoundVideoView and routes its touch, playback and seek
     * events to the adapter.
     */
    class RoundVideoViewHolder(itemView: View, override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) :
        VideoViewHolder(itemView, mAlbumContentAdapter) {
        private var videoRoundView: AlbumRoundVideoView? = null
        override fun onBindViewHolder(bean: MediaBean) {
            // The view is looked up again and its listeners replaced on every bind, so the
            // callbacks always capture the bean from the latest bind.
            videoRoundView = itemView.findViewById(R.id.view_album_round_video)
            videoRoundView?.setData(bean)
            // Tapping the view and onClickVideoView do the same thing: toggle immersion on the
            // adapter, then push the adapter's resulting isImmersed state back into the view.
            videoRoundView?.setOnClickListener(View.OnClickListener {
                mAlbumContentAdapter?.get()?.let { adapter ->
                    adapter.switchImmersionMode()
                    videoRoundView?.onImmersionModeChanged(adapter.isImmersed, true)
                }
            })
            videoRoundView?.setOnAlbumVideoViewListener(object : AlbumRoundVideoView.OnAlbumVideoViewListener {
                override fun onClickVideoView() {
                    mAlbumContentAdapter?.get()?.let { adapter ->
                        adapter.switchImmersionMode()
                        videoRoundView?.onImmersionModeChanged(adapter.isImmersed, true)
                    }
                }

                // isPlaying is not read. Every play-state change makes the same fixed calls to the
                // adapter and the view.
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    mAlbumContentAdapter?.get()?.switchImmersionMode(true,false)
                    videoRoundView?.onImmersionModeChanged(true, false)
                }

                override fun onProgressChanged(progress: Int, total: Int) {
                    // If the adapter or its listener is missing, isSelected falls back to false.
                    // Progress is forwarded only for the bean the listener reports as selected.
                    val isSelected = mAlbumContentAdapter?.get()?.let { postion ->
                        return@let postion.getOnAlbumContentAdapterListener()?.isSelected(bean)
                    } ?: false
                    if (isSelected) {
                        mAlbumContentAdapter?.get()?.getOnAlbumContentAdapterListener()?.onVideoProgressChanged(
                            progress, total)
                    }
                }

                override fun onStartVideoWhenStopTrackingTouch() {
                    // After the seek bar is released, this waits 2 * 1000 = 2000 ms before calling
                    // switchImmersionMode(true, true). The adapter is re-read when the delay ends,
                    // so a cleared reference by then skips the call.
                    videoRoundView?.postDelayed({
                        mAlbumContentAdapter?.get()?.let { adapter ->
                            adapter.switchImmersionMode(true,true)
                        }
                    }, 2 * 1000)
                }
            })
            // The non-null assertions throw if the inflated layout lacks these ids.
            val earImageView = itemView.findViewById<ImageView>(R.id.rtsp_ear_icon)!!
            val earTextView = itemView.findViewById<TextView>(R.id.rtsp_ear_text)!!
            // A mirrored item shows the left-ear icon and text, and any other item shows the
            // right-ear ones. The photo holder repeats this choice, so keep the two in step.
            if (AlbumRoundUtils.getAlbumRoundBean(bean.name).isMirror) {
                earImageView.setImageResource(R.drawable.local_rtsp_left_detail)
                earTextView.text = itemView.context.getString(R.string.ipc_photo_left_ear)
            } else {
                earImageView.setImageResource(R.drawable.local_rtsp_right_detail)
                earTextView.text = itemView.context.getString(R.string.ipc_photo_right_ear)
            }
        }

        override fun onActivityRestart() {
            videoRoundView?.onActivityRestart()
        }

        /**
         * Scrolling the pager stops playback on this item.
         */
        override fun onViewPagerScrolled() {
            videoRoundView?.stopVideo()
        }

        override fun onStartTrackingTouch() {
            videoRoundView?.onStartTrackingTouch()
        }

        override fun onStopTrackingTouch() {
            videoRoundView?.onStopTrackingTouch()
        }

        override fun onProgressChanged(value: Int) {
            videoRoundView?.onProgressChanged(value)
        }
    }

    /**
     * Binds a round photo item to a zoomable Fresco image view whose taps drive immersion mode.
     */
    class RoundPhotoViewHolder(itemView: View, override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) :
        PhotoViewHolder(itemView, mAlbumContentAdapter) {

        override fun onBindViewHolder(bean: MediaBean) {
            // The image is loaded from the URI that AlbumRoundUtils builds from mediaUri and the
            // name, not from mediaUri directly.
            val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(
                AlbumRoundUtils.getAlbumRoundUri(itemView.context, bean.mediaUri, bean.name)
            ).build()
            val draweeController: AbstractDraweeController<*, *> =
                Fresco.newDraweeControllerBuilder().setImageRequest(request).build()
            // A new zoom controller is created on every bind, and it caps zoom at 3x.
            val zoomableController = AnimatedZoomableControllerSupport.newInstance()
            zoomableController.maxScaleFactor = 3.0f
            val zoomableDraweeView =
                itemView.findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)!!
            zoomableDraweeView.zoomableController = zoomableController
            zoomableDraweeView.controller = draweeController
            // Touch interception is turned off while the image is zoomed.
            zoomableDraweeView.isAllowTouchInterceptionWhileZoomed = false
            val listener = DoubleTapGestureListener(zoomableDraweeView)
            val gestureDetectorListener: GestureDetector.SimpleOnGestureListener =
                object : GestureDetector.SimpleOnGestureListener() {
                    // Double-tap events are handed to DoubleTapGestureListener for this view.
                    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                        return listener.onDoubleTapEvent(e)
                    }
                    // This fires only for a tap that is confirmed not to start a double tap. It
                    // toggles immersion and returns true to consume the event.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        mAlbumContentAdapter?.get()?.switchImmersionMode()
                        return true
                    }
                }
            zoomableDraweeView.setTapListener(gestureDetectorListener)
            val earImageView = itemView.findViewById<ImageView>(R.id.rtsp_ear_icon)!!
            val earTextView = itemView.findViewById<TextView>(R.id.rtsp_ear_text)!!
            // Same ear choice as the video holder: mirrored shows left, anything else shows right.
            if (AlbumRoundUtils.getAlbumRoundBean(bean.name).isMirror) {
                earImageView.setImageResource(R.drawable.local_rtsp_left_detail)
                earTextView.text = itemView.context.getString(R.string.ipc_photo_left_ear)
            } else {
                earImageView.setImageResource(R.drawable.local_rtsp_right_detail)
                earTextView.text = itemView.context.getString(R.string.ipc_photo_right_ear)
            }
        }
    }
}
