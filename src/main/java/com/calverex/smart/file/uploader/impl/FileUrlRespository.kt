/*
 * Serves signed file URLs by creating a fresh FileUploadBusiness for each call and forwarding the
 * request. The result goes straight to the caller's listener, and no state is kept between calls.
 */
package com.calverex.smart.file.uploader.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.file.uploader.bean.FileUrlResult
import com.calverex.smart.file.uploader.business.FileUploadBusiness
import com.calverex.smart.file.uploader.interf.IFileUrl

internal class FileUrlRespository: IFileUrl{

    override fun getFileUrlsWithBizUrls(
        bizUrls: List<String>,
        bizType: String,
        expirationInHour: String,
        callback: Business.ResultListener<FileUrlResult>
    ) {
        val fileUploadBusiness = FileUploadBusiness()
        return fileUploadBusiness.getFileUrlsWithBizUrls(bizUrls, bizType, expirationInHour, callback)
    }
}
