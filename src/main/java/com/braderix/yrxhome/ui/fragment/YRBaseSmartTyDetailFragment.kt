/*
 * Base fragment for a smart-device detail page. It subscribes to device events and main events
 * through YRXHomeHelper when the view is created, and unsubscribes when the view is destroyed.
 * Device events that pass a filter reach the subclass's dealWithDeviceChange, and non-empty main
 * events reach dealWithMainPostEvent. Item, switch and slider clicks hand a non-null device to
 * YRHomeProcessor and ignore the result callback.
 */
package com.braderix.yrxhome.ui.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.safeArguments
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.helper.YRHomeProcessor
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.adapter.YRSmartDeviceTyAdapter
import com.braderix.yrxhome.ui.viewmodel.YRSmartTyViewModel

abstract class YRBaseSmartTyDetailFragment<VB : ViewBinding> : YRBaseFragment<VB>() {

    /**
     * Read from the fragment arguments under the key "position". Here it is only logged in
     * onResume.
     */
    val position : Int by safeArguments("position")

    /**
     * Scoped to the host activity, so every fragment in that activity gets the same instance.
     */
    val smartTyViewModel : YRSmartTyViewModel by activityViewModels()

    val dataList = mutableListOf<YRPlatformDevice>()

    var deviceAdapter : YRSmartDeviceTyAdapter? = null

    abstract fun dealWithDeviceChange(devId : String)

    abstract fun dealWithMainPostEvent(data : Map<String, Any>)

    fun dealOnItemClick(device: YRPlatformDevice?, param: Int){
        device?.let {
            YRHomeProcessor.instance.deviceItemClick(it, param){success, message ->  }
        }
    }

    fun dealOnSwitchClick(device: YRPlatformDevice?, p1: Boolean) {
        device?.let {
            YRHomeProcessor.instance.switchDevice(it, p1){}
        }
    }

    fun sliderItemClick(device: YRPlatformDevice ?, p1: Int) {
        device?.let {
            YRHomeProcessor.instance.sliderItemClick(it, p1) {success, message -> }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Both listeners are registered with this fragment as the key, which is the same key
        // passed to the remove calls in onDestroyView.
        addTuyaDeviceListener()
        addMainPostEventListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeMainPostEventListener()
        removeTuyaDeviceListener()
    }

    override fun onResume() {
        super.onResume()
        XLogHelper.d(javaClass.name, "-->> YRBaseSmartTyDetailFragment onResume $position ")
    }

    fun removeTuyaDeviceListener() {
        YRXHomeHelper.instance.removeDeviceListener(this){}
    }

    fun removeMainPostEventListener() {
        YRXHomeHelper.instance.removeMainEventListener(this) { data -> }
    }

    fun addMainPostEventListener() {
        YRXHomeHelper.instance.addMainEventListener(this) { data ->
            if(!isDestroy) {
                // A null or empty map stops here and never reaches the subclass.
                if (data.isNullOrEmpty()) return@addMainEventListener
                data?.let {
                    dealWithMainPostEvent(it)
                }
            }
        }
    }

    fun addTuyaDeviceListener(){
        YRXHomeHelper.instance.addDeviceListener(this) { data ->
            if(!isDestroy) {
                if (data.isNullOrEmpty()) return@addDeviceListener
                val event = DataFormatUtil.parseParamAsString(data, "event")
                val devId = DataFormatUtil.parseParamAsString(data, "uuid")
                // Both fields must be non-empty. For example, event "ONDPUPDATE" with uuid "abc"
                // calls dealWithDeviceChange("abc"), because the match ignores case. Any other
                // event name is ignored.
                if(event.isNotEmpty() && devId.isNotEmpty()){
                    if("onDpUpdate".equals(event, true) ||
                        "onStatusChanged".equals(event, true) ||
                        "onDevInfoUpdate".equals(event, true)){
                        dealWithDeviceChange(devId)
                    }
                }
            }
        }
    }
}
