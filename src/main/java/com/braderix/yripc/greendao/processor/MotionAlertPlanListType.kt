/*
 * Gson type token that keeps the AlertPlanItem element type of the list at runtime.
 */
package com.braderix.yripc.greendao.processor

import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.device.bean.AlertPlanItem

internal class MotionAlertPlanListType : TypeToken<List<AlertPlanItem>>()
