/*
 * Asks the cloud for download urls of files known by their business urls, answered through a
 * Business listener.
 */
package com.calverex.smart.file.uploader.interf

import com.calverex.smart.android.network.Business
import com.calverex.smart.file.uploader.bean.FileUrlResult

/** Signed download urls for stored files. */
interface IFileUrl {
    fun getFileUrlsWithBizUrls(bizUrls: List<String>, bizType: String, expirationInHour: String,
                               callback: Business.ResultListener<FileUrlResult>)
}
