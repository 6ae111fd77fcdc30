/*
 * Caches a suggestion row's text and delete icon views for reuse.
 */
package com.mivizo.quickui.editbox

import android.widget.ImageView
import android.widget.TextView

internal class ViewHolder {
    var tv: TextView? = null
    var iv: ImageView? = null
}
