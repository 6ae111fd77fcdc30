/*
 * Builds an abstract dialog panel with a title, a list, cancel and confirm buttons and a
 * right-hand text. The window is shaped in onCreateView and the layout is wired in onViewCreated.
 * The horizontal flag picks between a centered window with 24dp vertical padding and a
 * bottom-anchored window with no padding, and it also picks the background and title colour.
 * Subclasses fill the list in initView, which runs after the cancel button is wired. The setters
 * all go through binding, so they work only once onCreateView has run.
 */
package com.braderix.xplayer.widget.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.logger.YRLog
import com.mivizo.quickui.setPaddingLeft
import com.dylanc.longan.TAG
import com.dylanc.longan.getCompatColor
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutDialogListPanelEventTypeBinding

/**
 * dialogWidth and dialogHeight are written straight into the window's layout params, so they are
 * pixel sizes or layout constants, not dp.
 */
abstract class ListPanelEventTypeDialogFragment(
    var horizontal: Boolean = false,
    var dialogWidth: Int,
    var dialogHeight: Int
) : DialogFragment() {
    private var _binding: XpLayoutDialogListPanelEventTypeBinding? = null
    /**
     * Non-null view of _binding: it throws NullPointerException if read before onCreateView has
     * inflated the layout. Nothing here sets it back to null afterwards.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        YRLog.e(TAG, "-->> horizontal:${horizontal} dialogWidth:$dialogWidth dialogHeight:$dialogHeight")
        if (horizontal){
            // Window features must be requested before the dialog gets its content, and
            // DialogFragment adds the content after onCreateView returns, so this setup has to
            // stay ahead of inflation.
            dialog?.window?.let { window ->
                window.requestFeature((Window.FEATURE_NO_TITLE))
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Converts 24dp to pixels with the system display metrics and truncates the
                // result. At density 2.0 this gives 48px above and 48px below the content.
                window.decorView.setPadding(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(), 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt())
                window.attributes.apply {
                    width = dialogWidth
                    height = dialogHeight
                    windowAnimations = R.style.xp_dialog_fragment_anim
                }.let {
                    window.attributes = it
                }
                window.setGravity(Gravity.CENTER)
                // Clears the fragment-level cancelable flag; the dialog's own flags are set from
                // getCancelable() just below.
                this.isCancelable = false
            }
        }else{
            dialog?.window?.let { window ->
                window.requestFeature((Window.FEATURE_NO_TITLE))
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.decorView.setPadding(0, 0, 0, 0)
                window.attributes.apply {
                    width = dialogWidth
                    height = dialogHeight
                    windowAnimations = R.style.xp_dialog_fragment_anim
                }.let {
                    window.attributes = it
                }
                window.setGravity(Gravity.BOTTOM)
                this.isCancelable = false
            }
        }

        // Both calls run after the branch above, so the dialog's touch-outside and cancel flags
        // follow getCancelable(). That is false unless a subclass overrides it.
        dialog?.setCanceledOnTouchOutside(getCancelable())
        dialog?.setCancelable (getCancelable())

        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        _binding = XpLayoutDialogListPanelEventTypeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background drawable follows the same horizontal flag that chose the window
        // placement.
        binding.eventTypeLayout.setBackgroundResource(if (horizontal)R.drawable.xp_bg_round_corner_white else R.drawable.yr_xplayer_bg_top_round_corner_white)
        // Cancel requests the dismiss first and then notifies closeListener. Back press and other
        // dismissals do not reach closeListener through this code.
        binding.filterCancel.setOnClickListener {
            safeDismiss()
            closeListener?.invoke()
        }
        // Subclass hook. It runs last, so binding and the cancel handler are already in place when
        // a subclass fills the list.
        initView(view, savedInstanceState)
    }

    /**
     * Defaults to false; subclasses override it to make the dialog cancellable.
     */
    open fun getCancelable() = false

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * Invoked only from the cancel button, after safeDismiss.
     */
    var closeListener: (() -> Unit)? = null

    fun safeDismiss() {
        // Skips dismiss() when the fragment is not attached, for example after it was already
        // dismissed, so repeated calls do nothing.
        if (!isAdded) {
            return
        }
        dismiss()
    }

    /**
     * Needs binding, so call it from initView or later.
     */
    fun <VH : RecyclerView.ViewHolder> setAdapter(
        adapter: RecyclerView.Adapter<VH>,
        layoutManager: RecyclerView.LayoutManager
    ) {
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * 设置列表标题
     *
     * @param title
     */
    fun setTitle(title: String) {
        // Horizontal panels use the dark title colour and others use the normal theme colour.
        // getCompatColor needs the fragment attached to a context.
        binding.xpLayoutDialogListPanelLabel.setTextColor(getCompatColor(if (horizontal) R.color.xp_theme_title_text_color_dark else R.color.xp_theme_title_text_color))
        binding.xpLayoutDialogListPanelLabel.text = title
    }

    /**
     * 设置取消按钮的可见性
     *
     * @param visible 可见性
     */
    fun setCancelVisible(visible: Int) {
        // visible is a View visibility constant such as VISIBLE or GONE, not a boolean.
        binding.filterCancel.visibility = visible
    }

    /**
     * 设置列表标题的左内边距
     *
     * @param titlePaddingStart 内边距
     */
    fun setTitlePaddingStart(titlePaddingStart: Int) {
        // Changes only the left padding, in pixels.
        binding.xpLayoutDialogListPanelLabel.setPaddingLeft(titlePaddingStart)
    }

    /**
     * 设置列表标题的对齐方式
     *
     * @param gravity 对齐方式
     */
    fun setTitleGravity(gravity: Int) {
        binding.xpLayoutDialogListPanelLabel.gravity = gravity
    }

    /**
     * 设置确认按钮文字
     *
     * @param text 文字
     */
    fun setConfirmText(text: String) {
        binding.filterConfirm.text = text
    }

    /**
     * 设置确认按钮的可见性
     *
     * @param visible 可见性
     */
    fun setConfirmVisible(visible: Int) {
        binding.filterConfirm.visibility = visible
    }

    /**
     * 设置取消按钮文字
     *
     * @param text 文字
     */
    fun setCancelText(text: String) {
        binding.filterCancel.text = text
    }

    /**
     * 设置右侧文字
     *
     * @param text 文字
     */
    fun setRightText(text: String) {
        binding.clearAll.text = text
    }

    /**
     * 设置右侧文字颜色
     *
     * @param color 颜色
     */
    fun setRightTextColor(@ColorInt color: Int) {
        binding.clearAll.setTextColor(color)
    }

    fun setRightTextBackgroundResource(@DrawableRes res: Int) {
        binding.clearAll.setBackgroundResource(res)
    }
}
