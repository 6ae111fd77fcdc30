/*
 * Shows a modal policy-consent dialog built from a list of DevicePrivatePolicyInfo entries: the
 * first entry supplies the heading and explanation, and each entry with a title becomes a tappable
 * link in the agreement line that opens its url through UrlRouter. setAuthorizeInfo must be called
 * before the view is created, because the list is read only from onCreateView via initViewInfo.
 * The continue button stays disabled until the checkbox is ticked. Continuing or pressing back
 * notifies the DialogListener, while the close icon dismisses the dialog and finishes the host
 * activity.
 */
package com.calverex.smart.panel.common.policyAuthorize

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.commons.R
import com.calverex.smart.widget.common.button.ThingCommonButton

class PolicyAuthorizeDialog : DialogFragment() {
    /**
     * Set by setAuthorizeInfo; if it is null or empty, initViewInfo leaves the title, description
     * and link row as the layout defines them.
     */
    private var list: ArrayList<DevicePrivatePolicyInfo>? = null
    private var mTittle: TextView? = null
    private var mPolicyDesc: TextView? = null
    private var mAgreeCb: CheckBox? = null
    private var mAgreeTextLl: LinearLayout? = null
    private var mCloseBtn: ImageView? = null
    private var mContinueBtn: ThingCommonButton? = null
    private var dialogListener: DialogListener? = null
    private var closeListener: PanelCommonService.AuthorizeCallback? = null

    /**
     * Passes the link's title under "Title" and a fixed "needTaken" value in a bundle, and lets
     * UrlRouter open the url with the fragment's context.
     */
    private fun gotoUrlView(title: String?, url: String?) {
        val bundle = Bundle()
        bundle.putString("Title", title)
        bundle.putString("needTaken", "0")
        UrlRouter.execute(context, url, bundle)
    }

    private fun initViewInfo() {
        if (null != list && !list!!.isEmpty()) {
            mTittle?.text = list!![0].title
            mPolicyDesc?.text = list!![0].explain ?: ""
            // Built in code and appended to mAgreeTextLl, so every run of initViewInfo adds one
            // more row.
            val tv = TextView(activity)
            val agreeYes = getString(R.string.panel_license_agree)
            val agreeYesSpan = SpannableString(agreeYes)
            val size = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.ts_12)
            agreeYesSpan.setSpan(AbsoluteSizeSpan(size), 0, agreeYesSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            var tempSpan = SpannableString("")
            // map is used only for its side effects: entries with a null title are skipped, and
            // the links are appended in list order with no separator.
            list!!.map {
                if (it.title != null){
                    var title = "《${it.title}》"
                    val firstTxt = it.title!!.substring(0, 1)
                    // Wraps the title in 《》 unless it already starts with 《, so "Privacy" becomes
                    // "《Privacy》" while "《Terms》" is kept as is.
                    title = if (firstTxt == "《") it.title!! else title
                    val span = SpannableString(title)
                    span.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // A tap opens a page only when the entry has a url; otherwise it does
                            // nothing.
                            it.url?.apply {
                                gotoUrlView(it.title, this)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Clears the highlight background that LinkMovementMethod draws behind
                            // a pressed link.
                            ds.bgColor = Color.TRANSPARENT
                        }
                    }, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    span.setSpan(ForegroundColorSpan(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    span.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.ts_12)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // TextUtils.concat keeps the spans of both pieces, so every earlier link stays
                    // clickable as new ones are added.
                    tempSpan = SpannableString(TextUtils.concat(tempSpan,span))
                }
            }

            val spanText = SpannableString(TextUtils.concat(agreeYesSpan, tempSpan))
            tv.text = spanText
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            // setLineHeight exists only from API 28, so older devices keep the default line
            // spacing.
            if (android.os.Build.VERSION.SDK_INT >= 28) tv.setLineHeight(resources.getDimension(com.calverex.smart.base.R.dimen.ts_16).toInt())
            mAgreeTextLl?.addView(tv)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing is done on show, when the dialog has a window; without an activity both sizes
        // fall back to WRAP_CONTENT.
        dialog.setOnShowListener {
            val window = dialog.window
            val width = activity?.resources?.getDimension(com.calverex.smart.base.R.dimen.thing_dp_315)?.toInt()
                ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val height = activity?.resources?.getDimension(com.calverex.smart.base.R.dimen.thing_dp_484)?.toInt()
                ?: ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.findViewById<ViewGroup>(android.R.id.content)?.let { content ->
                content.post {
                    val ht = if (content.measuredHeight > height) height else ViewGroup.LayoutParams.WRAP_CONTENT
                    window?.setLayout(width, ht)
                }
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        // Back is acted on only at ACTION_UP, which dismisses and then calls onBack; returning
        // true consumes that event.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        dismiss()
                        dialogListener?.onBack()
                        true
                    }

                    else -> false
                }
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_policy_authorize, container, false)
        // A transparent window background lets the layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        mTittle = view.findViewById(R.id.tv_tittle)
        mPolicyDesc = view.findViewById(R.id.tv_policy)
        mCloseBtn = view.findViewById(R.id.iv_close)
        mContinueBtn = view.findViewById(R.id.bt_confirm_check)
        mAgreeCb = view.findViewById(R.id.cb_agree)
        mAgreeTextLl = view.findViewById(R.id.ll_check)
        activity?.resources?.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n4)?.let {
            mCloseBtn?.setColorFilter(it, PorterDuff.Mode.SRC_IN)
        }
        mCloseBtn?.setOnClickListener {
            dismiss()
            // Closing finishes the host activity as well and notifies no listener.
            activity?.finish()
        }
        mContinueBtn?.setOnClickListener {
            // The listener runs before the dialog is dismissed.
            dialogListener?.onContinueClick()
            dismiss()
        }
        // Starts disabled, and the checkbox listener keeps it enabled only while the box is
        // checked.
        mContinueBtn?.isEnabled = false
        mAgreeCb?.setOnCheckedChangeListener { _, isChecked ->
            mContinueBtn?.isEnabled = isChecked
        }
        // Must run after the views above are looked up, since it writes into them.
        initViewInfo()
        return view
    }

    fun setAuthorizeInfo(list: ArrayList<DevicePrivatePolicyInfo>) {
        this.list = list
    }

    fun setContinueClickListener(listener: DialogListener) {
        this.dialogListener = listener
    }

    fun setDialogCloseListener(listener: PanelCommonService.AuthorizeCallback) {
        this.closeListener = listener
    }

    /**
     * Callbacks for the continue button and the back key; the close icon calls neither.
     */
    interface DialogListener {
        fun onContinueClick()
        fun onBack()
    }
}
