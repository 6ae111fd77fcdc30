package com.calverex.smart.gallerypick.callback

import android.app.Activity
import com.calverex.smart.gallerypick.bean.PhotoInfo

/** What an action of the image preview's bar does with the picture shown (its position in the preview). */
interface PreviewActionItemClickListener {
    fun onActionItemClick(context: Activity, position: Int, photoInfo: PhotoInfo)
}
