/*
 * Finds gateways through the core kit's gateway searcher and reports each one once. onStartScan
 * registers a listener. Each newly seen gateway is recorded in hgwBeans by gwId and starts a
 * product info request, and the result is wrapped in a SearchDeviceInfoBean and passed to
 * mScanInnerCallback. onStopScan releases the ActivatorResourceHelper and unregisters the searcher
 * listener. ScanTask.startScan must have set mScanInnerCallback before any report.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

internal class GatewayScanTask : ScanTask() {
    private var gwSearcher: IThingGwSearcher? = null
    /**
     * Keyed by gwId. Nothing here removes entries, so a gateway that shows up again while the task
     * lives is not queried a second time.
     */
    private val hgwBeans: HashMap<String, HgwBean> = hashMapOf()
    private val businessManager: ActivatorResourceHelper = ActivatorResourceHelper()

    override fun onStartScan() {
        gwSearcher = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newThingGwActivator()
            .newSearcher()
        gwSearcher?.apply {
            registerGwSearchListener { onGwFound(it) }
        }
    }

    override fun onStopScan() {
        logd(
            "stop ${GatewayScanTask::class.java.simpleName} scan !!"
        )
        businessManager.onDestroy()
        gwSearcher?.apply {
            unRegisterGwSearchListener()
        }
    }

    private fun onGwFound(hgwBean: HgwBean?) {
        // A null bean, or one whose gwId is already in the map, is ignored.
        if (hgwBean != null && hgwBeans[hgwBean.gwId] == null) {
            hgwBeans[hgwBean.gwId] = hgwBean
            queryProductInfo(hgwBean)
        }
    }

    private fun reportSearchResult(searchBean: SearchDeviceInfoBean) {
        if (searchBean.hgwBean == null) {
            loge(
                "onResponse : hgwBean is Null !!!",
                GatewayScanTask::class.java.simpleName
            )
            return
        }
        mScanInnerCallback.onSearchInfoRemoved(searchBean)
    }

    private fun queryProductInfo(hgwBean: HgwBean) {
        val searchBean = SearchDeviceInfoBean().apply {
            this.hgwBean = hgwBean
        }

        businessManager.requestConfigProductInfo(
            hgwBean.productKey,
            hgwBean.gwId,
            null,
            false,
            object : IThingDataCallback<ConfigProductInfoBean> {
                override fun onSuccess(productInfoBean: ConfigProductInfoBean?) {
                    if (productInfoBean != null) {
                        // Products marked appExcluded are never reported.
                        if (productInfoBean.appExcluded) {
                            loge(
                                "AppExcluded config : GatewayScanUseCase appExcluded is true !!!",
                                javaClass.simpleName
                            )
                            return
                        }

                        searchBean.apply {
                            this.icon = productInfoBean.icon
                            this.name = productInfoBean.name
                            this.bindLevel = productInfoBean.bindLevel
                        }
                    }
                    // When productInfoBean is null, the bean is reported with only hgwBean set.
                    reportSearchResult(searchBean)
                }

                override fun onError(code: String?, error: String?) {
                    // A failed lookup still reports the gateway, just without icon, name or
                    // bindLevel.
                    reportSearchResult(searchBean)
                }
            }
        )
    }
}
