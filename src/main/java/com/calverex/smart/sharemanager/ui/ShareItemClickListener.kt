package com.calverex.smart.sharemanager.ui

import com.calverex.smart.sharemanager.constant.ShareType

/** Told which share way the user picked. */
fun interface ShareItemClickListener {
    fun onShareItemClick(shareType: ShareType)
}
