package com.calverex.smart.panel.common.api

/**
 * A panel host the panel service tells of its device's guide pages and privacy steps once the panel is created
 * ([PanelCommonService.notifyPanelCreated]): a policy tip host, its device and product read through
 * [PanelPolicyTipSupport]. The guide and authorisation callbacks come with the service's implementation.
 */
interface PanelGuideSupport : PanelPolicyTipSupport
