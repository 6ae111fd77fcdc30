/*
 * Shows a list of Wi-Fi networks or hotspots during device activation and lets the user pick one,
 * type one in, skip, or leave. onViewCreated picks one presenter from the activity-scoped view
 * model's state, then builds the header, adapter and click handlers from that presenter's answers.
 * List data arrives either from the presenter's initial list or from a scan through
 * successCallback, and calculateRecyclerViewHeight sizes the list to the free screen space before
 * filling the adapter. Item taps, manual input and hotspot choice go to the presenter, while
 * close, back and "not find" either pop the navigation stack or quit the flow.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiFreqTypeListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator
import com.calverex.smart.activator.input.wifi.presenter.ApHotSpotListPresenter
import com.calverex.smart.activator.input.wifi.presenter.FailureDeviceWIfiListPresenter
import com.calverex.smart.activator.input.wifi.presenter.MatterWifiListPresenter
import com.calverex.smart.activator.input.wifi.presenter.PreWifiListPresenter
import com.calverex.smart.activator.input.wifi.presenter.WifiFreqTypePresenter
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getScreenHeight
import com.calverex.smart.base.utils.ThingBarUtils

class WifiItemListFragment : Fragment() {

    private lateinit var binding: FragmentWifiFreqTypeListBinding

    /**
     * Chosen once in initPresenter; every view setup step and click handler reads it, so it must
     * be assigned before initView and initListener run.
     */
    private lateinit var mPresenter: AbsWifiListDataOperator

    /**
     * Created in initRecyclerView; both callbacks write into it, so neither may fire before
     * initView has run.
     */
    private lateinit var mAdapter: WifiFreqListAdapter

    /**
     * Scoped to the host activity, so the pause state, Matter flag and config mode read here are
     * shared with the activity's other screens.
     */
    private val activityViewModel: InputWifiHomeViewModel by activityViewModels()

    /**
     * Replaces the title only when the presenter offers a non-empty finish title, then sizes and
     * fills the list; a null list counts as zero items.
     */
    private val successCallback:
            (resultList: List<AbsWifiListDataOperator.WifiListItemBean>?) ->
    Unit = { resultList ->
        val titleName = mPresenter.refreshFinishTitleName()
        if (!titleName.isNullOrEmpty()) {
            binding.tvTitle.text = mPresenter.refreshFinishTitleName()
        }
        calculateRecyclerViewHeight(resultList)
    }

    /**
     * On a failed scan the title switches to a "not available" message and the list is emptied;
     * the error code and message are only logged.
     */
    private val errorCallback: (errorCode: String?, errorMsg: String?) ->
    Unit = { errorCode, errorMsg ->
        loge("startScanWithType onError ,errorCode = $errorCode, errorMsg:$errorMsg")
        binding.tvTitle.text = getString(R.string.activator_wifi_not_available_please_change)
        mAdapter.setDataList(emptyList())
    }

    /**
     * All values are pixels. The free space is the screen minus the header, the footer, the status
     * bar plus 16dp, a 32dp bottom margin and the navigation bar (30dp when that bar reports
     * zero). The list takes itemCount × 64dp, capped at the free space so longer lists scroll.
     * Example: screen 2400, top 400, bottom 300, status 120, margin 96, nav 90 leaves 1394; at
     * 192px per item, 5 items get 960, while 8 items (1536) are capped to 1394.
     */
    private fun calculateRecyclerViewHeight(resultList: List<AbsWifiListDataOperator.WifiListItemBean>?) {
        logi("calculateRecyclerViewHeight itemCount = ${resultList?.size.toString()}")
        val itemCount = resultList?.size ?: 0
        val defaultDiv = requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_16).toInt()
        val bottomMargin = requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_32).toInt()
        val screenHeight = getScreenHeight(requireContext())
        val itemHeight = requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_64)
        //计算view高度
        val statusBarHeight = ThingBarUtils.getStatusBarHeight() + defaultDiv
        val itemTotalHeight = itemCount * itemHeight

        // These measured heights are zero until layout has run, which is why refreshData defers
        // its call with view.post.
        val topHeight = binding.flToolbar.height + binding.tvTitle.height + binding.llSecondTitle.height
        var bottomHeight = binding.llMiddle.height + binding.tvNotFindWifi.height + binding.divideView.height
        logi("screenHeight = $screenHeight,topHeight = $topHeight, bottomHeight = $bottomHeight, statusBarHeight = $statusBarHeight")
        // 屏幕剩余高度 = 屏幕高度 - topHeight - bottomHeight - statusBarHeight(含16dp) - bottomMargin - 导航栏高度
        val residualHeight = screenHeight - topHeight - bottomHeight - statusBarHeight - bottomMargin - (
                if (ThingBarUtils.getNavBarHeight() == 0) {
                    resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_30).toInt()
                } else {
                    ThingBarUtils.getNavBarHeight()
                }
                )
        logi("binding.divideView.height = ${binding.divideView.height},bili = ${binding.divideView.height / requireContext().resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_24)}")
        logi("residualHeight = $residualHeight, itemTotalHeight = $itemTotalHeight")
        if (residualHeight <= itemTotalHeight) {
            val rLp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                residualHeight
            )
            rLp.bottomMargin = bottomMargin
            binding.recyclerview.layoutParams = rLp
        } else {
            val rLp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemTotalHeight.toInt()
            )
            rLp.bottomMargin = bottomMargin
            binding.recyclerview.layoutParams = rLp
        }
        // Data is set after the layout params so the adapter fills a list already sized for it.
        mAdapter.setDataList(resultList)
    }

    private fun initBackPressed() {
        // Registered with viewLifecycleOwner, so the dispatcher removes it automatically when this
        // fragment's view is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                onCloseClick()
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private fun initListener() {
        binding.ivRefreshWifi.setOnClickListener {
            // The refresh analytics event is sent only for the frequency-type presenter; other
            // presenters refresh without it.
            if (mPresenter is WifiFreqTypePresenter) {
                ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogRefresh()
            }
            val rotate = AnimationUtils.loadAnimation(context, R.anim.anim_config_wifi_progress)
            val lin = LinearInterpolator()
            rotate.interpolator = lin;
            // The rescan starts when the spin starts, so scanning and the animation run together;
            // the end callback only clears the animation from the icon.
            rotate.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    refreshWifiList()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    it.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })
            it.startAnimation(rotate)
        }

        binding.llManualInput.setOnClickListener {
            mPresenter.onClickManualInput()
        }

        binding.rlSkipWifi.setOnClickListener {
            // Walks up from this fragment through its parents until it finds a NavHostFragment,
            // either the fragment itself or the primary navigation fragment of its parent manager.
            // If none is found, navController stays null and the click does nothing.
            var fragment: Fragment? = this
            var navController: NavController? = null
            while (fragment != null) {
                fragment = when (fragment) {
                    is NavHostFragment -> {
                        navController = fragment.navController
                        break
                    }

                    else -> {
                        val primaryNavigationFragment =
                            fragment.parentFragmentManager.primaryNavigationFragment
                        if (primaryNavigationFragment is NavHostFragment) {
                            navController = primaryNavigationFragment.navController
                            break
                        }
                        fragment.parentFragment
                    }
                }
            }
            navController?.navigateAction(R.id.action_ble_activator_tip)
        }

        binding.tvNotFindWifi.setOnClickListener {
            // Unlike onCloseClick, this always leaves the flow, and it is tagged NOT_FIND_WIFI
            // rather than CANCEL.
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.NOT_FIND_WIFI)
        }

        binding.tvChooseOtherHotspot.setOnClickListener {
            mPresenter.onClickChooseOtherHotspot()
        }
        // The back callback uses viewLifecycleOwner, so this must run from onViewCreated or later.
        initBackPressed()
    }

    private fun initPresenter() {
        // Branch order sets priority: pause state wins over Matter, and Matter wins over AP mode,
        // so a paused AP session still gets the failure-device list. Only the AP and
        // frequency-type presenters receive the callbacks at construction; the others get them
        // through refreshWifiList.
        mPresenter = when {
            activityViewModel.isPauseState -> {
                //暂停状态下使用失败设备的 Wi-Fi 列表
                FailureDeviceWIfiListPresenter(requireContext(), activityViewModel, this)
            }

            activityViewModel.isMatter -> {
                if (activityViewModel.forceSelectWifi) {
                    PreWifiListPresenter(requireContext(), activityViewModel, this)
                } else {
                    MatterWifiListPresenter(requireContext(), activityViewModel, this)
                }
            }
            activityViewModel.configModeEnum == ConfigModeEnum.AP -> {
                ApHotSpotListPresenter(
                    requireContext(),
                    activityViewModel,
                    this,
                    successCallback,
                    errorCallback
                )
            }

            else -> {
                WifiFreqTypePresenter(
                    requireContext(),
                    activityViewModel,
                    this,
                    successCallback,
                    errorCallback
                )
            }
        }
    }

    private fun initRecyclerView() {
        // Each tapped item is forwarded unchanged to the presenter, which decides what selecting
        // it means.
        mAdapter = WifiFreqListAdapter(requireContext()) {
            mPresenter.onClickWifiItem(it)
        }
        binding.recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.adapter = mAdapter
    }

    private fun initView() {
        // Replaces the detecting-network title set in onViewCreated; successCallback may replace
        // it again after a scan.
        binding.tvTitle.text = mPresenter.titleName()
        binding.tv24gTitle.text = mPresenter.secondTitleName()
        binding.ivRefreshWifi.visibility =
            if (mPresenter.refreshButtonVisible()) View.VISIBLE else View.GONE
        binding.tvNotFindWifi.visibility =
            if (mPresenter.notFindMyWifiVisible()) View.VISIBLE else View.GONE
        binding.rlSkipWifi.visibility =
            if (mPresenter.skipWifiInputVisible()) View.VISIBLE else View.GONE

        binding.tvChooseOtherHotspot.visibility =
            if (mPresenter.chooseOtherHotSpotVisible()) View.VISIBLE else View.GONE

        //是否显示手动输入
        binding.llManualInput.visibility =
            if (mPresenter.manualInputVisiable()) View.VISIBLE else View.GONE

        //是否显示工具栏左侧返回按钮
        binding.leftActionIcon.visibility =
            if (mPresenter.toolBarLeftActionButtonVisible()) View.VISIBLE else View.GONE

        // The adapter must exist before refreshData, because both callbacks write to mAdapter.
        initRecyclerView()
        refreshData()
    }

    private fun onCloseClick() {
        // This pops the back stack when a previous destination is on it. Otherwise it leaves
        // the Wi-Fi input flow with CANCEL. The close icons and the system back button all share
        // this path.
        if (findNavController().previousBackStackEntry != null) {
            findNavController().popBackStack()
        } else {
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
        }
    }

    private fun refreshData() {
        // Deferred until the view has been laid out, because calculateRecyclerViewHeight reads
        // measured heights. With no initial list a scan is started; otherwise the initial list is
        // shown without scanning. If the view is already gone, nothing runs.
        view?.post {
            val datas = mPresenter.getInitListData()
            if (datas.isNullOrEmpty()) {
                refreshWifiList()
            } else {
                calculateRecyclerViewHeight(mPresenter.getInitListData())
            }
        }
    }

    /**
     * Also called from the refresh icon's animation start; results come back through the same
     * callbacks as a scan started by refreshData.
     */
    fun refreshWifiList() {
        mPresenter.refreshWifiList(successCallback, errorCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen height can change with the configuration, so the list height is recomputed; with
        // no initial list this also starts a new scan.
        refreshData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        binding = FragmentWifiFreqTypeListBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ties the presenter's teardown to the view's lifetime, matching onViewCreated, which
        // builds a new presenter each time.
        mPresenter.onDestory()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholder title shown until initView sets the presenter's title.
        binding.tvTitle.text = getString(R.string.thing_detect_network_status)
        binding.leftActionIcon.setOnClickListener {
            onCloseClick()
        }
        binding.rightActionIcon.setOnClickListener {
            onCloseClick()
        }
        // Order matters: the presenter must exist before initView reads it, and initView creates
        // the adapter that the click handlers and callbacks use.
        initPresenter()
        initView()
        initListener()
        // Records that this list screen was shown, once per view creation.
        ThingActivatorEventPointsUploadKit.getInstance().exposeWifi24GDialog()
    }
}
