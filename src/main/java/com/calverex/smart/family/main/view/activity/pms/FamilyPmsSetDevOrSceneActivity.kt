/*
 * Screen for choosing which devices, one-click scenes or automations a family permission covers.
 * initView reads the intent into the view model and builds the toolbar buttons and the list.
 * initData then observes the view model's LiveData to fill the list, the result count, the filter
 * badge and the button states. Select cells, the select-all toggle and the filter dialog all send
 * their changes to the view model, and Done hands the result to it as well. tvSelect.isSelected is
 * the shared select-all state: this class flips it locally, and selectAllData also overwrites it.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.FamilyPmsSelectResAdapter
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.select.OnSelectChangeListener
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.tip.TipTextDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityPmsSetDevOrSceneBinding
import com.calverex.smart.family.main.vm.FamilyPmsSetDeviceOrSceneViewModel
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback
import com.calverex.smart.home.adv.api.service.AbsSearchConditionUIService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.smart.utils.CommonUtil

class FamilyPmsSetDevOrSceneActivity : BaseStateActivity() {
    private val viewModel: FamilyPmsSetDeviceOrSceneViewModel by viewModels()
    /**
     * Set in onCreate before anything else, because every view method below reads it.
     */
    private lateinit var binding: FamilyActivityPmsSetDevOrSceneBinding
    /**
     * tvComplete and tvSelect are assigned in initView. updateToolbar and the observers read them,
     * so those must not run before initView.
     */
    private lateinit var tvComplete: TextView
    private lateinit var tvSelect: TextView
    /**
     * Created only the first time the toolbar is switched to its non-selecting mode; it stays null
     * until then.
     */
    private var ivBack: ImageView? = null

    /**
     * Looked up once, on the first filter click. It can be null, and then tapping the filter does
     * nothing.
     */
    private val absSearchConditionUIService: AbsSearchConditionUIService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsSearchConditionUIService>(AbsSearchConditionUIService::class.java.name)
    }

    private val resourceAdapter = FamilyPmsSelectResAdapter()

    override fun getPageName(): String = this::class.java.simpleName

    /**
     * The binding is inflated and set as content before super.onCreate, so it is ready if the base
     * class runs initView or initData from its own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FamilyActivityPmsSetDevOrSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        initStateObserver(viewModel)

        viewModel.run {
            // Any cell list, even after an empty or error state, makes the list visible again and
            // brings back Done and select-all.
            cellData.observe(this@FamilyPmsSetDevOrSceneActivity) {
                binding.rcv.isVisible = true
                updateToolbar(true)
                resourceAdapter.items = it
            }
            // Lets the view model overwrite the toggle, for example when selecting cells one by
            // one fills or clears the whole set, and keeps the label in step.
            selectAllData.observe(this@FamilyPmsSetDevOrSceneActivity) {
                tvSelect.isSelected = it
                updateSelectTxt()
            }
            currFilterResCountData.observe(this@FamilyPmsSetDevOrSceneActivity) {
                // The filtered result count fills the placeholder in the localized format string.
                binding.tvSize.text = String.format(getString(R.string.home_adv_card_filter_result), it)
            }
            saveBtnEnableData.observe(this@FamilyPmsSetDevOrSceneActivity) {
                updateSaveBtnEnable(it)
            }
            filterCountData.observe(this@FamilyPmsSetDevOrSceneActivity) {
                updateFilterCount(it)
            }
        }
    }

    override fun initView() {
        // Must come first, because resourceType and homeId are read below and in later callbacks.
        viewModel.parseIntent(intent)

        initToolbar()
        toolBar.run {
            setBackgroundColor(ThingTheme.getB1())
            CommonUtil.initSystemBarColor(
                this@FamilyPmsSetDevOrSceneActivity,
                ThingTheme.getB1(),
                true,
                ThingTheme.isLightColor(ThingTheme.getB1())
            )
        }
        hideTitleBarLine()

        // resource type: 0 device, 1 one-click scene, 2 automation
        val titleId = when (viewModel.resourceType) {
            0 -> R.string.family_perms_select_device
            1 -> R.string.family_perms_select_one_click
            2 -> R.string.family_perms_select_automation
            else -> null
        }
        // An unknown resource type leaves the title as it is.
        titleId?.let { setTitle(it) }

        // The right-hand action becomes Done and is kept in tvComplete, so updateSaveBtnEnable and
        // updateToolbar can reach it.
        setDisplayRightRedSave {
            onCompleteBtnClick()
        }.apply {
            text = getString(R.string.done)
            tvComplete = this
        }

        // The home slot is used as the select-all toggle, not as back. It starts unselected,
        // matching the select-all label.
        setDisplayHomeAsCancel {
            onSelectBtnClick()
        }.apply {
            isSelected = false
            setText(R.string.family_perms_select_all_resource)
            tvSelect = this
        }

        resourceAdapter.initDelegates(generateUIDelegateList())
        binding.rcv.run {
            layoutManager = LinearLayoutManager(this@FamilyPmsSetDevOrSceneActivity)
            // With no item animator, cells rebound after a selection change update without the
            // default change animation.
            itemAnimator = null
            adapter = resourceAdapter
        }

        binding.layoutFilter.setOnClickListener {
            onFilterClick()
        }
    }

    override fun onLoading() {
        binding.layoutEmpty.root.isVisible = false
        binding.layoutFilter.isVisible = true
    }

    /**
     * Toolbar and filter visibility depend on whether a filter is active. An empty result under a
     * filter keeps selecting and the filter bar available. An empty result with no filter shows
     * the back icon instead.
     */
    override fun showEmptyLayout() {
        binding.run {
            rcv.isVisible = false
            layoutEmpty.root.isVisible = true
            layoutFilter.isVisible = false

            if (viewModel.hasFilter()) {
                updateToolbar(true)
                layoutFilter.isVisible = true
            } else {
                updateToolbar(false)
                layoutFilter.isVisible = false
            }

            layoutEmpty.run {
                ivEmpty.setImageResource(R.drawable.thing_list_empty)
                tvEmpty.isVisible = true

                // Picks the filter-empty message, naming the resource kind, when a filter is
                // active. Otherwise it picks the plain "none yet" message for that type.
                val tip = when (viewModel.resourceType) {
                    0 -> {
                        if (viewModel.hasFilter())
                            String.format(
                                getString(R.string.family_perms_select_filter_result_empty),
                                getString(R.string.device_title)
                            )
                        else getString(R.string.thing_no_device_tip)
                    }

                    1 -> {
                        if (viewModel.hasFilter())
                            String.format(
                                getString(R.string.family_perms_select_filter_result_empty),
                                getString(R.string.thing_scene)
                            )
                        else getString(R.string.thing_no_manual)
                    }

                    2 -> {
                        if (viewModel.hasFilter())
                            String.format(
                                getString(R.string.family_perms_select_filter_result_empty),
                                getString(R.string.thing_automatic)
                            )
                        else getString(R.string.thing_no_smart)
                    }

                    else -> null
                }
                tip?.let {
                    tvEmpty.text = it
                }

                // With a filter active, the retry button becomes reset. It clicks the filter bar,
                // which reopens the filter dialog.
                tvRetry.isVisible = viewModel.hasFilter()
                if (viewModel.hasFilter()) {
                    tvRetry.setText(R.string.home_adv_card_filter_reset)
                    tvRetry.setOnClickListener { binding.layoutFilter.performClick() }
                }
            }
        }
    }

    /**
     * Shows the load-failed state. The list and filter bar are hidden, and retry asks the view
     * model to load again.
     */
    override fun showErrorLayout() {
        updateToolbar(false)

        binding.run {
            rcv.isVisible = false
            layoutEmpty.root.isVisible = true
            layoutFilter.isVisible = false

            layoutEmpty.run {
                ivEmpty.setImageResource(R.drawable.family_load_error)
                tvEmpty.isVisible = true
                tvEmpty.setText(R.string.family_perms_load_failed)

                tvRetry.isVisible = true
                tvRetry.setText(R.string.home_adv_page_error_retry)
                tvRetry.setOnClickListener { viewModel.retryLoad() }
            }
        }
    }

    /**
     * Order of registration: tip cells, then selectable cells. Each selection tap on a selectable
     * cell goes to viewModel.updateSelectRes, which owns the selected set.
     */
    private fun generateUIDelegateList(): ArrayList<BaseUIDelegate<*, *>> {
        val delegates = ArrayList<BaseUIDelegate<*, *>>()

        delegates.add(TipTextDelegate(this@FamilyPmsSetDevOrSceneActivity))

        delegates.add(SelectTextDelegate(this@FamilyPmsSetDevOrSceneActivity).apply {
            listener = (object : OnSelectChangeListener {
                override fun onSelectChange(dataBean: SelectTextBean) {
                    viewModel.updateSelectRes(dataBean)
                }
            })
        })

        return delegates
    }

    private fun onFilterClick() {
        // search condition type: 3 for devices, 1 otherwise
        val resType = if (viewModel.resourceTypeIsDevice()) {
            3
        } else 1

        // The current conditions are passed in so the dialog can open with them already chosen.
        absSearchConditionUIService?.showSearchConditionDialog(
            this@FamilyPmsSetDevOrSceneActivity,
            viewModel.homeId,
            resType,
            viewModel.selectConditionsBean,
            object : SearchConditionCallback {
                override fun onCompleteSelected(data: DeviceSearchConditionsBean?) {
                    // Select-all is cleared and relabelled before the view model applies the new
                    // conditions.
                    tvSelect.isSelected = false
                    updateSelectTxt()

                    viewModel.handleCompleteSelectClick(data)
                }
            }
        )
    }

    /**
     * Flips the toggle, relabels it, then tells the view model. Example: from unselected, the
     * label becomes "unselect all" and toggleSelectAll(true) is called.
     */
    private fun onSelectBtnClick() {
        tvSelect.isSelected = !tvSelect.isSelected
        updateSelectTxt()
        viewModel.toggleSelectAll(tvSelect.isSelected)
    }

    private fun onCompleteBtnClick() {
        viewModel.handleCompleteClick(this@FamilyPmsSetDevOrSceneActivity)
    }

    /**
     * Example: a count of 2 removes the filter icon and shows "2" in the badge. A count of 0 or
     * less brings back the icon and hides the badge.
     */
    private fun updateFilterCount(count: Int) {
        if (count > 0) {
            // 有过滤条件
            binding.tvFilter.setCompoundDrawables(null, null, null, null)
            binding.imvFilterCount.text = count.toString()
            binding.imvFilterCount.visibility = View.VISIBLE
        } else {
            // 没有过滤条件
            ContextCompat.getDrawable(this, R.drawable.icon_action_filter)?.let {
                it.setBounds(0, 0, 22, 13)
                // The icon goes in the right-hand compound slot, tinted with the theme's n6
                // colour.
                TextViewDrawableShader.setDrawable(
                    binding.tvFilter,
                    arrayOf(null, null, it, null),
                    ColorStateList.valueOf(ThingTheme.B1().n6)
                )
            }
            binding.imvFilterCount.visibility = View.GONE
        }
    }

    /**
     * Disabling also switches the text to the theme's M1_1 colour, so the disabled state can be
     * seen. Enabled text uses M1.
     */
    private fun updateSaveBtnEnable(enable: Boolean) {
        tvComplete.run {
            isEnabled = enable
            if (enable) {
                setTextColor(ThingTheme.getM1())
            } else {
                setTextColor(ThingTheme.getM1_1())
            }
        }
    }

    /**
     * The label describes what the next tap will do. When selected it offers "unselect all",
     * otherwise "select all".
     */
    private fun updateSelectTxt() {
        val tip = if (tvSelect.isSelected) {
            R.string.family_perms_unselect_all_resource
        } else {
            R.string.family_perms_select_all_resource
        }
        tvSelect.setText(tip)
    }

    /**
     * Switches between selecting mode (Done and select-all shown) and plain mode (only a back
     * icon). The back icon is created once and only hidden or shown after that, so repeated calls
     * do not add more icons.
     */
    private fun updateToolbar(enableSelect: Boolean) {
        tvComplete.isVisible = enableSelect
        tvSelect.isVisible = enableSelect

        if (!enableSelect && ivBack == null) {
            ivBack = setDisplayLeftFirstIcon {
                onBackPressed()
            }
        }
        ivBack?.isVisible = !enableSelect
    }

}
