// Stand-in for GenjiDialog (com.ly.genjidialog), a DialogFragment library that no registry this build
// reaches serves: a DialogFragment that inflates DialogOptions.layoutId, hands the view to initView /
// the options' convertListener, and sizes and places its window from the options. Own code, written
// from the members the app's dialogs use.
package com.ly.genjidialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder

open class GenjiDialog : DialogFragment() {

    @get:JvmName("dialogOptionsValue")
    @set:JvmName("dialogOptionsAssign")
    var dialogOptions: DialogOptions = DialogOptions()

    private var manager: FragmentManager? = null

    fun getDialogOptions(): DialogOptions = dialogOptions

    /** The options the dialog shows with; subclasses add to them. */
    open fun extendsOptions(): DialogOptions? = dialogOptions

    /** Called with the dialog's view once it is inflated. */
    open fun initView(viewHolder: ViewHolder) {
    }

    /** Called before showing with whether the app is in dark mode. */
    open fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    /** Called before showing, for last changes to the options. */
    open fun updateDialogOptions(dialogOptions: DialogOptions) {
    }

    fun setManager(manager: FragmentManager) {
        this.manager = manager
    }

    fun getManager(): FragmentManager? = manager

    /** Dismisses the dialog when [owner] is destroyed. */
    fun addLifeCycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && isAdded) dismissAllowingStateLoss()
        })
    }

    open fun show(): GenjiDialog {
        val m = checkNotNull(manager) { "setManager was not called" }
        if (!m.isStateSaved) show(m, javaClass.simpleName)
        return this
    }

    open fun showOnWindow(manager: FragmentManager): GenjiDialog {
        setManager(manager)
        return show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extendsOptions()?.let { dialogOptions = it }
        val night = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        isDarkMode(night, dialogOptions)
        updateDialogOptions(dialogOptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = dialogOptions.layoutId
        return if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = ViewHolder(view)
        initView(holder)
        dialogOptions.convertListener?.invoke(holder, this)
    }

    override fun onStart() {
        super.onStart()
        val options = dialogOptions
        val d = dialog ?: return
        d.setCanceledOnTouchOutside(options.touchCancel)
        isCancelable = options.cancelable
        options.onKeyListener?.let { d.setOnKeyListener(it) }
        val window = d.window ?: return
        val params = window.attributes
        params.gravity = options.gravity.gravity
        params.verticalMargin = options.verticalMargin
        params.horizontalMargin = options.horizontalMargin
        params.dimAmount = options.dimAmount
        params.width = when {
            options.isFullHorizontal -> WindowManager.LayoutParams.MATCH_PARENT
            options.width > 0 -> options.width
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        params.height = when {
            options.isFullVertical -> WindowManager.LayoutParams.MATCH_PARENT
            options.height > 0 -> options.height
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        if (options.animStyle != 0) params.windowAnimations = options.animStyle
        window.attributes = params
        options.showListener?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogOptions.dismissListener?.invoke()
    }
}
