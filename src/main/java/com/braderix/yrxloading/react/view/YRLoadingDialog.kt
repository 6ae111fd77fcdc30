/*
 * A full-screen transparent dialog that plays the configured APNG animation. The dialog cannot be
 * dismissed by the user.
 */
package com.braderix.yrxloading.react.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.braderix.yrcloading.R
import com.braderix.yrxloading.YRXLoadingManger
import com.braderix.yrxloading.util.loadApng

class YRLoadingDialog constructor(context: Context) :
    Dialog(context, R.style.transparent_background_dialog) {

    private val tag = YRLoadingDialog::class.java.simpleName
    private var created = false
    private lateinit var ivBg: ImageView
    /**
     * In onCreate, the settings are read from YRXLoadingManger each time a dialog is created, so
     * later init_data calls affect only new dialogs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yr_theme_dialog_loading)
        created = true
        // The !! throws if the layout lacks either view.
        val  ivLoading =findViewById<ImageView>(R.id.ivLoading)!!
         ivBg = findViewById(R.id.ivBg)!!
         ivLoading.loadApng(YRXLoadingManger.loadingResId)
       ivBg.visibility = YRXLoadingManger.visibility
        window?.setGravity(Gravity.CENTER)
        // Neither an outside touch nor the back key closes it. Only a dismiss call such as the one
        // in showLoading does.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
