/*
 * A Fresco postprocessor that flips decoded camera bitmaps horizontally or vertically and can
 * scale them to a fixed size. If customRes holds a positive width and height, the two-argument
 * process scales into a new bitmap and flips that copy; otherwise it copies the source only when a
 * flip is needed. The single-argument process serves the base class's default copy path. The cache
 * key keeps differently processed results apart.
 */
package com.calverex.smart.ipc.messagecenter

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.request.BasePostprocessor
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode

/**
 * customRes is read as width at index 0 and height at index 1, so a non-null array needs at least
 * two entries.
 */
class CameraPostprocessor( var mirror: CameraFlipMode = CameraFlipMode.CLOSE,
                           var customRes:IntArray?=null) :
    BasePostprocessor() {
    private fun processMirror(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height

        // All pixels are read into one array, swapped in memory and written back, so the bitmap
        // must be mutable.
        val bitmapArray = IntArray(width * height)
        bitmap.getPixels(bitmapArray, 0, width, 0, 0, width, height)

        if (mirror == CameraFlipMode.VERTICAL) {
            var y = 0
            while (y < height) {
                for (x in 0 until width) {
                    var aa = y * width + x
                    var bb = (height - 1 - y) * width + x
                    // The aa < bb check swaps each pair once. With height 4, row 0 swaps with 3
                    // and row 1 with 2; rows 2 and 3 find bb < aa and are skipped.
                    if (aa < bb) {
                        val temp = bitmapArray[aa]
                        bitmapArray[aa] = bitmapArray[bb]
                        bitmapArray[bb] = temp
                    }
                }
                y++
            }
        } else if (mirror == CameraFlipMode.HORIZONTAL) {
            for (y in 0 until height) {
                for (x in 0 until width) {
                    var aa = y * width + x
                    // bb mirrors x within the same row. With width 5 and y 0, x 1 pairs with 3,
                    // and x 2 pairs with itself, so the centre column stays.
                    var bb = (y + 1) * width - x - 1
                    if (aa < bb) {
                        val temp = bitmapArray[aa]
                        bitmapArray[aa] = bitmapArray[bb]
                        bitmapArray[bb] = temp
                    }
                }
            }
        }

        bitmap.setPixels(bitmapArray, 0, width, 0, 0, width, height)
    }

    override fun process(bitmap: Bitmap) {
        // With customRes set this does no flip. A customRes with a non-positive size therefore
        // yields an unflipped copy from super.process.
        if(customRes==null){
            processMirror(bitmap)
        }
    }

    override fun process(sourceBitmap: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap> {

       val res = customRes
       val targetBitmap:CloseableReference<Bitmap>? = if (res != null) res.run{
           val w = get(0)
           val h = get(1)
           // A width or height of 0 or less gives null, and the call falls through to
           // super.process.
           if(w>0 && h > 0){
               bitmapFactory.createScaledBitmap(sourceBitmap,w,h,true)
           }else{
               null
           }
       } else run {
           if (needProcessMirror()) {
               // Copies the source so flipping never touches the original bitmap.
               bitmapFactory.createBitmap(sourceBitmap)
           } else null
       }
        if (targetBitmap != null) {

            if (needProcessMirror()){
                processMirror(targetBitmap.get())
            }
            // Returns a clone, so the caller owns its own reference. targetBitmap itself is
            // closed here.
            try {
                CloseableReference.cloneOrNull(targetBitmap)?.let {
                    return it
                }
            } finally {
                CloseableReference.closeSafely(targetBitmap)
            }
        }

        // Reached when no flip or scaling applies, or the size is invalid. The base class then
        // copies the bitmap and calls the single-argument process.
        return super.process(sourceBitmap, bitmapFactory)
    }

    private fun needProcessMirror(): Boolean {
        return mirror == CameraFlipMode.HORIZONTAL || mirror == CameraFlipMode.VERTICAL
    }

    override fun getName(): String {
        return "MirrorPostprocessor"
    }

    /**
     * The key uses the mirror mode and customRes, so results with different customRes get separate cache keys.
     */
    override fun getPostprocessorCacheKey(): CacheKey {
        // For customRes [640, 360] the key gains the suffix -res-640x360; a null customRes adds
        // nothing.
        return SimpleCacheKey("mirror-$mirror" + (customRes?.let { "-res-${it.joinToString("x")}" } ?: ""))
    }
}
