package com.calverex.smart.gallerypick.bean

import com.calverex.smart.gallerypick.callback.PreviewActionItemClickListener

/** An action of the image preview's bar: its icon, its title and what a tap does. */
class PreviewActionItem(
    var actionResId: Int? = null,
    var actionTitle: String? = null,
    var clickListener: PreviewActionItemClickListener? = null
)
