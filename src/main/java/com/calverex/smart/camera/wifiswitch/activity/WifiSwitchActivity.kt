/*
 * Lists the Wi-Fi networks a camera can switch to and opens ConnectNetworkActivity for the chosen
 * one. onCreate sets up the view and toolbar and shows the current network's name and signal from
 * the launching intent. It then asks WifiSwitchPresenter for a scan, and the result arrives
 * through updateList, which installs a WifiListAdapter and hides the loading state. The refresh
 * action and a failed connection both scan again, while a successful connection returns 100 to the
 * caller and closes the page.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.wifiswitch.adapter.WifiListAdapter
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import com.calverex.smart.camera.wifiswitch.presenter.WifiSwitchPresenter
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IWifiSwitchView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityWifiSwitchBinding
import com.calverex.stencil.utils.ActivityUtils

class WifiSwitchActivity : BaseWifiActivity(), IWifiSwitchView {

    /**
     * Created lazily, on its first use in onCreate, from this activity and mDevId.
     */
    private val mPresenter: WifiSwitchPresenter by lazy {
        WifiSwitchPresenter(this,this,mDevId)
    }

    private lateinit var binding: CameraActivityWifiSwitchBinding

    /**
     * Looked up lazily, so the lookup runs only after setContentView; the !! throws if the layout
     * has no such view.
     */
    private val flush: TextView by lazy {
        findViewById<TextView>(R.id.tv_right_color)!!
    }

    private fun initView() {
        // A missing extra gives 0, and levels other than 1 to 3 leave the icon as the layout set
        // it.
        val signal = intent.getIntExtra("signal", 0)
        val signalLevel = WifiSwitchUtils.getSignalLevel(signal)
        when(signalLevel){
            1->{
                binding.ivSignal.setImageResource(R.drawable.camera_wifi_signal_1)
            }
            2->{
                binding.ivSignal.setImageResource(R.drawable.camera_wifi_signal_2)
            }
            3->{
                binding.ivSignal.setImageResource(R.drawable.camera_wifi_signal_3)
            }
        }
        binding.tvWifiName.text = intent.getStringExtra("name")
        flush.visibility = View.VISIBLE
        flush.text = getString(R.string.toolbar_menu_refresh)
        flush.setOnClickListener {
            showLoading()
            mPresenter.getWifiList()
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf))
        setDisplayHomeAsUpEnabled(
            ThemeUtils.getTypedValueByAttribute(
                this,
                R.attr.camera_tool_backimage)
                .resourceId, null)
    }

    /**
     * Only resultCode is checked, so any activity started from here that returns 100 or 101
     * triggers these branches, and other codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode){
            BACK_CODE_LINK_FAIL->{
                showLoading()
                mPresenter.getWifiList()
            }
            BACK_CODE_LINK_SUCCESS->{
                // Passes 100, the same value as BACK_CODE_LINK_SUCCESS, up to the caller.
                setResult(100)
                ActivityUtils.back(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityWifiSwitchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        mPresenter.getWifiList()
        showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    /**
     * Shows the scanned Wi-Fi list, leaving out the currently connected network.
     */
    override fun updateList(list: MutableList<WifiValueBean>) {
        val manager = LinearLayoutManager(this)
        // Removes at most one entry, the first whose SSID equals the intent's name, and it changes
        // the caller's list in place. The break also matters because the range was fixed at the
        // original size: with three items and a removal at index 0, going on to index 2 would go
        // out of bounds.
        for (i in 0 until list.size) {
            if(list[i].ssid == intent.getStringExtra("name")){
                list.removeAt(i)
                break
            }
        }
        // Each call replaces the previous adapter. Both callbacks start ConnectNetworkActivity
        // with request code 0: a row click passes from 102 with the SSID, and the footer passes
        // from 101 with no name.
        val adapter = WifiListAdapter(this,list,object :WifiListAdapter.OnClickListener{
            override fun onItemClick(bean: WifiValueBean) {
                ActivityUtils.startActivityForResult(
                    this@WifiSwitchActivity,
                    Intent(this@WifiSwitchActivity,ConnectNetworkActivity::class.java)
                        .putExtra("from",102)
                        .putExtra("name",bean.ssid)
                        .putExtra("extra_camera_uuid",mDevId),
                    0,0,false)
            }

            override fun onFooterClick() {
                ActivityUtils.startActivityForResult(
                    this@WifiSwitchActivity,
                    Intent(this@WifiSwitchActivity,
                        ConnectNetworkActivity::class.java)
                        .putExtra("from",101)
                        .putExtra("extra_camera_uuid",mDevId),
                    0,0,false)
            }

        })
        binding.rvWifiList.layoutManager = manager
        binding.rvWifiList.adapter = adapter
        hideLoading()
    }


    companion object{
        const val BACK_CODE_LINK_SUCCESS = 100
        const val BACK_CODE_LINK_FAIL = 101
    }


    override fun getPageName(): String {
        return "WifiSwitchActivity"
    }
}
