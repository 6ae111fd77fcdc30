package com.calverex.smart.personal.core.bean

/** Where a language's updated string file can be downloaded. */
class LanguageResourceBean {
    var fileUrl: String? = null
}
