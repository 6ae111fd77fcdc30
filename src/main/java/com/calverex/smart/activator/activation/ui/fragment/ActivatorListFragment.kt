/*
 * Shows the devices held in ActivatorConnectCloudManager.deviceList as a grid of checkable cards
 * and starts activation for the ones the user keeps checked. onCreate wraps each device in an
 * ActivatorBean that starts checked, before any view exists. onViewCreated binds the views, then
 * calls initView and then initListener; that order matters because initListener attaches its item
 * listener to the adapter that initView creates. The confirm button opens Wi-Fi input, and its
 * callback hands the SSID, the password and the checked beans to the activity-scoped
 * ActivatorViewModel.
 */
package com.calverex.smart.activator.activation.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.activator.activation.ui.R
import com.calverex.smart.activator.activation.ui.adapter.ActivatorListAdapter
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorBean
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.calverex.smart.activator.activation.ui.data.bean.CheckEnum
import com.calverex.smart.activator.activation.ui.state.ActivatorModelFactory
import com.calverex.smart.activator.activation.ui.state.ActivatorViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper
import com.calverex.stencil.utils.ActivityUtils
import kotlin.jvm.JvmStatic
import com.calverex.dimencompat.R as DimenCompat
import com.calverex.smart.theme.R as ThingTheme

class ActivatorListFragment : Fragment() {

    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null
    private var tvTitle: TextView? = null
    private var recyclerview: RecyclerView? = null

    /**
     * Stays empty unless onCreate finds a non-null device list; the adapter and the click handlers
     * all index into this same list.
     */
    private var list: List<ActivatorBean> = arrayListOf()
    private var mAdapter: ActivatorListAdapter? = null
    /**
     * Scoped to the activity, so other screens in the same activity share this instance; lazy, so
     * it is only built when the Wi-Fi callback first posts.
     */
    private val mActivatorViewModel: ActivatorViewModel by lazy {
        ViewModelProvider(requireActivity(), ActivatorModelFactory()).get(
            ActivatorViewModel::class.java
        )
    }

    /**
     * Filtered again on every read, so the value posted from the Wi-Fi callback reflects the
     * checks at that moment rather than when the fragment opened.
     */
    private val activatorList get() = list.filter { it.checkState == CheckEnum.CHECK }.toList()

    @SuppressLint("StringFormatInvalid")
    private fun updateTitle() {
        // The count fills the title format; with 2 of 3 devices checked, 2 is substituted.
        val activatorList = list.filter { it.checkState == CheckEnum.CHECK }
        val size = activatorList.size
        tvTitle?.text = String.format(
            getString(R.string.thing_activator_wifichannel_description),
            size
        )

        // Dim the confirm button while nothing is selected
        if (size == 0) {
            tvRight?.setTextColor(resources.getColor(ThingTheme.color.thing_theme_color_b6_n3))
        } else {
            tvRight?.setTextColor(resources.getColor(ThingTheme.color.thing_theme_color_m2))
        }
    }

    private fun initListener() {
        tvLeft?.setOnClickListener {
            ActivityUtils.back(requireActivity(), 4)
        }
        tvRight?.setOnClickListener {
            // Selection is required; the toast replaces navigation when every device is unchecked.
            if (activatorList.isEmpty()) {
                ToastUtil.showToast(
                    activity,
                    getString(R.string.thing_choose_device_tip)
                )
            } else {
                startInputWifiActivity()
            }
        }

        // If initView returned early for an empty list, mAdapter is null and no item listener is
        // registered.
        mAdapter?.setOnItemClickListener { position ->

            val activatorBean = list[position]
            // The bean is mutated in place, and it is the same object the adapter renders, so
            // notifyItemChanged is enough to redraw it; any other state is ignored and stays
            // unchanged.
            when (activatorBean.checkState) {
                CheckEnum.CHECK -> {
                    activatorBean.checkState = CheckEnum.UNCHECKED
                    mAdapter?.notifyItemChanged(position)
                    updateTitle()
                }

                CheckEnum.UNCHECKED -> {
                    activatorBean.checkState = CheckEnum.CHECK
                    mAdapter?.notifyItemChanged(position)
                    updateTitle()
                }

                else -> {}
            }

        }
    }

    private fun initView() {
        updateTitle()
        // Column count is the list size capped at 3: for example, 5 devices give 3 columns and 2
        // devices give 2.
        val listSize = if (list.size < 3) list.size else 3
        // With no devices, only the title is set and the grid has no adapter.
        if (listSize == 0) return
        mAdapter = ActivatorListAdapter(requireContext(), list)
        recyclerview?.also {
            it.layoutManager = GridLayoutManager(requireContext(), listSize)
        }
        recyclerview?.adapter = mAdapter
    }

    /**
     * start input wifi page
     */
    private fun startInputWifiActivity() {
        ActivatorInputWifiManager.launchInputWifi(requireContext(), wifiCallback = object : InputWifiCallback {
            override fun wifiInfo(
                ssid: String?,
                password: String?,
                clickType: InputWifiClickTypeEnum
            ) {
                // A null SSID or password becomes empty. An empty SSID means nothing is posted,
                // while an empty password is still sent; clickType is not consulted.
                val ssidStr = ssid ?: ""
                val pwdStr = password ?: ""
                if (ssidStr.isNotEmpty()) {
                    mActivatorViewModel.postActivatorList(ssidStr, pwdStr, activatorList)
                }
            }
        })
    }

    private fun transformDeviceList(list: List<DeviceBean>?): List<ActivatorBean> {
        // Every device starts checked with activation state NONE; a null input yields an empty
        // list.
        return list?.map {
            ActivatorBean().apply {
                deviceBean = it
                checkState = CheckEnum.CHECK
                activatorState = ActivatorStateEnum.NONE
            }
        }?.toList() ?: arrayListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceList = ActivatorConnectCloudManager.deviceList
        if (deviceList != null) {
            list = transformDeviceList(deviceList)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.config_fragment_activator_list,
            container,
            false
        ).let {
            // On pad-style large screens, 16dp of top padding is added and the view is wrapped,
            // and that wrapper becomes the fragment's root view.
            if (ActivatorLargeScreenWrapper.showAsNormalPad(requireContext())) {
                it.setPadding(0, resources.getDimensionPixelSize(DimenCompat.dimen.thing_dp_16), 0, 0)
                PadFrameLayoutWrapper(0).modify(requireContext(), it)
            } else {
                it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvLeft = view.findViewById(R.id.tvLeft)
        tvRight = view.findViewById(R.id.tvRight)
        tvTitle = view.findViewById(R.id.tvTitle)
        recyclerview = view.findViewById(R.id.recyclerview)

        /**
         * init List View
         */
        initView()

        /**
         * List Click Listener
         */
        initListener()
    }

    companion object {
        private const val INPUT_WIFI_REQUEST_CODE = 1
        private const val SUPPORT_5G = "support 5G"

        @JvmStatic
        fun newInstance(): ActivatorListFragment {
            return ActivatorListFragment()
        }
    }

}
