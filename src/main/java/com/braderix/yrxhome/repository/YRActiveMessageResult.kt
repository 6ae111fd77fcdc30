/*
 * Mutable data holder for a message record: title, abstract, content URL, button labels, existence
 * flag, click settings.
 */
package com.braderix.yrxhome.repository

data class YRActiveMessageResult(
    var message_user_id: Long,
    var title: String,
    var `abstract`: String,
    var content_url: String,
    var button1: String,
    var button2: String,
    var is_exist: Boolean,
    var click_type: Int,
    var click_url: String,
    var click_level: Int
)
