/*
 * Builds a message dialog from chained setters that each return the dialog itself. The setters
 * only store values in fields, and onViewCreated copies those fields onto the
 * awesome_dilaog_ios_style views when the dialog's view is made. So the setters must be called
 * before showing, because a call after the view exists changes nothing on screen. Zero in a
 * resource field means unset, and a view id the layout lacks makes that step be skipped.
 */
package com.mivizo.quickui.superdialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.mivizo.quickui.R

/**
 * A message dialog with a positive and an optional negative button. A button without a listener
 * closes the dialog; one with a listener leaves closing to it. The negative button shows only
 * when it has a text.
 */
open class SmartDialog : BaseActionSuperDialog() {
    private var titleText: CharSequence? = null
    private var contentText: CharSequence? = null
    /**
     * A dimension resource id; 0 leaves the layout's text size.
     */
    private var contentTextSizeRes = 0
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var onPositive: ((BaseActionSuperDialog) -> Unit)? = null
    private var onNegative: ((BaseActionSuperDialog) -> Unit)? = null
    private var headImageRes = 0
    private var positiveImageRes = 0
    private var negativeImageRes = 0
    private var positiveTextColorRes = 0
    private var negativeTextColorRes = 0
    private var remindText: CharSequence? = null
    private var remindListener: ((Boolean) -> Unit)? = null
    private var remindOn = false

    fun setTitle(text: CharSequence?) = apply { titleText = text }

    fun setContentText(text: CharSequence?) = apply { contentText = text }

    /** [sizeRes] is a dimension resource; the content text takes its size in pixels. */
    fun setContentTextSize(sizeRes: Int) = apply { contentTextSizeRes = sizeRes }

    /**
     * Sets DialogFragment's cancelable flag, which decides whether the back key and a touch
     * outside close the dialog.
     */
    fun setCanAbleDismiss(able: Boolean) = apply { isCancelable = able }

    fun setPositiveTextName_2(text: CharSequence?) = apply { positiveText = text }

    fun setPositiveTextName(text: CharSequence?) = setPositiveTextName_2(text)

    fun setNegativeTextName_2(text: CharSequence?) = apply { negativeText = text }

    fun setOnPositive(action: (BaseActionSuperDialog) -> Unit) = apply { onPositive = action }

    fun setOnNegative(action: (BaseActionSuperDialog) -> Unit) = apply { onNegative = action }

    fun setHeadImage(resId: Int) = apply { headImageRes = resId }

    fun setPositiveImageRes(resId: Int) = apply { positiveImageRes = resId }

    fun setNegativeImageRes(resId: Int) = apply { negativeImageRes = resId }

    /** [colorRes] is a colour resource for the positive button's text. */
    fun setPositiveTextColor(colorRes: Int) = apply { positiveTextColorRes = colorRes }

    fun setNegativeTextColor(colorRes: Int) = apply { negativeTextColorRes = colorRes }

    /** Shows the "don't remind me again" row with [text]. */
    fun showRemind(show: Boolean, text: CharSequence?) = apply { remindText = if (show) text else null }

    /** [listener] gets true when "don't remind me again" is ticked, false when it is unticked. */
    fun setOnRemindEvent(listener: (Boolean) -> Unit) = apply { remindListener = listener }

    override fun inflateLayout(): Int = R.layout.awesome_dilaog_ios_style

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title view is hidden when the title is null or empty.
        view.findViewById<TextView>(R.id.txt_title)?.let { it.text = titleText; it.visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE }
        // getDimension gives pixels, hence COMPLEX_UNIT_PX; a 16dp resource on a density-2 screen
        // is set as 32px.
        view.findViewById<TextView>(R.id.txt_content)?.let { it.text = contentText; if (contentTextSizeRes != 0) it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(contentTextSizeRes)) }
        bindButton(view, R.id.ll_positive, R.id.txt_positive, positiveText, onPositive)
        bindButton(view, R.id.ll_negative, R.id.txt_negative, negativeText, onNegative)
        if (headImageRes != 0) view.findViewById<ImageView>(R.id.img_header)?.setImageResource(headImageRes)
        if (positiveImageRes != 0) view.findViewById<ImageView>(R.id.iv_positive)?.setImageResource(positiveImageRes)
        if (negativeImageRes != 0) view.findViewById<ImageView>(R.id.iv_negative)?.setImageResource(negativeImageRes)
        if (positiveTextColorRes != 0) view.findViewById<TextView>(R.id.txt_positive)?.setTextColor(view.context.getColor(positiveTextColorRes))
        if (negativeTextColorRes != 0) view.findViewById<TextView>(R.id.txt_negative)?.setTextColor(view.context.getColor(negativeTextColorRes))
        // Without a remind row in the layout, the rest is skipped.
        val remind = view.findViewById<View>(R.id.root_remind) ?: return
        // Shown only when showRemind stored a text, so showRemind(true, null) leaves it hidden
        // too.
        remind.visibility = if (remindText == null) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.txt_reminds)?.text = remindText
        remind.setOnClickListener {
            // Each tap flips the stored state, mirrors it as the row's selected state and reports
            // the new value.
            remindOn = !remindOn
            remind.isSelected = remindOn
            remindListener?.invoke(remindOn)
        }
    }

    private fun bindButton(root: View, buttonId: Int, textId: Int, text: CharSequence?, action: ((BaseActionSuperDialog) -> Unit)?) {
        val button = root.findViewById<View>(buttonId) ?: return
        // A null or empty text hides the button's container.
        button.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        root.findViewById<TextView>(textId)?.text = text
        // invoke returns Unit, never null, so the elvis reaches dismiss only when no action was
        // set.
        button.setOnClickListener { action?.invoke(this) ?: dismiss() }
    }

    companion object {
        /** A dialog shown through [manager], whose positive button reads "OK" until set. */
        fun build(manager: FragmentManager, context: Context): SmartDialog = SmartDialog().apply {
            setManager(manager)
            // Uses the platform's string, so the label follows the device language.
            positiveText = context.getString(android.R.string.ok)
        }
    }
}
