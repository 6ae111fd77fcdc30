package com.calverex.smart.dp.extended.business

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/** Asks the cloud for the translate rules of a resource's DP codes. */
class DpBusiness : Business() {

    /** [codes]: the category codes, comma separated; the answer is {bizId, rules: [DpTranslateRule...]}. */
    fun getDpConfig(relationId: Long, bizId: String, bizType: String, codes: String, listener: ResultListener<JSONObject>) {
        val params = ApiParams("thing.m.device.dp.extended.config", "1.0")
        params.putPostData("relationId", relationId)
        params.putPostData("bizId", bizId)
        params.putPostData("bizType", bizType)
        params.putPostData("codes", codes)
        asyncRequest(params, listener)
    }
}
