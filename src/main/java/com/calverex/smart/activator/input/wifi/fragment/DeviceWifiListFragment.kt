/*
 * Lists the Wi-Fi networks held by the activity-scoped InputWifiHomeViewModel and turns a tap into
 * either leaving the input flow or moving on to a password page. onCreateView inflates the view
 * binding. onViewCreated then uses that binding to wire the toolbar exit icon, the list and a back
 * handler. An open network (sec == 0) ends the flow through ActivatorInputWifiManager.quit with
 * its SSID, while a secured one navigates onward carrying the SSID. The toolbar icon and the back
 * button both quit with InputWifiClickTypeEnum.CANCEL.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.findNavController

import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.WifiInfoListAdapter
import com.calverex.smart.activator.input.wifi.databinding.ActivatorFragmentDeviceWifiListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil

/**
 * Fragment used to display the scanned WiFi list
 */
class DeviceWifiListFragment : Fragment() {

    companion object{

        /**
         * Create the fragment instance
         * @return [DeviceWifiListFragment] device WiFi list Fragment instance.
         */
        @JvmStatic
        fun newInstance()  = DeviceWifiListFragment()
    }

    private lateinit var binding : ActivatorFragmentDeviceWifiListBinding

    /**
     * activityViewModels hands every fragment of the host activity the same instance, so wifiList,
     * fullScreenStyle and isPlugPlay are read here as they were set elsewhere in that activity.
     */
    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ActivatorFragmentDeviceWifiListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three setup steps read the binding, so they can only run after onCreateView has
        // assigned it.
        setUpToolbar()
        initView()
        initBackPressed()
    }

    /**
     * Initialize the return listener. When the back button is pressed, the [handlePageExit] method will be called.
     */
    private fun initBackPressed() {
        // Passing true enables the callback at once, so it takes every back press while the view
        // exists instead of letting the activity handle it.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handlePageExit()
            }
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not register a second handler.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Initialize the Wi-Fi list UI. In plug-and-play mode, the entry to the BLE configuration is shown.
     * Inflate the list of Wi-Fi found from [activityViewModel]
     * Clicking an open Wi-Fi quits the flow with its SSID; clicking an encrypted one opens the Wi-Fi password input page.
     */
    private fun initView() {
        if (!activityViewModel.fullScreenStyle) {
            binding.container.setBackgroundResource(R.drawable.bleconfig_bg_device_not_find)
            // The cast requires the container's parent to be a FrameLayout.
            val params = binding.container.layoutParams as FrameLayout.LayoutParams
            val margin1 = resources.getDimension(R.dimen.thing_dp_50)
            val margin2 = resources.getDimension(R.dimen.thing_theme_dimen_c2)
            // The difference is in pixels and toInt truncates toward zero, so 120.6 px becomes a
            // 120 px top margin.
            params.topMargin = (margin1 - margin2).toInt()
            binding.container.layoutParams = params
            binding.tvTitle.setTextColor(ThingTheme.B4().n1)
            binding.tvSubtitle.setTextColor(ThingTheme.B4().n2)
        } else {
            CommonUtil.initSystemBarColor(requireActivity(), getActivatorColor(requireContext()), true, isDarkActivatorColor(requireContext()))
        }
        // The BLE entry stays hidden unless isPlugPlay is set, since nothing else here makes it
        // visible.
        if (activityViewModel.isPlugPlay){
            binding.tvBleConnect.isVisible = true
            binding.tvBleConnect.setOnClickListener {
                it.findNavController().navigate(R.id.action_fragment_wifi_list_to_ble_active_tip)
            }
        }
        // A null or empty list leaves the RecyclerView without an adapter, and the title and
        // subtitle keep their layout text.
        activityViewModel.wifiList?.let {

            if (it.isNotEmpty()){
                binding.rvWifiList.layoutManager = LinearLayoutManager(requireContext())
                binding.rvWifiList.adapter = WifiInfoListAdapter(requireContext(), it) { wifiInfo ->
                    view?.let { v ->
                        if (wifiInfo.sec == 0){
                            ActivatorInputWifiManager.quit(requireActivity(), wifiInfo.ssid)
                        } else{
                            //if secure, NOT quit current network config flow, instead go the Wifi pwd input page
                            val bundle = Bundle().apply {
                                // The SSID travels to the password page under the key "ssid".
                                putString("ssid", wifiInfo.ssid)
                            }
                            v.findNavController().navigate(R.id.action_fragment_wifi_list_to_fragment_pwd_input , bundle)
                        }
                    }
                }
                binding.tvTitle.text = getString(R.string.thing_activator_wifi_list_title)
                binding.tvSubtitle.text = getString(R.string.thing_activator_wifi_list_desc)
            }
        }
    }

    /**
     * Full-screen style uses the left icon and otherwise the right one. Only the chosen icon is
     * made visible, and the other keeps whatever visibility the layout gives it.
     */
    private fun obtainToolbarActionIconBtn() : ImageView {
        return when {
            activityViewModel.fullScreenStyle -> {
                binding.leftActionIcon
            }
            else -> {
                binding.rightActionIcon
            }
        }.apply {
            isVisible = true
        }
    }

    /**
     * Quits the Wi-Fi input flow as cancelled.
     */
    private fun handlePageExit() {
        // Leaves the flow as cancelled rather than popping back to an earlier page.
        ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
    }

    private fun setUpToolbar(){
        obtainToolbarActionIconBtn().setOnClickListener { handlePageExit() }
    }
}
