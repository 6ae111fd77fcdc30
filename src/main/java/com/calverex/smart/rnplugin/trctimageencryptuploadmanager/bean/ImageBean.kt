/*
 * Holds one upload task's identifiers and paths, set field by field after construction, and
 * derives the thumbnail File from imageUri.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean

import android.net.Uri
import androidx.annotation.Keep
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.utilscore.logger.ThingLogUtil
import java.io.File

/**
 * @Description: 需要上传的图片实体
 **/
@Keep
class ImageBean(private val reactContext: ReactApplicationContext) {

    //RN端的taskId，每个任务唯一标识
    var taskId: String = ""

    //视频缩略图存储地址
    var imageUri: String = ""

    //视频本地文件路径
    var localKey: String = ""

    //视频云端路径
    var cloudKey: String = ""

    //视频云端timeline绝对路径
    var imageUrl: String = ""

    //目标解密存储地址
    var destFile: File? = null

    val videoThumbFile: File?
        get() {
            val videoThumbUriToPath = videoThumbUriToPath
            // An empty path means there is no thumbnail, so the failure is logged with the taskId
            // and null is returned.
            return if (videoThumbUriToPath.isNotEmpty()) {
                return File(videoThumbUriToPath)
            } else {
                ThingLogUtil.d("ImageBean", "taskId $taskId ,getVideoThumbFile failed")
                return null
            }
        }

    val videoThumbUriToPath: String
        get() {
            return Uri.parse(imageUri).path ?: ""
        }
}
