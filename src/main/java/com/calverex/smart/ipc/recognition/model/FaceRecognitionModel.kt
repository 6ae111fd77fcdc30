/*
 * Fetches and changes a home's known-face data through AIBusiness and hands each successful result
 * to resultSuccess under one of the companion's message codes. Requests use the current home ID
 * from FamilyManagerUtils, except the service-state query, which uses the device ID from the base
 * model. Failures send no message, so a caller waiting on a code hears nothing when a request
 * fails; only deleteFace logs its failure. The face list is rebuilt in one shared field on each
 * successful fetch.
 */
package com.calverex.smart.ipc.recognition.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.AquaintanceFaceBean
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.calverex.smart.ipc.recognition.business.AIBusiness

class FaceRecognitionModel(context: Context, devId: String, handler: SafeHandler)
    :BaseFaceModel(context,devId,handler){
    private val aiBusiness = AIBusiness()

    /**
     * Reused across getFaceList calls; it is cleared before each refill, so it holds only the
     * latest response.
     */
    private var faceDetectItemList: ArrayList<FaceDetectItem> = ArrayList()

    /**
     * Every converted face gets the UNDERMINED status; name, path, id, type and encryption carry
     * over one to one in constructor order.
     */
    private fun convertAcquaintanceToFaceDetectItem(acquaintanceFaceBean: AquaintanceFaceBean) : FaceDetectItem {
        return FaceDetectItem(
            acquaintanceFaceBean.name,acquaintanceFaceBean.path,FaceDetectItem.STATUS.UNDERMINED,acquaintanceFaceBean.id,
            acquaintanceFaceBean.type,acquaintanceFaceBean.encryption
        )
    }

    /**
     * 删除人脸接口
     * */
    fun deleteFace(faceIds:String){
        aiBusiness.deleteAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(),faceIds,object:Business.ResultListener<Boolean>{
            override fun onFailure(bizCode: BusinessResponse?, result: Boolean?, error: String?) {
                L.i("deleteFace","Failed")
            }

            override fun onSuccess(bizCode: BusinessResponse?, result: Boolean?, error: String?) {
                L.i("deleteFace","Success")
                // The message carries 0 rather than the deleted IDs, so the receiver learns only
                // that the delete succeeded.
                resultSuccess(MSG_AI_DELETE_FACE_SUCCESS,0)
            }
        })
    }

    /**
     * 合并人脸接口
     * */
    fun mergeFace(faceIds:String){
        aiBusiness.megreAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(),faceIds,object:Business.ResultListener<Boolean>{
            // A failed merge is dropped without a log or a message.
            override fun onFailure(bizCode: BusinessResponse?, result: Boolean?, error: String?) {

            }

            override fun onSuccess(bizCode: BusinessResponse?, result: Boolean?, error: String?) {
                resultSuccess(MSG_AI_MERGE_FACE_SUCCESS,0)
            }
        })
    }

    override fun onDestroy() {
        // aiBusiness is released before the base class tears down its own state.
        aiBusiness.onDestroy()
        super.onDestroy()
    }

    /**
     * 获取人脸列表
     * */
    fun getFaceList(from:Int){
        // The from argument only picks the message code: 0 sends MSG_AI_GET_FACE_LIST_SUCCESS, and
        // any other value sends MSG_AI_UPDATE_FACE_LIST_SUCCESS. Both carry the same rebuilt list.
        aiBusiness.getAquaintanceFace(0,FamilyManagerUtils.getCurrentHomeId(),object:Business.ResultListener<ArrayList<AquaintanceFaceBean>>{
            override fun onFailure(bizCode: BusinessResponse?, result: ArrayList<AquaintanceFaceBean>?, error: String?) {

            }

            override fun onSuccess(bizCode: BusinessResponse?, result: ArrayList<AquaintanceFaceBean>?, error: String?) {
                // A null result still sends a message, with an empty list.
                faceDetectItemList.clear()
                result?.let {
                    for (item in it){
                        faceDetectItemList.add(convertAcquaintanceToFaceDetectItem(item))
                    }
                }
                when(from){
                    0-> resultSuccess(MSG_AI_GET_FACE_LIST_SUCCESS,faceDetectItemList)
                    else-> resultSuccess(MSG_AI_UPDATE_FACE_LIST_SUCCESS,faceDetectItemList)
                }


            }
        })
    }

    /**
     * 获取未确认人脸个数
     * */
    fun getFaceNum(){
        aiBusiness.getUnConfirmFaceCount(FamilyManagerUtils.getCurrentHomeId(),object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizCode: BusinessResponse?, result: JSONObject?, error: String?) {
            }

            override fun onSuccess(bizCode: BusinessResponse?, result: JSONObject?, error: String?) {
                // A null result or a missing count field gives null, and then no message is sent.
                val count:Int? = result?.getInteger("count")
                count?.let {
                    resultSuccess(MSG_AI_GET_FACE_NUM_SUCCESS,it)
                }
            }
        })
    }

    /**
     * 获取人脸识别云服务状态
     * */
    fun getServiceState() {
        // Keyed by device, unlike the home-keyed calls; the bean is forwarded even when it is
        // null.
        aiBusiness.getAIServiceStatue(mDeviceBean.devId,object:Business.ResultListener<FaceServiceStatueBean>{
            override fun onSuccess(
                    bizCode: BusinessResponse?,
                    jsonObject: FaceServiceStatueBean?,
                    s: String?
            ) {
                resultSuccess(MSG_AI_GET_SERVICE_SUCCESS,jsonObject)
            }

            override fun onFailure(
                    bizCode: BusinessResponse?,
                    jsonObject: FaceServiceStatueBean?,
                    s: String?
            ) {

            }
        })
    }

    /**
     * Each success path above sends one of these codes, so a receiver tells the replies apart by
     * them alone.
     */
    companion object{
        const val MSG_AI_GET_FACE_NUM_SUCCESS = 100
        const val MSG_AI_GET_FACE_LIST_SUCCESS = 101
        const val MSG_AI_GET_SERVICE_SUCCESS = 102
        const val MSG_AI_DELETE_FACE_SUCCESS = 104
        const val MSG_AI_MERGE_FACE_SUCCESS = 105
        const val MSG_AI_UPDATE_FACE_LIST_SUCCESS = 106
        const val TAG = "FaceRecognitionModel"
    }
}
