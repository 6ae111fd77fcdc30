package com.calverex.smart.device.evaluation

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean

/** The SDK's device evaluations: the labels to choose from, the user's last evaluation of a device, a new one. */
interface IDeviceEvaluationManager {
    fun getEvaluationLabels(listener: Business.ResultListener<ArrayList<EvaluationLabelBean>>)

    fun getLastEvaluation(uid: String, devId: String, listener: Business.ResultListener<UserEvaluationBean>)

    fun updateEvaluation(productId: String, devId: String, score: Int, labels: MutableList<Any?>, recommend: Int, listener: Business.ResultListener<Any>)

    fun onDestroy()
}
