package com.calverex.smart.panel.common.policyAuthorize

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.business.ParentCertificationBusiness

/** The cloud calls of a panel's device privacy agreements and guardian verification. */
class PanelPolicyBusiness : Business() {

    /** Whether the user agreed to the device's agreements, and which codes are still open. */
    fun getDeviceAgreeRecord(devId: String, pid: String, listener: ResultListener<PanelPolicyAgreeInfo>) {
        val params = ApiParams("m.life.device.agreement.record", "1.0")
        params.isSessionRequire = true
        params.putPostData("devId", devId)
        params.putPostData("pid", pid)
        asyncRequest(params, PanelPolicyAgreeInfo::class.java, listener)
    }

    /** The product's agreements of those codes. */
    fun getDevicePrivatePolicyList(pid: String, codes: List<String>, listener: ResultListener<ArrayList<DevicePrivatePolicyInfo>>) {
        val params = ApiParams("m.life.device.agreement.list", "1.0")
        params.isSessionRequire = true
        params.putPostData("pid", pid)
        params.putPostData("agreementCodes", codes)
        asyncArrayList(params, DevicePrivatePolicyInfo::class.java, listener)
    }

    /** Records the user's agreement: code to version. */
    fun agreeDevicePrivatePolicy(devId: String, pid: String, agreements: Map<String, String>, listener: ResultListener<Boolean>) {
        val params = ApiParams("m.life.device.agreement.agree", "1.0")
        params.isSessionRequire = true
        params.putPostData("devId", devId)
        params.putPostData("pid", pid)
        params.putPostData("agreements", agreements)
        asyncRequestBoolean(params, listener)
    }

    /** Whether the product asks for a guardian's verification. */
    fun isSupportChildCertification(pid: String, listener: ResultListener<Boolean>) {
        val params = ApiParams("m.life.device.child.certification.support", "1.0")
        params.isSessionRequire = true
        params.putPostData("pid", pid)
        asyncRequestBoolean(params, listener)
    }

    /** The user's guardian verification record. */
    fun getChildCertification(listener: ResultListener<ParentAuthorizeInfo>) {
        ParentCertificationBusiness().checkChildCertification(listener)
    }
}
