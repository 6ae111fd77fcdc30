/*
 * Lists the hotspots whose names match the expected AP prefix and connects to the one the user
 * picks. The first rows come from the activity-scoped view model. A refresh request from the
 * adapter rescans and filters the results through getApPrefixMatchList. Picking a normal item
 * connects to its SSID under a full-page spinner: success quits the input flow as CONFIRM, and
 * failure shows a toast. A type 3 item, a scan error, or a scan with no matching names quits as
 * CANCEL. Every async callback hides the spinner first and then returns early if the fragment no
 * longer has an activity.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.net.Network
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.ApHotSpotListAdapter
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiFreqTypeListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.getApPrefixMatchList
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.callback.INetWorkCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

class ApHotSpotListFragment : Fragment() {


    /**
     * The view model is scoped to the host activity, so this fragment reads the same list as the
     * activity's other fragments; the getter resolves it on each access and needs the fragment to
     * be attached.
     */
    private val activityViewModelDelegate = activityViewModels<InputWifiHomeViewModel>()
    private val activityViewModel get() = activityViewModelDelegate.value


    /**
     * Both fields are set during onCreateView and onViewCreated; any earlier use throws because
     * they are lateinit.
     */
    private lateinit var binding: FragmentWifiFreqTypeListBinding
    private lateinit var mAdapter: ApHotSpotListAdapter

    private fun initRecyclerView() {

        val context = requireContext()

        // The first lambda handles a row tap, and the second is the adapter's request to rescan.
        mAdapter = ApHotSpotListAdapter(context, { wifiItem ->

            if (wifiItem.getType() == 3) {
                // A type 3 item ends the flow as cancelled without connecting.
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            } else {
                ProgressUtils.showLoadingViewFullPage(this@ApHotSpotListFragment.context)
                // Connects with an empty password string; a null scan bean passes a null SSID. The
                // spinner stays up until one of the two callbacks hides it.
                WifiConnectHelper.getInstance()
                    .startConnectWifi(requireContext(), wifiItem.getScanBean()?.ssid, "",
                        object : INetWorkCallback {
                            override fun onAvailable(network: Network?) {
                                logi("startConnectWifi --- onAvailable")
                                ProgressUtils.hideLoadingViewFullPage()
                                // The callback can arrive after the fragment has left its
                                // activity, where requireActivity would throw; the spinner is
                                // hidden before this check so it never stays on screen.
                                if (activity == null) {
                                    loge("onAvailable activity is NUll !!")
                                    return
                                }
                                ActivatorInputWifiManager.quit(
                                    requireActivity(),
                                    InputWifiClickTypeEnum.CONFIRM
                                )
                            }

                            override fun onUnavailable() {
                                ProgressUtils.hideLoadingViewFullPage()
                                loge("startConnectWifi --- onUnavailable")
                                if (activity == null) {
                                    loge("onUnavailable activity is NUll !!")
                                    return
                                }
                                // The flow stays on this list after a failed connection, so the
                                // user can pick again.
                                ThingToast.show(
                                    this@ApHotSpotListFragment.context,
                                    getString(R.string.config_connect_fail_title)
                                )
                            }

                        })
            }

        },{
            refreshWifiList()
        })
        binding.recyclerview.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.adapter = mAdapter

        // Opening the screen shows the view model's list without scanning; a scan runs only when
        // the adapter asks for a refresh.
        mAdapter.setDataList(activityViewModel.getWifiList())

    }


    private fun refreshWifiList() {


        // The spinner covers the whole scan and is hidden in both callbacks.
        ProgressUtils.showLoadingViewFullPage(context)
        WifiScanHelper.getInstance()
                .startScanWithType(
                        requireContext(),
                        5,
                        true,
                        object : IThingDataCallback<List<WifiScanBean>> {
                            override fun onError(errorCode: String?, errorMessage: String?) {
                                loge("startScanWithType onError ,errorCode = $errorCode, errorMsg:$errorMessage")
                                ProgressUtils.hideLoadingViewFullPage()
                                if (activity == null) {
                                    loge("onError activity is NUll !!")
                                    return
                                }
                                // A scan error does not keep the old rows; it ends the flow as
                                // cancelled.
                                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
                            }

                            override fun onSuccess(result: List<WifiScanBean>?) {
                                logd("startScanWithType onSuccess result = $result")

                                ProgressUtils.hideLoadingViewFullPage()
                                if (activity == null) {
                                    loge("onSuccess activity is NUll !!")
                                    return
                                }
                                // The filter runs before the empty check, so a scan that finds
                                // networks but none with the prefix also quits as cancelled.
                                val apPrefixMatchList = getApPrefixMatchList(requireContext(), result)
                                if (result.isNullOrEmpty() || apPrefixMatchList.isEmpty()) {
                                    // 没有搜到任何 wifi，直接退出界面
                                    ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
                                    return
                                }
                                // Replaces every row; only a non-empty matched list gets here.
                                mAdapter.setDataList(apPrefixMatchList)
                            }
                        }
                )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = FragmentWifiFreqTypeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleName = getString(R.string.choose_wifi_match_prefix_connect)
        logi("current titleName = $titleName")
        binding.tvTitle.text = titleName

        // Tapping the left action icon goes back one step in the navigation graph when possible.
        binding.leftActionIcon.setOnClickListener {
            // With a previous destination on the back stack the user returns to it; otherwise
            // the activity is finished and the flow reported as cancelled.
            if (findNavController().previousBackStackEntry != null) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
                // Called right after finish, while requireActivity still returns the finishing
                // activity, so the cancel result is still reported.
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            }
        }

        // Runs last, after the binding and title are ready, because it reads binding.recyclerview.
        initRecyclerView()
    }

}
