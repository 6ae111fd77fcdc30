package com.calverex.smart.file.uploader.bean

/**
 * An uploaded file as the cloud answers its check: its id and public url once processing has
 * ended (end), else the token to poll it with.
 */
class FileUploadResult {
    var end: Boolean = false
    var fileId: String? = null
    var publicUrl: String? = null
    /** The file's url within its business's storage, where the cloud gives no public url. */
    var bizUrl: String? = null
    var pollingToken: String? = null
}
