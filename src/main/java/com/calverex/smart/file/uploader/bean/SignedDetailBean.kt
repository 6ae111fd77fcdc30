package com.calverex.smart.file.uploader.bean

/** One stored file (its object key) a download url is asked for. */
class SignedDetailBean {
    var objectKey: String? = null
}
