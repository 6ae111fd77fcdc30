/*
 * Shows a dark-mode settings screen as a RecyclerView list built from MenuBean entries. Menus
 * arrive through upDateView, and covertMenuBeans turns each tagged menu into a checkbox row, a
 * switch row or a spacer row, then hands the rows to DarkRecyclerViewManager. Row clicks set
 * presenter.mode inside a posted task and then call upDateListView to get a fresh list.
 * isClickSwitch carries into the next rebuild whether the switch row was just turned off. The list
 * is requested again on every onResume, and the toolbar save text calls saveCurrentMode.
 */
package com.calverex.smart.personal.setting.dark.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.personal.setting.dark.manager.DarkRecyclerViewManager
import com.calverex.smart.personal.setting.dark.model.IDarkColorModeView
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextBean
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextUIDelegate
import com.calverex.smart.personal.setting.dark.plug.OnCheckBoxChangedListener
import com.calverex.smart.personal.setting.dark.plug.OnSwitchMultiListener
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextBean
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextUIDelegate
import com.calverex.smart.personal.setting.dark.presenter.DarkColorModePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

class DarkColorModeActivity : BaseActivity(), IDarkColorModeView {
    private var presenter: DarkColorModePresenter? = null
    private var mRecyclerViewManager: DarkRecyclerViewManager? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Raw copy of the last menu list, searched by findMenuWithTag.
     */
    private val mMenuBeans: MutableList<MenuBean> = mutableListOf()
    /**
     * Row beans in display order, rebuilt from scratch on each covertMenuBeans call.
     */
    private val mDataList: MutableList<IUIItemBean> = mutableListOf()
    private var delegateList: MutableList<BaseUIDelegate<*, *>>? = mutableListOf()
    /**
     * True after the switch row is turned off. While it is true, checkbox rows take their checked
     * state from the system night mode instead of presenter.mode.
     */
    private var isClickSwitch = false
    private var isClickChecbox = false
    /**
     * Both lists are cleared first. On null or empty input, or when no tag matches a known case,
     * nothing is notified, so the recycler keeps showing its previous rows.
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        mMenuBeans.clear()
        mDataList.clear()
        if (!menuBeans.isNullOrEmpty()) {
            mMenuBeans.addAll(menuBeans)
            for (bean in menuBeans) {
                // Menus with a null or empty tag are skipped, and unknown tags add no row.
                when (bean?.tag?.takeIf { it.isNotEmpty() } ?: continue) {
                    "dark_mode" -> {
                        val bean = CheckBoxTextBean().apply {
                            text = bean.title
                            val switchMode = bean.switchMode
                            val integer = presenter?.mode
                            // Example after the switch was turned off with the system in night
                            // mode: the menu with switchMode 1 is checked and the one with
                            // switchMode 2 is not. In day mode it is the other way round.
                            if (isClickSwitch) {
                                if (getDarkModeStatus(this@DarkColorModeActivity)) {
                                    isOpen = switchMode == 1
                                } else isOpen = switchMode == 2
                            } else {
                                // Example with presenter.mode 1: only the switchMode 1 row is
                                // checked. With any other mode, including 3 or null, only the
                                // switchMode 2 row is checked.
                                if (integer == 1) {
                                    isOpen = switchMode == 1
                                } else {
                                    isOpen = switchMode == 2
                                }
                            }
                            // The row keeps the menu's switchMode so the click listener can copy
                            // it back into presenter.mode.
                            mode = bean.switchMode
                        }
                        mDataList.add(bean)
                    }
                    "dark_mode_switch" -> {
                        val bean = SwitchMultiTextBean().apply {
                            text = bean.title
                            subTitle = bean.subTitleContentDesc
                            // The switch row shows as on only when its menu's switchMode is 3.
                            isOpen = bean.switchMode == 3
                        }
                        mDataList.add(bean)
                    }
                    "empty" -> {
                        val bean = EmptyBean().apply {
                            // The spacer height comes from the menu's titleSize.
                            heightDp = bean.titleSize
                            color = R.color.transparent
                        }
                        mDataList.add(bean)
                    }
                }
            }
        }
        if (mDataList.size > 0) updateDataNotify(mDataList)
    }


    /**
     * Linear search that returns the first menu whose tag equals the argument, or null when none
     * does.
     */
    private fun findMenuWithTag(tag: String): MenuBean? {
        if (mMenuBeans.size > 0) {
            val size = mMenuBeans.size
            var i = 0
            while (i < size) {
                val bean = mMenuBeans[i]
                if (tag == bean?.tag) {
                    return bean
                }
                i++
            }
        }
        return null
    }

    private fun getDarkModeStatus(context: Context): Boolean {
        // Masks uiMode with UI_MODE_NIGHT_MASK before comparing, so other uiMode bits don't affect
        // the result.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    val TAG = "javaClass"

    private fun iniData() {
        if (presenter != null && presenter != null) {
            presenter!!.upDateListView()
        }
    }

    private fun initDelegate() {
        // Builds a new list on each call, so each generateDelegate call yields new delegate
        // instances.
        delegateList = mutableListOf()
        val checkBoxTextUIDelegate = CheckBoxTextUIDelegate(this)
        checkBoxTextUIDelegate.setCheckBoxChangedListener(object : OnCheckBoxChangedListener {
            // Only checking a row acts; unchecking is ignored. Either way, isClickSwitch is
            // cleared, so later rebuilds follow presenter.mode again.
            override fun onSwitchChanged(textBean: CheckBoxTextBean?) {
                isClickSwitch = false
                if (textBean?.isOpen == true) {
                    // Handler() binds to the current thread's looper, so the mode change and
                    // refresh run after this callback returns. A null mode falls back to 0.
                    Handler().post {
                        presenter?.mode = textBean?.mode ?: 0
                        presenter?.upDateListView()
                    }
                }
            }
        })
        delegateList!!.add(checkBoxTextUIDelegate)
        val emptyDelegate = EmptyDelegate(this)
        emptyDelegate.setHolderViewListener { holder: EmptyViewHolder, bean: EmptyBean? ->
            holder.itemView.setBackgroundColor(
                ThingTheme.getColor(
                    this@DarkColorModeActivity,
                    R.color.transparent
                )
            )
        }
        delegateList!!.add(emptyDelegate)
        val switchMultiTextUIDelegate = SwitchMultiTextUIDelegate(this)
        switchMultiTextUIDelegate.setOnSwitchListener(object : OnSwitchMultiListener {
            override fun onSwitchChanged(textBean: SwitchMultiTextBean?) {
                if (textBean?.isOpen == true) {
                    isClickSwitch = false
                    val integer = presenter?.mode
                    // Turning the switch on sets mode 3 and refreshes only when the mode isn't
                    // already 3.
                    if (3 != integer) {
                        Handler().post {
                            presenter?.mode = 3
                            presenter?.upDateListView()
                        }
                    }
                } else {
                    // Turning the switch off sets mode 0 and marks isClickSwitch. In the rebuilt
                    // list, the checkbox row that matches the current system night state is then
                    // checked.
                    isClickSwitch = true
                    presenter?.mode
                    Handler().post {
                        presenter?.mode = 0
                        presenter?.upDateListView()
                    }
                }
            }
        })
        delegateList!!.add(switchMultiTextUIDelegate)
    }

    private fun initPresenter() {
        if (presenter == null) presenter = DarkColorModePresenter(this, this)
    }

    private fun initView() {
        mRecyclerView = findViewById(com.calverex.smart.personal.setting.plug.R.id.recycler_dark_mode)
        mRecyclerViewManager = DarkRecyclerViewManager()
        // The delegates are created here, so the list's click handling exists only after initView
        // has run.
        mRecyclerViewManager!!.init(mRecyclerView, generateDelegate(), layoutManager)
    }

    fun generateDelegate(): List<BaseUIDelegate<*, *>>? {
        initDelegate()
        return delegateList
    }

    val layoutManager: RecyclerView.LayoutManager?
        get() = LinearLayoutManager(this)

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        val statusBarColor = ContextCompat.getColor(
            this, com.calverex.smart.theme.R.color.thing_theme_color_b1
        )
        CommonUtil.initSystemBarColor(
            this,
            statusBarColor,
            true,
            !ThingTheme.isDarkColor(statusBarColor)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(getString(com.calverex.smart.personal.setting.plug.R.string.thing_dark_mode))
        // Save is handed to the presenter; the null-safe call does nothing if the presenter
        // doesn't exist yet.
        val textView = setDisplayRightBlackText(View.OnClickListener {
            presenter?.saveCurrentMode()
        })
        textView.text = getString(com.calverex.smart.base.R.string.save)
        textView.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1))
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.calverex.smart.personal.setting.plug.R.layout.personal_activity_dark_mode)
        // The toolbar is set up before the presenter exists. Its click handler looks up the
        // presenter only when clicked, so this order works.
        initToolbar()
        initPresenter()
        initView()
        isClickSwitch = false
        isClickChecbox = false
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded each time the screen returns to the
        // foreground.
        iniData()
    }

    override fun upDateView(list: List<MenuBean>?) {
        // Entry point of IDarkColorModeView; every new menu list replaces all rows.
        covertMenuBeans(list)
    }

    fun updateDataNotify(data: List<IUIItemBean>?) {
        mRecyclerViewManager?.updateDataNotify(data)
    }
}
