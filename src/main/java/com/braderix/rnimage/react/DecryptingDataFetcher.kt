/*
 * Supplies Glide with image bytes from a URL whose file may be encrypted. loadData downloads the
 * file, creates a temp file for the decrypted output and asks FileDecryptor to decode into it. The
 * asynchronous callback then opens the output file and passes that stream to Glide. The downloaded
 * file, the output file and the open stream are kept in fields so that cleanup can close and
 * delete them once Glide is done.
 */
package com.braderix.rnimage.react

import android.content.Context
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.FileCopy
import com.mivizo.logger.xlog.XLogHelper
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import java.io.File
import java.io.InputStream

/**
 * 自定义 DataFetcher 处理解密逻辑
 */
class DecryptingDataFetcher(
    private val context: Context,
    private val model: GlideUrl,
    private val secretKey: String
) : DataFetcher<InputStream> {

    private val tag = DecryptingDataFetcher::class.java.simpleName
    private var encryptedFile: File? = null
    private var decryptedFile: File? = null
    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            // 1. 下载原始文件到本地（使用自定义的 downloadToFile 方法）
            encryptedFile = FileDownloader.downloadToFile(context, model.toStringUrl())
            // The temp file goes in app-specific external storage and gets .png when the URL ends
            // in .png in any letter case, otherwise .jpg. For example, ".../a.PNG" gives .png and
            // ".../a.webp" gives .jpg.
            decryptedFile = File.createTempFile("decrypted_", if (model.toStringUrl().endsWith(".png", true)) ".png" else ".jpg", context.getExternalFilesDir(null))
            XLogHelper.e(tag, "-->> yrrnimage loadData encrypt \nurl ${model.toStringUrl()} \nencryptedFile path ${encryptedFile?.path} exists ${encryptedFile?.exists()} length ${encryptedFile?.length()} \ndecryptedFile path ${decryptedFile?.path} exists ${decryptedFile?.exists()}")
            // A download with an empty path, no file or zero length fails the load before any
            // decryption is tried.
            if (encryptedFile?.path.isNullOrEmpty() || encryptedFile?.exists() != true || encryptedFile?.length() == 0L) {
                XLogHelper.e(tag, "-->> yrrnimage loadData encrypt file not exist url ${model.toStringUrl()}")
                callback.onLoadFailed(YRRNImageException("File not exist"))
                return
            }

            // 2. 调用解密服务
            FileDecryptor.decryptFile(encryptedFile?.path ?: "", decryptedFile?.path ?: "") { dataMap ->
                // 3. 解密成功后返回新文件流
                val result = DataFormatUtil.parseParamAsBoolean(dataMap, "result")
                // When decryption reports false or leaves no non-empty output, the downloaded
                // bytes are copied into the output file, so Glide still receives them unchanged.
                if (!result || decryptedFile?.path.isNullOrEmpty() || decryptedFile?.exists() != true || decryptedFile?.length() == 0L) {
                    // 解密失败，复制原始文件到解密文件路径
                    FileCopy.copyFile(encryptedFile?.path, decryptedFile?.path)
                    XLogHelper.e(tag, "-->> yrrnimage loadData encrypt fail decryptedFile path ${decryptedFile?.path} ${decryptedFile?.length()}")
                    callback.onDataReady(decryptedFile!!.inputStream().also { stream = it })
                } else {
                    XLogHelper.e(tag, "-->> yrrnimage loadData encrypt success decryptedFile path ${decryptedFile?.path} ${decryptedFile?.length()}")
                    callback.onDataReady(decryptedFile!!.inputStream().also { stream = it })
                }
            }
        } catch (e: Exception) {
            XLogHelper.e(tag,"-->> yrrnimage loadData e $e")
            callback.onLoadFailed(e)
        }
    }

    /**
     * Closes the stream before deleting the files, and swallows any exception so that cleanup
     * never throws back into Glide.
     */
    override fun cleanup() {
        try {
            stream?.close()
            encryptedFile?.delete()
            decryptedFile?.delete()
        } catch (ignored: Exception) {}
    }

    override fun cancel() {}

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
