package com.mivizo.quickui.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.RawRes

/** Shows the (A)PNG image [resId] from the app's raw resources in [imageView] (its first frame). */
fun loadAPng(imageView: ImageView?, @RawRes resId: Int) {
    imageView ?: return
    val bitmap = try {
        imageView.resources.openRawResource(resId).use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
    if (bitmap != null) imageView.setImageBitmap(bitmap) else imageView.setImageDrawable(null)
}
