/*
 * Shows a quality picker on the list panel. Two entries, with quality 0 and 1, are bound through a
 * MultiTypeAdapter, and the entry equal to defaultQuality is marked. A tap re-marks the list and
 * passes the model to listener. selectPlaySpeed does its matching on the quality value.
 */
package com.braderix.xplayer.widget.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.braderix.xplayer.widget.itemdelegate.PlayerQualityItemDelegate
import com.braderix.xplayer.widget.itemdelegate.PlayerQualityModel

class PlayerQualityDialogFragment(
    horizontal: Boolean = false,
    dialogWidth: Int = 0,
    dialogHeight: Int = 0,
    private var defaultQuality: Int = 0
) :
    ListPanelDialogFragment(horizontal, dialogWidth, dialogHeight) {

    private val playerQualityModelList: MutableList<PlayerQualityModel> = mutableListOf()

    /**
     * Two fixed entries, quality 0 and 1, both unselected.
     */
    private fun createPlayerQualityModelList(): List<PlayerQualityModel> {
        return mutableListOf<PlayerQualityModel>().apply {
            add(PlayerQualityModel(0, 0, false))
            add(PlayerQualityModel(1, 1, false))
        }
    }

    var listener: ((playerQualityModel: PlayerQualityModel) -> Unit)? = null
    override fun getCancelable() = true
    /**
     * Set in initView; selectPlaySpeed must not run before it.
     */
    private lateinit var adapter: MultiTypeAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setTitle("")
        val playerQualityItemDelegate =
            PlayerQualityItemDelegate(horizontal) { playerQualityModel, position ->
                selectPlaySpeed(playerQualityModel.quality)
                listener?.invoke(playerQualityModel)

            }
        this.adapter = MultiTypeAdapter()
        adapter.register(
            PlayerQualityModel::class.java,
            playerQualityItemDelegate
        )
        setAdapter(adapter, LinearLayoutManager(context))
        val playerQualityList = createPlayerQualityModelList()
        // Cleared first so that a rebuilt view does not double the entries.
        playerQualityModelList.clear()
        playerQualityModelList.addAll(playerQualityList)
        adapter.items = playerQualityModelList
        // With the default of 0, the first entry starts selected.
        selectPlaySpeed(defaultQuality)
    }

    //更新选中状态并刷新列表
    fun selectPlaySpeed(quality: Int) {
        // The quality values are distinct, so exactly one entry is marked for 0 or 1 and none for
        // any other value.
        playerQualityModelList.forEach {
            it.selected = it.quality == quality
        }
        adapter.items = playerQualityModelList
        adapter.notifyDataSetChanged()
    }
}
