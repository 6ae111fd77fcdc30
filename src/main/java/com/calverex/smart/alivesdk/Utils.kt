/*
 * Makes sure algorithm model files exist under the app's files directory. It re-extracts them from
 * a bundled assets zip when the directory is missing or the saved version differs from the one the
 * native bridge reports, then saves that version in a secure preference store. The other helper
 * deletes a directory tree.
 */
package com.calverex.smart.alivesdk

import android.content.Context
import com.calverex.smart.android.sec.storage.ThingSecuritySharePreference
import com.calverex.utilscore.logger.ThingLogUtil
import java.io.File

class Utils {

    companion object {

        private const val TAG = "Utils"

        fun PrepareAlgModelPath(ctx: Context): String? {
            val destDir = ctx.filesDir.absolutePath + "/alg_models"
            val dir = File(destDir)
            val sp = ThingSecuritySharePreference(ctx, "alg_model_version")
            val ver_algo = BridgeNative.get_alg_version()
            val ver_assets = sp.getStringValue("alg_version", "0.0.0")
            // On first run the stored value falls back to "0.0.0", so extraction happens unless
            // the native version is exactly that string.
            val skipVerCheck = ver_assets == ver_algo

            ThingLogUtil.d(TAG, "PrepareAlgModelPath: algorithm version: $ver_algo, previous version: $ver_assets")

            if (!dir.exists() || !skipVerCheck) {
                // 如果算法和版本不对, 清理旧算法
                if (dir.exists()) {
                    dir.deleteRecursively()
                }
                val zipFile = "alg_models.zip"
                Decompress.unzipFromAssets(ctx, zipFile, destDir)
            }
            // Written on every call, so later calls skip extraction while the native version stays
            // the same.
            sp.putStringValue("alg_version", BridgeNative.get_alg_version())

            return destDir
        }

        fun clearDir(dir: File) {
            if (dir.isDirectory && dir.exists()) {
                dir.deleteRecursively()
            }
        }
    }
}
