/*
 * A dialog that shows a loading image and that the user cannot dismiss. On creation it inflates
 * theme_dialog_loading, passes the ivLoading view and the widget_loading raw resource to loadAPng,
 * and centres its window.
 */
package com.mivizo.quickui.superdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.mivizo.quickui.R
import com.mivizo.quickui.utils.loadAPng

class LoadingDialog(context: Context) : Dialog(context, R.style.transparent_background_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.theme_dialog_loading)
        val loadingIV = this.findViewById<ImageView>(R.id.ivLoading)
        loadAPng(loadingIV, resId = R.raw.widget_loading)
        window?.setGravity(Gravity.CENTER)
        // Together these leave a dismiss() call from code as the only way to close the dialog;
        // outside taps and the back key do nothing.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)

    }

}
