/*
 * Declares an action dialog whose back key dismisses it and fires an optional callback, and whose
 * content text gets clickable spans. On rotation, its width is refitted to the screen. The span
 * list is read only once, in initView, so it must be set before the view is built; the back
 * callback is read at key time. Companion build overloads create it through private factories,
 * optionally run an options lambda, and attach a FragmentManager and, in one overload, a
 * LifecycleOwner.
 */
package com.braderix.xplayer.widget.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.quickui.setMultiSpan
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.mivizo.quickui.utils.ScreenUtil
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.listener.OnKeyListener
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xplayer.R

class YRCompatImageDialog : BaseActionSuperDialog() {

    override fun extendsOptions(): DialogOptions? {
        return super.extendsOptions()?.apply {
            onKeyListener = object : OnKeyListener() {
                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    // Back dismisses first, then calls the callback if one is set, and returns
                    // true so the event stops here; other keys return false.
                    return if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss()
                        backPressDismissDialogListener?.invoke()
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }


    override fun inflateLayout(): Int = R.layout.yr_xplayer_layout_theme_smart_dialog_style_1
    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
        setupContextClickText(viewHolder)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //横竖屏切换改变windows长度，建议在 onConfigurationChanged 方法进行
        if (!isDetached && dialog != null && dialog!!.isShowing && !isRemoving) {
            try {
                val screenWidth =
                    ScreenUtil.getScreenWidth(getContext()!!.applicationContext) - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 25F,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                dialog?.window?.setLayout(
                    screenWidth, WindowManager.LayoutParams.WRAP_CONTENT
                )
            } catch (e: Exception) {
            }
        }
    }

    //  设置内容部分的点击文案
    private fun setupContextClickText(viewHolder: ViewHolder) {
        // Here context is the content TextView, not an Android Context; spans from
        // contentTextSpanList are applied only when it already holds text.
        viewHolder.getView<TextView>(R.id.txt_content)?.let { context ->
            if (!context.text.isNullOrEmpty()) {
                setMultiSpan(context, this.contentTextSpanList, context.text.toString())
            }
        }
    }

    private var backPressDismissDialogListener: (() -> Unit)? = null

    fun addBackPressDismissDialogListener(callback: (() -> Unit)?): YRCompatImageDialog {
        backPressDismissDialogListener = callback
        return this
    }

    private val contentTextSpanList = mutableListOf<Map<String, Any?>>()

    /**
     *  设置内容可以的点击事件
     */
    fun setContextTextSpanList(spanList: List<Map<String, Any?>>): YRCompatImageDialog {
        contentTextSpanList.clear()
        contentTextSpanList.addAll(spanList)
        return this
    }

    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {}

    companion object {
        fun build(
            manager: FragmentManager,
            options: ((dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit)? = null
        ) = if (options != null) {
            newSmartDialog(options)
        } else {
            newSmartDialog()
        }.apply {
            setManager(manager)
        }

        fun build(
            manager: FragmentManager,
            owner: LifecycleOwner,
            options: ((dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit)? = null
        ) = if (options != null) {
            newSmartDialog(options)
        } else {
            newSmartDialog()
        }.apply {
            setManager(manager)
            addLifeCycleOwner(owner)
        }
    }


}

private fun newSmartDialog() = YRCompatImageDialog()
private fun newSmartDialog(options: (dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit): YRCompatImageDialog {
    return YRCompatImageDialog().apply {
        options(dialogOptions, this)
    }
}
