/*
 * Fulfils the device evaluation interface by passing each call and its listener to one
 * EvaluationRequest that the instance creates when it is built. Callers get results only through
 * the listeners they pass in.
 */
package evaluation

import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager

class EvaluationManager: IDeviceEvaluationManager {
    /**
     * The field is nullable and public. Every method reaches it through a safe call, so while it
     * is null each call does nothing and its listener is never called.
     */
    var request: EvaluationRequest? = EvaluationRequest()

    override fun getEvaluationLabels(listener: Business.ResultListener<ArrayList<EvaluationLabelBean>>) {
        request?.fetchEvaluationLabels(listener)
    }

    override fun getLastEvaluation(uid: String, devId: String, listener: Business.ResultListener<UserEvaluationBean>) {
        request?.fetchLastEvaluation(uid, devId, listener)
    }

    /**
     * The reference is kept after cleanup, so later calls still go to the same request object.
     */
    override fun onDestroy() {
        request?.onDestroy()
    }

    override fun updateEvaluation(
        productId: String,
        devId: String,
        score: Int,
        labels: MutableList<Any?>,
        recommend: Int,
        listener: Business.ResultListener<Any>
    ) {
        request?.submitEvaluation(productId, devId, score, labels, recommend, listener)
    }
}
