/*
 * Shows a slide-to-unlock overlay on a blurred background and reports the result to its caller.
 * onCreate reads the icon glyph and colors from intent extras, applies them to the SlideLockView's
 * icon, and registers a callback. When the view reports an unlock, the activity returns RESULT_OK
 * with isUnLock set to true and closes. Tapping the surrounding container closes it without
 * setting a result. On large screens the slide view is narrowed with side margins.
 */
package com.calverex.smart.space.container.slideLock

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.iconfont.IconFontView
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class SlideLockActivity : BaseActivity() {

    /**
     * Runs after super.finish so the screen closes with no exit animation, and both exit paths
     * come through here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)
    }

    override fun getPageName(): String {
        return "SlideLockActivity"
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, 0, true, !ThingTheme.isDarkColor(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slidelock_container)

        // Missing extras fall back to an empty glyph, the color_4D89DA resource and white.
        val unicode = intent.getStringExtra(KEY_UNICODE) ?: ""
        val defultColor = ContextCompat.getColor(this, R.color.color_4D89DA)
        val bgColor = intent.getIntExtra(KEY_BG_COLOR, defultColor)
        val iconColor = intent.getIntExtra(KEY_ICON_COLOR, Color.WHITE)

        BlurBehind.getInstance().withAlpha(50).setBackground(this)

        val slideLockView = findViewById<SlideLockView>(R.id.slidelock)!!
        slideLockView?.setCallback(object :SlideLockView.Callback {
            override fun onUnlock() {
                val intent = Intent()
                intent.putExtra("isUnLock",true)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
        // Each side margin is a third of the window width, so on a 2400px window the view keeps
        // only the middle 800px.
        if (isPad) {
            val sreenWidth = LargeScreen.getMaxWindowSizeInt(this)[0]
            val margin = sreenWidth / 3
            val layoutParams = slideLockView.layoutParams
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = margin
                rightMargin = margin
            }
            slideLockView.layoutParams = layoutParams
        }

        ViewCompat.setBackgroundTintList(slideLockView.findViewById<FrameLayout>(R.id.icon_container)!!, ColorStateList.valueOf(bgColor))
        slideLockView.findViewById<IconFontView>(R.id.iv_icon)!!.setUnicodeAndColor(unicode,iconColor)

        val slideLockContainer = findViewById<RelativeLayout>(R.id.rl_slide_lock_container)
        // Touches on the slide view never reach this listener because SlideLockView consumes all
        // of them; a tap anywhere else finishes with the default canceled result.
        slideLockContainer?.setOnClickListener {
            finish()
        }
    }

    companion object {
        const val KEY_UNICODE = "key_unicode"
        const val KEY_BG_COLOR = "key_bg_color"
        const val KEY_ICON_COLOR = "key_icon_color"
        /**
         * This is evaluated once, when the companion is first used, so it does not follow later
         * screen changes.
         */
        private val isPad  = LargeScreen.isPad()
        fun isPad(): Boolean {
            return isPad
        }
    }
}
