/*
 * Shows the Wi-Fi networks found by a scan and routes the user's choice of one to the next step of
 * network input. initRecyclerView builds the adapter with a tap handler and a refresh handler,
 * then starts the first scan; refreshWifiList fills the adapter from each scan result. When the
 * scan shows that the current SSID is among entries of type 1 or 3, the activity ends at once
 * through ActivatorInputWifiManager.quit with the MIX_FREQ type. Otherwise a tap leads to the
 * password page, the manual input page, the system Wi-Fi settings or a direct quit, and navigation
 * goes through the nearest NavHostFragment that getNavigation finds.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiFreqTypeListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 *
 * @desc : wifi频段类型列表页
 */
class WifiFreqTypeListFragment : Fragment() {
    /**
     * Created in initRecyclerView before the first scan starts, because both scan callbacks write
     * to it.
     */
    private lateinit var mAdapter: WifiFreqListAdapter
    /**
     * Shared with the host activity; its isGoSettingConnectWifi flag decides whether tapping a
     * network other than the connected one sends the user to system settings.
     */
    private val activityViewModel: InputWifiHomeViewModel by activityViewModels()
    private lateinit var binding: FragmentWifiFreqTypeListBinding
    private fun initRecyclerView() {
        // Both scan callbacks hide this loader before their isAdded check, so it is also cleared
        // when the fragment is already detached.
        ProgressUtils.showLoadingViewFullPage(context)
        mAdapter = WifiFreqListAdapter(requireContext(), {
            // wifi type 2 is a 5G-only network
            if (it.scanBean?.isWifiType == 2) {
                ThingToast.show(
                    ThingSdk.getApplication(),
                    getString(R.string.click_5g_wifi_toast_content)
                )
            } else {
                // type 3 is the manual input entry
                if (it.type == 3) {
                    getNavigation()?.navigateAction(R.id.action_fragment_freq_list_to_fragment_manual_input)
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickWifi24GDialogManualInput()
                    return@WifiFreqListAdapter
                }
                ThingActivatorEventPointsUploadKit.getInstance().clickWifiListItem(it.scanBean)
                ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogWifiItem()
                // Example: connected to "A", tapped "B" and the flag is true, so system settings
                // open and this activity finishes; tapping "A" goes on to the password or quit
                // step.
                if (!TextUtils.equals(it.scanBean?.ssid, Wifi.getCurrentSsid()) && activityViewModel.isGoSettingConnectWifi) {
                    Wifi.openWifiSetting()
                    activity?.finish()
                } else {
                    // Networks that need a password open the password page with the SSID and a
                    // "from" value of "freqType".
                    if (it.scanBean!!.isNeedPwd) {
                        val b = Bundle()
                        b.putString("ssid", it.scanBean?.ssid)
                        b.putString("from", "freqType")
                        getNavigation()?.navigateAction(
                            R.id.action_fragment_freq_list_to_fragment_pwd_input, b
                        )
                    } else {
                        // Open networks end the flow right away with an empty password.
                        ActivatorInputWifiManager.quit(requireActivity(), it.scanBean?.ssid, "")
                    }
                }
            }
        }, {
            // Second adapter callback: the refresh action, which rescans and replaces the list.
            ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogRefresh()
            refreshWifiList()
        })
        binding.recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerview.adapter = mAdapter
        // The first scan runs only after the adapter is attached, so the result has somewhere to
        // go.
        refreshWifiList()
    }

    /**
     * Walks up the fragment hierarchy to find the nearest NavHostFragment's controller.
     */
    private fun getNavigation(): NavController? {
        // Each level checks the fragment itself, then the primary navigation fragment of its
        // FragmentManager, then moves to the parent. A null result makes the callers' safe calls
        // skip navigation without any error.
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

    private fun refreshWifiList() {
        WifiScanHelper.getInstance().startScanWithType(
            requireContext(), 5, true, object :
                IThingDataCallback<List<WifiScanBean>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    // The scan can return after the fragment is detached, and getString and the
                    // binding need an attached fragment.
                    if (!isAdded) return
                    loge("startScanWithType onError ,errorCode = $errorCode, errorMsg:$errorMessage")
                    binding.tvTitle.text =
                        getString(R.string.activator_wifi_not_available_please_change)
                    // On error the list is cleared so entries from an earlier scan do not remain.
                    mAdapter.setDataList(emptyList())
                }

                override fun onSuccess(result: List<WifiScanBean>?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    if (!isAdded) return
                    logi("startScanWithType onSuccess result = $result")
                    if (result.isNullOrEmpty().not()) {
                        val multiWifiList =
                            result?.filter { it.isWifiType == 1 || it.isWifiType == 3 }
                        // Example: the scan holds "Home" with type 3 and the device is on "Home",
                        // so the flow quits. The SSID and password come from this fragment's
                        // arguments, not from the scan entry.
                        if (multiWifiList.isNullOrEmpty().not() && multiWifiList?.any { it.ssid == Wifi.currentSSID() } == true) {
                            // 当前的wifi的ssid在双频wifi列表中，证明当前wifi是双频wifi。
                            logi("current wifi is mult freq wifi !!!")
                            ActivatorInputWifiManager.quit(
                                requireActivity(),
                                arguments?.getString("ssid"),
                                arguments?.getString("password"),
                                InputWifiClickTypeEnum.MIX_FREQ
                            )
                            return
                        }
                    }
                    // Reached when nothing matched or the result was empty. The adapter gets the
                    // full unfiltered result, which may be null.
                    binding.tvTitle.text =
                        getString(R.string.activator_wifi_not_available_please_change)
                    mAdapter.setDataList(result)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Must run before onViewCreated, because the title, the back icon and the list all use
        // this binding.
        binding = FragmentWifiFreqTypeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.thing_detect_network_status)
        binding.leftActionIcon.setOnClickListener {
            // Pops back while an earlier destination is on the back stack (graph entries aside),
            // otherwise closes the whole activity.
            if (findNavController().backQueue.count { it.destination !is NavGraph } > 1) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
            }
        }
        initRecyclerView()
        // The exposure event is sent once each time the view is created, after the list setup has
        // started.
        ThingActivatorEventPointsUploadKit.getInstance().exposeWifi24GDialog()
    }
}
