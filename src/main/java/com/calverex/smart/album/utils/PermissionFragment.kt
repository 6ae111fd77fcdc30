package com.calverex.smart.album.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/** A headless fragment that asks the user to let files be deleted and tells the answer. */
class PermissionFragment : Fragment() {
    private var callBack: ((Boolean) -> Unit)? = null

    fun setCallBack(callBack: (Boolean) -> Unit) {
        this.callBack = callBack
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callBack?.invoke(resultCode == Activity.RESULT_OK)
    }
}
