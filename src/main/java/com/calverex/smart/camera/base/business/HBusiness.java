package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.network.Business;

/** The camera models' plain cloud requests (a panel's theme and the like). */
public class HBusiness extends Business {
}
