package com.calverex.smart.panel.common.api

/**
 * A panel host the panel service tells of its device's guide pages and privacy steps once the panel is created
 * ([PanelCommonService.notifyPanelCreated]): a policy tip host, its device and product read through
 * [PanelPolicyTipSupport].
 */
interface PanelGuideSupport : PanelPolicyTipSupport {

    /** The device's agreements wait for the user: the host shows them through [authorize] when it can. */
    fun onPanelPolicyAgreeAvailable(deviceId: String, pid: String, authorize: PanelCommonService.PanelPolicyAuthorize)

    /** The product needs a guardian's verification first: the host starts it through [authorize]. */
    fun onPanelChildCertificationAvailable(deviceId: String, pid: String, authorize: PanelCommonService.PanelPolicyAuthorize)

    /** A guide page is due for the panel: the host starts it when it can. */
    fun onPanelGuideAvailable(deviceId: String, pid: String, guide: PanelCommonService.PanelGuider)
}
