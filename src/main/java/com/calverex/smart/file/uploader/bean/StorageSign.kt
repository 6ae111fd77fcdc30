package com.calverex.smart.file.uploader.bean

/** Where and how to put a file: the url (action), the headers to send with it, and the upload's token. */
class StorageSign {
    var action: String = ""
    var headers: Map<String, String> = emptyMap()
    var token: String = ""
}
