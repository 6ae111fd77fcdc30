/*
 * Builds per-account storage paths under the app's files folder and creates folders as they are
 * needed. getAudioFilePath calls getAudioDir, which joins the result of getAppDirPath (<files
 * dir>/Camvista/<account>) with "Audio" and passes it to ensureDirectory. The audio file path is
 * then formed from that folder's absolute path, the device id and a timestamp.
 */
package com.braderix.yripc.middleservice.helper

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object FileHelper {
    /**
     * 创建文件夹功能
     */
    fun ensureDirectory(path: String?): File? {
        val file = File(path)
        // mkdirs also creates any missing parent folders, and the File is returned whether or not
        // mkdirs succeeds.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun getAudioDir(context: Context?, account: String?): File? {
        return ensureDirectory(getAppDirPath(context, account) + File.separator + "Audio")
    }

    fun getAudioFilePath(context: Context?, deviceId: String, account: String): String {
        val dir = getAudioDir(context, account)
        // This pattern gives a name such as <date>_1405_09 for 14:05:09, so two calls within the
        // same second give the same path.
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmm_ss").format(Date())
        // Only the Audio folder goes through ensureDirectory; the deviceId level is just joined
        // into the string and is not created here.
        return dir?.absolutePath + File.separatorChar + deviceId + File.separatorChar + timeStamp + ""
    }


    /**
     * 获取当前应用在手机中的文件夹
     */
    fun getAppDirPath(context: Context?, dir: String?): String {
        // Without a Context no storage folder can be looked up, so an empty path is returned.
        if (context == null) {
            return ""
        }
        var filesDirPath = ""
        try {
            val sdcardFileDir =
                context.getExternalFilesDir("") ?: context.filesDir
            // Gives <external files dir, or internal files dir if unavailable>/Camvista/<dir>; a null dir becomes the text "null".
            filesDirPath = (sdcardFileDir?.absolutePath + File.separator + "Camvista"
                    + File.separator + dir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filesDirPath
    }
}
