package com.calverex.smart.family.base.share

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.familymember.activity.BaseRightSettingActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.sharemanager.ui.ShareToolHelper
import com.calverex.smart.sharemanager.ui.adapter.ShareWayDelegate
import com.calverex.smart.sharemanager.ui.widget.DividerListItemDecoration
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object ShareUtil {

    /**
     * Opens the role picker with the editor, selected and custom role ids and the home role list.
     */
    private fun showRoleSelectDialog(
        activity: BaseRightSettingActivity,
        inviteMemberRoleViewModel: InviteMemberRoleViewModel
    ) {
        activity.showRightSettingDialog(
            activity,
            inviteMemberRoleViewModel.editorRole,
            inviteMemberRoleViewModel.getSelectRole(),
            inviteMemberRoleViewModel.getCustomRole()?.roleId,
            inviteMemberRoleViewModel.getHomeRoleList()
        )
    }

    /**
     *  show the invite member share dialog.
     *  @param activity the activity which show the share dialog.
     *  @param inviteMemberRoleViewModel role data which select when invite member join home.
     *  @param reInvite true if invite again, false first invite
     *
     */
    fun showShareInviteMemberDialog(
        activity: BaseRightSettingActivity,
        inviteMemberRoleViewModel: InviteMemberRoleViewModel,
        reInvite: Boolean = false,
        listener: ShareItemClickListener
    ) {
        // Declared before the delegate so its click lambda can dismiss the dialog; it stays null
        // until the builder below assigns it, so a click before then only forwards the type.
        var shareWayChooseDialog: ThingCommonDialog? = null
        val shareView =
            activity.layoutInflater.inflate(R.layout.family_layout_share_invite_member, null)
        // setup share way list view.
        val shareWayListView = shareView.findViewById<RecyclerView>(R.id.rcvShareWay)!!
        shareWayListView.addItemDecoration(DividerListItemDecoration(activity, 10))

        val recyclerViewManager = RecyclerViewManager()
        recyclerViewManager.init(
            shareWayListView,
            listOf(ShareWayDelegate(activity, { type ->
                shareWayChooseDialog?.dismiss()
                listener.onShareItemClick(type)
            })),
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        // The share ways offered depend on whether this is a re-invite.
        val list = ShareToolHelper.getShareTypeItems(reInvite).toList()
        recyclerViewManager.updateDataNotify(list)
        // setup role select view.
        val currRoleName = shareView.findViewById<TextView>(R.id.tvRoleName)!!
        currRoleName.text = inviteMemberRoleViewModel.getCurrRoleName()
        // Keeps the label in sync with later role changes while the dialog view is attached.
        val roleObserver = Observer<Any?> {
            currRoleName.text = inviteMemberRoleViewModel.getCurrRoleName()
        }
        inviteMemberRoleViewModel.selectRoleData.observe(activity, roleObserver)
        shareView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                inviteMemberRoleViewModel.selectRoleData.removeObserver(roleObserver)
            }
        })
        // click role select view, show role select dialog.
        currRoleName.setOnClickListener {
            // On a re-invite the role data already held by the view model is used without
            // reloading.
            if (reInvite) {
                showRoleSelectDialog(activity, inviteMemberRoleViewModel)
            } else {
                // First invite loads the role list before opening the picker; each emission of the
                // flow hides the loading view, keeps a fetched role list in the view model and
                // opens the picker again.
                activity.lifecycleScope.launch {
                    inviteMemberRoleViewModel.getFamilyRoleListFlow().onStart {
                        // The loading view is shown when collection starts, before the first role
                        // list arrives.
                        ProgressUtils.showLoadingViewFullPage(activity)
                    }.collect {
                        ProgressUtils.hideLoadingViewFullPage()
                        if (it is ThingResult.Success) {
                            inviteMemberRoleViewModel.homeRoleInfo = it.data
                        }
                        showRoleSelectDialog(activity, inviteMemberRoleViewModel)
                    }
                }
            }
        }


        // build and show the share dialog.
        shareWayChooseDialog = ThingCommonDialog.Builder(activity)
            .setCustomView(shareView)
            .setFromBottom(true)
            .setCancelable(false)
            .setTitle(getResString(R.string.family_share_invite_title))
            .setPositiveButton(getResString(R.string.cancel))
            .create()
        // The dialog cannot be cancelled by outside touch or back; it closes through the positive
        // button or by choosing a share way.
        shareWayChooseDialog.show()
    }


}
