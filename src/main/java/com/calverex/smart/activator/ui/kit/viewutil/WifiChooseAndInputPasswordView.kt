/*
 * Combines a Wi-Fi name field and a password field in one inflated layout. The layout also holds a
 * show/hide toggle, tinted lock and Wi-Fi icons, two password error lines, and a tip line for
 * missing Wi-Fi or missing permission. Construction inflates the layout, optionally recolors it
 * from the b4AsBaseColor attribute, and attaches text watchers to both fields. Those watchers
 * retint the icons, toggle the visibility switch and error lines, and then notify callbacks the
 * host registers through the setters. Every icon color goes through getTintColor, so b4AsBaseColor
 * has to be read before any tinting happens.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

/**
 * Every child view reference is nullable because init returns before inflating in the layout
 * editor; all later access uses safe calls, so the methods then do nothing.
 */
class WifiChooseAndInputPasswordView : LinearLayout, View.OnClickListener {
    private var ivSwitch: ImageView? = null
    private var etPassword: EditText? = null
    private var etSSID: EditText? = null
    private var tvChange: TextView? = null
    private var mOnChangeWifiListener: (() -> Unit)? = null
    private var mOnSsidChangeListener: (() -> Unit)? = null
    private var mOnPasswordChangeListener: (() -> Unit)? = null
    private var iv_lock: ImageView? = null
    private var ivWifi: ImageView? = null
    private var permissionTip: TextView? = null
    private var mOnClickOpenPermissionListener: (() -> Unit)? = null
    private var viewError: View? = null
    private var tvPwdError: TextView? = null
    private var tvPwdErrorTip: TextView? = null
    /**
     * Read by the toggle handler and both icon updaters to pick the toggle icon; the toggle
     * handler inverts it after every tap, starting from true.
     */
    var mIsShowPassword = true
    /**
     * Set once from the b4AsBaseColor XML attribute; when true, getTintColor takes colors from the
     * ThingTheme B4 palette instead of getActivatorColor.
     */
    private var b4AsBaseColor =  false

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?)
            : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so init runs once per instance whichever
     * constructor is used.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // In the layout editor nothing is inflated and no listeners are attached.
        if (isInEditMode) {
            return
        }

        // Inflating with this view as root attaches the children directly to this LinearLayout,
        // and the returned view is this same container.
        val view = inflate(context, R.layout.config_choosewifi_inputpassword_copy, this);

        ivSwitch = view.findViewById(R.id.ivSwitch);
        etPassword = view.findViewById(R.id.etPassword);
        etSSID = view.findViewById(R.id.etSSID);
        tvChange = view.findViewById(R.id.tvChange);
        iv_lock = view.findViewById(R.id.iv_lock);
        ivWifi = view.findViewById(R.id.ivWifi);
        permissionTip = view.findViewById(R.id.permissionTip);
        viewError = view.findViewById(R.id.viewError);
        tvPwdError = view.findViewById(R.id.tvPwdError);
        tvPwdErrorTip = view.findViewById(R.id.tvPwdErrorTip);

        context?.run {
            context.obtainStyledAttributes(attrs, R.styleable.WifiChooseAndInputPasswordView)?.run {
                // Assigned before the tint calls below because getTintColor branches on this
                // field.
                b4AsBaseColor = getBoolean(R.styleable.WifiChooseAndInputPasswordView_b4AsBaseColor,false);
                if (b4AsBaseColor) {
                    // Levels used: 1 for text, 4 for hints, 6 for the toggle icon and 7 for the
                    // divider backgrounds.
                    etSSID?.setTextColor(getTintColor(1))
                    etSSID?.setHintTextColor(getTintColor(4))
                    view.findViewById<View>(R.id.view1)!!.setBackgroundColor(getTintColor(7))
                    etPassword?.setTextColor(getTintColor(1))
                    etPassword?.setHintTextColor(getTintColor(4))
                    ivSwitch?.setColorFilter(getTintColor(6))
                    view.findViewById<View>(R.id.viewError)!!.setBackgroundColor(getTintColor(7))
                }
                // The TypedArray is released once the attribute has been read.
                recycle()
            }
        }
        ivSwitch?.contentDescription = context?.getString(R.string.vo_password_did_hiden)
        // Each tap swaps between PasswordTransformationMethod (masked) and
        // HideReturnsTransformationMethod (plain), updates the icon and spoken description, then
        // flips mIsShowPassword.
        ivSwitch?.setOnClickListener {
            if (mIsShowPassword) {
                etPassword?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                ivSwitch?.contentDescription = context?.getString(R.string.vo_password_did_show)
            } else {
                etPassword?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_look)
                ivSwitch?.contentDescription = context?.getString(R.string.vo_password_did_hiden)
            }
            // Puts the cursor after the last character so typing continues at the end after the
            // display mode changes.
            val end = etPassword?.getText()?.let {
                it.length
            }
            if (end != null) {
                etPassword?.setSelection(end)
            }
            mIsShowPassword = !mIsShowPassword
        }
        tvChange?.setOnClickListener(this)
        etPassword?.addTextChangedListener()
        // The password field has two active watchers. This one refreshes icons and errors in
        // afterTextChanged. The one below calls the host in onTextChanged. TextView runs every
        // onTextChanged before any afterTextChanged, so the host callback sees the edit before the
        // length error is updated.
        etPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateIvSwitchStatus(s)
            }

        })
        etSSID?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any SSID edit clears the password length error line and retints the Wi-Fi icon:
            // level 4 when empty, level 1 otherwise.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideErrorTip()
                updateIvWifiStatus(s)

            }

            override fun afterTextChanged(s: Editable?) {
                mOnSsidChangeListener?.invoke()
            }

        })
        etPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mOnPasswordChangeListener?.invoke()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Both fields start unmasked; initSwitchStatus then masks the password only if it already
        // holds text and mIsShowPassword is true.
        etSSID?.transformationMethod = HideReturnsTransformationMethod.getInstance();
        etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance();
        // Uses the password getter, so it reflects whatever text the freshly inflated field holds.
        initSwitchStatus(password)
    }

    private fun initSwitchStatus(s: CharSequence) {//设置密码图标和文本可见性
        if (TextUtils.isEmpty(s)) {//如果密码为空，则不显示密码图标、密码可见状态、
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(4)) }
            );
            ivSwitch?.visibility = View.GONE;
        }
        else {
            // Unlike updateIvSwitchStatus, this branch also sets the transformation method, so it
            // decides the initial masking.
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(1)) });

            ivSwitch?.visibility = View.VISIBLE
            if (mIsShowPassword) {//默认密码不可见
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_look);
                etPassword?.transformationMethod = PasswordTransformationMethod.getInstance();
            } else {
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_hide);
                etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance();
            }
        }
    }

    /**
     * Runs after every password edit. Empty text dims the lock (level 4) and hides the toggle. Any
     * text lights the lock (level 1), shows the toggle and hides the custom error tip. Masking is
     * left unchanged here.
     */
    private fun updateIvSwitchStatus(s: CharSequence?) {
        if (TextUtils.isEmpty(s)) {
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(4)) });

            ivSwitch?.visibility = View.GONE;
        }
        else {
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(1)) });
            ivSwitch?.visibility = View.VISIBLE;
            if (mIsShowPassword) {
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_look);
            } else {
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_hide);
            }
            hidePwdTipError()
        }
        // The length error is cleared first and shown again only at 64 or more characters: 63
        // keeps it hidden, 64 shows it.
        hideErrorTip()
        if (s != null && s.length >= 64){//如果超过WiFi密码最大长度，则弹出错误提示
            showErrorTip()
        }
    }

    private fun updateIvWifiStatus(s: CharSequence?) {
        ivWifi?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_wifi)
                ?.let { DrawableUtils.tintDrawable(it, if (s == null || s.length == 0) getTintColor(4) else getTintColor(1)) });
    }

    /**
     * Maps a level from 1 to 9 to a color. With b4AsBaseColor, any other level throws
     * IllegalArgumentException; otherwise the level goes to getActivatorColor unchanged.
     */
    private fun getTintColor(level:Int):Int{
        if (b4AsBaseColor) {
            return when(level){
                1 -> ThingTheme.B4().n1
                2 -> ThingTheme.B4().n2
                3 -> ThingTheme.B4().n3
                4 -> ThingTheme.B4().n4
                5 -> ThingTheme.B4().n5
                6 -> ThingTheme.B4().n6
                7 -> ThingTheme.B4().n7
                8 -> ThingTheme.B4().n8
                9 -> ThingTheme.B4().n9
                else -> throw  IllegalArgumentException("no such level")
            }
        } else {
            return context.getActivatorColor(level)
        }
    }

    /**
     * Each setter keeps a single callback, and a later call replaces the earlier one.
     */
    fun setOnChangeWifiListener(action: () -> Unit) {
        mOnChangeWifiListener = action
    }

    fun setOnClickPermissionListener(action: () -> Unit) {
        mOnClickOpenPermissionListener = action
    }

    fun setOnSsidChangeListener(action: () -> Unit) {
        mOnSsidChangeListener = action
    }

    fun setOnPasswordChangeListener(action: () -> Unit) {
        mOnPasswordChangeListener = action
    }

    /**
     * Setting a value equal to the current text does nothing, so no watcher or host callback
     * fires; otherwise the text is replaced and the cursor moved to the end.
     */
    var password: String
        get() = etPassword?.text.toString()
        set(value) {
        if (value != password) {
            etPassword?.setText(value)
            etPassword?.text?.let { etPassword?.setSelection(it.length) }
        }
    }

    /**
     * Passes the given visibility constant straight to the change-Wi-Fi text.
     */
    fun hideWifiChange(visibility: Int) {
        tvChange?.visibility = visibility
    }

    /**
     * Unlike password, this always replaces the text, so every set fires the SSID watchers: the
     * length error is hidden and the SSID callback runs even for an unchanged value.
     */
    var ssid: String
        get() = etSSID?.text.toString()
        set(value) {
        etSSID?.setText(value)
        etSSID?.text?.let { etSSID?.setSelection(it.length) }
    }

    fun disableInputPassword() {
        etPassword?.isEnabled = false
    }

    fun enableInputPassword() {
        etPassword?.isEnabled = true
    }

    // password and ssid are never null: a missing field gives the string "null" from toString.

    fun isETSsidEnable(): Boolean {
        // Reports false when the field was never inflated.
        return etSSID?.isEnabled ?: false
    }

    fun enableInputSsid() {
        etSSID?.isEnabled = true
    }

    fun disableInputSsid() {
        etSSID?.isEnabled = false
    }

    fun showErrorTip() {
        tvPwdError?.visibility = View.VISIBLE
    }

    /**
     * Shows a caller-supplied message and hides the separate length error line, so this path never
     * leaves both visible.
     */
    fun setPwdTipError(str: String) {
        logd("setErrorTip: ")
        hideErrorTip()
        tvPwdErrorTip?.visibility = View.VISIBLE
        tvPwdErrorTip?.setText(str)
    }
    fun hidePwdTipError() {
        logd("setErrorTip: ")
        tvPwdErrorTip?.visibility = View.GONE
    }

    fun hideErrorTip() {
        tvPwdError?.visibility = View.GONE
    }

    /**
     * Only tvChange is registered with this listener, so any other view falls through to the empty
     * branch.
     */
    override fun onClick(v: View?) {
        when (v) {
            tvChange -> mOnChangeWifiListener?.invoke()
            else -> {}
        }
    }

    /**
     * Only toggles the tip line; tvChange keeps its visibility, unlike in showNoPermissionTip.
     */
    fun showNoWifiTip(isShow: Boolean) {
        if (isShow) {
            permissionTip?.visibility = VISIBLE;
            permissionTip?.setText(context.getString(R.string.thing_ez_current_no_wifi));
        } else {
            permissionTip?.visibility = GONE;

        }
    }

    fun showNoPermissionTip(isShow: Boolean) {
        if (isShow) {
            tvChange?.visibility = GONE;
            permissionTip?.visibility = VISIBLE;
            // Example with tips text "AB" and open text "CD": source is "AB CD", sp is "AB CD " of
            // length 6 and start is 2, so the span covers indices 2 to 5 (" CD") and the appended
            // trailing space stays outside it.
            val source = context.getString(R.string.wifi_permission_tips) + " " + context.getString(R.string.wifi_to_open_permission);
            val sp = SpannableString(source.trim() + " ");
            val start = context.getString(R.string.wifi_permission_tips).length
            // When the open text adds nothing after trimming, no link is made. With tips "AB" and
            // an empty open text, sp is "AB " of length 3 and start is 2. Because 2 is not below
            // 2, the plain source is shown instead.
            if (start < sp.length - 1) {
                sp.setSpan(ClickText(), start, sp.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                // The span only receives taps when the TextView uses LinkMovementMethod, and the
                // transparent highlight hides the tap tint.
                permissionTip?.setMovementMethod(LinkMovementMethod.getInstance());
                permissionTip?.highlightColor = Color.TRANSPARENT;
                permissionTip?.setText(sp);
            }
            else {
                permissionTip?.setText(source);
            }

        } else {
            // Hiding the tip brings tvChange back.
            permissionTip?.visibility = GONE;
            tvChange?.visibility = VISIBLE;
        }
    }

    /**
     * Span over the link part of the permission tip; tapping it runs the callback given to
     * setOnClickPermissionListener.
     */
    inner class ClickText : ClickableSpan() {
        override fun onClick(widget: View) {
            mOnClickOpenPermissionListener?.invoke();
        }

        /**
         * Keeps the default link paint, then replaces its color with the M4 theme color and
         * removes the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds);
            ds.color = ThingTheme.getM4()
            ds.isUnderlineText = false
        }
    }
}
