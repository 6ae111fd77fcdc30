/*
 * Shows an event-type filter list in a list-panel dialog and returns the confirmed choice to
 * shared repository state. initView sets up the title, buttons and adapter, and feeds the adapter
 * a deep copy of the repository's event-type list, so selection changes stay on the copies until
 * confirm. Item clicks and "clear all" re-check whether any item is selected and enable or dim the
 * confirm and clear buttons to match. Confirm writes the adapter's list back to the repository,
 * then hands the repository's msgTypes to listener.
 */
package com.braderix.xplayer.widget.dialog

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.flexbox.bean.FlexboxBean
import com.braderix.xplayer.R
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventtypebar.ItemListener
import com.braderix.xplayer.widget.eventtypebar.YREventTypeAdapter

class YREventTypeDialogFragment(
    horizontal: Boolean = false,
    dialogWidth: Int = 0,
    dialogHeight: Int = 0
) :
    ListPanelEventTypeDialogFragment(horizontal, dialogWidth, dialogHeight) {

    private val TAG = YREventTypeDialogFragment::class.java.simpleName

    private lateinit var adapter: YREventTypeAdapter
    /**
     * Called after confirm with the repository's msgTypes, which are read after the adapter list
     * has been written back.
     */
    var listener: ((String) -> Unit)? = null


    /**
     * Returns true at the first selected bean; an empty list or a list with nothing selected gives
     * false.
     */
    private fun canConfirm(dataList: List<FlexboxBean>): Boolean {
        var canConfirm = false
        for (bean in dataList) {
            if (bean.isSelect) {
                canConfirm = true
                break
            }
        }
        return canConfirm
    }

    /**
     * Both buttons are enabled and fully opaque only when at least one item is selected; otherwise
     * they are disabled at half alpha with the muted text color or background.
     */
    private fun updateConfirmView(dataList: List<FlexboxBean>) {
        val canConfirm = canConfirm(dataList)
        binding.clearAll.apply {
            isEnabled = canConfirm
            alpha = if (canConfirm) {
                1.0f
            } else {
                0.5f
            }
            setTextColor(resources.getColor(if (canConfirm) R.color.xp_theme_text_color else R.color.xp_theme_clean_text_color))
        }
        binding.filterConfirm.apply {
            isEnabled = canConfirm
            alpha = if (canConfirm) {
                1.0f
            } else {
                0.5f
            }
            setBackgroundResource(if (canConfirm) R.drawable.xp_player_theme_bg_btn_style_one else R.drawable.xp_player_theme_bg_btn_style_one_enable_not)
        }
    }


    override fun getCancelable() = true


    /**
     * Copies each bean so the adapter works on its own objects and the repository's list is left
     * as it was.
     */
    fun List<FlexboxBean>.deepCopy(): List<FlexboxBean> {
        return this.map { it.deepCopy() }.toMutableList()
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {

        YRLog.e(TAG, "-->> YREventTypeDialogFragment initView")

        val title = getString(R.string.yr_xplayer_event_ai_filters)
        super.setTitle(title)
        super.setTitleGravity(Gravity.CENTER)
        // Converts 15dp to pixels using the system display metrics; at density 2.0 this gives 30
        // px.
        super.setTitlePaddingStart(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15f,
            Resources.getSystem().displayMetrics
        ).toInt())

        val clearAll = getString(R.string.yr_xplayer_clear_all)
        super.setRightText(clearAll)
        super.setRightTextBackgroundResource(R.drawable.xp_bg_round_corner_event_clear)
        super.setCancelVisible(android.view.View.VISIBLE)
        super.setCancelText(getString(R.string.cancel))
        super.setConfirmVisible(android.view.View.VISIBLE)
        super.setConfirmText(getString(R.string.confirm))

        adapter = YREventTypeAdapter()
        super.setAdapter(adapter, LinearLayoutManager(context))
        adapter.setDataList(YREventBarViewRepository.getEventTypeList().deepCopy())
        // Dismisses, then writes the adapter's list back, and only then reads msgTypes, so the
        // listener sees the value after the write-back.
        binding.filterConfirm.setOnClickListener {
            safeDismiss()
            val deviceList = adapter.getDeviceList()
            YREventBarViewRepository.updateDateList(list = deviceList)
            listener?.invoke(YREventBarViewRepository.msgTypes)
        }

        // After clearing, the button state is re-evaluated from the adapter's current list.
        binding.clearAll.setOnClickListener {
            adapter.clearAll()
            updateConfirmView(adapter.getDeviceList())
        }

        adapter.setListener(object : ItemListener {
            override fun onItemClick(list: List<FlexboxBean?>, position: Int) {
                // The adapter may report null entries, so they are dropped before checking for a
                // selection.
                updateConfirmView(list.filterNotNull())
            }
        })
    }

    /**
     * Clears the repository's event-type info; dismissing the dialog does not do this.
     */
    fun release() {
        YREventBarViewRepository.clearEventTypeListInfo()
    }

}
