package com.calverex.smart.sharemanager.constant

/** The ways a text, image or file can be shared. */
enum class ShareType {
    TYPE_WX,
    TYPE_APP,
    TYPE_SMS,
    TYPE_EMAIL,
    TYPE_COPY,
    TYPE_MORE,
    TYPE_TEXT,
    TYPE_IMAGE,
    TYPE_FILE
}
