/*
 * Shows the user's authorized platforms as a list cell built on a RecyclerView, with a header row
 * and one clickable row per platform. onCreate builds the presenter and asks it to load the list.
 * The presenter later calls updateDataNotify with menu beans, and covertMenuBeans turns them into
 * row beans in mDataList while keeping the source beans in mMenuBeans. A click on a row looks up
 * its menu bean by tag and title and hands it back to the presenter. A successful result for
 * request code 151 reloads the list.
 */
package com.calverex.smart.personal.account.security.plug.cell.authorize

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.calverex.smart.personal.account.security.plug.cell.gesture.SecuritySubTitleClickableUIDelegate
import com.calverex.smart.personal.account.security.plug.manager.AccountSecurityRecyclerViewManager
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextUIDelegate
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.calverex.stencil.bean.MenuBean

/**
 * description：授权管理
 */
@ArcherCell(name = "personal_account_security_authorize_manage", type = CellType.DEFAULT)
class AuthorizeManagerCell : DefaultArcherCell(), AuthorizeManagerContract.IView {

    /**
     * Null until onCreate receives a non-null context; every call through it uses a safe call, so
     * each one is skipped while it is null.
     */
    private var mPresenter: AuthorizeManagerContract.IPresenter? = null

    /**
     * Created in onCreateView. Data that arrives before then is kept in mDataList and pushed to
     * the list once the view is built.
     */
    private var mRecyclerViewManager: AccountSecurityRecyclerViewManager? = null

    /**
     * Row beans shown by the list, and the menu beans they came from. Both are rebuilt together so
     * a clicked row can be matched back to its menu bean.
     */
    private val mDataList = ArrayList<IUIItemBean>()
    private val mMenuBeans = ArrayList<MenuBean>()

    override fun updateDataNotify(data: List<MenuBean>?) {
        covertMenuBeans(data)
        // Asks the container to redraw this cell after the rows change.
        containerControl.updateCell(this)
    }

    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        // Both lists are cleared first, so a null or empty input leaves the cell with no rows and
        // show() returning false.
        mMenuBeans.clear()
        mDataList.clear()
        if (menuBeans != null && menuBeans.isNotEmpty()) {
            mMenuBeans.addAll(menuBeans)

            for (i in menuBeans.indices) {
                val bean = menuBeans[i]

                // A bean with an empty tag, or a tag other than the two handled below, produces no
                // row but still stays in mMenuBeans.
                if (!TextUtils.isEmpty(bean.tag)) {
                    when (bean.tag) {
                        AuthorizeManagerModel.MENU_TAG_TYPE_EMPTY_TEXT -> {
                            val emptyTextBean = EmptyTextBean()
                            // The model sets titleSize to 16 for the header, so that value is used
                            // here as the header's height in dp.
                            emptyTextBean.heightDp = bean.titleSize
                            emptyTextBean.textContent = bean.title
                            emptyTextBean.color = R.color.transparent
                            mDataList.add(emptyTextBean)
                        }

                        AuthorizeManagerModel.MENU_TAG_TYPE_MANAGER_AUTHORIZATION -> {
                            // Every platform row carries this same tag, so findMenuWithTag also
                            // needs the title to tell rows apart.
                            val subTitleClickableBean = SubTitleClickableBean().apply {
                                text = bean.title
                                tag = AuthorizeManagerModel.MENU_TAG_TYPE_MANAGER_AUTHORIZATION
                            }
                            mDataList.add(subTitleClickableBean)
                        }
                    }
                }
            }
        }

        // Skipped while the view has not been created yet; onCreateView pushes the rows itself.
        mRecyclerViewManager?.updateDataNotify(mDataList)
    }

    override suspend fun show(): Boolean {
        // The cell reports itself visible only when at least one row was built.
        return mDataList.isNotEmpty()
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        if (context != null) {
            mPresenter = AuthorizeManagerPresenter(context, this)
        }
        // Starts the first load. The result comes back later through updateDataNotify.
        mPresenter?.getManagerAuthorizationListInfo()
    }

    override fun onCreateView(parent: ViewGroup): View {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        recyclerView.isNestedScrollingEnabled = false
        // View.NOT_FOCUSABLE and the int focusable setter exist only from API 26, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recyclerView.focusable = View.NOT_FOCUSABLE
        }

        mRecyclerViewManager = AccountSecurityRecyclerViewManager()
        mRecyclerViewManager?.init(recyclerView, generateDelegate(recyclerView.context),
            LinearLayoutManager(recyclerView.context)
        )
        mRecyclerViewManager?.updateDataNotify(mDataList)
        return recyclerView
    }

    private fun generateDelegate(context: Context): List<BaseUIDelegate<*, *>> {

        val emptyTextUIDelegate = EmptyTextUIDelegate(context)

        val subTitleClickableUIDelegate: SubTitleClickableUIDelegate = SecuritySubTitleClickableUIDelegate(context)
        // A click without a tag, or one whose menu bean cannot be found, does nothing.
        subTitleClickableUIDelegate.setOnTextItemClickListener { bean: TextBean ->
            if (!TextUtils.isEmpty(bean.tag)) {
                val menuBean = findMenuWithTag(bean.tag, bean.text)
                if (menuBean != null) {
                    mPresenter?.onItemClick(context, menuBean)
                }
            }
        }

        return listOf<BaseUIDelegate<*, *>>(emptyTextUIDelegate, subTitleClickableUIDelegate)
    }

    /**
     * Example: with platforms "A" and "B" both tagged manageAuthorization, a click on the row
     * titled "B" skips "A" and returns B's bean. If two platforms share a title, the first one
     * wins. Any other tag returns the first bean with that tag, and an empty mMenuBeans returns
     * null.
     */
    private fun findMenuWithTag(tag: String, title: String): MenuBean? {

        if (mMenuBeans.size > 0) {
            for (i in mMenuBeans.indices) {
                val menuBean = mMenuBeans[i]
                when (tag) {
                    AuthorizeManagerModel.MENU_TAG_TYPE_MANAGER_AUTHORIZATION -> {
                        if(tag == menuBean.tag && title == menuBean.title){
                            return menuBean
                        }
                    }
                    else -> {
                        if(tag == menuBean.tag){
                            return menuBean
                        }
                    }
                }
            }
        }


        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 151 is the request code used when opening the de-authorize page
        if (requestCode == 151 && Activity.RESULT_OK == resultCode) {
            mPresenter?.getManagerAuthorizationListInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Through the presenter this also tears down the model's auth manager.
        mPresenter?.onDestroy()
    }


}
