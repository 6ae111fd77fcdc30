/*
 * Shows cloud projects as clickable subtitle rows separated by transparent spacer rows. The
 * presenter is created in onCreate and asked for the list on every onResume. It returns MenuBeans
 * through updateList, which keeps them in mMenuBeans and turns them into row beans in mDataList
 * for the RecyclerViewManager. A row click is mapped back to its MenuBean and passed to the
 * presenter's onItemClick, and finishActivityToRefresh sets RESULT_OK before going back.
 */
package com.calverex.smart.personal.cloud.project.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.personal.cloud.project.controller.ICloudProjectView
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils

class CloudProjectListActivity : BaseActivity(), ICloudProjectView {
    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerViewManager: RecyclerViewManager? = null
    private val mMenuBeans: MutableList<MenuBean> = ArrayList()
    private val mDataList: MutableList<IUIItemBean> = ArrayList()
    private var delegateList: MutableList<BaseUIDelegate<*, *>>? = ArrayList()
    private var presenter: CloudProjectPresenter? = null
    /**
     * Also returned as the page name.
     */
    private val TAG = CloudProjectListActivity::class.java.simpleName

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.calverex.smart.personal.setting.plug.R.layout.personal_cloud_project_list_activity)
        initToolbar()
        initMenu()
        // The presenter must exist before onResume, since initData does nothing while it is null.
        initPresenter()
        initTitle()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back to this screen fetches the list again.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    private fun initData(){
        if(presenter != null){
            presenter!!.getCloudProjectList()
        }
    }

    private fun initPresenter(){
        presenter = CloudProjectPresenter(this,this)

    }
    private fun initMenu(){

    }
    private fun initTitle(){
        setDisplayHomeAsUpEnabled()
        title = getString(com.calverex.smart.personal.setting.plug.R.string.thing_cloud_app)
    }
    private fun initView(){
       mRecyclerView = findViewById(com.calverex.smart.personal.setting.plug.R.id.rv_cloud_project)
       mRecyclerViewManager = RecyclerViewManager()
        // generateDelegate replaces delegateList on each call, so the delegates are built only
        // here.
        mRecyclerViewManager?.init(mRecyclerView,generateDelegate(),getLayoutManager())

    }



    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }

    /**
     * Subtitle rows dispatch clicks, and spacer rows are given a transparent background when
     * bound.
     */
    private fun initDelegate() {
        delegateList = ArrayList()
        val subTitleClickableUIDelegate = SubTitleClickableUIDelegate(this)
        subTitleClickableUIDelegate.setOnTextItemClickListener { bean: TextBean ->
            if (!TextUtils.isEmpty(bean.tag)) {
                // Clicks are resolved against mMenuBeans. Every row has the tag "cloudProject",
                // so those rows are matched to their menu entry by position.
                val menuBean = if (bean.tag == "cloudProject") {
                    // The index counts subtitle rows only and matches by identity, e.g. rows
                    // [spacer, A, spacer, B] give B index 1, which picks the second cloudProject
                    // MenuBean. This works because covertMenuBeans adds exactly one subtitle row
                    // per cloudProject MenuBean, in the same order.
                    val row = mDataList.filterIsInstance<SubTitleClickableBean>().indexOfFirst { it === bean }
                    mMenuBeans.filter { it?.tag == "cloudProject" }.getOrNull(row)
                } else {
                    // Any other tag resolves to the first MenuBean carrying that tag.
                    findMenuWithTag(bean.tag!!)
                }
                menuBean?.apply {
                    presenter?.onItemClick(this@CloudProjectListActivity, this)
                }
            }
        }
        delegateList?.add(subTitleClickableUIDelegate)
        val emptyUIDelegate = EmptyDelegate(this)
        emptyUIDelegate.setHolderViewListener { viewHoder, data ->
            viewHoder.itemView
                .setBackgroundColor(ThingTheme.getColor(this,R.color.transparent))
        }
        delegateList?.add(emptyUIDelegate)
    }

    fun generateDelegate(): List<BaseUIDelegate<*, *>>? {
        initDelegate()
        return delegateList
    }

    fun updateDataNotify(data: List<IUIItemBean>?) {
        mRecyclerViewManager?.updateDataNotify(data)
    }

    /**
     * Linear scan that returns the earliest entry for duplicate tags, and null when no entry
     * matches or the list is empty.
     */
    private fun findMenuWithTag(tag: String): MenuBean? {
        if (mMenuBeans.size > 0) {
            val menuBeanSize = mMenuBeans.size
            for (i in 0 until menuBeanSize) {
                val menuBean = mMenuBeans[i]
                if (tag == menuBean?.tag) {
                    return menuBean
                }
            }
        }
        return null
    }

    override fun updateList(cloudProjectList: List<MenuBean>?) {
        covertMenuBeans(cloudProjectList)
    }

    /**
     * Both lists are cleared first, so each update replaces the previous contents. Beans with an
     * empty tag are skipped. Tags other than "empty" and "cloudProject" get no row but stay in
     * mMenuBeans for tag lookup.
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        mMenuBeans.clear()
        mDataList.clear()
        if (!menuBeans.isNullOrEmpty()) {
            mMenuBeans.addAll(menuBeans)
            for (menuBean in menuBeans) {
                if (menuBean?.tag.isNullOrEmpty() || menuBean?.tag.isNullOrEmpty()) {
                    continue
                }
                if (menuBean?.tag == "empty") {
                    val emptyBean = EmptyBean()
                    // titleSize is reused as the spacer height in dp.
                    emptyBean.setHeightDp(menuBean.titleSize)
                    emptyBean.setColor(R.color.transparent)
                    mDataList.add(emptyBean)
                } else if (menuBean?.tag == "cloudProject") {
                    val bean = SubTitleClickableBean()
                    bean.setText(menuBean.title)
                    bean.setSubTitle(menuBean.subTitle.toString())
                    bean.setTag("cloudProject")
                    mDataList.add(bean)
                }
            }
        }
        // Notifies only when at least one row was built; with none, the manager is not updated.
        if (mDataList.size > 0) {
            this@CloudProjectListActivity.updateDataNotify(mDataList)
        }

    }


    override fun finishActivityToRefresh() {
        // The opening screen receives RESULT_OK before ActivityUtils.back closes this one.
        setResult(Activity.RESULT_OK)
        ActivityUtils.back(this, 1)
    }


}
