/*
 * Base dialog that shows a title, a RecyclerView list and a confirm button. Subclasses fill it in
 * through initView and the setters. onCreateView sets up the dialog window first and then inflates
 * the layout. When horizontal is true, the window is centered with 24dp of top and bottom padding
 * and fully rounded corners. Otherwise it sits at the bottom with no padding and only the top
 * corners rounded. Every setter goes through binding, so calling one before onCreateView has run
 * throws.
 */
package com.braderix.xplayer.widget.dialog

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.quickui.setPaddingLeft
import com.dylanc.longan.getCompatColor
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutDialogListPanelBinding

/**
 * dialogWidth and dialogHeight go straight into the window layout params, so they take pixel sizes
 * or the MATCH_PARENT and WRAP_CONTENT constants.
 */
abstract class ListPanelDialogFragment(
    var horizontal: Boolean = false, var dialogWidth: Int, var dialogHeight: Int
) : DialogFragment() {


    private var _binding: XpLayoutDialogListPanelBinding? = null

    /**
     * The !! throws until onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        if (horizontal) {
            // requestFeature must run before the dialog gets its content view, which is why the
            // window is set up here before the view is returned. If there is no dialog, this whole
            // block is skipped.
            dialog?.window?.also { window ->
                window.requestFeature(Window.FEATURE_NO_TITLE)
                // A transparent window background lets the panel's rounded drawable show.
                window.setBackgroundDrawable(ColorDrawable(0))
                // 设置边距
                window.decorView.setPadding(
                    0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
                    )
                        .toInt(), 0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                // Width, height and animation are set on a copy of the attributes, which only
                // takes effect once it is assigned back.
                val windowParam = window.attributes
                windowParam.width = dialogWidth
                windowParam.height = dialogHeight
                windowParam.windowAnimations = R.style.xp_dialog_fragment_anim
                window.attributes = windowParam
                window.setGravity(Gravity.CENTER)
                setCancelable(false)
            }
        } else {
            dialog?.window?.also { window ->
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setBackgroundDrawable(ColorDrawable(0))
                // 设置边距
                window.decorView.setPadding(0, 0, 0, 0)
                val windowParam = window.attributes
                windowParam.width = dialogWidth
                windowParam.height = dialogHeight
                windowParam.windowAnimations = R.style.xp_dialog_fragment_anim
                window.attributes = windowParam
                window.setGravity(Gravity.BOTTOM)
                setCancelable(false)
            }
        }

        // Runs after the branch so that a subclass override of getCancelable decides whether a
        // back press or an outside touch closes the dialog.
        dialog?.setCanceledOnTouchOutside(getCancelable())
        dialog?.setCancelable(getCancelable())

        // attachToRoot is false because the fragment adds the returned view itself.
        _binding = XpLayoutDialogListPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background matches the placement chosen in onCreateView.
        binding.panelLayout.setBackgroundResource(if (horizontal) R.drawable.xp_bg_round_corner else R.drawable.xp_bg_top_round_corner)
        // Runs after the background is set, with the binding already available.
        initView(view, savedInstanceState)
    }

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    fun safeDismiss() {
        // Does nothing when the fragment is not attached to a host.
        if (!isAdded) return
        dismiss()
    }

    fun <VH : RecyclerView.ViewHolder> setAdapter(
        adapter: RecyclerView.Adapter<VH>, layoutManager: RecyclerView.LayoutManager
    ) {
        // The layout manager is set before the adapter, so the list can lay out as soon as it has
        // data.
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    fun setConfirmText(text: String) {
        binding.confirm.text = text
    }

    /**
     * Takes the View visibility constants.
     */
    fun setConfirmVisible(visibility: Int) {
        binding.confirm.visibility = visibility
    }

    fun setTitle(title: String) {
        // Horizontal dialogs use the dark title color, and bottom dialogs use the regular one.
        binding.xpLayoutDialogListPanelLabel.setTextColor(
            getCompatColor(if (horizontal) R.color.xp_theme_title_text_color_dark else R.color.xp_theme_title_text_color)
        )
        binding.xpLayoutDialogListPanelLabel.text = title
    }

    fun setTitleGravity(gravity: Int) {
        binding.xpLayoutDialogListPanelLabel.gravity = gravity
    }

    fun setTitlePaddingStart(value: Int) {
        binding.xpLayoutDialogListPanelLabel.setPaddingLeft(value)
    }

    /**
     * Returns false by default, so back presses and outside touches leave the dialog open unless a
     * subclass overrides this.
     */
    open fun getCancelable(): Boolean {
        return false
    }



}
