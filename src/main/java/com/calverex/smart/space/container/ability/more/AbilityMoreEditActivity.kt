/*
 * Hosts AbilityMoreEditFragment for one space over a transparent, blurred background. Callers
 * build the start intent with getIntent, which stores the space id as an extra. onCreate sets the
 * layout, adds the fragment only on a fresh start and then sets the blurred background. finish
 * also turns off the transition animation.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class AbilityMoreEditActivity : BaseActivity() {

    companion object {
        private const val KEY_SPACE_ID = "key_space_id"

        fun getIntent(context: Context, spaceId: String): Intent {
            return Intent(context, AbilityMoreEditActivity::class.java).apply {
                putExtra(KEY_SPACE_ID, spaceId)
            }
        }
    }

    override fun getPageName(): String {
        return "AbilityMoreEditActivity"
    }

    override fun initSystemBarColor() {
        val backgroundColor = Color.TRANSPARENT
        CommonUtil.initSystemBarColor(
            this,
            backgroundColor,
            true,
            !ThingTheme.isDarkColor(backgroundColor),
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_toolbar_container)
        initFragment(bundle)
        BlurBehind.getInstance().withAlpha(100).setBackground(this)
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment itself, so replacing it
        // again would throw away its saved state.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty id instead of null.
            val spaceId = intent.getStringExtra(KEY_SPACE_ID).orEmpty()
            // commitNow runs the transaction at once, so the fragment is attached before the
            // background is set.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    AbilityMoreEditFragment.newInstance(spaceId),
                    "AbilityMoreEditFragment",
                )
                .commitNow()
        }
    }

    override fun finish() {
        super.finish()
        // 禁用页面切换动画
        overridePendingTransition(0, 0)
    }
}
