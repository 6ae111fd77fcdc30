/*
 * Runs the family permission management screen. The view model loads a list of cells, and the
 * recycler manager renders it through delegates for empty, title, subtitle and switch cells. Each
 * delegate's click is sent to a handler. A handler may open the role editor through an
 * activity-result launcher, open or close permission mode through confirm or password dialogs, or
 * transfer ownership through a member picker followed by a confirm dialog. A successful role edit
 * sets hasChangedRole and reloads the role list. On back, the three change flags go back to the
 * caller with a custom result code.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.text.TextUtils
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.base.utils.FamilyInputDialogUtils
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.FamilyMemberAdapter
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubtitleDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionManageBinding
import com.calverex.smart.family.main.vm.FamilyPmsManagerViewModel
import com.calverex.smart.family.utils.StatUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.stencil.utils.ActivityUtils

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

@ThingPageRoute(path = "permission_manage")
class FamilyPmsManagerActivity : BaseStateActivity() {

    /**
     * Obtained through viewModels(), so the same view model instance outlives configuration
     * changes; it holds homeId, the cell data and the permission-change flag.
     */
    private val viewModel: FamilyPmsManagerViewModel by viewModels()

    private val recyclerViewManager = FamilyPmsRecyclerViewManager()

    /**
     * Registered in initData. AndroidX requires registration before the activity reaches STARTED,
     * so it must not move into a click path; turn2RoleAddOrEditActivity launches it.
     */
    private lateinit var addOrEditRoleResult: ActivityResultLauncher<Intent>

    private lateinit var binding: FamilyActivityFamilyPermissionManageBinding

    /**
     * Set only when the role editor returns RESULT_OK, and reported to the caller in
     * onBackPressed.
     */
    private var hasChangedRole = false

    /**
     * Internal rather than private, so it can be written from elsewhere in the module;
     * onBackPressed reports its value.
     */
    internal var hasChangedTransferOwner = false

    /**
     * Kept so the confirm step in showTransferConfirm can dismiss the member picker after a member
     * is chosen.
     */
    private var transferDialog: Dialog? = null

    companion object {
        /**
         * Result code passed to setResult on back, used in place of RESULT_OK; callers must check
         * for this value.
         */
        const val KEY_FAMILY_PMS_MANAGER_BACK = 10010
    }

    override fun getPageName(): String {
        return this.javaClass.simpleName
    }

    override fun initData() {
        // Loading starts before the state observer is attached; the list contents arrive through
        // the cellData observer on the next line.
        viewModel.loadData()
        initStateObserver(viewModel)
        viewModel.cellData.observe(this) { cellList ->
            recyclerViewManager.updateDataNotify(cellList)
        }

        addOrEditRoleResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Any RESULT_OK from the editor counts as a role change; the role list is then
                // fetched again so the cells refresh through cellData.
                hasChangedRole = true
                viewModel.getFamilyRoleList()
            }
        }
    }

    override fun initSystemBarColor() {
        // The toolbar in initToolbar uses this same theme color, so the status bar and toolbar
        // match.
        val statusBarColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(
            this,
            statusBarColor,
            true,
            !ThingTheme.isDarkColor(statusBarColor)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        hideTitleBarLine()
        setTitle(getString(R.string.family_perms_manage))
        setDisplayHomeAsUpEnabled()
        getToolBar().setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun initView() {
        val intent = intent
        // Parsed before the delegates are built, so view model fields such as homeId are set
        // before any click handler can read them.
        viewModel.parseIntent(intent)
        // Called explicitly here in addition to any call the base class makes.
        initToolbar()
        recyclerViewManager.init(
            binding.rcvFamilyPmsList,
            generateUIDelegateList(),
            LinearLayoutManager(this)
        )

        // Hides the error layout and reloads. Note that updateErrorLayout later replaces this
        // listener with one that only reloads.
        binding.layoutEmpty.tvRetry.setOnClickListener {
            updateErrorLayout(isError = false)
            viewModel.loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before super.onCreate, so it is ready if the base onCreate runs
        // initView or initData, both of which read binding.
        binding = FamilyActivityFamilyPermissionManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    private fun doTransferOwner(memberId: Long) {
        // Collected in lifecycleScope, so the collection is cancelled when the activity is
        // destroyed. onStart shows the full-page loading view before the first emission.
        lifecycleScope.launch {
            viewModel.transferOwner(memberId)
                .onStart { updateLoading(inLoading = true) }
                .collect(TransferOwnerResultCollector(this@FamilyPmsManagerActivity))
        }
    }

    override fun onBackPressed() {
        // The caller receives three booleans: transfer, family permission (held by the view model)
        // and role changes.
        val data = Intent().putExtras(
            bundleOf(
                "hasChangedTransferOwner" to hasChangedTransferOwner,
                "hasChangedFamilyPermission" to viewModel.hasChangedFamilyPermission,
                "hasChangedRole" to hasChangedRole
            )
        )
        setResult(KEY_FAMILY_PMS_MANAGER_BACK, data)
        super.onBackPressed()
    }

    /**
     * The order of delegates here is the order given to the recycler manager; each delegate binds
     * one kind of cell.
     */
    private fun generateUIDelegateList(): ArrayList<BaseUIDelegate<*, *>> {
        return arrayListOf<BaseUIDelegate<*, *>>().apply {
            add(EmptyDelegate(this@FamilyPmsManagerActivity))

            add(TitleDelegate(this@FamilyPmsManagerActivity).apply {
                setOnItemClick { _ ->
                    handleAddRoleClick()
                }
            })

            add(SubtitleDelegate(this@FamilyPmsManagerActivity).apply {
                setOnItemClick {
                    // The cast assumes the subtitle delegate only emits SubTitleTextBean items;
                    // any other type would throw ClassCastException.
                    handleSubtitleClick(it as SubTitleTextBean)
                }
            })

            add(SwitchTextDelegate(this@FamilyPmsManagerActivity).apply {
                onSwitchListener = CompoundButton.OnCheckedChangeListener { _, isOpen ->
                    handleFamilyPmsSwitch(isOpen)
                }
            })

        }
    }

    private fun handleAddRoleClick() {
        // When this check returns true, the screen shows only the limit notice and does not open
        // the editor.
        if (viewModel.checkAddRoleEnable()) {
            // Despite its name, width holds the notice text, formed by inserting roleCreateLimit
            // into the template; a limit of 5 puts "5" into the message.
            val width = String.format(getString(R.string.family_perms_role_limit), viewModel.roleCreateLimit)
            FamilyDialogUtils.showConfirmAndCancelDialog(this@FamilyPmsManagerActivity, width,
                null, resources.getString(R.string.got_it), null,
                false, AddRoleLimitListener()
            )
        } else {
            turn2RoleAddOrEditActivity(-1)
        }
    }

    private fun handleFamilyPmsSwitch(isOpen: Boolean) {
        // If the mode matches neither type 2 nor type 3, toggling the switch does nothing.
        if (viewModel.checkFamilyPmsType(2)) {  //免密保护模式
            if (isOpen) {
                // Type 2 opens with an empty password after a confirm, while type 3 asks for a
                // password first.
                showPermissionOpenTip()
            } else {
                viewModel.closeFamilyPermission()
            }
        } else if (viewModel.checkFamilyPmsType(3)) { //加密保护模式
            if (isOpen) {
                showPermissionOpenTipWithPwdDialog()
            } else {
                showCloseFamilyPmsDialog()
            }
        }
    }

    private fun handleSubtitleClick(bean: SubTitleTextBean) {
        // Each type string maps to one action; any other type is ignored.
        when (bean.type) {
            //转移管理员权限
            "10002" -> {
                onTransferClick()
            }
            "10003" -> {
                turn2RoleAddOrEditActivity(1)
            }
            "10004" -> {
                turn2RoleAddOrEditActivity(0)
            }
            //修改角色
            "10005" -> {
                // If the bean has no bundle, roleInfoString is null and the editor opens exactly
                // as it does for the add-role path.
                val roleInfoString = bean.bundle?.getString("keyRoleInfo")
                turn2RoleAddOrEditActivity(-1, roleInfoString)
            }
        }
    }

    private fun onTransferClick() {
        // The check receives this activity as its context; when it fails, no member list is built.
        if (!viewModel.checkIsFamilyManagerPower(this)) {
            return
        }
        showTransferDialog(viewModel.filterCanTransferMember())
    }

    //显示关闭权限模型的对话框
    private fun showCloseFamilyPmsDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.family_permision_closetip_title),
            getString(R.string.family_permision_closetip_desc),
            getString(com.calverex.smart.uispecs.R.string.thing_confirm),
            getString(com.calverex.smart.uispecs.R.string.thing_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(obj: Any): Boolean {
                    // The user switched the toggle off, so cancelling puts it back on.
                    viewModel.updateFamilyPermissionSwitchState(true)
                    return true
                }

                override fun onConfirm(obj: Any): Boolean {
                    viewModel.closeFamilyPermission()
                    return true
                }

            }
        )
    }

    internal fun inviteCodeLimitError(errorMsg: String) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this@FamilyPmsManagerActivity,
            errorMsg,
            null,
            resources.getString(R.string.got_it),
            null,
            false,
            InviteCodeLimitListener()
        )
    }

    //显示打开权限模型的对话框
    private fun showPermissionOpenTip() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.family_permision_opentip_title),
            getString(R.string.family_permision_opentip_desc),
            getString(R.string.family_permision_confirm),
            getString(R.string.family_permision_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(obj: Any): Boolean {
                    // Cancelling puts the toggle back to off, because the user had switched it on.
                    viewModel.updateFamilyPermissionSwitchState(false)
                    return true
                }

                override fun onConfirm(obj: Any): Boolean {
                    viewModel.openFamilyPermission("")
                    return true
                }

            }
        )
    }

    //显示打开权限模型的对话框，同时带输入对话框
    private fun showPermissionOpenTipWithPwdDialog() {
        FamilyInputDialogUtils.showInputDialog(
            this,
            getString(R.string.family_permision_open_inputpwd_title),
            getString(R.string.family_permision_open_inputpwd_desc),
            getString(R.string.family_permision_open_inputpwd_hint),
            "",
            getString(R.string.family_permision_confirm),
            getString(R.string.family_permision_cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {
                    viewModel.updateFamilyPermissionSwitchState(false)
                }

                override fun onConfirm(pwd: String): Boolean {
                    // TextUtils.isEmpty accepts a whitespace-only password as non-empty.
                    if (!TextUtils.isEmpty(pwd)) {
                        viewModel.openFamilyPermission(pwd)
                        return true
                    } else {
                        ThingToast.show(
                            this@FamilyPmsManagerActivity as Context,
                            this@FamilyPmsManagerActivity.getString(R.string.family_permision_open_inputpwd_canot_empty)
                        )
                    }
                    // Returning false keeps the input dialog open after the empty-input toast.
                    return false
                }
            }
        )
    }

    //显示转让家庭给某个人的二次确认
    private fun showTransferConfirm(memberBean: MemberBean) {
        // The chosen member's name is inserted into the confirm template.
        val title = String.format(getString(R.string.family_transfer_family_owner_to_confirm_tips), memberBean.memberName)
        FamilyDialogUtils.showConfirmAndCancelDialog(this@FamilyPmsManagerActivity, title, null,
            getString(com.calverex.smart.uispecs.R.string.thing_confirm), getString(R.string.cancel),
            object: FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The picker is closed first, then the transfer starts with the member's id.
                    this@FamilyPmsManagerActivity.transferDialog?.dismiss()
                    this@FamilyPmsManagerActivity.doTransferOwner(memberBean.memberId)
                }

                // Cancelling closes only this confirm; the member picker stays open, so another
                // member can be chosen.
                override fun onCancelClick() {
                    //nothing
                }
            }
        )
    }

    //显示转让家庭的对话框
    private fun showTransferDialog(memberList: List<MemberBean>?) {
        // A null or empty list shows no dialog and logs no event.
        if (!memberList.isNullOrEmpty()) {
            StatUtil.setFamilyStatEvent("5b4d42aad6c52fb01da95477eb5eefe1", viewModel.homeId, viewModel.mCurMemberBen?.memberId)
            val recyclerView = RecyclerView(this)
            recyclerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.getScreenDispalyHeight(this) / 3)
            val adapter = FamilyMemberAdapter(this, memberList)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
            transferDialog = ThingCommonDialog.Builder(this)
                .setTitle(getResString(R.string.family_transfer_family_owner_to))
                .setCustomView(recyclerView)
                .setFromBottom(true)
                .setDismissOnTouchOutside(true)
                .setCancelable(true)
                .show()
            // The click listener is attached after show(); items are not clickable until it is
            // set.
            adapter.setOnItemClick { memberBean, _ ->
                showTransferConfirm(memberBean)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Intent
    ///////////////////////////////////////////////////////////////////////////

    private fun turn2RoleAddOrEditActivity(role: Int, roleInfoJsonStr: String? = null) {
        // The editor receives homeId, the role JSON (null when adding) and the role type. Role -1
        // is used for both add and edit, and the two cases differ only in roleInfoJsonStr.
        val intent = Intent(this, FamilyPmsSetActivity::class.java)
        intent.putExtra("keyHomeId", viewModel.homeId)
        intent.putExtra("keyRoleInfo", roleInfoJsonStr)
        intent.putExtra("keyRoleType", role)
        // The result comes back through the launcher callback registered in initData.
        addOrEditRoleResult.launch(intent)
        ActivityUtils.overridePendingTransition(this, 3)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    private fun updateErrorLayout(isError: Boolean) {
        // The list and the error layout are always set to opposite visibility.
        binding.rcvFamilyPmsList.isVisible = !isError
        binding.layoutEmpty.root.isVisible = isError
        // Replaces the retry listener set in initView with one that reloads without hiding the
        // error layout first.
        binding.layoutEmpty.tvRetry.setOnClickListener {
            viewModel.loadData()
        }
    }

    override fun onLoading() {
        // Shows the list and hides the error layout, which reverses the state set by
        // showErrorLayout.
        binding.layoutEmpty.root.isVisible = false
        binding.rcvFamilyPmsList.isVisible = true
    }

    override fun showErrorLayout() {
        updateErrorLayout(true)
    }

    /**
     * Internal, so code outside this class in the module can show or hide the full-page loader.
     */
    internal fun updateLoading(inLoading: Boolean) {
        if (inLoading) {
            ProgressUtils.showLoadingViewFullPage(this)
        } else {
            ProgressUtils.hideLoadingViewFullPage()
        }
    }

    /**
     * The limit notice uses only a "got it" button; cancel and confirm both return true.
     */
    private class AddRoleLimitListener() : BooleanConfirmAndCancelListener {
        override fun onCancel(obj: Any): Boolean {
            return true
        }

        override fun onConfirm(obj: Any): Boolean {
            return true
        }
    }

    /**
     * Used by inviteCodeLimitError. Both buttons return true and perform no other action.
     */
    private class InviteCodeLimitListener() : BooleanConfirmAndCancelListener {
        override fun onCancel(obj: Any): Boolean {
            return true
        }

        override fun onConfirm(obj: Any): Boolean {
            return true
        }
    }

}
