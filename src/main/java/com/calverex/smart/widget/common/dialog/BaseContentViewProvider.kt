/*
 * Builds the view for a common dialog by inflating a shared content layout and showing or hiding
 * its close button, title, message and custom view according to which dialog fields are set, with
 * margins taken from theme dimensions. Subclasses choose whether the close button and divider
 * show, which button-row layout to use and, optionally, a fixed button height. The base class then
 * fills the positive, negative and neutral buttons from that row and routes their clicks to the
 * dialog's listeners. The three has-button flags are computed once at construction, while button
 * text is read later, when the view is built.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.annotation.LayoutRes

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingButton
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

abstract class BaseContentViewProvider(val dialog: IThingCommonDialog) :
    IContentViewProvider {
    /**
     * Each flag is true only when the matching button text is non-null and non-empty, for example
     * "OK" gives true while "" or null gives false; it decides whether that button is visible.
     */
    internal val hasPositiveButton: Boolean
    internal val hasNegativeButton: Boolean
    internal val hasNeutralButton: Boolean

    abstract val showCloseButton: Boolean
    abstract val showDivider: Boolean
    /**
     * Returning -1 skips the button row entirely, so no buttons or button listeners are created.
     */
    @get:LayoutRes
    abstract val buttonsLayoutId: Int

    init {
        hasPositiveButton =
            !(dialog.positiveButton == null || dialog.positiveButton!!.isEmpty())
        hasNegativeButton =
            !(dialog.negativeButton == null || dialog.negativeButton!!.isEmpty())
        hasNeutralButton =
            !(dialog.neutralButton == null || dialog.neutralButton!!.isEmpty())
    }

    /**
     * The default of -1 keeps each button's height from the layout; any other value is a pixel
     * height applied to every button that exists in the row.
     */
    open fun customButtonHeightPixels(context: Context): Int {
        return -1
    }

    /**
     * Called after both click listeners have run, so a listener still sees the dialog before it is
     * dismissed.
     */
    private fun dismissOnAction() {
        if (dialog.dismissOnAction) {
            dialog?.dismiss()
        }
    }

    /**
     * Each call inflates a new layout and returns it, and the button row is attached last, after
     * its buttons are configured.
     */
    override fun getContentView(context: Context): View {
        val contentViewLayout =
            View.inflate(
                context,
                R.layout.thing_common_dialog_content_layout,
                null
            ) as LinearLayout
        val closeButton = contentViewLayout.findViewById<ThingImageView>(R.id.closeButton)
        val titleView = contentViewLayout.findViewById<ThingTextView>(R.id.titleView)
        val messageView = contentViewLayout.findViewById<ThingTextView>(R.id.messageView)
        val messageScrollView = contentViewLayout.findViewById<ScrollView>(R.id.messageScrollView)
        val customViewContainer = contentViewLayout.findViewById<FrameLayout>(R.id.customViewContainer)

        // state switch
        val hasTitle = !(dialog.title == null || dialog.title!!.isEmpty())
        val hasMessage = !(dialog.message == null || dialog.message!!.isEmpty())
        val hasCustomView = dialog.customView != null
        // closeButton
        if (showCloseButton) {
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }
        // The listener is set even when the close button is hidden, so it only fires when the
        // button is visible.
        closeButton.setOnClickListener(View.OnClickListener {
            dialog?.dismiss()
        })
        val theme = ThingTheme
        // This value is the title's top margin whenever there is a title, and the message's top
        // margin when there is neither a title nor a custom view: P3 with a close button,
        // otherwise P8.
        val topMarginWhenNoTitle = ThingThemeUtil.dp2px(
            context,
            theme.getDimen(
                if (showCloseButton) DimenType.P3 else DimenType.P8
            )
        )
        // titleView
        if (hasTitle) {
            titleView.visibility = View.VISIBLE
            titleView.text = dialog?.title
            val lp = titleView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = topMarginWhenNoTitle
            // A custom view gives the title a P4 bottom margin. A title with no message and no
            // custom view gets P6. A title followed directly by a message keeps the layout's
            // bottom margin.
            if (hasCustomView) {
                lp.bottomMargin = ThingThemeUtil.dp2px(context, theme.getDimen(DimenType.P4))
            } else if (!hasMessage) {
                lp.bottomMargin = ThingThemeUtil.dp2px(context, theme.getDimen(DimenType.P6))
            }
            titleView.layoutParams = lp
        } else {
            titleView.visibility = View.GONE
        }
        // customView
        customViewContainer.removeAllViews()
        // The custom view sits in its container between the title and the message area, so the
        // message gets a small P2 top gap when both are present.
        if (hasCustomView) {
            customViewContainer.addView(dialog.customView)
        }
        // messageView
        messageView.gravity = dialog.messageGravity
        if (hasMessage) {
            messageScrollView.visibility = View.VISIBLE
            messageView.text = dialog.message
            if (hasCustomView) {
                val lp = messageScrollView.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = ThingThemeUtil.dp2px(context, theme.getDimen(DimenType.P2))
                messageScrollView.layoutParams = lp
            } else if (!hasTitle) {
                val lp = messageScrollView.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = topMarginWhenNoTitle
                messageScrollView.layoutParams = lp
            }
        } else {
            messageScrollView.visibility = View.GONE
        }
        // buttons divider
        val buttonsDivider = contentViewLayout.findViewById<View>(R.id.buttonsDivider)
        if (showDivider) {
            buttonsDivider.visibility = View.VISIBLE
        } else {
            buttonsDivider.visibility = View.GONE
        }
        // buttons layout
        if (buttonsLayoutId != -1) {
            // Passing the parent with attachToRoot false gives the row layout params from the
            // content layout without adding it yet; it is added once, at the end.
            val buttonsLayout = LayoutInflater.from(context).inflate(
                buttonsLayoutId,
                contentViewLayout,
                false
            )

            // listeners receive the button index: 0 positive, 1 negative, 2 neutral
            val positiveButton = buttonsLayout.findViewById<ThingButton>(R.id.positiveButton)
            // Each lookup may return null when the chosen row layout lacks that id, so every
            // access is null-safe.
            positiveButton?.text = dialog?.positiveButton
            positiveButton?.setOnClickListener(View.OnClickListener {
                dialog?.let {
                    // The button-specific listener runs before the shared one, and both receive
                    // the same index.
                    it.onPositiveButtonClickListener?.onClick(dialog, 0)
                    it.onButtonClickListener?.onClick(dialog, 0)
                    dismissOnAction()
                }
            })
            // Visibility comes from the flags computed at construction, not from the text just
            // assigned.
            positiveButton?.visibility = if (hasPositiveButton) View.VISIBLE else View.GONE

            val negativeButton = buttonsLayout.findViewById<ThingButton>(R.id.negativeButton)
            negativeButton?.text = dialog?.negativeButton
            negativeButton?.setOnClickListener(View.OnClickListener {
                dialog?.let {
                    it.onNegativeButtonClickListener
                        ?.onClick(dialog, 1)
                    it.onButtonClickListener?.onClick(dialog, 1)
                    dismissOnAction()
                }
            })
            negativeButton?.visibility = if (hasNegativeButton) View.VISIBLE else View.GONE

            val neutralButton = buttonsLayout.findViewById<ThingButton>(R.id.neutralButton)
            neutralButton?.text = dialog?.neutralButton
            neutralButton?.setOnClickListener(View.OnClickListener {
                dialog?.let {
                    it.onNeutralButtonClickListener
                        ?.onClick(dialog, 2)
                    it.onButtonClickListener?.onClick(dialog, 2)
                    dismissOnAction()
                }
            })
            neutralButton?.visibility = if (hasNeutralButton) View.VISIBLE else View.GONE

            val customHeight = customButtonHeightPixels(context)
            // The height is written through each button's existing layout params and reassigned so
            // the change takes effect.
            if (customHeight != -1) {
                positiveButton?.let {
                    val lp = it.layoutParams
                    lp.height = customHeight
                    it.layoutParams = lp
                }
                negativeButton?.let {
                    val lp = it.layoutParams
                    lp.height = customHeight
                    it.layoutParams = lp
                }
                neutralButton?.let {
                    val lp = it.layoutParams
                    lp.height = customHeight
                    it.layoutParams = lp
                }
            }
            // The row is appended after the divider and content, so it appears at the bottom of
            // the vertical layout.
            contentViewLayout.addView(buttonsLayout)
        }
        return contentViewLayout
    }
}
