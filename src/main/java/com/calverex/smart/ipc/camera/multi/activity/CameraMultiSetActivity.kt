/*
 * Shows a settings page with one wake-up switch for the multi-camera view. The switch is stored as
 * a boolean under camera_multi_wakeup_set in the ipc_multi_wakeup preferences, with a default of
 * true. Each toggle writes the new value at once, and opening the page restores the stored value.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.stencil.base.activity.BaseActivity

class CameraMultiSetActivity : BaseActivity() {
    private var wakeTitleTxt: TextView? = null
    private var wakeSwitchBtn: SwitchButton? = null
    private var sharedPreferencesUtil: SharedPreferencesUtil? = null

    private var mDevId: String? = null
    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView, so the layout is inflated with it.
        setTheme(R.style.newCameraTheme)
        setContentView(R.layout.camera_activity_mutil_set)
        initToolbar()
        initView()
    }

    private fun initView() {
        wakeTitleTxt = findViewById(R.id.menu_list_title)
        // The title and the switch are each looked up and used only when found; a missing view is
        // skipped.
        if (wakeTitleTxt != null) {
            wakeTitleTxt!!.setText(R.string.ipc_multi_view_settings_wake_up)
        }
        wakeSwitchBtn = findViewById(R.id.sb_switch)
        sharedPreferencesUtil = SharedPreferencesUtil(this, "ipc_multi_wakeup")
        if (wakeSwitchBtn != null) {
            // Each toggle writes the preference immediately, with no separate save step.
            wakeSwitchBtn!!.setOnCheckedChangeListener { _, isChecked -> sharedPreferencesUtil?.putBooleanValue("camera_multi_wakeup_set", isChecked) }
        }
        // Defaults to true when nothing has been stored yet.
        val isWith = sharedPreferencesUtil!!.getBooleanValue("camera_multi_wakeup_set", true)
        if (wakeSwitchBtn != null) {
            // The stored value is restored after the listener is attached, through
            // setCheckedNoEvent rather than a plain setter.
            wakeSwitchBtn!!.setCheckedNoEvent(isWith)
        }
    }

    override fun getPageName(): String {
        return ""
    }

    override fun initToolbar() {
        // Keeps a toolbar the base class already set and looks one up only when none exists.
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view)
        }
        setTitle(R.string.activity_title_setting)
        StatusBarCompat.setStatusBarColor(
            this,
            Color.parseColor("#1B1B1B")
        )
        // The up button uses a white back arrow, drawn on the fixed status bar color set above.
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null)
    }
}
