package com.mivizo.base.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Calls [afterTextChanged] with the text after each change; returns the watcher it added. */
fun TextView.addTextChangedListener(afterTextChanged: (Editable?) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = afterTextChanged.invoke(s)
    }
    addTextChangedListener(watcher)
    return watcher
}
