/*
 * Shows a wrapping row of event-type chips and reports which of the shown types are no longer
 * selected. Callers pass a set of event-type codes to updateDateList, which looks each code up in
 * the fixed eventTypeDataMap, marks the chip selected, tags it with its code and hands the list to
 * the FlexboxAdapter. When the adapter reports a change, handleOnDataChange collects the codes of
 * chips that are no longer selected and sends them through listener with
 * VIEW_ACTION_UPDATE_FILTER_EVENT_TYPE. eventTypeDataList holds the map's own bean instances, so
 * the tag and the selection state stay on those beans between calls.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.mivizo.quickui.flexbox.adapter.FlexboxAdapter
import com.mivizo.quickui.flexbox.bean.FlexboxBean
import com.dylanc.longan.getString
import com.google.android.flexbox.FlexboxLayoutManager
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.YrXplayerLayoutEventTypeBarBinding
import com.braderix.xplayer.widget.eventbar.YREventBarConstant

class YREventTypeBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val TAG = YREventTypeBarView::class.java.simpleName

    companion object {
        /**
         * Action code passed to listener when the set of excluded event types changes; the payload
         * is a Set<Int> of event-type codes.
         */
        const val VIEW_ACTION_UPDATE_FILTER_EVENT_TYPE = 0x01
    }

    private lateinit var binding: YrXplayerLayoutEventTypeBarBinding

    private var adapter: FlexboxAdapter? = null

    /**
     * Chips currently shown, in insertion order; these are the instances from eventTypeDataMap,
     * not copies.
     */
    private var eventTypeDataList: MutableList<FlexboxBean> = ArrayList()

    // src data list
    private val eventTypeDataMap = mapOf(
        Pair(
            YREventBarConstant.EVENT_TYPE_CRY, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_cry),
                R.color.yr_xplayer_event_bar_track_color_cry,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_cry
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_HUMAN, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_human),
                R.color.yr_xplayer_event_bar_track_color_human,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_human
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_FACE, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_face),
                R.color.yr_xplayer_event_bar_track_color_face,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_face
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_PKG, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_package),
                R.color.yr_xplayer_event_bar_track_color_pkg,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_package
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_VEHICLE, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_vehicle),
                R.color.yr_xplayer_event_bar_track_color_vehicle,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_vehicle
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_ANIMAL, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_animal),
                R.color.yr_xplayer_event_bar_track_color_animal,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_animal
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_MOTION, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_motion),
                R.color.yr_xplayer_event_bar_track_color_motion,
                R.color.xp_theme_playback_motion_color,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_motion
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_PIR, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_pir),
                R.color.yr_xplayer_event_bar_track_color_pir,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_human
            )
        ),
        Pair(
            YREventBarConstant.EVENT_TYPE_SOUND, FlexboxBean(
                getString(R.string.yr_xplayer_event_ai_sound),
                R.color.yr_xplayer_event_bar_track_color_sound,
                R.color.theme_white,
                R.color.theme_white,
                R.drawable.xp_ic_event_ai_sound
            )
        )
    )

    //调用回调函数
    var listener: ((Int, Any) -> Unit)? = null

    init {
        initView(context)
    }

    /**
     * Maps codes to chips in the set's iteration order and silently drops codes that have no entry
     * in eventTypeDataMap. Each match changes the shared bean: isSelect is forced to true and
     * map["event_type"] gets the code, so a reset also reselects chips the user had cleared.
     */
    private fun createEventTypeList(eventTypeList: Set<Int>): List<FlexboxBean> {
        val flexboxList = ArrayList<FlexboxBean>()
        eventTypeList.forEach {
            val flexboxBean = eventTypeDataMap[it]

            flexboxBean?.let { flexboxBean ->
                flexboxBean.isSelect = true
                flexboxBean.map["event_type"] = it
                flexboxList.add(flexboxBean)
            }
        }

        return flexboxList
    }

    /**
     * Keeps only chips whose isSelect is false and whose event_type is not EVENT_TYPE_NONE, then
     * reports their codes. Example: CRY selected, HUMAN cleared and PKG cleared give {HUMAN, PKG};
     * when every chip is selected an empty set is sent.
     */
    private fun handleOnDataChange(dateList: List<FlexboxBean>) {
        val tempList = ArrayList<FlexboxBean>()

        dateList.forEach {
            if (it.isSelect || DataFormatUtil.parseParamAsInt(
                    it.map,
                    "event_type"
                ) == YREventBarConstant.EVENT_TYPE_NONE
            ) {
                // 去除已选中及无类型的元素
            } else {
                tempList.add(it)
            }
        }

        // toSet drops duplicate codes, so two cleared chips of one type are reported once.
        val eventTypeList = tempList.map { DataFormatUtil.parseParamAsInt(it.map, "event_type") }.toSet()

        // Nothing is sent once release has set listener to null.
        listener?.invoke(VIEW_ACTION_UPDATE_FILTER_EVENT_TYPE, eventTypeList)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated layout is added as a child of this LinearLayout.
        binding = YrXplayerLayoutEventTypeBarBinding.inflate(LayoutInflater.from(context), this, true)

        adapter = FlexboxAdapter(context)
        // Every adapter change triggers a full recomputation; a null list is treated as empty,
        // which sends an empty set.
        adapter?.setListener { data, obj ->
            handleOnDataChange(data ?: emptyList())
        }
        // FlexboxLayoutManager wraps the chips onto a new line when the row is full.
        binding.b.layoutManager = FlexboxLayoutManager(context)
        binding.b.adapter = adapter
    }

    /**
     * Empties the chip list through a reset with an empty set, then drops the listener so no
     * further updates are reported.
     */
    fun release() {
        updateDateList(emptySet())
        listener = null
    }

    /**
     * With isReset true the list is rebuilt from eventTypeList; with false only codes not already
     * shown are appended, and the existing chips keep their selection state.
     */
    fun updateDateList(eventTypeList: Set<Int>, isReset: Boolean = true) {
        YRLog.i(TAG, "-->> YREventTypeBarView updateDateList eventTypeList:$eventTypeList isReset:$isReset ")

        if (isReset) {
            eventTypeDataList.clear()

            eventTypeDataList.addAll(createEventTypeList(eventTypeList))
        } else {
            val temp = ArrayList<Int>()
            eventTypeList.forEach {value ->

                val isExist = eventTypeDataList.any {
                    // Compares the stored Any? tag with the Int code using equals, so a boxed Int
                    // tag of the same value counts as a match.
                    it.map["event_type"] == value
                }

                if (!isExist) {
                    temp.add(value)
                }
            }

            // Example: with CRY and HUMAN shown, input {HUMAN, PKG} and isReset false append only
            // PKG, giving CRY, HUMAN, PKG.
            eventTypeDataList.addAll(createEventTypeList(temp.toSet()))
        }

        YRLog.i(TAG, "-->> YREventTypeBarView updateDateList eventTypeDataList:$eventTypeDataList  ")
        // The same mutable list instance is passed to the adapter on every call.
        adapter?.setData(eventTypeDataList)
    }
}
