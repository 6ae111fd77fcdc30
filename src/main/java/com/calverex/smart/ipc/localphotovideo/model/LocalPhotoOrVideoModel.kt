/*
 * Loads local media through AlbumModel and prunes the companion files of videos first. Before the
 * parent parses the media list, any file-URI neighbour that shares a video's base name is taken
 * out of the list and deleted from storage. The time format handed to the parent is the
 * year-month-day pattern from CameraTimeUtil.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MimeType
import com.calverex.smart.album.model.AlbumModel
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.utils.CameraTimeUtil

class LocalPhotoOrVideoModel(ctx: Context, handler: SafeHandler, mExtraAlbumNames: Array<String>?, mExtraAbsolutePaths: Array<String>?) : AlbumModel(
    ctx,
    handler,
    mExtraAlbumNames,
    mExtraAbsolutePaths
) {

    private fun pretreatmentDataList(mediaBeans: MutableList<MediaBean>)  : MutableList<MediaBean>{
        val pl = ArrayList<MediaBean>()
        pl.addAll(mediaBeans)
        try {
            val deleteList = ArrayList<MediaBean>()
            pl.forEachIndexed { i, mb ->
                if (MimeType.isVideo(mb.mimeType) && mb.isFileUri) {
                    // The base name is the text before the first dot, e.g. clip.mp4 gives clip;
                    // toFile works only on file URIs, hence the isFileUri checks.
                    val videoName: String? = mb.mediaUri?.toFile()?.name?.split(".")?.get(0)
                    // Only the items directly before and after the video are compared, in list
                    // order; e.g. [clip.jpg, clip.mp4, other.jpg] loses clip.jpg, and a
                    // neighbouring video with the same base name is removed too.
                    if (i > 0){
                        val mbPrev = pl[i - 1]
                        if (mbPrev.isFileUri){
                            val prevName: String? = mbPrev.mediaUri?.toFile()?.name?.split(".")?.get(0)
                            if (prevName == videoName){
                                deleteList.add(mbPrev)
                            }
                        }
                    }
                    if ( i < pl.size - 1){
                        val mbLast = pl[i + 1]
                        if (mbLast.isFileUri){
                            val lastName: String? = mbLast.mediaUri?.toFile()?.name?.split(".")?.get(0)
                            if (lastName == videoName){
                                deleteList.add(mbLast)
                            }
                        }
                    }
                }
            }
            // Removed items are also deleted from storage through mTools.
            pl.removeAll(deleteList)

            val deleteURiList = ArrayList<Uri>()
            deleteList.filter { it.mediaUri != null }.forEach {
                deleteURiList.add(it.mediaUri!!)
            }
            mTools.deleteFiles(mContext,deleteURiList,null);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pl
    }


    override fun parseBean(mediaBeans: MutableList<MediaBean>):List<IMediaBean> {
        // Pruning runs before the parent builds the beans.
        return super.parseBean(pretreatmentDataList(mediaBeans))
    }



    override fun getTimeFormat(): String {
        return CameraTimeUtil.getYMDFormat()
    }
}
