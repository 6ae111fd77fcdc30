/*
 * Backs a pager of zoomable image pages built from a list of PhotoInfo. The constructor works out
 * a decode size from the screen. instantiateItem inflates one page per position, points it at the
 * item's originalUrl as either a remote or a file URI, and loads it through Fresco at that reduced
 * size. destroyItem clears a page's controller before removing it, and single taps are passed to
 * an optional OnGalleryViewClickListener. Because getItemPosition always returns POSITION_NONE,
 * each notifyDataSetChanged makes the pager rebuild every page, including the one triggered by
 * removeItemAtPosition.
 */
package com.calverex.smart.gallery.preview.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeViewSupport
import com.calverex.smart.gallerypick.bean.PhotoInfo
import java.io.File
import kotlin.math.max

/**
 * 大图浏览
 */
class ImagePreviewAdapter(
    context: Context,
    photoList: List<PhotoInfo>,
    maxScale: Float
) :
    PagerAdapter() {
    private var list: List<PhotoInfo> = photoList
    private var mContext: Context? = null
    private var maxZoomScale = maxScale
    /**
     * Decode target size for every page; the 1000 defaults remain only if reading the display
     * metrics throws.
     */
    private var width: Int = 1000
    private var height: Int = 1000
    private var galleryViewClickListener: OnGalleryViewClickListener? = null

    init {
        try {
            width = context.resources.displayMetrics.widthPixels
            // Height is half the screen height but never less than the width: a 1080x2340 screen
            // gives max(1170, 1080) = 1170, and a 1080x1920 screen gives max(960, 1080) = 1080.
            height = max((context.resources.displayMetrics.heightPixels * 0.5).toInt(), width)
        } catch (e: Exception) {
            L.w(TAG, "ImagePreviewAdapter  $e")
        }
        mContext = context
    }

    override fun getCount(): Int {
        return list.size
    }

    val data: List<PhotoInfo>
        get() = list

    /**
     * Replaces the list without calling notifyDataSetChanged, so existing pages keep their old
     * content until the caller notifies the pager.
     */
    fun setData(list: ArrayList<PhotoInfo>) {
        this.list = list
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The page view itself is the key object handed back to the pager, which is why
        // isViewFromObject compares by identity.
        val imageView = getNormalPreview(mContext!!, position)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Only ZoomableDraweeViewSupport pages get their controller set to null, which drops the
        // image reference; the view is removed from the container in every case.
        if (!list.isEmpty() && position < list.size) {
            val view: ZoomableDraweeView? = if (any is ZoomableDraweeViewSupport) any else null
            view?.setController(null)
        }

        container.removeView(any as View)
    }

    private fun getNormalPreview(context: Context, position: Int): View {
        val inflateView = View.inflate(context, R.layout.layout_normal_view, null)
        // maxZoomScale is applied when the page is inflated, so setMaxScale changes only pages
        // instantiated after the call.
        val recyclerView = inflateView.findViewById<ZoomableDraweeViewSupport>(R.id.zd_photo_view)!!
        (recyclerView.getZoomableController() as AnimatedZoomableControllerSupport).setMaxScaleFactor(
            maxZoomScale
        )
        val image = list[position]
        var uri: Uri? = null
        // An empty originalUrl leaves uri null, so the page gets no image request.
        if (!TextUtils.isEmpty(image.originalUrl)) {
            val originalPath = image.originalUrl
            // Any path starting with an http or https scheme is parsed as a remote URI; everything
            // else is treated as a local file path.
            if (originalPath!!.startsWith("http://") || originalPath.startsWith("https://")) {
                uri = Uri.parse(originalPath)
            } else {
                uri = Uri.fromFile(File(originalPath))
            }
        }

        recyclerView.getHierarchy()
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        recyclerView.setAllowTouchInterceptionWhileZoomed(true)
        recyclerView.setIsLongpressEnabled(
            false
        )
        recyclerView.setTapListener(object : DoubleTapGestureListener(
            recyclerView
        ) {
            // The listener is notified first, and then the tap goes on to the base double-tap
            // listener as usual.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (galleryViewClickListener != null) {
                    galleryViewClickListener!!.onGalleryViewClick()
                }
                return super.onSingleTapConfirmed(e)
            }
        })

        // With a null uri the controller has no image request and the page stays blank. Otherwise
        // ResizeOptions asks Fresco to decode near width by height instead of at full resolution.
        val request = uri?.let {
            ImageRequestBuilder.newBuilderWithSource(it)
                .setResizeOptions(ResizeOptions(width, height))
                .build()
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .build()
        recyclerView.controller = controller
        // Setting an empty listener makes the view clickable while doing nothing on click.
        recyclerView.setOnClickListener(View.OnClickListener { v: View? -> })

        return inflateView
    }

    /**
     * Out-of-range positions return without change. Removal casts the list to ArrayList, so the
     * list given to the constructor or to setData must be a mutable ArrayList.
     */
    fun removeItemAtPosition(position: Int) {
        if (list.isEmpty() || position >= list.size) return
        (list as ArrayList<PhotoInfo>).removeAt(position)
        notifyDataSetChanged()
    }

    fun setMaxScale(maxScale: Float) {
        maxZoomScale = maxScale
    }

    fun setGalleryViewClickListener(listener: OnGalleryViewClickListener) {
        galleryViewClickListener = listener
    }

    /**
     * POSITION_NONE marks every existing page as stale, so after a data change the pager destroys
     * all pages and instantiates them again.
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    interface OnGalleryViewClickListener {
        fun onGalleryViewClick()
    }

    companion object {
        private const val TAG: String = "ImagePreviewAdapter"
    }
}
