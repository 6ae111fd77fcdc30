/*
 * Captures the List<PIRPlanConfig> generic type so Gson can deserialize it.
 */
package com.braderix.yripc.greendao.processor

import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.api.network.base.bean.entity.PIRPlanConfig

class PirPlanListType : TypeToken<List<PIRPlanConfig>>() {}
