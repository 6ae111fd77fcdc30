package com.braderix.yrxhome.widget

@Suppress("FunctionName")
fun createActiveMsgDialog() = newActiveMsgDialog()

@Suppress("FunctionName")
fun newActiveMsgDialog(): YRActiveMsgSmartDialog {
    return YRActiveMsgSmartDialog()
}
