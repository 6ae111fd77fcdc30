/*
 * Fetches DIY home mode data each time the cell resumes, posts each result on the SDK event bus
 * and switches the foreground activity between its list and its error view. show() always returns
 * false and onBindViewHolder is empty, so everything the cell does goes through
 * requestDiyHomeMode. A failure shows the error view only while no result has ever loaded, and
 * that view's reload button retries with a full-page loading dialog. All view changes are posted
 * to the decor view, so they run on that view's UI thread after the callback has returned.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.plugin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.model.DiyHomeModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ActivityStackUtil

@ArcherCell(name = "personal_diyhome_data_plugin", type = CellType.DEFAULT)
class DiyHomeDataPluginCell : SwitchSubTitleTextCell() {
    private val mDiyHomeModel: DiyHomeModel by lazy{
        DiyHomeModel()
    }
    /**
     * Holds the last successful result. It stays null until the first success and is only ever
     * overwritten by later successes, so once data has loaded, later failures leave the list
     * showing.
     */
    private var model:DIYHomeModeEventModel? = null

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {

    }

    override fun onResume() {
        super.onResume()
        // This quiet refresh on resume shows no loading dialog.
        requestDiyHomeMode(false)
    }

    override suspend fun show(): Boolean {
        return false
    }

    /**
     * showDialog is true only when the reload button is tapped. The same flag decides both showing
     * and hiding the full-page loading view, so each show is paired with a hide on success and on
     * failure.
     */
    private fun requestDiyHomeMode(showDialog:Boolean){
        if(showDialog){
            ProgressUtils.showLoadingViewFullPage(ActivityStackUtil.getForeActivity())
        }
        mDiyHomeModel.queryDiyHomeModeData({
            model =it
            ThingSdk.getEventBus().post(it)
            showSuccessView()
            if(showDialog){
                ProgressUtils.hideLoadingViewFullPage()
            }
        },{
            if(model == null){
                showErrorView(it)
            }
            if(showDialog){
                ProgressUtils.hideLoadingViewFullPage()
            }
        })
    }

    private fun showErrorView(errorMsg: String){
        // This uses whichever activity is in front when the call is made. If the activity, its
        // window or a view id is missing, that step is simply skipped.
        val view:View? = ActivityStackUtil.getForeActivity()?.window?.decorView
        view?.post {
            view.findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.GONE
            view.findViewById<ViewGroup>(R.id.error_view)?.visibility = View.VISIBLE
            view.findViewById<ViewGroup>(R.id.error_view)?.findViewById<TextView>(R.id.tv_error)?.text = errorMsg
            view.findViewById<ViewGroup>(R.id.error_view)?.findViewById<TextView>(R.id.btn_reload)?.let {
                // The outlined background is built only while the button has none, so repeated
                // failures keep the first one.
                if(it.background == null){
                    it.background = DrawableBuilder()
                        .shape(0)
                        .cornerRadius(it.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1))
                        .strokeColor(
                            ThingTheme.getColor(
                                MicroContext.getApplication(),
                                com.calverex.smart.theme.R.color.thing_theme_color_b1_n7
                            )
                        )
                        .strokeWidth(1)
                        .build()
                }
                // Each failure sets a new listener that replaces the old one. A tap retries with
                // the loading dialog shown.
                it.setOnClickListener{
                    requestDiyHomeMode(true)
                }
            }
        }
    }

    private fun showSuccessView(){
        val view:View? = ActivityStackUtil.getForeActivity()?.window?.decorView
        view?.post {
            view.findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.VISIBLE
            view.findViewById<ViewGroup>(R.id.error_view)?.visibility = View.GONE
        }
    }
}
