/*
 * Hosts one edit fragment in a container layout and ties the toolbar's Save item to it. onCreate
 * sets up the toolbar, then the menu, then the fragment, so the menu exists before the fragment's
 * text listener recolors its item. Launch parameters travel as a parcelable extra under a private
 * key and are read only when there is no saved state. After recreation the framework restores the
 * fragment, and only the listener is attached again. Save finds the fragment by its tag and calls
 * its request method.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat

import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.edit.listener.ITextChangedListener
import com.calverex.smart.space.container.observer.OnMenuItemPreventRepeatClickListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class AbilityEditActivity : BaseActivity() {
    companion object {
        const val TAG_FRAGMENT = "AbilityEditFragment"

        private const val KEY_ABILITY_PARAMS = "key_ability_params"
        /**
         * The params go under KEY_ABILITY_PARAMS, which is the same key initFragment reads back on
         * first creation.
         */
        fun getIntent(context: Context, params: EditExtraParams): Intent {
            val intent = Intent(context, AbilityEditActivity::class.java)
            intent.putExtra(KEY_ABILITY_PARAMS, params)
            return intent
        }

        /**
         * Starts the activity and always returns true.
         */
        fun toIntent(context: Context, params: EditExtraParams): Boolean {
            val intent = getIntent(context, params)
            context.startActivity(intent)
            return true
        }
    }
    private fun initFragment(savedInstanceState: Bundle?) {
        // On first creation the fragment is built from the intent extra. On recreation the
        // restored fragment is found by tag instead, because the listener object is not saved with
        // it and must be set again.
        if (savedInstanceState == null) {
            val extraParams = intent.getParcelableExtra<EditExtraParams>(KEY_ABILITY_PARAMS)
            val fragment = AbilityEditFragment.newInstance(extraParams)
            fragment.setOnTextChangedListener(object : ITextChangedListener {
                override fun onTextChanged(text: String?) {
                    // Null or empty text selects the dimmed Save color, and any other text selects
                    // the enabled color.
                    initMenuItemTitleColor(isEnable = !text.isNullOrEmpty())
                }
            })
            // commitNow runs the transaction synchronously, so the fragment is in place under
            // TAG_FRAGMENT before onCreate returns.
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.container,
                            fragment,
                            TAG_FRAGMENT
                    )
                    .commitNow()
        } else {
            (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) as? AbilityEditFragment)
                    ?.setOnTextChangedListener(object : ITextChangedListener {
                        override fun onTextChanged(text: String?) {
                            initMenuItemTitleColor(isEnable = !text.isNullOrEmpty())
                        }
                    })
        }
    }

    private fun initMenu() {
        setMenu(R.menu.ability_edit_save, object : OnMenuItemPreventRepeatClickListener() {
            override fun onMenuItemPreventRepeatClick(item: MenuItem?): Boolean {
                //点击save
                //获取对应的fragment
                supportFragmentManager.findFragmentByTag(TAG_FRAGMENT)?.let {
                    val f = it as? AbilityEditFragment
                    f?.request()
                }
                // Returns false whether or not a fragment was found to handle the save.
                return false
            }
        })
        // Uses the default of true, so the title starts in the enabled color until the fragment
        // reports its text.
        initMenuItemTitleColor()
    }

    /**
     * Recolors only the first menu item by replacing its title with a span over the whole title.
     * It does nothing when the toolbar or its menu is null, and a null title gives a span end of
     * 0.
     */
    private fun initMenuItemTitleColor(isEnable: Boolean = true) {
        if (mToolBar != null && mToolBar!!.menu != null) {
            val item: MenuItem? = mToolBar!!.menu?.getItem(0)
            item?.let {
                val color =
                        if (isEnable) com.calverex.smart.theme.R.color.thing_theme_color_m1 else com.calverex.smart.theme.R.color.thing_theme_color_m1_1
                val itemTitle = it.title
                val s = SpannableString(itemTitle)
                s.setSpan(
                        ForegroundColorSpan(
                                ContextCompat.getColor(
                                        this,
                                        color
                                )
                        ), 0, itemTitle?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.title = s
            }
        }
    }

    override fun getPageName(): String {
        return "AbilityEditActivity"
    }

    override fun initSystemBarColor() {
        // The status bar gets the same background color as the toolbar below. The last argument is
        // true when that color is not dark.
        val thingB1 = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(
                this, thingB1, true, !ThingTheme.isDarkColor(thingB1)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.edit)
        hideTitleBarLine()

        //取消
        toolBar.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            onBackPressed();
        }
        toolBar.setBackgroundColor(
                ContextCompat.getColor(
                        this, com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
        )
        setDisplayHomeAsCancel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        initToolbar()
        initMenu()
        initFragment(savedInstanceState)
    }


}
