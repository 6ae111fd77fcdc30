// Stand-in for GenjiDialog (see GenjiDialog.kt): the dialog's view with lookups by id.
package com.ly.genjidialog.other

import android.view.View
import android.widget.TextView

class ViewHolder(val convertView: View) {

    /** The view with [id] under the dialog's view. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T = convertView.findViewById<View>(id) as T

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun setOnClickListener(id: Int, listener: View.OnClickListener?) {
        getView<View>(id).setOnClickListener(listener)
    }
}
