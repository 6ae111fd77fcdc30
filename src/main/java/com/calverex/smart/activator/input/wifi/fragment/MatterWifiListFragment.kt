/*
 * Shows the Wi-Fi networks a Matter device can join and turns the user's choice into a result for
 * ActivatorInputWifiManager. The list starts from the activity-scoped view model and can be
 * refreshed by a registered external request handler or by a Matter Wi-Fi search. Tapping an entry
 * does one of three things: it opens manual input, it opens password entry for a secured network,
 * or it ends the flow at once for an open network. The close icons pop the back stack, or they
 * finish the activity with CANCEL. The view model's forceSelectWifi flag decides which close icon
 * shows and sets the adapter's last constructor argument.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.MatterWifiAdapter
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiFreqTypeListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * @Package: com.calverex.smart.activator.input.wifi.fragment
 * @Description: 支持标准 Matter 设备入网网络列表
 */
class MatterWifiListFragment : Fragment() {

    /**
     * This view model is shared with the host activity and its other fragments. It supplies
     * forceSelectWifi, connectResult and the initial Matter list.
     */
    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    /**
     * Assigned in onCreateView, so it may only be read from onViewCreated onward.
     */
    private lateinit var binding: FragmentWifiFreqTypeListBinding

    /**
     * Created in initRecyclerView. Both refresh callbacks write dataList on it, which works
     * because refreshes start only from the adapter's own refresh click.
     */
    private lateinit var mAdapter: MatterWifiAdapter

    /**
     * Walks up the fragment hierarchy looking for a NavHostFragment; returns null instead of throwing.
     */
    private fun findNavControllerOrNull(): NavController? {
        // For each fragment, the loop checks the fragment itself, then the primary navigation
        // fragment of its parent manager, then moves to its parent. A fragment hosted directly by
        // a NavHostFragment is resolved in the first pass through the primary-navigation check.
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                return fragment.navController
            }
            val primaryNavigationFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavigationFragment is NavHostFragment) {
                return primaryNavigationFragment.navController
            }
            fragment = fragment.parentFragment
        }
        return null
    }

    private fun initRecyclerView() {
        // The final positional argument is the negation of forceSelectWifi. It is true when
        // selection is not forced.
        mAdapter = MatterWifiAdapter(requireContext(), clickListener = {

            // type 3: manual input entry
            if (it.type == 3) {
                val nav = findNavControllerOrNull()
                nav?.navigateAction(R.id.action_fragment_matter_wifi_list_to_fragment_manual_input)
                return@MatterWifiAdapter
            }

            if (it.scanBean!!.security != 0) {
                // A non-zero security value sends the SSID and the "from" marker to password
                // input. Zero skips that step and quits directly with the SSID. Every item other
                // than type 3 is assumed to carry a scanBean; a null one throws here.
                val nav = findNavControllerOrNull()
                nav?.navigateAction(
                    R.id.action_fragment_matter_wifi_list_to_fragment_pwd_input,
                    bundleOf("ssid" to it.scanBean!!.ssid, "from" to "freqType")
                )
                return@MatterWifiAdapter
            }
            ActivatorInputWifiManager.quit(
                requireActivity(),
                it.scanBean!!.ssid,
                ""
            )

        }, refreshClickListener = {
            refreshWifiListRequest()
        }, notFindWiFiClickListener = {
            ActivatorInputWifiManager.quit(
                requireActivity(),
                InputWifiClickTypeEnum.NOT_FIND_WIFI
            )
        }, !activityViewModel.forceSelectWifi)

        binding.recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.adapter = mAdapter

        // The first display uses the view model's list, and no scan runs when the screen is
        // created.
        mAdapter.dataList = activityViewModel.getMatterWifiList()
    }

    private fun onCloseClick() {
        // With a previous destination on the back stack the user returns to the previous screen;
        // otherwise the activity finishes and the flow reports CANCEL.
        if (findNavController().previousBackStackEntry != null) {
            findNavController().popBackStack()
        } else {
            // The activity is still attached within this click callback, so the requireActivity
            // call just after finish still returns it.
            requireActivity().finish()
            ActivatorInputWifiManager.quit(
                requireActivity(),
                InputWifiClickTypeEnum.CANCEL
            )
        }

    }

    private fun refreshWifiList() {
        // The loader is hidden again in the callback, before the result is checked, so it never
        // stays on screen after a reply.
        ProgressUtils.showLoadingViewFullPage(context)
        // Requires the view model to hold a connect result, because a null one throws before the
        // search starts.
        ThingActivatorCoreKit.getMatterOperateManager()
            .searchAvailableWiFiList(activityViewModel.connectResult!!) { result ->
                logi("searchAvailableWiFiList list = $result")
                ProgressUtils.hideLoadingViewFullPage()
                if (null == result || result.isEmpty()) {
                    // If the fragment is detached by the time the reply arrives, the result is
                    // dropped. Otherwise, an empty search ends the flow with NOT_FIND_WIFI.
                    val hostActivity = activity ?: return@searchAvailableWiFiList
                    ActivatorInputWifiManager.quit(
                        hostActivity,
                        InputWifiClickTypeEnum.NOT_FIND_WIFI
                    )
                    return@searchAvailableWiFiList
                }
                mAdapter.dataList = result
            }
    }

    private fun refreshWifiListOutside() {
        ProgressUtils.showLoadingViewFullPage(context)
        ActivatorInputWifiManager.requestInputWifiRefresh(
            "REFRESH",
            object : WifiRequestCallback {
                override fun onRequestCallback(list: List<WiFiScanResult>?) {
                    logi("refreshWifiListOutside list = $list")
                    ProgressUtils.hideLoadingViewFullPage()
                    // Unlike the Matter search, a null or empty reply here keeps the current list
                    // and does not end the flow.
                    if (null == list || list.isEmpty()) {
                        return
                    }
                    mAdapter.dataList = list
                }

            })
    }


    private fun refreshWifiListRequest() {
        // A registered external refresh handler takes precedence over the Matter search.
        if (ActivatorInputWifiManager.getInputWifiRefreshRequest() != null) {
            refreshWifiListOutside()
        } else {
            refreshWifiList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWifiFreqTypeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.activator_wifi_not_available_please_change)
        // Both icons call onCloseClick, so the flag changes only which side shows the close
        // action. INVISIBLE keeps the hidden icon's layout space.
        if (activityViewModel.forceSelectWifi) {
            binding.leftActionIcon.visibility = View.INVISIBLE
            binding.rightActionIcon.visibility = View.VISIBLE
        } else {
            binding.leftActionIcon.visibility = View.VISIBLE
            binding.rightActionIcon.visibility = View.INVISIBLE
        }
        binding.rightActionIcon.setOnClickListener {
            onCloseClick()
        }
        binding.leftActionIcon.setOnClickListener {
            onCloseClick()
        }
        // Runs last, after binding is set and the icon listeners are attached.
        initRecyclerView()
    }
}
