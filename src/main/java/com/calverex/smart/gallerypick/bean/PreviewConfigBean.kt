package com.calverex.smart.gallerypick.bean

/** How the image preview shows: its action bar, drag to close, zoom, the page indicator. */
class PreviewConfigBean {
    var actionItems: ArrayList<PreviewActionItem>? = null
    var panToDismiss: Boolean = false
    var maxZoomScale: Float = 3.0f
    var showIndexIndicator: Boolean = false
    var displayActionTitle: Boolean = false
    var containActionItem: Boolean = false
}
