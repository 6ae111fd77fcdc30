/*
 * A list cell that loads experience-rights data, keeps it in model and redraws itself from it.
 * onResume runs a silent query. The query result rebinds the cell through containerControl and is
 * also posted on the SDK event bus. A click with status "0" opens a confirm dialog that places an
 * order. After the order call returns, the cell re-queries with the success flag set, so a
 * returned status "1" shows the success dialog.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.model.DiyHomeModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.utilscore.ui.ThingToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * DIY home experience rights cell
 */
@ArcherCell(name = "personal_diyhome_experience_rights", type = CellType.DEFAULT)
class DiyHomeExperienceRightsCell: ClickableTextCell(){
    /**
     * Latest query result; stays null until the first successful query, and onBindViewHolder then
     * treats the section as hidden.
     */
    private var model: DIYHomeModeEventModel? = null

    //diyhome mode model
    private val mDiyHomeModel by lazy {
        // Created on first use by requestDiyHomeMode or requestDiyHomeVasOrder.
        DiyHomeModel()
    }

    /*request data*/
    private fun requestDiyHomeMode(needShowExperienceSuccess: Boolean){
        // Both callbacks hide the full-page loading view that requestDiyHomeVasOrder shows, so the
        // order path always ends with it removed.
        mDiyHomeModel.queryDiyHomeModeData({
            ProgressUtils.hideLoadingViewFullPage()
            model = it
            // Needs both status "1" and the flag, so the refresh from onResume (flag false) never
            // opens the success dialog.
            if (it.diyExperienceRightsData.experienceStatus == "1" && needShowExperienceSuccess) {
                showExperienceSuccessDialog(ActivityStackUtil.getForeActivity())
            }
            // Makes the container bind this cell again, so onBindViewHolder reads the model just
            // stored.
            containerControl.updateCell(this)
            ThingSdk.getEventBus().post(it)
        }, { errorMsg ->
            if (needShowExperienceSuccess) {
                ThingToastUtil.show(ActivityStackUtil.getForeActivity(), errorMsg)
            }
            ProgressUtils.hideLoadingViewFullPage()
        })
    }

    private fun requestDiyHomeVasOrder(context: Context){
        ProgressUtils.showLoadingViewFullPage(ActivityStackUtil.getForeActivity())
        mDiyHomeModel.experienceDeviceOrder({
           // On success, waits 3000 ms on the IO dispatcher and then re-queries with the flag set,
           // so the fresh status can trigger the success dialog.
           GlobalScope.launch(Dispatchers.IO){
               Thread.sleep(3000)
               requestDiyHomeMode(true)
           }
       },{
           // A failed order still re-queries with the flag set, so the cell shows whatever status
           // is current.
           ProgressUtils.hideLoadingViewFullPage()
           ThingToastUtil.show(ActivityStackUtil.getForeActivity(), it)
           requestDiyHomeMode(true)
       })
    }

    /*on resume*/
    override fun onResume() {
        super.onResume()
        // Refresh on every resume without dialogs or toasts.
        requestDiyHomeMode(false)
    }

    override suspend fun show(): Boolean {
        // The cell is always listed; whether it shows content is decided in onBindViewHolder.
        return true
    }

    fun showExperienceSuccessDialog(context: Context){
        ThingCommonDialog.Builder(context).setTitle(context.getString(R.string.diyhome_experience_success))
            .setPositiveButton(context.getString(R.string.homadv_ok), null).show()
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        // A null model, null rights data or null isShow all count as false.
        val show = model?.diyExperienceRightsData?.isShow?:false
        // Title visibility comes only from the pack config value "diyHomeMode" being "2", not from
        // the model.
        viewHolder.itemView.findViewById<View>(R.id.title)!!.isVisible = PackConfig.staticValueString("diyHomeMode", "") == "2"
        if (show) {
            //show experience text
            viewHolder.itemView.findViewById<View>(R.id.experience)!!.visibility =
                View.VISIBLE
            //1、experience text
            viewHolder.titleView.text = model?.diyExperienceRightsData?.experienceHint
            // Slot 0 holds the rights icon; this array is used only when the status is "0".
            var drawable: Array<Drawable?> = arrayOfNulls(4)
            drawable[0] = ContextCompat.getDrawable(viewHolder.itemView.context,R.drawable.diy_home_experience_rights)
            viewHolder.titleView.compoundDrawablePadding = viewHolder.titleView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_16).toInt()


            // Status "0" tints the icon with theme colour m1. Any other value, null included,
            // clears all compound drawables on the title.
            when (model?.diyExperienceRightsData?.experienceStatus) {
                "0" -> {
                    //if not experienced show buy right now drawable
                    val stateList = ColorStateList.valueOf(viewHolder.titleView.context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1))
                    TextViewDrawableShader.setDrawable(
                        viewHolder.titleView,
                        drawable,
                        stateList
                    )
                }
                else -> {
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }
            }

            // The more-arrow view is hidden only for status "1".
            when (model?.diyExperienceRightsData?.experienceStatus) {

                "1" -> {
                    //"diy home can experience to use"
                    viewHolder.itemView.findViewById<View>(R.id.iv_more)!!.visibility = View.GONE
                }
                else ->{
                    viewHolder.itemView.findViewById<View>(R.id.iv_more)!!.visibility = View.VISIBLE
                }
            }

            // A fresh array with only slot 2 set carries the arrow drawable. It is tinted with the
            // 50% alpha theme colour on every bind, and the cast needs iv_more to be a TextView.
            drawable = arrayOfNulls(4)
            drawable[2] = ContextCompat.getDrawable(viewHolder.itemView.context,com.calverex.smart.uispecs.R.drawable.baselist_text_more)
            val stateList =
                ColorStateList.valueOf(viewHolder.titleView.context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1_alpha_50))
            TextViewDrawableShader.setDrawable(
                viewHolder.itemView.findViewById<View>(R.id.iv_more) as TextView,
                drawable,
                stateList
            )

            // A new dialog and view are built on every bind and reused by this bind's click
            // listener.
            val dialogView = View.inflate(viewHolder.itemView.context, R.layout.personal_diy_home_experience_dialog, null)
            val dialog = ThingCommonDialog.Builder(viewHolder.itemView.context)
                .setCustomView(dialogView)
                .setDismissOnTouchOutside(true)
                .create()
            // The status is read when the click happens, not at bind time. Values other than "0"
            // and "2" make the click do nothing.
            viewHolder.itemView.setOnClickListener {
              when (model?.diyExperienceRightsData?.experienceStatus) {
                  //can experience
                  "0" ->{
                      dialog.show()
                      // The confirm action places the order, then dismisses the dialog.
                      dialogView.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
                          requestDiyHomeVasOrder(dialogView.context)
                          dialog.dismiss()
                      }
                  }
                  "2" -> {
                      // Records the click through DiyUtils before routing. A missing banner URL is
                      // passed as an empty string.
                      DiyUtils.updateExperienceClickStatus(true)
                      UrlRouter.execute(it.context,model?.bannerData?.url?:"")
                  }
              }
            }

        }else{
            // Without rights data, only the experience block is hidden; the title rule above still
            // applies.
            viewHolder.itemView.findViewById<View>(R.id.experience)!!.visibility =
                View.GONE
        }


    }


    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder {
        // Inflated with attachToRoot false so the list adds the view itself.
        return ClickableTextViewHolder(
            LayoutInflater.from(
                parent.context
            )
                .inflate(R.layout.personal_diy_home_exeperience_rights, parent, false)
        )
    }
}
