/*
 * Shows the permission settings list for one family role, in either add-custom-role mode or
 * view/edit mode, driven by FamilyPmsSetViewModel. The view model reads the launching intent, then
 * publishes list cells into FamilyPmsRecyclerViewManager and publishes the save button's enabled
 * state. Cell taps either open a rename dialog or start FamilyPmsSetDevOrSceneActivity, and a
 * successful result from that screen is passed back to the view model. initView must call
 * parseIntent before initToolbar, because the toolbar layout depends on isAddCustomRole.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionSettingBinding
import com.calverex.smart.family.main.vm.FamilyPmsSetViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.utils.ActivityUtils

class FamilyPmsSetActivity : BaseStateActivity() {

    private lateinit var binding: FamilyActivityFamilyPermissionSettingBinding

    private lateinit var tvSave: TextView
    private val viewModel by viewModels<FamilyPmsSetViewModel>()
    private val recyclerViewManager = FamilyPmsRecyclerViewManager()

    /**
     * Assigned in initData. Every resource-selection launch goes through it, so it must be
     * registered before any cell can be tapped.
     */
    private lateinit var selectResourceResult: ActivityResultLauncher<Intent>

    companion object {
        const val KEY_SELECT_RESOURCE_LIST_JSON = "keySelectResourceListJson"
        const val KEY_RESOURCE_TYPE = "keyResourceType"
        const val KEY_IS_ADD_ROLE_MODE = "keyIsAddRoleMode"
    }

    override fun getPageName(): String {
        return FamilyPmsSetActivity::class.java.simpleName
    }

    /**
     * Delegates render cells by type. Name and resource cells route to onCellClick, and the title
     * cell triggers role removal.
     */
    private fun generateUIDelegateList(): ArrayList<BaseUIDelegate<*, *>> {
        return arrayListOf(
            //默认第一个显示空
            EmptyDelegate(this),
            ClickTxtDelegate(this).apply {
                setOnItemClick { onCellClick(it) }
            },
            TitleDelegate(this).apply {
                setOnItemClick { onRemoveRoleClick() }
            }
        )
    }

    private fun onCellClick(bean: ClickTxtBean) {
        // Roles that are not custom ignore every cell tap, so nothing about them can be edited
        // from here.
        if (!viewModel.isCustomRole()) {
            return
        }
        // The cell type string is shifted down by one to form the resource type. For example, type
        // "2" launches the selection screen with resourceType 1, and unknown types do nothing.
        when (bean.type) {
            "0" -> {
                //仅自定义角色可修改名称
                onRoleNameClick(bean.subtitle)
            }
            "1" -> turn2PmsSetDevOrSceneActivity(0)
            "2" -> turn2PmsSetDevOrSceneActivity(1)
            "3" -> turn2PmsSetDevOrSceneActivity(2)
            else -> {

            }
        }
    }

    private fun onRemoveRoleClick() {
        viewModel.removeRole(this)
    }

    private fun onRoleNameClick(subtitle: String?) {
        FamilyDialogUtils.showInputDialog(this,
            getString(R.string.rename),
            null,
            getString(R.string.family_perms_custom_role),
            subtitle, object : FamilyDialogUtils.SaveListener {
                // Returns true after passing the text to saveRoleName, even when that method
                // rejects the name.
                override fun onConfirm(s: String?): Boolean {
                    saveRoleName(s)
                    return true
                }

                override fun onCancel() {

                }
            })
    }

    private fun onSaveRoleClick() {
        viewModel.saveRole(this)
    }


    private fun saveRoleName(name: String?) {
        if (name.isNullOrEmpty()) {
            return
        }
        // This is an exact, case-sensitive comparison against the two built-in role labels, so a
        // custom role cannot reuse either label.
        if (name == getString(R.string.thing_manager) || name == getString(R.string.family_ordinary_member)) {
            ThingToast.show(this, getString(R.string.custom_role_name_exist))
            return
        }
        viewModel.saveRoleName(name)
    }

    private fun turn2PmsSetDevOrSceneActivity(resourceType: Int) {
        val intent = Intent(this, FamilyPmsSetDevOrSceneActivity::class.java)

        intent.putExtra("keyHomeId", viewModel.homeId)
        // The role is serialized with fastjson only when customRoleBean is non-null, so in that
        // case the extra is simply absent.
        viewModel.customRoleBean?.let {
            intent.putExtra("keyRoleInfo", JSON.toJSONString(it))
        }
        intent.putExtra(KEY_RESOURCE_TYPE, resourceType)
        intent.putExtra(KEY_IS_ADD_ROLE_MODE, viewModel.isAddCustomRole)
        selectResourceResult.launch(intent)
    }

    override fun initData() {
        initStateObserver(viewModel)

        viewModel.cellData.observe(this) {
            recyclerViewManager.updateDataNotify(it)
        }
        viewModel.saveBtnEnableData.observe(this) {
            updateSaveBtnEnable(it == true)
        }

        // Registration happens here because the androidx result API requires launchers to be
        // registered before the activity is started.
        selectResourceResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Any non-OK result, such as the user backing out, leaves the current selection
                // unchanged.
                if (it.resultCode == RESULT_OK) {
                    //更新选择资源项
                    viewModel.updateSelectResourceType(it.data)
                }
            }
    }

    /**
     * Besides enabling or disabling the button, this swaps its text colour between the M1 and M1_1
     * theme colours. tvSave is assigned only in add mode.
     */
    private fun updateSaveBtnEnable(enable: Boolean) {
        tvSave.isEnabled = enable
        if (enable) {
            tvSave.setTextColor(ThingTheme.getM1())
        } else {
            tvSave.setTextColor(ThingTheme.getM1_1())
        }
    }

    override fun initSystemBarColor() {
        val b1 = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        // The bars use theme colour b1. The last flag is true when b1 is not dark, so a light bar
        // gets the opposite icon treatment from a dark one.
        CommonUtil.initSystemBarColor(this,
            b1,
            true,
            !ThingTheme.isDarkColor(b1))
    }

    override fun initToolbar() {
        super.initToolbar()
        // Add mode gets a cancel-style back action and a save button that starts disabled. Edit
        // mode gets a normal up arrow and no save button.
        if (viewModel.isAddCustomRole) {
            //添加自定义角色
            setTitle(getString(R.string.family_perms_add_role))
            setDisplayHomeAsCancel { onBackPressed() }
            tvSave = setDisplayRightRedSave { onSaveRoleClick() }
            updateSaveBtnEnable(false)

        } else {
            setTitle(getString(R.string.family_perms_settings))
            setDisplayHomeAsUpEnabled()

        }
        hideTitleBarLine()
        getToolBar().setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))

    }

    override fun initView() {
        viewModel.parseIntent(intent)

        //初始化头部
        initToolbar()

        recyclerViewManager.init(
            binding.rcvPmsSet,
            generateUIDelegateList(),
            LinearLayoutManager(this)
        )
    }

    override fun onBackPressed() {
        // The caller only receives RESULT_OK when the role was changed. Otherwise it gets the
        // default result, which is RESULT_CANCELED.
        if (viewModel.hasUpdateRole) {
            setResult(RESULT_OK)
        }
        super.onBackPressed()
        ActivityUtils.overridePendingTransition(this, 4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned and set as content before super.onCreate, so it is already
        // usable if the superclass's onCreate leads into initView.
        binding = FamilyActivityFamilyPermissionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

}
