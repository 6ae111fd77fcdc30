package com.calverex.smart.multimedia.qrcode.api

/** What an action item of the scanner page is: the built-in torch, keyboard and album items, or a caller's own. */
enum class ItemType {
    Normal, Torch, Keyboard, Album
}
