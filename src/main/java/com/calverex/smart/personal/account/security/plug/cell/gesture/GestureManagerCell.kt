/*
 * A cell that shows the gesture-password menu as an embedded RecyclerView with switch rows and
 * clickable subtitle rows. The presenter is created in onCreate, loads MenuBeans and hands them
 * back through updateDataNotify. covertMenuBeans keeps the raw beans for click lookup and maps
 * each known tag to a row bean. Row clicks are matched by tag back to a MenuBean and passed to the
 * presenter, and switch toggles go to the presenter with request code 100. Results for codes 99,
 * 101 and 100 reload the menu, and the cell is shown only when gesture passwords are supported.
 */
package com.calverex.smart.personal.account.security.plug.cell.gesture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.cell.base.DefaultArcherCell
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.bean.MenuBean

@ArcherCell(name = "personal_account_security_gesture", type = CellType.DEFAULT)
class GestureManagerCell : DefaultArcherCell(), GestureManagerContract.IView {

    /**
     * Row beans given to the RecyclerView; rebuilt from scratch on each covertMenuBeans call.
     */
    private val mDataList = arrayListOf<IUIItemBean>()
    /**
     * Raw menu entries kept next to the rows so that findMenuWithTag can map a clicked row's tag
     * back to its entry.
     */
    private val mMenuBeans = arrayListOf<MenuBean>()
    /**
     * Null until onCreateView runs, so data that arrives earlier only fills mDataList, which
     * onCreateView then displays.
     */
    private var mRecyclerViewManager: RecyclerViewManager? = null
    private var mPresenter: GestureManagerContract.IPresenter? = null

    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        // Both lists are cleared first so a reload replaces rows instead of appending; on null or
        // empty input the view gets the empty list.
        mMenuBeans.clear()
        mDataList.clear()

        if (menuBeans.isNullOrEmpty()) {
            mRecyclerViewManager?.updateDataNotify(mDataList)
            return
        }
        mMenuBeans.addAll(menuBeans)

        // Entries with an empty or unknown tag stay in mMenuBeans but get no row.
        menuBeans.forEach {
            if (!TextUtils.isEmpty(it.tag)) {
                when (it.tag) {
                    GestureManagerModel.MENU_TAG_TYPE_GESTURE_CHANGE -> {
                        val bean = SubTitleClickableBean()
                        bean.text = it.title
                        // 副标题文案
                        if(!TextUtils.isEmpty(it.subTitle)){
                            bean.subTitle = it.subTitle.toString()
                        }
                        bean.tag = GestureManagerModel.MENU_TAG_TYPE_GESTURE_CHANGE
                        mDataList.add(bean)
                    }
                    GestureManagerModel.MENU_TAG_TYPE_GESTURE_SWITCH -> {
                        val bean = SwitchTextBean()
                        bean.text = it.title
                        bean.tag = GestureManagerModel.MENU_TAG_TYPE_GESTURE_SWITCH

                        // 是否已设置
                        val switchMode: Int = it.switchMode
                        // switchMode 1 means on; the model uses 2 for off, and any other value
                        // also reads as off.
                        bean.isOpen = 1 == switchMode
                        mDataList.add(bean)
                    }
                    GestureManagerModel.MENU_TAG_TYPE_GESTURE_SETTING -> {
                        val bean = SubTitleClickableBean()
                        bean.text = it.title
                        // 副标题文案
                        if(!TextUtils.isEmpty(it.subTitle)){
                            bean.subTitle = it.subTitle.toString()
                        }
                        bean.tag = GestureManagerModel.MENU_TAG_TYPE_GESTURE_SETTING
                        mDataList.add(bean)
                    }
                    else->{}
                }
            }
        }

        mRecyclerViewManager?.updateDataNotify(mDataList)
    }

    /**
     * Returns the first entry whose tag matches, or null; with duplicate tags, the earliest entry
     * wins.
     */
    private fun findMenuWithTag(tag: String): MenuBean? {
        if (mMenuBeans.size > 0) {
            mMenuBeans.forEach {
                if (tag == it.tag) {
                    return it
                }
            }
        }

        return null
    }

    private fun generateDelegate(context: Context): List<BaseUIDelegate<*, *>> {
        val switchUIDelegate = SwitchTextUIDelegate(context)
        switchUIDelegate.setOnSwitchListener { switchTextBean ->
            switchTextBean.run {
                if (!TextUtils.isEmpty(this.tag)) {
                    // Request code 100 is handled in onActivityResult, which decides the stored
                    // flag and reloads the rows.
                    mPresenter?.setOnSwitchChecked(context, 100, this.getmButton(), this.isOpen, GestureManagerModel.MENU_TAG_TYPE_GESTURE_SWITCH)
                }
            }
        }

        // Rows with either the change tag or the setting tag are drawn and clicked through this
        // delegate.
        val subtitleUIDelegate = SecuritySubTitleClickableUIDelegate(context)
        subtitleUIDelegate.setOnTextItemClickListener { textBean ->
            if (!TextUtils.isEmpty(textBean.tag)) {
                val tag = textBean.tag
                // A tag with no matching entry is ignored, so the click does nothing.
                findMenuWithTag(tag)?.let {
                    mPresenter?.onItemClick(it)
                }
            }
        }
        return listOf(switchUIDelegate, subtitleUIDelegate)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Codes 99 and 101 reload the menu only on RESULT_OK; otherwise nothing changes.
            99,
            101 -> {
                if (Activity.RESULT_OK == resultCode) {
                    mPresenter?.getMenuList()
                }
            }
            100 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // Clears the flag that the model reads through isNeedInputGesturePassword, so
                    // the reloaded switch row shows off.
                    PreferencesUtil.set("setting_gesture_password", false)
                } else {
                    ToastUtil.shortToast(MicroContext.getApplication(), R.string.cancel)
                }
                // Reloads in both branches, so the switch row is rebuilt from the stored flag
                // whether the request succeeded or was cancelled.
                mPresenter?.getMenuList()
            }
            else->{}
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        context?.apply {
            // A null context leaves the presenter null, which turns every later presenter call
            // here into a no-op.
            mPresenter = GestureManagerPresenter(this, this@GestureManagerCell)
        }
        mPresenter?.getMenuList()
    }

    override fun onCreateView(parent: ViewGroup): View {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With nested scrolling off, this inner list does not scroll on its own inside the host
        // list.
        recyclerView.isNestedScrollingEnabled = false
        // The setFocusable(int) overload exists only from API 26, so older versions skip it.
        if (Build.VERSION.SDK_INT>=26){
            recyclerView.setFocusable(View.NOT_FOCUSABLE)
        }
        mRecyclerViewManager = RecyclerViewManager()
        mRecyclerViewManager!!.init(recyclerView, generateDelegate(recyclerView.context), LinearLayoutManager(recyclerView.context))
        // Shows rows that were already built if the presenter delivered data before the view
        // existed.
        mRecyclerViewManager?.updateDataNotify(mDataList)
        return recyclerView
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override suspend fun show(): Boolean {
        return GestureManagerModel.isGestureSupport()
    }

    override fun updateDataNotify(data: List<MenuBean>?) {
        covertMenuBeans(data)
    }
}
