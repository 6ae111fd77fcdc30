package com.mivizo.yrpannelkit.fragment

import android.app.Activity
import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.mivizo.yruibusiness.base.BaseComponentFragment

/**
 * Base of the fragments that show a React Native panel: [setActivity] makes the panel delegate
 * ([mDelegate], which loads the module and holds its root view), and the fragment's lifecycle is
 * passed on to it. [registerThemeStyle] names a theme the fragment puts on its activity (0: none).
 */
abstract class YRReactFragment<VB : ViewBinding> : BaseComponentFragment<VB>() {
    protected var mDelegate: YRReactDelegate? = null
        private set

    open fun registerThemeStyle(): Int = 0

    fun setThemeStyle(themeResId: Int) {
        if (themeResId != 0) activity?.setTheme(themeResId)
    }

    fun setActivity(activity: Activity) {
        if (mDelegate == null) mDelegate = YRReactDelegate(activity)
    }

    override fun onResume() {
        super.onResume()
        mDelegate?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mDelegate?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDelegate?.onDestroy()
        mDelegate = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        mDelegate?.onActivityResult(requestCode, resultCode, data)
    }
}
