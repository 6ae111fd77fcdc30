package com.braderix.yrxhome.widget

@Suppress("FunctionName")
fun createGooglePlayRateDialog() = newGooglePlayRateDialog()

@Suppress("FunctionName")
fun newGooglePlayRateDialog(): YRGooglePlayRateSmartDialog {
    return YRGooglePlayRateSmartDialog()
}
