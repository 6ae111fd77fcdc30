/*
 * Searches for devices by a list of lightning ids from the scan builder. For each device found, it
 * looks up product info and then passes a SearchDeviceInfoBean to the scanner's inner callback.
 * onStartScan starts the search, found beans go through the companion to onSearchResult, and
 * onStopScan stops the search and destroys the product-info helper.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.sdk.api.IThingDataCallback

class LightningScanUseCase : ScanTask() {
    /**
     * Created on the first search result and reused for every later one.
     */
    private var configBusiness: ActivatorBusiness? = null
    private val lightningActivator: IThingLightningActivator =
            ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
    override fun onStartScan() {

        val lightningIdList = mScanBuilder.lightningIdList
        // With no ids, the search is never started and nothing is reported.
        if (lightningIdList.isNullOrEmpty()) {
            loge(
                "mScanBuilder devIdList is Null or Empty!!!",
                LightningScanUseCase::class.java.simpleName
            )
            return
        }
        // Timeout is handed to the search in seconds; 120 s when not set
        val millisTimeout: Long = if (mScanBuilder.millisTimeout > 1000)
            (mScanBuilder.millisTimeout / 1000)
        else 120;
        // The same derived value is passed for both timeouts. For example, a builder value of
        // 30000 gives 30, while 1000 or less gives 120.
        lightningActivator.startSearch(
            mScanBuilder.lightningIdList,
            millisTimeout,
            millisTimeout
        ) { bean -> onLightningFound(this, bean) }
    }

    override fun onStopScan() {
        logd("stop ${LightningScanUseCase::class.java.simpleName} scan !!")
        configBusiness?.onDestroy()
        lightningActivator.stopSearch()
    }

    private companion object {
        private fun handlerOf(scanner: LightningScanUseCase) = scanner.mScanInnerCallback

        private fun onLightningFound(
            scanner: LightningScanUseCase,
            bean: LightningSearchBean?
        ) {
            // Null beans from the search are dropped.
            bean?.let { scanner.onSearchResult(bean) }
        }
    }

    fun onSearchResult(bean: LightningSearchBean) {
        val bean1 = SearchDeviceInfoBean()
        bean1.lightningSearchBean = bean
        if (configBusiness == null) configBusiness = ActivatorBusiness()
        configBusiness?.getActivatorDeviceInfo2(
            bean.pid,
            bean.uuid,
            bean.mac,
            listener = object : IThingDataCallback<ConfigProductInfoBean> {
                override fun onSuccess(productInfoBean: ConfigProductInfoBean?) {
                    // When the product info is null, the bean is still reported, just without an
                    // icon and name.
                    productInfoBean?.also {
                        if (productInfoBean.appExcluded) {
                            loge(
                                "AppExcluded config : LightningScanUseCase appExcluded is true !!!",
                                javaClass.simpleName
                            )
                            // Because also is inline, this return leaves onSuccess, so an
                            // app-excluded device is never reported.
                            return
                        }
                        bean1.icon = it.icon
                        bean1.name = it.name
                    }
                    handlerOf(this@LightningScanUseCase).onSearchInfo(bean1)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // On a lookup error the bean is still reported, carrying only the raw search
                    // bean.
                    handlerOf(this@LightningScanUseCase).onSearchInfo(bean1)
                }
            })
    }
}
