package com.calverex.smart.file.uploader.interf

import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/** One file's upload to the cloud's storage; the callback gets the stored file. */
interface IFileUploader {
    fun startUpload(callback: IThingResultCallback<FileUploadResult>)

    fun onDestroy()
}
