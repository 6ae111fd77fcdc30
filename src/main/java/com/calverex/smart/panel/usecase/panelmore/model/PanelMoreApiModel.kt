/*
 * Gathers the device "more" panel's server queries behind one object and turns each business-layer
 * ResultListener into calls on a caller's IThingResultCallback or offline callback.
 * PanelMoreBusiness, MigrationBusiness and EvaluationBusiness each handle their own requests, and
 * offline warning queries go through an interactor that shares the one repository instance held
 * here. For third-party controls, updateThirdControl fetches the server list,
 * transferThirdControlBean turns it into ThirdControlBean objects, and getSupportList keeps only
 * those whose attribute bit is set on the cached device. onDestroy releases the three business
 * objects and the repository, so it belongs at the end of the panel's life.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import android.net.Uri
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.base.bean.ThirdControlBean
import com.calverex.smart.panel.usecase.R
import com.calverex.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean
import com.calverex.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean
import com.calverex.smart.panel.usecase.panelmore.business.EvaluationBusiness
import com.calverex.smart.panel.usecase.panelmore.business.MigrationBusiness
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.calverex.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.calverex.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.app.Wgine
import java.util.Locale

class PanelMoreApiModel {

    private var mPanelMoreBusiness: PanelMoreBusiness? = PanelMoreBusiness()
    private var mOfflineStatusRepository: OfflineStatusRepository? = OfflineStatusRepositoryImpl()
    /**
     * The interactor is built on the same repository instance that onDestroy later releases, so
     * the two share one lifetime.
     */
    private var mOffLineInteractor: OffLineInteractor? = OffLineInteractorImpl(mOfflineStatusRepository)

    var thirdControlBeanList: List<ThirdControlBean>? = null

    private var migrationBusiness :MigrationBusiness ? = MigrationBusiness()

    private var evaluationBusiness : EvaluationBusiness? = EvaluationBusiness()

    /**
     * 获得支持的第三方控制
     */
    private fun getSupportList(devId: String, supportThirdControls: ArrayList<ThirdControlBean>): List<ThirdControlBean> {
        // Filters by bit flags: a control is kept when bit attributeSign is set in the device's
        // attribute. For example, attributeSign 3 gives the mask 8, and an attribute of 10 (binary
        // 1010) ANDed with 8 is 8, so that control is kept. If the device is not in the core
        // cache, the result is an empty list.
        val result = ArrayList<ThirdControlBean>()
        //设备信息
        val deviceBean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
        deviceBean?.let {
            val size = supportThirdControls.size
            for (i in 0 until size) {
                val thirdControlBean = supportThirdControls[i]
                // The control with id 13 is always dropped, whatever its bit says.
                val shiftThirdControl = thirdControlBean.id != 13
                // Kotlin's Long shl uses only the low six bits of the shift count, so only
                // attributeSign values from 0 to 63 select distinct bits.
                if (shiftThirdControl && deviceBean.attribute and (1L shl thirdControlBean.attributeSign) != 0L) {
                    result.add(thirdControlBean)
                }
            }
        }
        return result
    }

    /**
     * 转换第三方控制数据
     */
    private fun transferThirdControlBean(thirdControlBeans: ArrayList<ThirdControlInnerBean>?): ArrayList<ThirdControlBean> {
        val thirdControlInnerBeanArrayList = ArrayList<ThirdControlBean>()

        // A null server list gives an empty result, not null.
        if (thirdControlBeans == null) return thirdControlInnerBeanArrayList

        // Any exception thrown while converting, such as from URL parsing or the resource lookup,
        // discards every entry converted so far. The method then returns an empty list rather than
        // a partial one.
        try {
            for (thirdControlBean in thirdControlBeans) {
                // Null elements in the server list are skipped without ending the loop.
                if (thirdControlBean == null) continue
                val realThirdControlBean = ThirdControlBean()
                realThirdControlBean.attributeKey = thirdControlBean.attributeKey
                realThirdControlBean.attributeSign = thirdControlBean.attributeSign
                // The icon is taken from iconV2, not from any other icon field on the inner bean.
                realThirdControlBean.icon = thirdControlBean.iconV2
                realThirdControlBean.id = thirdControlBean.id
                realThirdControlBean.remark = thirdControlBean.remark
                // Only entries flagged with isIsNeedDeal get extra query parameters appended to
                // their URL. All other entries keep the server URL exactly as sent.
                if (thirdControlBean.isIsNeedDeal) {
                    val builder: Uri.Builder = Uri.parse(thirdControlBean.url).buildUpon()

                    val familyService :AbsFamilyService? = MicroServiceManager
                        .getInstance()
                        .findServiceByInterface<AbsFamilyService>(
                            AbsFamilyService::class.java.name
                        )

                    // If the family service cannot be found, or gives null, homeId is sent as "0".
                    val currentHomeId = familyService?.getCurrentHomeId() ?: 0L

                    // Both clientId and appId are appended: clientId from Wgine.appId and appId
                    // from the integer resource, written out as a decimal string.
                    builder.appendQueryParameter("clientId", Wgine.appId) //开发者id
                        .appendQueryParameter(
                            "appId",
                            MicroContext.getApplication().getResources().getInteger(R.integer.appId).toString()
                        ) //开发者id
                        .appendQueryParameter(
                            "homeId", currentHomeId.toString()
                        )
                        .appendQueryParameter("lang", Locale.getDefault().language)
                    realThirdControlBean.url = builder.build().toString()
                } else {
                    realThirdControlBean.url = thirdControlBean.url
                }
                realThirdControlBean.group = thirdControlBean.group
                thirdControlInnerBeanArrayList.add(realThirdControlBean)
            }
        } catch (e: Exception) {
            return ArrayList()
        }
        return thirdControlInnerBeanArrayList
    }

    /**
     * 是否支持设备共享邀请
     */
    fun checkShareSupport(devId: String, callback: IThingResultCallback<Int>?) {
        // Both outcomes reach the caller: a failure passes on the response's error code and
        // message, and a success passes on the server's integer result unchanged.
        mPanelMoreBusiness?.checkDeviceSupportShare(devId, object : Business.ResultListener<Int> {
            override fun onFailure(bizResponse: BusinessResponse, bizResult: Int?, apiName: String?) {
                callback?.onError(bizResponse.errorCode, bizResponse.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse, bizResult: Int?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }


    /**
     * A null device sends no request. Only a successful response calls the callback, so after a
     * failure the caller hears nothing.
     */
    fun checkSupportEvaluate(deviceBean: DeviceBean?, callback: IThingResultCallback<IsSupportEvaluateBean>?){
        deviceBean?.let {
            evaluationBusiness?.queryEvaluationEnable(
                it.devId,
                deviceBean.productId,
                object : Business.ResultListener<IsSupportEvaluateBean>{
                    override fun onFailure(
                        p0: BusinessResponse?,
                        p1: IsSupportEvaluateBean?,
                        p2: String?
                    ) {

                    }

                    override fun onSuccess(
                        p0: BusinessResponse?,
                        p1: IsSupportEvaluateBean?,
                        p2: String?
                    ) {
                        callback?.onSuccess(p1)
                    }

                })
        }
    }

    /**
     * 是否支持红外子设备的添加
     */
    fun checkSupportInfraredSubDev(devId: String, callback: IThingResultCallback<Boolean>?) {
        // Failures pass on the error code and message through safe calls, so a null response gives
        // null values to onError.
        mPanelMoreBusiness?.checkSupportRemoteControl(devId, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

    /**
     * No request is sent for a null or empty gateway id. Only a success calls the callback, with
     * the server's Boolean, which may be null.
     */
    fun checkSupportMigration(gwId: String?, callback: IThingResultCallback<Boolean>?) {
        gwId?.let {
            if (!TextUtils.isEmpty(gwId)) {
                migrationBusiness?.queryGatewayEnable(gwId, object : Business.ResultListener<Boolean> {
                    override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                    }

                    override fun onSuccess(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                        callback?.onSuccess(p1)
                    }

                })
            }
        }
    }

    /**
     * Hands the nullable devId and the callback to the interactor as they are.
     */
    fun getIsSupportOffLine(devId: String?, isSupportOffLineCallback: OffLineInteractor.IsSupportOffLineCallback) {
        mOffLineInteractor?.getIsSupportOffLine(devId, isSupportOffLineCallback)
    }

    fun getOffLineStatus(devId: String, offLineStatusCallback: OffLineInteractor.OffLineStatusCallback) {
        // Adapts the interactor's lambda result to the caller's OffLineStatusCallback by
        // forwarding the warning flag.
        mOffLineInteractor?.getOffLineStatus(devId) { isWarn -> offLineStatusCallback.offLineStatus(isWarn) }
    }

    /**
     * The declared type is nullable, but the value comes from getSupportList, which always returns
     * a list.
     */
    fun getSupportThirdControlList(devId: String, thirdControlBeans: ArrayList<ThirdControlBean>): List<ThirdControlBean>? {
        return getSupportList(devId, thirdControlBeans)
    }

    /**
     * Releases the business objects and the repository but leaves the fields set, so this model
     * should not be used after this call.
     */
    fun onDestroy() {
        migrationBusiness?.onDestroy()
        mPanelMoreBusiness?.onDestroy()
        evaluationBusiness?.onDestroy()
        mOfflineStatusRepository?.onDestory()
    }

    /**
     * A failure is only logged with the API name, and the callback is called on success alone.
     */
    fun querySupportRecommendGoods(site: String, pid: String, callback: IThingResultCallback<RecommendGoodsBean>?) {
        mPanelMoreBusiness?.querySupportRecommendGoods(site, pid, object : Business.ResultListener<RecommendGoodsBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: RecommendGoodsBean?, apiName: String?) {
                L.i("querySupportRecommendGoods...", apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: RecommendGoodsBean?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

    /**
     * 获得第三方云云控制信息
     */
    fun updateThirdControl(devId: String, callback: IThingResultCallback<List<ThirdControlBean>>?) {
        // The device id is not sent with the request. It is used only afterwards, to filter the
        // full control list against the cached device.
        mPanelMoreBusiness?.queryThirdControlList(object : Business.ResultListener<ArrayList<ThirdControlInnerBean>> {
            override fun onFailure(bizResponse: BusinessResponse, thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?, apiName: String?) {
                L.i("queryThirdControlList...", apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse, thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?, apiName: String?) {
                // Conversion must come before filtering, since filtering reads attributeSign and
                // id from the converted ThirdControlBean objects.
                val thirdControlBeans = transferThirdControlBean(thirdControlInnerBeans)
                val support = getSupportThirdControlList(devId, thirdControlBeans)
                callback?.onSuccess(support)
            }
        })
    }

    fun uploadDevOfflineWarnStatus(devId: String, isWarn: Boolean, uploadOffLineStatusListener: UploadOffLineStatusListener?) {
        // The caller's listener, which may be null, is wrapped in
        // UploadOfflineWarnStatusResultListener before it is handed to the interactor with the
        // device id and warning flag.
        mOffLineInteractor?.updateOfflineStatus(devId, isWarn, UploadOfflineWarnStatusResultListener(uploadOffLineStatusListener))
    }
}
