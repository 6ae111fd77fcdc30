/*
 * Shows a pay button for the DIY home mode that stays hidden until an event-bus model arrives. The
 * cell registers with the event bus in onCreate and unregisters in onDestroy. Each model it
 * receives is stored and triggers an update through containerControl. The button label depends on
 * the model's paid flag, and a click passes the view's context to the whole-house service.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.IDIYHomeModeEvent
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean
import com.calverex.smart.uispecs.component.util.DisplayUtil

/**
 * Creates a pay button cell for the diy home Pro mode pay scene.
 *
 * Corresponding layout:  diy_home_text_button.xml
 * Corresponding view holder: DiyProModePayViewHolder
 */
@ArcherCell(name = "personal_diyhome_pay_button",type = CellType.DEFAULT)
class PayProModeButtonCell: BaseArcherCell<DiyProModePayViewHolder>(),
    View.OnClickListener, IDIYHomeModeEvent {

    /**
     * Null until the first event arrives, and show() returns false while it stays null.
     */
    private var  model: DIYHomeModeEventModel? = null;

    override fun onClick(v: View?) {
        // A null view ends the click without doing anything.
        val context = v?.context ?: return
        (serviceOf(AbsWholeHouseService::class) as AbsWholeHouseService?)?.goToPayProMode(context)
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // Pairs with the unregister in onDestroy, so the cell stops receiving events once it is
        // destroyed.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    override fun onEventMainThread(model: DIYHomeModeEventModel) {
        this.model = model
        // Keeps only the latest model, then asks the container to update this cell so it picks up
        // the new data.
        containerControl.updateCell(this)
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        val diyHome = DiyUtils.isOpenDiyHome()
        val diyHomeMode = PackConfig.staticValueString("diyHomeMode", "")
        // All three conditions must hold: DIY home open, the diyHomeMode config equal to "2", and
        // a model received.
        return diyHome && diyHomeMode == "2" && model !=null
    }

    override fun onBindViewHolder(viewHolder: DiyProModePayViewHolder) {
        viewHolder.btn?.setOnClickListener(this)
        // Both gradient colors are the same theme color, which gives a solid fill with 8dp
        // corners.
        viewHolder.btn?.background= GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ThingTheme.getM1(),ThingTheme.getM1())).apply {
            cornerRadius =  DisplayUtil.dp2px(viewHolder.btn?.context,8F).toFloat()
        }
        val diyMode = model?.diyMode
        // A missing model or diyMode counts as unpaid and shows the pay label, while a paid model
        // shows the recharge label.
        val isFlag = diyMode?.isPaid ?: false
        viewHolder.update(ButtonTextBean().apply {
            if (!isFlag) {
                text = viewHolder.btn?.context?.getString(R.string.home_diy_home_pay_pro_mode)
            } else {
                text = viewHolder.btn?.context?.getString(R.string.home_diy_home_recharge_pro_mode)
            }
        })
    }
    override fun onCreateViewHolder(parent: ViewGroup): DiyProModePayViewHolder {
      return  DiyProModePayViewHolder(LayoutInflater.from(parent.context)
          .inflate(R.layout.diy_home_text_button, parent, false))
    }
}
