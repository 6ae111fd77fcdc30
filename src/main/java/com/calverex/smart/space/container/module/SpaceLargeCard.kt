/*
 * Home UI card that builds a SpaceLargeCardController for its view and a SpaceLargeCardDataSource
 * for its data, both tied to the given lifecycle owner. onDestroy runs the data source's destroy
 * step and detaches it from the owner's lifecycle.
 */
package com.calverex.smart.space.container.module

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceLargeCard(val context: Context, private val lifecycleOwner: LifecycleOwner) : BaseUiCard(6, 5) {
    companion object {
        const val TAG = "SpaceLargeCard"
    }

    /**
     * Only the last data source created is kept, so onDestroy cleans up that one; it stays null if
     * createDataSource was never called.
     */
    private var cardDataSource: SpaceLargeCardDataSource? = null

    override fun createController(controller: ICardActionController, editMode: Boolean): BaseViewController {
        SpaceLogUtil.i("$TAG>>>createController")
        return SpaceLargeCardController(controller, editMode, lifecycleOwner)
    }

    override fun createDataSource(): ICardDataSource? {
        SpaceLogUtil.i("$TAG>>>createDataSource")
        cardDataSource = SpaceLargeCardDataSource(context, lifecycleOwner)
        return cardDataSource
    }

    fun onDestroy() {
        SpaceLogUtil.i("$TAG>>>onDestroy")
        cardDataSource?.let {
            it.onDestroy(lifecycleOwner)
            lifecycleOwner.lifecycle.removeObserver(it)
        }
    }
}
