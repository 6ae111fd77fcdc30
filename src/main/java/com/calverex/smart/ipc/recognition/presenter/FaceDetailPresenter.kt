/*
 * Backs a person's face-record detail screen: it forwards delete, rename and load-more requests to
 * two models that share the presenter's handler, and takes their results back as messages in
 * handleMessage. Record lists arriving under codes 100 and 101 are filtered down to
 * FaceRecordAllBean items, grouped into date catalogs and pushed to the view as an updated or an
 * initial list. Ids sent to the models are always in a bracketed, comma-separated form. onDestroy
 * releases both models before the base class.
 */
package com.calverex.smart.ipc.recognition.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.ipc.recognition.activity.FaceRecordDetailActivity
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.model.FaceDetailModel
import com.calverex.smart.ipc.recognition.model.FaceRecognitionModel
import com.calverex.smart.ipc.recognition.utils.WidgetUtil
import com.calverex.smart.ipc.recognition.view.IFaceDetailView
import com.calverex.stencil.utils.ActivityUtils

class FaceDetailPresenter(
    context: Context, private val mView: IFaceDetailView, private val devId: String,
    val bean: FaceDetectItem
) : BasePresenter() {
    private val mModel: FaceDetailModel = FaceDetailModel(context, devId, mHandler)
    private val mFaceModel: FaceRecognitionModel = FaceRecognitionModel(context, devId, mHandler)
    var name: String = ""

    /**
     * Builds a bracketed id list. A length of 1 means only "[" has been written, so the first id
     * gets no leading comma. Ids 7 and 9 give "[7,9]", and an empty list gives "[]".
     */
    private fun getSelectedIds(list: List<FaceRecordAllBean>): String {
        val result = StringBuilder("[")
        for (all in list) {
            if (result.length == 1) {
                result.append(all.id)
            } else {
                result.append(",")
                result.append(all.id)
            }
        }
        result.append("]")
        return result.toString()
    }

    /**
     * Groups only neighbouring records that share a date and keeps the input order. Dates A, A, B,
     * A give three catalogs: A with two records, B with one and A with one. One catalog per day
     * therefore needs input sorted by time.
     */
    private fun parseCatalog(
        beans: MutableList<FaceRecordAllBean>
    ): List<FaceDetailCatalogBean> {
        if (beans.isEmpty()) {
            return ArrayList()
        }
        // 第一条记录的日期
        var temp = parseTime(beans[0].createTime)
        // 按日期分组后的结果
        val rsBeans: MutableList<FaceDetailCatalogBean> = ArrayList()
        // 每个分类下的记录
        var record: MutableList<FaceRecordAllBean> = ArrayList()
        for (i in beans.indices) {
            // 如果相同添加进ArrayList
            if (TextUtils.equals(temp, parseTime(beans[i].createTime))) {
                record.add(beans[i])
            } else {
                if (record.size > 0) {
                    rsBeans.add(FaceDetailCatalogBean(record, temp))
                }
                record = ArrayList()
                temp = parseTime(beans[i].createTime)
                record.add(beans[i])
            }
        }
        // The loop closes a run only when the date changes, so the last run is added here.
        if (record.size > 0) {
            rsBeans.add(FaceDetailCatalogBean(record, temp))
        }
        return rsBeans
    }

    fun deleteFace(id: String) {
        // Wraps the single id in brackets to match the list format built by getSelectedIds.
        mFaceModel.deleteFace("[$id]")
    }

    fun deleteRecord(deleteSelected: List<FaceRecordAllBean>) {
        val selectIds = getSelectedIds(deleteSelected)
        mModel.deleteFaceRecord(selectIds)
    }

    /**
     * A null record does nothing; otherwise the detail screen gets the record and the current
     * value of the name field as extras.
     */
    fun gotoRecordActivity(activity: Activity, bean: FaceRecordAllBean?, position: Int) {
        if (bean == null) return
        val intent = Intent(activity, FaceRecordDetailActivity::class.java)
        intent.putExtra("bean", bean)
        intent.putExtra("name", name)
        ActivityUtils.startActivity(activity, intent, 0, false)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> {
                // A payload that is not a list is ignored, and list items of any other type are
                // dropped before grouping.
                val result = msg.obj as Result
                if (result.obj is MutableList<*>) {
                    val records: MutableList<FaceRecordAllBean> = ArrayList()
                    for (obj in result.obj as MutableList<*>) {
                        if (obj is FaceRecordAllBean) {
                            records.add(obj)
                        }
                    }
                    mView.updateList(parseCatalog(records))
                }
            }
            101 -> {
                val initial = msg.obj as Result
                if (initial.obj is MutableList<*>) {
                    val records: MutableList<FaceRecordAllBean> = ArrayList()
                    for (obj in initial.obj as MutableList<*>) {
                        if (obj is FaceRecordAllBean) {
                            records.add(obj)
                        }
                    }
                    mView.initList(parseCatalog(records))
                }
            }
            102 -> {
                val info = msg.obj as Result
                // The payload is cast straight to String for the view's name display.
                mView.updateName(info.obj as String)
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel.onDestroy()
        mFaceModel.onDestroy()
        super.onDestroy()
    }

    fun renameFace(name: String, id: String) {
        mModel.renameFace(name, id)
    }

    /**
     * 取出每个bean的时间，截取前10位作为日期
     *
     * @param timeStamp：时间戳
     * @return 时间
     */
    private fun parseTime(timeStamp: Int): String {
        // The first ten characters of the formatted time are used as the day key for grouping.
        // Substring throws if the formatted string is shorter than ten characters.
        val temp = WidgetUtil.parseTime(timeStamp)
        return temp.substring(0, 10)
    }

    fun getMoreFace() {
        // The member id comes from the FaceDetectItem given to the constructor, not from any
        // record.
        val memberId = bean.id
        mModel.getMoreRecord(memberId)
    }
}
