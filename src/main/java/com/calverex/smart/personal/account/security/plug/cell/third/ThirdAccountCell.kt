/*
 * Renders third-party account rows in a nested RecyclerView inside one container cell. onCreate
 * builds the presenter and at once requests bind info. The presenter pushes MenuBean lists back
 * through updateDataNotify, which converts them to item beans, refreshes the adapter and asks the
 * container to update the cell. The raw beans are kept so a clicked row can be matched back by tag
 * and title and handed to the presenter. show() is false until a conversion yields at least one
 * item.
 */
package com.calverex.smart.personal.account.security.plug.cell.third

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.account.security.plug.manager.AccountSecurityRecyclerViewManager
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextUIDelegate
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextUIDelegate
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.stencil.bean.MenuBean

@ArcherCell(
    name = "personal_account_security_third_account",
    type = CellType.DEFAULT
)
class ThirdAccountCell : DefaultArcherCell(), ThirdAccountContract.IView {

    /**
     * Display items in menu order. Only beans tagged "thirdAccount" or "emptyText" become items,
     * so this can be shorter than mMenuBeans.
     */
    private val mDataList = ArrayList<IUIItemBean>()
    /**
     * Raw beans from the last update, kept only for click lookup in findMenuWithTag.
     */
    private val mMenuBeans = ArrayList<MenuBean>()

    /**
     * Null until onCreateView runs. Before then, covertMenuBeans fills the lists but skips the
     * adapter refresh.
     */
    private var mRecyclerViewManager: AccountSecurityRecyclerViewManager? = null
    private var mPresenter: ThirdAccountContract.IPresenter? = null

    /**
     * 转换显示数据
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        // Both lists are cleared first, so a null or empty update empties the cell and show()
        // turns false.
        mMenuBeans.clear()
        mDataList.clear()
        if (menuBeans != null && menuBeans.isNotEmpty()) {
            mMenuBeans.addAll(menuBeans)
            for (i in menuBeans.indices) {
                val menuBean = menuBeans[i]
                // Beans with an empty or unmatched tag are dropped. For example, tags
                // ["thirdAccount", "", "other", "emptyText"] give two items.
                if (!TextUtils.isEmpty(menuBean.tag)) {
                    when (menuBean.tag) {
                        "thirdAccount" -> {
                            val multiTextBean = MultiTextBean()
                            multiTextBean.text = menuBean.title
                            if (!TextUtils.isEmpty(menuBean.subTitle)) {
                                multiTextBean.subTitle = menuBean.subTitle.toString()
                            }
                            if (!TextUtils.isEmpty(menuBean.subTitleContentDesc)) {
                                multiTextBean.descInfo = menuBean.subTitleContentDesc
                            }
                            multiTextBean.tag = "thirdAccount"
                            mDataList.add(multiTextBean)
                        }
                        "emptyText" -> {
                            val emptyTextBean = EmptyTextBean()
                            // titleSize is reused as the spacer height in dp, and the spacer is
                            // drawn transparent.
                            emptyTextBean.heightDp = menuBean.titleSize
                            emptyTextBean.textContent = menuBean.title
                            emptyTextBean.color = R.color.transparent
                            mDataList.add(emptyTextBean)
                        }
                    }
                }
            }
        }
        // Skipped before the view exists. onCreateView pushes the stored list itself.
        mRecyclerViewManager?.updateDataNotify(mDataList)
    }

    /**
     * 根据选中标签找匹配MenuBean
     */
    private fun findMenuWithTag(tag: String, title: String): MenuBean? {
        // Both tag and title must match, and the first match wins. Rows that share a tag but
        // differ in title resolve to their own beans.
        for (menuBean in mMenuBeans) {
            if (tag == menuBean.tag && title == menuBean.title) {
                return menuBean
            }
        }
        return null
    }


    private fun generateDelegate(context: Context): List<BaseUIDelegate<*,*>> {
        val emptyTextUIDelegate = EmptyTextUIDelegate(context)
        val multiTextUIDelegate = MultiTextUIDelegate(context)
        multiTextUIDelegate.setOnTextItemClickListener { bean: TextBean ->
            if (!TextUtils.isEmpty(bean.tag)) {
                val tag = bean.tag!!
                val title = bean.text!!
                // Item beans hold no reference to their MenuBean, so the row's tag and text are
                // used to find it again. Unmatched clicks are ignored.
                val clickedMenuBean = findMenuWithTag(tag, title)
                if (clickedMenuBean != null) {
                    mPresenter?.onItemClick(context, clickedMenuBean)
                }
            }
        }

        // Runs for each bound holder. Text comparison ignores case. A WeChat row keeps its
        // subtitle drawables only while the WeChat bind switch is OPEN, and a Line row only while
        // the Line switch is OPEN. Every other "thirdAccount" row always loses them.
        multiTextUIDelegate.setHolderViewListener { holder: MultiTextViewHolder, bean: MultiTextBean ->
            if (!TextUtils.isEmpty(bean.tag) && bean.tag == "thirdAccount") {
                val content=bean.text
                val thirdUid = PersonalCore.getWechatBindSwitch()
                if (thirdUid != ThirdBindSwitch.OPEN) {
                    val x = context.getString(com.calverex.smart.personal.setting.plug.R.string.account_wechat)
                    if (x.equals(content, true)) {
                        if (holder.subTitle != null) {
                            holder.subTitle?.setCompoundDrawables(null, null, null, null)
                        }
                    }
                }
                if (PersonalCore.getLineBindSwitch() != ThirdBindSwitch.OPEN) {
                    val x = context.getString(com.calverex.smart.personal.setting.plug.R.string.account_line)
                    if (x.equals(content, true)) {
                        if (holder.subTitle != null) {
                            holder.subTitle?.setCompoundDrawables(null,null,null,null)
                        }
                    }
                }
                // Rows whose text matches neither account name lose their drawables
                // unconditionally.
                val x = context.getString(com.calverex.smart.personal.setting.plug.R.string.account_line)
                val y = context.getString(com.calverex.smart.personal.setting.plug.R.string.account_wechat)
                if (!x.equals(content, true) && !y.equals(content, true) && holder.subTitle != null){
                holder.subTitle?.setCompoundDrawables(null, null, null, null)}
            }

        }
        return listOf(emptyTextUIDelegate,multiTextUIDelegate)
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        context?.let {
            // With a null context no presenter is created. The request below then does nothing,
            // and the cell never receives data.
            mPresenter= ThirdAccountPresenter(context,this)
        }
        // Must follow presenter creation. Results arrive later through updateDataNotify.
        mPresenter?.getThirdPlatformBindInfo()
    }

    override fun onCreateView(parent: ViewGroup): View {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // The outer list handles scrolling. The int focusable property only exists from API 26,
        // hence the version check.
        recyclerView.isNestedScrollingEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recyclerView.focusable = View.NOT_FOCUSABLE
        }
        mRecyclerViewManager = AccountSecurityRecyclerViewManager()
        // Delegates are built with the recycler's context, which click handling later passes to
        // the presenter.
        mRecyclerViewManager?.init(recyclerView, generateDelegate(recyclerView.context), LinearLayoutManager(recyclerView.context))
        // Shows any data that arrived before the view was created.
        mRecyclerViewManager?.updateDataNotify(mDataList)
        return recyclerView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources after the base teardown.
        mPresenter?.onDestroy()
    }

    override suspend fun show(): Boolean {
        return !mDataList.isEmpty()
    }

    /**
     * 数据更新，刷新UI
     */
    override fun updateDataNotify(data: List< MenuBean > ? ) {
        covertMenuBeans(data)
        // Asks the container to update this cell, so show() reflects the new list.
        containerControl.updateCell(this)
    }
}
