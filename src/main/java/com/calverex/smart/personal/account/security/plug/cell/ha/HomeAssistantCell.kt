/*
 * A security page cell showing a transparent labelled spacer and one clickable Home Assistant row.
 * onCreate creates the presenter, and each onResume asks it for data. The presenter answers
 * through updateHA, which stores the bean and asks the container to refresh this cell. show() then
 * makes the cell visible only when at least one authorization exists. Tapping the row opens
 * HomeAssistantAuthorActivity, passing the auth time only when there is exactly one authorization.
 */
package com.calverex.smart.personal.account.security.plug.cell.ha

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.activity.HomeAssistantAuthorActivity
import com.calverex.smart.personal.account.security.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextUIDelegate
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate

@ArcherCell(
    name = "personal_account_security_ha_manage",
    type = CellType.DEFAULT
)
class HomeAssistantCell : DefaultArcherCell(), HomeAssistantContract.IView {

    private var mPresenter: HomeAssistantPresenter? = null

    /**
     * The latest result from updateHA, or null before the first reply or after a failed request;
     * show() and the click listener both read it.
     */
    private var homeAssistantBean: HomeAssistantBean? = null

    /**
     * The rows are fixed text and do not depend on homeAssistantBean, so the list is filled once
     * in onCreateView and only visibility and click handling change later.
     */
    private fun generateDataList(): List<IUIItemBean> {
        val list = arrayListOf<IUIItemBean>()
        EmptyTextBean().apply {
            heightDp = 16
            textContent = MicroContext.getApplication().getString(R.string.social_third_authorize_manage)
            color = com.calverex.smart.base.R.color.transparent
        }.also {
            list.add(it)
        }
        val textBean: TextBean = SubTitleClickableBean().apply {
            text = MicroContext.getApplication().getString(R.string.social_third_home_assistant)
        }
        list.add(textBean)
        return list
    }

    /**
     * The two delegates render the spacer and the clickable subtitle row; the order of this list
     * matches the item types built in generateDataList.
     */
    private fun generateDelegate(context: Context): List<BaseUIDelegate<*, *>> {
        val emptyUIDelegate: BaseUIDelegate<*, *> = EmptyTextUIDelegate(context)
        val subtitleUIDelegate: SubTitleClickableUIDelegate =
            SubTitleClickableUIDelegate(context).apply {
                setOnTextItemClickListener {
                    // The bean is read when the row is clicked, not when the delegate is built, so
                    // the click always acts on the latest data.
                    val details = homeAssistantBean?.authorizationDetails
                    if (details != null) {
                        // One authorization passes its authTime, and two or more open the screen
                        // without one; the cast needs the list's context to be an Activity.
                        if (details.size == 1) {
                            HomeAssistantAuthorActivity.launch(
                                context as Activity,
                                details[0].authTime
                            )
                        } else if (details.size > 1) {
                                HomeAssistantAuthorActivity.launch(
                                    context as Activity
                                )
                        } else {
                            // An empty details list opens nothing and only logs the bean; a null
                            // list or bean is ignored silently.
                            L.e("HomeAssistantCell", "-------->${homeAssistantBean}")
                        }
                    }
                }
            }
        return listOf(emptyUIDelegate, subtitleUIDelegate)
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // The presenter holds this cell as its view; onDestroy releases it and clears the
        // reference, so late lifecycle calls are skipped by the safe calls.
        mPresenter = HomeAssistantPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        mPresenter = null
    }


    override fun onCreateView(parent: ViewGroup): View {
        val recyclerView: RecyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT,
        )


        // With WRAP_CONTENT height and nested scrolling off, the inner list shows all its rows and
        // leaves scrolling to the page around it.
        recyclerView.isNestedScrollingEnabled = false
        // The int overload of focusable exists only from API 26, so older devices keep the default
        // focus behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recyclerView.focusable = View.NOT_FOCUSABLE
        }
        RecyclerViewManager().apply {
            init(
                recyclerView, generateDelegate(
                    recyclerView.context
                ), LinearLayoutManager(recyclerView.context),
            )
            updateDataNotify(generateDataList())
        }
        return recyclerView
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up authorizations changed on the author screen when the
        // user returns.
        mPresenter?.requestHAList()
    }

    override suspend fun show(): Boolean {
        // A null bean, null details or an empty list all hide the cell.
        return homeAssistantBean?.authorizationDetails?.isNotEmpty() == true
    }

    override fun updateHA(homeAssistantBean: HomeAssistantBean?) {
        this@HomeAssistantCell.homeAssistantBean = homeAssistantBean
        // Refreshing the cell makes the container call show() again with the new bean.
        containerControl.updateCell(this)
    }
}
