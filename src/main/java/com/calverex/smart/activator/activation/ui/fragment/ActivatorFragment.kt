/*
 * Shows a grid of devices being activated with a Wi-Fi name and password and drives the activation
 * through a view model shared with the host activity. When the view model's list emits, the
 * fragment sorts the devices with online ones first, resets each to LOADING, builds a new adapter
 * and starts activation, but only if Bluetooth is supported and enabled. Observers for results,
 * device network errors and Bluetooth changes mutate item states in place, refresh the adapter and
 * recompute the title. stopActivatorList is the common stop path: it stops the view model and
 * turns any remaining LOADING items into FAIL. A password-error dialog leads to re-entering Wi-Fi
 * details and restarting only the unfinished devices, and a null result marks success and stores
 * the password keyed by the network name.
 */
package com.calverex.smart.activator.activation.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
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
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum.COMPLETE
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum.FAIL
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum.LOADING
import com.calverex.smart.activator.activation.ui.data.bean.CheckEnum
import com.calverex.smart.activator.activation.ui.state.ActivatorModelFactory
import com.calverex.smart.activator.activation.ui.state.ActivatorViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper
import com.calverex.stencil.utils.ActivityUtils
import java.util.concurrent.atomic.AtomicBoolean

class ActivatorFragment : Fragment() {

    /**
     * Scoped to the host activity rather than this fragment, so other screens of the same activity
     * share this instance; lazy, so it is first created in onCreate, when requireActivity is
     * already valid.
     */
    private val mActivatorViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ActivatorModelFactory()
        ).get(ActivatorViewModel::class.java)
    }

    private var tvTitle: TextView? = null

    private var tvRight: TextView? = null

    private var recyclerview: RecyclerView? = null

    private var deviceErrorDialog: Dialog? = null

    private var mAdapter: ActivatorListAdapter? = null

    /**
     * Total device count shown in the title; set only in updateActivatorList, so a restart of a
     * subset keeps the original total.
     */
    private var activatorSize: Int = 0

    /**
     * The sorted list the adapter holds; states are changed on these same objects and then the
     * adapter is notified, so the list must not be replaced without also replacing the adapter.
     */
    private var activatorList: List<ActivatorBean> = mutableListOf()

    /**
     * Last network name and password used to start activation; read by updateWifiInformation when
     * a success arrives.
     */
    private var wifiName = ""

    private var wifiPwd = ""
    /**
     * Set once any null result arrives and never cleared, so it decides whether leaving the flow
     * sends the cloud response.
     */
    private var isActivatorSuccess = AtomicBoolean(false)
    companion object {

        @JvmStatic
        fun newInstance(): ActivatorFragment {
            return ActivatorFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered in onCreate and unregistered in onDestroy, so the two
        // calls are tied to matching lifecycle stages.
        mActivatorViewModel.registerBlueReceiver(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.config_fragment_activator, container, false)
        // On large screens the root view gets a top padding and is wrapped; otherwise the inflated
        // view is returned as is.
        return if (ActivatorLargeScreenWrapper.showAsNormalPad(requireContext())) {
            rootView.setPadding(0, resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_16), 0, 0)
            PadFrameLayoutWrapper(0).modify(requireContext(), rootView)
        } else {
            rootView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every activation still in progress is stopped when the view goes away, and leftover
        // LOADING items are marked FAIL.
        //页面退出,关闭所有配网行为
        //Stop all network behaviors when fragment is destroyed
        stopActivatorList()
    }

    override fun onDestroy() {
        mActivatorViewModel.unRegisterReceiver(requireContext())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvRight = view.findViewById(R.id.tvRight)
        tvTitle = view.findViewById(R.id.tvTitle)
        recyclerview = view.findViewById(R.id.recyclerview)
        tvRight?.setOnClickListener { onClickRight() }
        // The observers use the view lifecycle as owner, so they are removed with this view. A
        // recreated view adds a fresh set of observers.
        mActivatorViewModel.activatorList.observe(viewLifecycleOwner, {
            // The emitted value is a triple of network name, password and devices; the sorted list
            // is both stored for display and passed to activation, so both use the same order.
            val list = sortByOnLine(it.third)
            //更新列表
            //Refresh  activator list data
            updateActivatorList(list)
            //开始配网
            //Start activation
            startActivatorList(it.first, it.second, list)

            updateTitle()
        })
        mActivatorViewModel.activatorResult.observe(viewLifecycleOwner, {
            // A null result is treated as success; any other value only refreshes the adapter and
            // title, relying on the view model having already updated the item states.
            if (it == null) {
                isActivatorSuccess.set(true)
                updateWifiInformation()
            }
            mAdapter?.notifyDataSetChanged()
            updateTitle()
        })
        mActivatorViewModel.deviceNetWorkError.observe(viewLifecycleOwner, {
            //设备配网密码错误
            //Device network error
            stopActivatorList()
            showDeviceNetworkErrorDialog()
            updateTitle()
        })

        // Only the Bluetooth-off case reacts; Bluetooth coming back on does not restart anything.
        mActivatorViewModel.bleStateChange.observe(viewLifecycleOwner, { isOff ->
            L.i("ActivatorViewModel", "bleStateChange =  $isOff")
            if (isOff) {
                stopActivatorList()
                updateTitle()
            }
        })

    }

    private fun onClickRight() {
        //完成结束
        val count = activatorList.filter { it.activatorState == LOADING }
        if (count.isEmpty()) {
            stopActivatorList()
            ActivityUtils.back(activity, 4)
            // The cloud response fires only when the flow actually ends.
            if (isActivatorSuccess.get()) {
                ActivatorConnectCloudManager.response?.onResponse()
            }
        } else {
            showStopActivatorDialog()
        }

    }

    private fun sortByOnLine(list: List<ActivatorBean>): List<ActivatorBean> {
        // Online devices first
        return list.sortedWith(Comparator { o1, o2 ->
            val online1 = (o1.deviceBean?.run {
                mActivatorViewModel.isDeviceOnline(this)
            } ?: false)
            val online2 = (o2.deviceBean?.run {
                mActivatorViewModel.isDeviceOnline(this)
            } ?: false)
            return@Comparator compareValues(online2, online1)
        })
    }

    private fun restartActivatorList(
        wifiName: String, wifiPwd: String, list: List<ActivatorBean>
    ) {
        // COMPLETE devices are left alone; only LOADING or FAIL ones are reset and restarted.
        // Example: with one COMPLETE and two FAIL, the two FAIL items become LOADING and only
        // those two are passed on.
        val filter = list.filter { it.activatorState == LOADING || it.activatorState == FAIL }
        // 重置配网状态
        //Change  activator state
        filter.forEach {
            it.activatorState = LOADING
        }
        mAdapter?.notifyDataSetChanged()
        startActivatorList(wifiName, wifiPwd, filter)
    }

    private fun startActivatorList(
        wifiName: String, wifiPwd: String, list: List<ActivatorBean>
    ) {
        this.wifiName = wifiName
        this.wifiPwd = wifiPwd
        // Without Bluetooth support or with Bluetooth off, nothing starts, and the stop path marks
        // every LOADING item in activatorList as FAIL, not just the passed list.
        if (ActivatorContext.isSupportBluetooth
            && BluetoothUtils.isBluetoothEnabled()
        ) {
            mActivatorViewModel.startActivator(wifiName, wifiPwd, list)
            updateTitle()
        } else {
            stopActivatorList()
        }

    }

    private fun showDeviceNetworkErrorDialog() {
        // Repeated network-error emissions reuse the dialog already showing instead of stacking
        // new ones.
        if (deviceErrorDialog?.isShowing == true) {
            return
        }
        deviceErrorDialog = FamilyDialogUtils.showConfirmAndCancelDialog(activity,
            getString(R.string.thing_activator_wifi_pwd_error_dialog_tip),
            null,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The reference is cleared on either button so the next error can show a new
                    // dialog.
                    deviceErrorDialog = null
                    //配网密码错误,重新填写
                    // Reset wifi pwd
                    startInputWifiActivity()
                }

                override fun onCancelClick() {
                    deviceErrorDialog = null
                }

            })
        deviceErrorDialog?.show()
    }

    private fun showStopActivatorDialog() {
        // The cancel button does nothing, so activation keeps running; only confirm stops it and
        // leaves the flow.
        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
            getString(R.string.thing_activator_stop_tip), null,
            getString(R.string.thing_activator_continue),
            getString(R.string.thing_activator_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    stopActivatorList()
                    //退出整个配网流程
                    ActivityUtils.back(activity, 4)
                    if (isActivatorSuccess.get()) {
                        ActivatorConnectCloudManager.response?.onResponse()
                    }
                }

                override fun onCancelClick() {
                }

            }).show()
    }


    private fun startInputWifiActivity() {
        ActivatorInputWifiManager.launchInputWifi(
            requireContext(), wifiCallback = object : InputWifiCallback {
                override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                    // A null name or password becomes empty, and an empty value later prevents the
                    // password from being saved.
                    wifiName = ssid ?: ""
                    wifiPwd = password ?: ""
                    restartActivatorList(wifiName, wifiPwd, activatorList)
                }
            })
    }

    private fun stopActivatorList() {
        // The view model is stopped first; the beans are then marked FAIL in place, and the
        // adapter sees the change through the same objects.
        mActivatorViewModel.stopActivator(activatorList)
        //更新页面数据,更新为失败
        //update ui
        val loadingList = activatorList.filter { it.activatorState == LOADING }
        loadingList.forEach { it.activatorState = FAIL }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 初始化页面数据
     * Init the list data
     * @param list List<ActivatorBean>
     */
    private fun updateActivatorList(list: List<ActivatorBean>) {
        // An empty emission keeps the previous list and adapter, while the observer still
        // recomputes the title.
        if (list.isEmpty()) {
            return
        }
        val sortList: List<ActivatorBean> =
            list.sortedWith(Comparator { o1, o2 ->
                val online1 = (o1.deviceBean?.run {
                    mActivatorViewModel.isDeviceOnline(this)
                } ?: false)
                val online2 = (o2.deviceBean?.run {
                    mActivatorViewModel.isDeviceOnline(this)
                } ?: false)
                return@Comparator compareValues(online2, online1)
            })
        activatorList = sortList
        //初始化数据
        //Init data
        activatorList.forEach {
            it.checkState = CheckEnum.NONE
            it.activatorState = LOADING
        }
        activatorSize = activatorList.size
        // Grid columns are capped at three: five devices give 3 columns, two give 2. Zero cannot
        // occur here because of the empty check above.
        val size = if (activatorList.size >= 3) {
            3
        } else {
            activatorList.size
        }
        // A new adapter is built for each non-empty emission, bound to the freshly sorted
        // activatorList.
        mAdapter = ActivatorListAdapter(requireContext(), activatorList, true)
        recyclerview?.layoutManager = GridLayoutManager(context, size)
        recyclerview?.adapter = mAdapter
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateTitle() {
        //刷新标题
        //Refresh  title
        val size = activatorList.count { it.activatorState == COMPLETE }
        tvTitle?.let {
            it.text = String.format(
                getString(R.string.thing_activator_wifichannel_activation),
                activatorSize,
                size
            )
        }
        // The right button shows "complete" when nothing is LOADING and "stop" otherwise, matching
        // the branch taken in onClickRight.
        val count = activatorList.filter { it.activatorState == LOADING }
        if (count.isEmpty()) {
            tvRight?.text = getString(R.string.thing_activator_complete)
        } else {
            tvRight?.text = getString(R.string.thing_activator_stop)
        }
    }

    /**
     * 配网完成记录 wifi 密码
     * After the network distribution is completed, the wifi password is recorded
     */
    private fun updateWifiInformation() {
        // Saved only when both name and password are non-empty; the storage key is a fixed prefix
        // joined with the network name, so each network keeps its own entry.
        if (!TextUtils.isEmpty(wifiPwd) && !TextUtils.isEmpty(wifiName)) {
            //保存 wifi 密码
            //Save wifi password
            ThingSecurityPreferenceGlobalUtil.set(
                "THING_WIFI_PASSWD" + wifiName, wifiPwd
            )
        }
    }
}
