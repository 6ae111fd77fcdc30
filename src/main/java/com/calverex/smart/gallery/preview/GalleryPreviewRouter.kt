/*
 * Holds the route key ImagePreviewManager passes to UrlRouter for image preview.
 */
package com.calverex.smart.gallery.preview

class GalleryPreviewRouter {
    companion object {
        /**
         * 图片预览activity对应的路由key
         */
        const val ACTIVITY_GALLERY_PREVIEW = "gallery_preview"
    }
}
