/*
 * Captures a nullable List<AlertPlanItem> type for Gson, keeping the element type.
 */
package com.braderix.yripc.greendao.processor

import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.device.bean.AlertPlanItem

internal class SoundAlertPlansType : TypeToken<List<AlertPlanItem>?>() {}
