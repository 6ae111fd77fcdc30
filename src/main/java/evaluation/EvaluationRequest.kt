/*
 * Builds three session-bound evaluation calls. Each one creates ApiParams with an endpoint name
 * from the fields below and version "1.0", then adds post data. It then hands the params, the
 * expected bean class and the caller's listener to an inherited Business async method. The label
 * query goes through asyncArrayList. Submission and the last-evaluation query use asyncRequest.
 */
package evaluation

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean

class EvaluationRequest : Business() {
    /**
     * The methods below read these endpoint names, so editing one sends that call to a different
     * endpoint.
     */
    val labelsQueryApi = "thing.app.bach.evaluation.labels.query"

    val updateApi = "thing.m.app.dev.evaluate.update"

    val queryApi = "thing.app.bach.evaluation.query"

    /**
     * 查询设备评价标签
     */
    fun fetchEvaluationLabels(listener: Business.ResultListener<ArrayList<EvaluationLabelBean>>) {
        val apiParams = ApiParams(labelsQueryApi, "1.0")
        apiParams.isSessionRequire = true
        // The bizSpace value comes from a substring replacement applied at runtime, so the text
        // sent is not the literal written here. fetchLastEvaluation builds the same value the same
        // way.
        apiParams.putPostData("bizSpace","thing_app".replace("hing","uya"))
        this.asyncArrayList(
            apiParams,
            EvaluationLabelBean::class.java,
            listener
        )
    }


    /**
     * 提交设备评价
     */
    fun submitEvaluation(
        productId: String,
        devId: String,
        score: Int,
        labels: List<*>,
        recommend: Int,
        listener: Business.ResultListener<Any>
    ) {
        val apiParams = ApiParams(updateApi, "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("productId", productId)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("score", score)
        // The labels list is posted as a single value under one key, whatever elements it holds.
        apiParams.putPostData("labels", labels)
        apiParams.putPostData("recommend", recommend)
        this.asyncRequest(apiParams, Any::class.java, listener)
    }

    /**
     * 查询用户对设备的最近一次评价
     */
    fun fetchLastEvaluation(uid: String, devId: String, listener: Business.ResultListener<UserEvaluationBean>) {
        val apiParams = ApiParams(queryApi, "1.0")
        // These fields are not posted one by one. They are gathered in a map, turned into one JSON
        // string with fastjson and sent as the single inputJson field. targetType is fixed to
        // "device", so devId is always sent as a device target.
        val post: HashMap<String,String> = HashMap()
        post["bizSpace"] = "thing_app".replace("hing", "uya")
        post["uid"] = uid
        post["targetId"] = devId
        post["targetType"] = "device"
        val jsonString = JSON.toJSONString(post)
        apiParams.isSessionRequire = true
        apiParams.putPostData("inputJson", jsonString)
        this.asyncRequest(
            apiParams,
            UserEvaluationBean::class.java,
            listener
        )
    }

}
