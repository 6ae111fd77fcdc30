/*
 * Keeps one shared loading dialog and the settings it is built from. showLoading shows or
 * dismisses it for the caller.
 */
package com.braderix.yrxloading

import com.mivizo.base.utils.DataFormatUtil
import com.dylanc.longan.topActivity
import com.braderix.yrcloading.R
import com.braderix.yrxloading.react.view.YRLoadingDialog

object YRXLoadingManger {

     /**
      * Default APNG resource, replaced by a non-zero resId from init_data.
      */
     var loadingResId:Int = R.raw.osaio_widget_loading
    var dialog:YRLoadingDialog?=null
    var visibility = 0

    /**
     * When isShow is true, any existing dialog is dismissed first, so at most one is held. A false
     * value only dismisses and keeps the reference. Exceptions are swallowed and true is returned
     * regardless.
     */
    fun showLoading(parameters: Map<String, Any>?):Boolean {
        var isShow = DataFormatUtil.parseBoolean(parameters?.get("isShow"))
        try{
        if(isShow) {
                if (null!=dialog){
                dialog?.dismiss()
                dialog = null
                }
                dialog = YRLoadingDialog(topActivity)
                dialog?.show()
            }else
            {
                dialog?.dismiss()
            }
        }catch (e:Exception){
            // Dialog failures are ignored
        }
        return true
    }
}
