/*
 * Packs the photo list, start position and display options of a PreviewConfigBean into a Bundle
 * and routes to the gallery preview screen through UrlRouter. Action items are not put in the
 * Bundle; they are stored on the shared PreviewAction singleton, which dispatches their clicks
 * later.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewConfigBean

/**
 * 图片预览管理器
 */
class ImagePreviewManager {
    companion object {
        /**
         * Built once on first access; SYNCHRONIZED mode makes concurrent first calls get the same
         * instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImagePreviewManager() }
    }

    /**
     * 打开图片预览页面，仅在context为Activity时跳转
     */
    fun loadPhotoWithUri(
        context: Context,
        index: Int,
        configBean: PreviewConfigBean,
        photoInfos: ArrayList<PhotoInfo>
    ) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("picture_content", photoInfos)
        // A null list leaves the items stored by an earlier call in place.
        if (configBean.actionItems != null) {
            PreviewAction.instance.actionItems = configBean.actionItems
        }
        bundle.putInt("position", index)
        bundle.putBoolean("isDragClose", configBean.panToDismiss)
        bundle.putFloat("maxZoomScale", configBean.maxZoomScale)
        bundle.putBoolean("isShowIndicator", configBean.showIndexIndicator)
        bundle.putBoolean("isDisplayTitle", configBean.displayActionTitle)
        bundle.putBoolean("isContainAction", configBean.containActionItem)

        // With a non-Activity context nothing opens, though the action items may already be
        // replaced.
        if (context is Activity) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    GalleryPreviewRouter.ACTIVITY_GALLERY_PREVIEW,
                    bundle
                )
            )
        }
    }
}
