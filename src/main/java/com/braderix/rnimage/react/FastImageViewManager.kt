/*
 * Maps the JavaScript props onto a plain ImageView and hands loading to Glide, reporting progress
 * back to JavaScript as direct events. Each new view first makes sure the decrypting loader is
 * registered with Glide; setSource then builds the Glide model from the uri and headers, sends the
 * start event and starts the request, whose listener sends the remaining events through sendEvent.
 */
package com.braderix.rnimage.react

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.mivizo.logger.xlog.XLogHelper
import java.io.InputStream

/**
 * JavaScript's FastImageView: shows source.uri (with source.headers) through Glide. Remote pictures
 * go through DecryptingUrlLoader (download, then the security module's decode_jpeg, the file as it
 * came when that fails). Sends onFastImageLoadStart, onFastImageLoad ({width, height}),
 * onFastImageError and onFastImageLoadEnd.
 */
class FastImageViewManager : SimpleViewManager<ImageView>() {
    private val tag = FastImageViewManager::class.java.simpleName

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): ImageView {
        // Runs for every view, but the companion flag keeps the registration to one per process.
        registerDecryptingLoader(reactContext)
        return ImageView(reactContext).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    }

    @ReactProp(name = "resizeMode")
    fun setResizeMode(view: ImageView, resizeMode: String?) {
        // null, "cover" and unknown modes fall back to CENTER_CROP, the default set at creation.
        view.scaleType = when (resizeMode) {
            "contain" -> ImageView.ScaleType.FIT_CENTER
            "stretch" -> ImageView.ScaleType.FIT_XY
            "center" -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER_CROP
        }
    }

    @ReactProp(name = "source")
    fun setSource(view: ImageView, source: ReadableMap?) {
        val uri = if (source != null && source.hasKey("uri")) source.getString("uri") else null
        // A missing or empty uri clears the picture and sends no events.
        if (uri.isNullOrEmpty()) {
            view.setImageDrawable(null)
            return
        }
        // Only URIs starting with http, in any letter case, become a GlideUrl and carry the
        // headers.
        val model: Any = if (uri.startsWith("http", true)) {
            val headers = LazyHeaders.Builder()
            if (source!!.hasKey("headers")) {
                val map = source.getMap("headers")
                map?.toHashMap()?.forEach { (key, value) -> headers.addHeader(key, value.toString()) }
            }
            GlideUrl(uri, headers.build())
        } else {
            uri
        }
        sendEvent(view, EVENT_LOAD_START, null)
        // The request uses the application context, so it is not cancelled with the activity; a
        // React context whose activity is already destroyed skips the load.
        if (!view.context.let { it is ThemedReactContext && it.currentActivity?.isDestroyed == true }) {
            Glide.with(view.context.applicationContext).load(model)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, m: Any?, target: Target<Drawable>?, isFirst: Boolean): Boolean {
                        XLogHelper.e(tag, "-->> FastImageView load failed $uri $e")
                        sendEvent(view, EVENT_ERROR, null)
                        sendEvent(view, EVENT_LOAD_END, null)
                        // Returning false leaves Glide's normal failure handling on the target in
                        // place.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, m: Any?, target: Target<Drawable>?, source: DataSource?, isFirst: Boolean): Boolean {
                        // Reports the drawable's intrinsic size, 0 for each side when there is no
                        // resource.
                        sendEvent(view, EVENT_LOAD, mapOf("width" to (resource?.intrinsicWidth ?: 0), "height" to (resource?.intrinsicHeight ?: 0)))
                        sendEvent(view, EVENT_LOAD_END, null)
                        return false
                    }
                })
                .into(view)
        }
    }

    private fun sendEvent(view: ImageView, name: String, data: Map<String, Any>?) {
        // A view outside a React context sends nothing.
        val context = view.context as? ReactContext ?: return
        val event = Arguments.createMap()
        // Every value is put as an Int; the only data passed here is width and height.
        data?.forEach { (key, value) -> event.putInt(key, value as Int) }
        try {
            // view.id carries the React tag that routes the event to its component; a failure is
            // logged, not thrown.
            context.getJSModule(RCTEventEmitter::class.java).receiveEvent(view.id, name, event)
        } catch (e: Exception) {
            XLogHelper.e(tag, "-->> FastImageView event $name not sent: $e")
        }
    }

    companion object {
        const val REACT_CLASS = "FastImageView"
        const val EVENT_LOAD_START = "onFastImageLoadStart"
        const val EVENT_LOAD = "onFastImageLoad"
        const val EVENT_ERROR = "onFastImageError"
        const val EVENT_LOAD_END = "onFastImageLoadEnd"

        @Volatile
        private var loaderRegistered = false

        /** Puts DecryptingUrlLoader in front of Glide's URL loaders, once. */
        @Synchronized
        fun registerDecryptingLoader(context: android.content.Context) {
            if (loaderRegistered) return
            // Prepending puts this factory ahead of Glide's built-in GlideUrl loaders; the
            // application context keeps no activity alive.
            Glide.get(context).registry.prepend(GlideUrl::class.java, InputStream::class.java, DecryptingUrlLoader.Factory(context.applicationContext))
            // Set only after prepend returns, so a failed registration is tried again by the next
            // view.
            loaderRegistered = true
        }
    }

    /**
     * Each event is exported with its own name as registrationName, the JavaScript prop that
     * receives it.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> = mutableMapOf(
        EVENT_LOAD_START to mapOf("registrationName" to EVENT_LOAD_START),
        EVENT_LOAD to mapOf("registrationName" to EVENT_LOAD),
        EVENT_ERROR to mapOf("registrationName" to EVENT_ERROR),
        EVENT_LOAD_END to mapOf("registrationName" to EVENT_LOAD_END),
    )
}
