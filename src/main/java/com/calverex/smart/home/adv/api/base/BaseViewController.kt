/*
 * Base for card view controllers: createAndAddChild inflates the layout into the container and
 * keeps the resulting view, then bindView records the latest card data and position for later
 * reads. Clicks go through onClick, which does nothing in edit mode and otherwise sends invalid
 * cards to the controller's dialog and valid ones to onCardClicked or the controller. Subclasses
 * override the open hooks; the capability defaults allow deletion but not enlarging or reducing.
 */
package com.calverex.smart.home.adv.api.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

abstract class BaseViewController(
    val type: Int,
    @LayoutRes val layout: Int,
    val controller: ICardActionController,
    val editMode: Boolean
) : ViewController, View.OnLongClickListener, View.OnClickListener {

    /**
     * Read through currentData and in onClick; touching either before bindView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardData: HomeCardData

    private var mPosition: Int = 0

    val currentData: HomeCardData
        get() = cardData

    val currentPosition: Int
        get() = mPosition

    var view: View? = null

    override fun onItemViewVisible(visible: Boolean) {}

    /**
     * Only stores the data and position and calls no bind hook; being final, it cannot be extended
     * by subclasses.
     */
    final override fun bindView(
        position: Int,
        view: View,
        data: HomeCardData,
        payloads: List<Any>?
    ) {
        cardData = data
        mPosition = position
    }

    override fun provideThemeView(view: View): View? {
        return null
    }

    override fun provideThemeTag(): String? {
        return null
    }

    override fun provideContainerLayout(
        context: Context,
        cardType: Int,
        viewType: Int
    ): ViewGroup {
        return FrameLayout(context)
    }

    final override fun createAndAddChild(
        container: ViewGroup,
        layoutParams: ViewGroup.LayoutParams
    ): View {
        // Inflating with attachToRoot false returns the inflated layout itself; it is then added to
        // the container with the given layoutParams.
        val view = LayoutInflater.from(container.context)
            .inflate(layout, container, false)
        container.addView(view, layoutParams)
        this.view = view
        // Runs after the view is attached and saved in view, so the hook can rely on both.
        onViewCreated(view)
        return view
    }

    open fun onViewCreated(view: View) {}

    open fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {}

    open fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
    }

    open fun reset(view: View) {}

    override fun canEnlarge(): Boolean {
        return false
    }

    override fun canReduce(): Boolean {
        return false
    }

    override fun canDelete(): Boolean {
        return true
    }

    override fun getCardRadius(): Float {
        return 0f
    }

    @DrawableRes
    open fun getCoverViewBackground(): Int {
        return 0
    }

    /**
     * The subclass onCardClicked runs first; the controller's onClicked is reached only when it
     * returns false, and invalid cards never reach either.
     */
    final override fun onClick(v: View) {
        if (!editMode) {
            if (!cardData.isCardValid) {
                controller.invaildCardDialog(v, cardData)
                return
            }
            if (!onCardClicked(v, cardData)) {
                controller.onClicked(cardData)
            }
        }
    }

    /**
     * Returns a copy, so changes to the result leave op untouched.
     */
    open fun ownSupportedOptions(data: HomeCardData, op: ArrayList<Option>): ArrayList<Option> {
        return ArrayList(op)
    }

    /**
     * Returns true so the long press counts as handled.
     */
    override fun onLongClick(v: View): Boolean {
        this.view?.performLongClick()
        return true
    }

    final override fun getSupportedOptions(data: HomeCardData): ArrayList<Option> {
        // A new empty list is built on each call.
        val result = arrayListOf<Option>()
        return result
    }

    /**
     * 卡片点击
     * 用于提供卡片自定义点击逻辑
     */
    open fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        return false
    }

    fun getAppString(@StringRes res: Int): String {
        return getResString(res)
    }

}
