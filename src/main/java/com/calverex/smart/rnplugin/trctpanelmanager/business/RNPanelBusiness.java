package com.calverex.smart.rnplugin.trctpanelmanager.business;

import com.calverex.smart.android.network.Business;

/** The cloud calls a panel's bundle makes itself (apiRequest, apiRNRequest); ended with the panel. */
public class RNPanelBusiness extends Business {
}
