/*
 * Helpers for loading images into an ImageView with Glide and for setting MutableLiveData values
 * on the main thread. Both image loaders stop early on an empty url and call the callback with
 * false. Otherwise they build RGB_565 options with placeholder and error images, start the load
 * through the application context, and report true once the request is started. All the LiveData
 * helpers pass through setValueOnMainThread, which hands the assignment to mainThread.
 */
package com.braderix.xplayer.extension

import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.mivizo.base.utils.mainThread
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadImage(
    url: String,
    placeResId: Int,
    errorResId: Int,
    callback: ((Boolean) -> Unit)? = null
) {
    // An empty url never reaches Glide, so the view gets no placeholder either.
    if (url.isEmpty()) {
        callback?.invoke(false)
        return
    }

    // Disk caching is switched off here, which is the only difference from loadImageRgb565.
    val options = RequestOptions()
        .placeholder(placeResId)//加载成功之前占位图
        .error(errorResId)
        .format(DecodeFormat.PREFER_RGB_565)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
    // With the application context, the request follows the app's lifecycle rather than the
    // hosting activity's.
    Glide.with(context.applicationContext)
        .load(url)
        .apply(options)
        .into(this)
    // true only means the request was started. A later load failure shows errorResId and is not
    // reported through the callback.
    callback?.invoke(true)

}


fun ImageView.loadImageRgb565(
    url: String,
    placeResId: Int,
    errorResId: Int,
    callback: ((Boolean) -> Unit)? = null
) {
    if (url.isEmpty()) {
        callback?.invoke(false)
        return
    }

    // The same options as loadImage, but Glide's default disk cache strategy stays in place.
    val options = RequestOptions()
        .placeholder(placeResId)//加载成功之前占位图
        .error(errorResId)
        .format(DecodeFormat.PREFER_RGB_565)
    Glide.with(context.applicationContext)
        .load(url)
        .apply(options)
        .into(this)
    callback?.invoke(true)

}

fun <T> MutableLiveData<T>.setValueOnMainThread(data: T) {
    // LiveData's value setter must run on the main thread, so the assignment is wrapped in
    // mainThread.
    mainThread { this.value = data }
}

/** The two-argument form the view models call: posts [data] into [liveData] on the main thread. */
@JvmName("setValueOnMainThreadOf")
fun <T> setValueOnMainThread(liveData: MutableLiveData<T>, data: T) = liveData.setValueOnMainThread(data)

/** Same as [setValueOnMainThread] (YRCloudAISearchViewModel's name for it). */
fun <T> setLiveDataValue(liveData: MutableLiveData<T>, data: T) = liveData.setValueOnMainThread(data)
