/*
 * Drives the face-detection screen. It owns three models that post results to the shared handler,
 * forwards user actions to them (add, delete, merge, list reload, service state, service purchase
 * link) and routes the replies back to the view through handleMessage by message code. Selected
 * items are turned into a bracketed id list for delete and merge. Code 3102 builds a web URL with
 * query parameters and opens it. Code 105 shows a result dialog that TimeCount closes after
 * SHOW_TIME.
 */
package com.calverex.smart.ipc.recognition.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Message
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.calverex.smart.ipc.recognition.model.CameraFaceDetectModel
import com.calverex.smart.ipc.recognition.model.FaceRecognitionModel
import com.calverex.smart.ipc.recognition.model.FaceServiceStatueModel
import com.calverex.smart.ipc.recognition.view.IFaceDetectView
import com.calverex.smart.ipc.recognition.widget.ShowResultDialog
import com.calverex.stencil.utils.ActivityUtils
import java.util.Locale

class FaceDetectPresenter(
    mContext: Context, private val activity: Activity, private val mView: IFaceDetectView,
    private val deviceId: String
) : BasePresenter() {
    private val mCameraFaceDetectModel: CameraFaceDetectModel
    private val faceServiceStatueModel: FaceServiceStatueModel
    private val newFaceRecognitionModel: FaceRecognitionModel

    /**
     * All three models get the inherited mHandler, so their replies reach handleMessage below.
     */
    init {
        mCameraFaceDetectModel = CameraFaceDetectModel(mContext, mHandler, deviceId)
        faceServiceStatueModel = FaceServiceStatueModel(mContext, deviceId, mHandler)
        newFaceRecognitionModel = FaceRecognitionModel(mContext, deviceId, mHandler)
    }


    /**
     * Only items with isSelect set are included. Items 3 (selected), 5 (not selected) and 8
     * (selected) give "[3,8]"; with nothing selected the result is "[]".
     */
    private fun getSelectedIds(list: List<FaceDetectItem>): String {
        val result = StringBuilder("[")
        for (item in list) {
            if (item.isSelect) {
                if (result.length == 1) {
                    result.append(item.id)
                } else {
                    result.append(",")
                    result.append(item.id)
                }
            }
        }
        result.append("]")
        return result.toString()
    }

    fun addFace(activity: Activity) {
        val intent = Intent(activity, FaceRecognitionAddFaceActivity::class.java)
        // Starts the add-face screen for a result under request code 200. The last two arguments
        // go unchanged to ActivityUtils.
        ActivityUtils.startActivityForResult(
            activity,
            intent,
            200, 0, false
        )
    }

    /**
     * The delete request is sent first. The view then gets a list holding only the unselected
     * items, built right away without waiting for the model's reply.
     */
    fun deleteFace(list: MutableList<FaceDetectItem>) {
        newFaceRecognitionModel.deleteFace(getSelectedIds(list))
        val delete = ArrayList<FaceDetectItem>()
        for (item in list) {
            if (!item.isSelect) {
                delete.add(item)
            }
        }
        mView.deleteFace(delete)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> {
                val res = msg.obj as Result
                // The integer payload is passed through as the index for the view's add-face
                // dialog.
                showAddFaceDialog(res.obj as Int)
            }
            3102 -> {
                val vt = StringBuilder()
                val url = msg.obj as String
                // With URL "u" this gives
                // "u?instanceId=<uuid>&deviceId=<device>&lang=<language>&serveType=ai_vision&homeId=<home>".
                // The language is the default locale's language code at the moment the message is
                // handled. Values are appended as they are, with no encoding.
                vt.append(url)
                    .append("?instanceId=")
                    .append(faceServiceStatueModel.getUUID())
                    .append("&deviceId=")
                    .append(deviceId)
                    .append("&lang=")
                    .append(Locale.getDefault().language)
                    .append("&serveType=ai_vision")
                    .append("&homeId=")
                    .append(FamilyManagerUtils.getCurrentHomeId())
                UrlRouterUtils.gotoH5(vt.toString())
            }
            106 -> {
                val res = msg.obj as Result
                // Unchecked cast: the payload is taken as the merged item list without checking
                // its element type.
                val mergedList = res.obj as MutableList<FaceDetectItem>
                mView.finishMerge(mergedList)
            }
            101 -> {
                val res = msg.obj as Result
                mView.updateFaceList(res.obj as MutableList<FaceDetectItem>)
            }
            102 -> {
                val res = msg.obj as Result
                val bean = res.obj as FaceServiceStatueBean
                mView.updateServiceState(bean)
            }
            105 -> {
                val dialog = ShowResultDialog(activity, R.style.face_detect_dialog)
                // The timer runs SHOW_TIME (2000 ms) with 1000 ms ticks that do nothing. Only
                // onFinish matters, because it closes the dialog.
                val timer: CountDownTimer = TimeCount(SHOW_TIME.toLong(), SHOW_INTERVAL.toLong(), dialog)
                dialog.show()
                timer.start()
                mView.finishTransform()
            }
        }
        return super.handleMessage(msg)
    }

    fun mergeFace(list: MutableList<FaceDetectItem>) {
        val ids = getSelectedIds(list)
        newFaceRecognitionModel.mergeFace(ids)
    }

    /**
     * Only closes the given dialog when the countdown ends. It is not stored, so nothing cancels
     * it if the screen goes away first.
     */
    class TimeCount(millisInFuture: Long, countDownInterval: Long, private val alertDialog: AlertDialog) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            alertDialog.dismiss()
        }
    }


    /**
     * Each model is released before the base class cleans up.
     */
    override fun onDestroy() {
        mCameraFaceDetectModel.onDestroy()
        faceServiceStatueModel.onDestroy()
        newFaceRecognitionModel.onDestroy()
        super.onDestroy()
    }

    private fun showAddFaceDialog(addFaceIndex: Int) {
        mView.showAddFaceListDialog(addFaceIndex)
    }

    fun checkHaveFace() {
        newFaceRecognitionModel.getFaceNum()
    }

    fun getFaceList() {
        // Calls the same model method that updateFaceList calls, but with argument 0 instead of 1.
        newFaceRecognitionModel.getFaceList(0)
    }

    fun getIsOpen(): Boolean {
        return mCameraFaceDetectModel.isOpenFace
    }

    /**
     * Read from the model on each access, so it always reflects the model's current state.
     */
    val recognitionState: CameraFaceDetectModel.AIRecognitionState
        get() = mCameraFaceDetectModel.recognitionState

    fun getServiceState() {
        newFaceRecognitionModel.getServiceState()
    }

    fun gotoBuyAIService() {
        faceServiceStatueModel.getAiAddedServiceUrl()
    }

    fun setOpen(isOpen: Boolean) {
        mCameraFaceDetectModel.isOpenFace = isOpen
    }

    fun updateFaceList() {
        newFaceRecognitionModel.getFaceList(1)
    }

    companion object {
        const val STATUS_ACTIVATED: String = "activated"
        private const val SHOW_TIME: Int = 2000
        private const val SHOW_INTERVAL: Int = 1000
    }
}
