package com.calverex.smart.common.ktx.imageviewktx

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * How an image is loaded into a view: what it shows while loading and when there is nothing to load or the load
 * fails (0: nothing).
 */
class ImageLoadOptions {
    @DrawableRes
    var placeHolderResId: Int = 0

    @DrawableRes
    var fallbackResId: Int = 0
}

/**
 * Loads the image at the uri (a web address, a file or a content uri) into this view.
 */
fun ImageView.load(uri: String?, options: ImageLoadOptions.() -> Unit = {}) {
    val opts = ImageLoadOptions().apply(options)
    var request = Glide.with(this).load(uri)
    if (opts.placeHolderResId != 0) request = request.placeholder(opts.placeHolderResId)
    if (opts.fallbackResId != 0) request = request.fallback(opts.fallbackResId).error(opts.fallbackResId)
    request.into(this)
}

/**
 * Shows the drawable resource in this view; the fallback when it is 0.
 */
fun ImageView.load(@DrawableRes resId: Int, options: ImageLoadOptions.() -> Unit = {}) {
    val opts = ImageLoadOptions().apply(options)
    val shown = if (resId != 0) resId else opts.fallbackResId
    if (shown != 0) setImageResource(shown)
}
