/*
 * Feeds a RecyclerView a mixed list of device rows and gateway-name header rows for firmware
 * upgrades, built on ListAdapter with DevUpgradeUIBeanDiffCallback. The host gives the adapter two
 * lists. The display items are used by setSelectAll, and the flat device beans are used to count
 * and collect selections; getItem reads whatever list was submitted to the ListAdapter.
 * getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the holder back to fill it. In select mode, device rows show a
 * three-state checkbox whose taps change the bean in place and update the shared selectCount,
 * which is reported through selectClick. Otherwise the rows show an upgrade button whose look
 * depends on canUpgrade and otaStatus.
 */
package com.calverex.smart.ota.ui.kit.view.list

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.GwNameUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.theme.ThingTheme

/**
 * device upgrade list adapter.
 *
 */
internal class DevUpgradeListAdapter(
    val upgradeClick: ((UpgradeDevUIBean) -> Unit)? = null,
) : ListAdapter<DevUIItem, RecyclerView.ViewHolder>(
    DevUpgradeUIBeanDiffCallback()
){
    /**
     * a list containing all the upgrade dev beans
     */
    private var allDevList = ArrayList<UpgradeDevUIBean>()

    /**
     * a list containing all the dev display ui items
     */
    private var allDevDisplayUIList = ArrayList<DevUIItem>()

    /**
     * the current select dev count
     */
    var selectCount = 0
        /**
         * Changed by setSelectAll and by the checkbox handler in each device holder; holders
         * update this shared adapter field directly.
         */
        private set

    /**
     * item click
     */
    private var itemClick: ((String) -> Unit)? = null

    /**
     * select callback
     */
    private var selectClick: ((Int) -> Unit)? = null

    /**
     * if is select mode
     */
    private var isSelectMode = false

    /**
     * set the all dev ui item data
     */
    fun setAllDevDisplayUIList(list : List<DevUIItem>){
        // Unchecked cast: the argument must already be an ArrayList at runtime or a
        // ClassCastException is thrown. The reference is kept as is, so setSelectAll later changes
        // beans the caller still holds.
        allDevDisplayUIList = list as ArrayList<DevUIItem>
    }

    /**
     * set the all dev list
     */
    fun setAllDevList(list : List<UpgradeDevUIBean>){
        // Same runtime ArrayList requirement. selectCount after setSelectAll and the result of
        // getSelectedItems are both derived from this list, not from the display list.
        allDevList = list as ArrayList<UpgradeDevUIBean>
    }

    /**
     * set item click
     */
    fun setOnItemClick(click: (String) -> Unit){
        // Only stored. A holder receives the value current when onCreateViewHolder builds it, so
        // holders created before this call keep the earlier callback or null.
        itemClick = click
    }

    /**
     * set select callback
     */
    fun setSelectClick(click : (Int) -> Unit){
        // Holders get this value at creation, as with setOnItemClick, but setSelectAll invokes
        // this field directly, so it always sees the latest callback.
        selectClick = click
    }

    /**
     * set if is select mode
     */
    fun setOptional(selectMode : Boolean){
        // Read by each device holder at bind time, in showSelectMode and in the status branch, so
        // a change appears only on rows bound afterwards.
        isSelectMode = selectMode
    }

    /**
     * set all item select or not and return the new list to submit
     */
    fun setSelectAll(selectAll : Boolean) : List<DevUIItem>{
        // map keeps the same item objects; only the beans inside device items are changed in
        // place, so the returned list is new but its elements are the originals.
        val newList = allDevDisplayUIList.map { item ->
            if (item is DevUIItem.UpgradeDevItem) {
                val devItem = item
                // Beans in UNABLE_SELECT keep that state, which keeps them out of select-all.
                if (devItem.data.isSelect() != UNABLE_SELECT) {
                    devItem.data.setSelect(if (selectAll) IS_SELECT else UN_SELECT)
                }
            }
            item
        }
        // The count comes from allDevList, not the mapped list. Example: three beans, one
        // UNABLE_SELECT; selecting all gives 2 and clearing gives 0.
        selectCount = if(selectAll) allDevList.count { it.isSelect() != UNABLE_SELECT } else 0
        // Reports the new count to the host. Rows are not rebound here; the method only returns
        // the list.
        selectClick?.invoke(selectCount)
        return newList
    }

    /**
     * get all select items
     */
    fun getSelectedItems(): List<String> {
        // Returns the device ids of beans in IS_SELECT, in allDevList order, or an empty list when
        // none are selected.
        return allDevList.filter { it.isSelect() == IS_SELECT }.map { it.devId }
    }

    /**
     * Device items map to TYPE_UPGRADE_DEV and gateway headers to TYPE_GW_NAME; any other
     * DevUIItem subtype throws with the position in the message.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is DevUIItem.UpgradeDevItem -> TYPE_UPGRADE_DEV
        is DevUIItem.GwNameItem -> TYPE_GW_NAME
        else -> throw IllegalArgumentException("Invalid type of data at position $position")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        L.i("test-test", "onBindViewHolder")
        // The holder casts rely on onCreateViewHolder having built the holder class that matches
        // getItemViewType for this position. Item types outside the two branches are left unbound.
        when (val item = getItem(position)) {
            is DevUIItem.UpgradeDevItem -> {
                L.i("test-test", "UpgradeDevViewHolder")
                (holder as UpgradeDevViewHolder).bindDevItem(item.data)
            }
            is DevUIItem.GwNameItem -> {
                L.i("test-test", "GwNameViewHolder")
                (holder as GwNameViewHolder).bind(item.data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_UPGRADE_DEV -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ota_recycle_item_device_upgrade, parent, false)
                // The view tag records the row kind as a Boolean: false for device rows, true for
                // gateway-name rows below.
                view.tag = false
                // The adapter's current callbacks are passed in; inside the holder, its
                // constructor properties of the same names shadow the adapter fields.
                UpgradeDevViewHolder(view, itemClick, upgradeClick, selectClick)
            }
            TYPE_GW_NAME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ota_recycle_item_gateway_name, parent, false)
                view.tag = true
                GwNameViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * the dev item view Holder
     */
    inner class UpgradeDevViewHolder(
        val view: View,
        val itemClick: ((String) -> Unit)?,
        val upgradeClick: ((UpgradeDevUIBean) -> Unit)?,
        val selectClick: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Each lookup is forced with !!, so a layout missing any of these ids fails when the
         * holder is built rather than at bind time.
         */
        private val mTvDevName : TextView = view.findViewById(R.id.ota_tv_dev_name)!!
        private val mIconView : SimpleDraweeView = view.findViewById(R.id.ota_upgrade_dev_img)!!
        private val mTvVersion: TextView = view.findViewById(R.id.ota_tv_versions)!!
        private val mTvUpgradeDesc : TextView = view.findViewById(R.id.ota_tv_upgrade_desc)!!
        private val mTvWarning : TextView = view.findViewById(R.id.ota_tv_dp_warning)!!
        private val mContainerWarning: LinearLayout = view.findViewById(R.id.ll_ota_warning_tip)!!
        private val mBeaconContainerWarning: LinearLayout = view.findViewById(R.id.ll_ota_beacon_warning_tip)!!
        private val mButtonUpgrade : TextView = view.findViewById(R.id.ota_tv_upgrade)!!
        private val mWarningIcon: ImageView = view.findViewById(R.id.ota_upgrade_warning_icon)!!
        private val mRlUpgradeLoading: RelativeLayout = view.findViewById(R.id.rl_upgrade_loading)!!
        private val mIvUpgradeLoading: ImageView = view.findViewById(R.id.iv_upgrade_loading)!!

        private val mCbIsSelect: ImageView = view.findViewById(R.id.bt_is_select)!!

        /**
         * True only for a beacon device whose parent cannot be used: no parent id, parent bean not
         * found, or parent offline. Non-beacon and unknown devices return false. Example: a beacon
         * whose parentDevId points to an offline gateway returns true.
         */
        private fun isShowBeaconNotUpgrade(devId: String): Boolean {
            val deviceBean = DeviceUtils.getDeviceBean(devId)
            if (deviceBean != null && deviceBean.isBeacon) {
                if (deviceBean.parentDevId == null) {
                    return true
                }
                // A parent id that resolves to no device bean is treated like a missing parent.
                val parentBean = DeviceUtils.getDeviceBean(deviceBean.parentDevId ?: "") ?: return true
                return !parentBean.isOnline
            }
            return false
        }


        //设置选择状态下Checkbox样式
        private fun setCheckBoxStyle(status : Int){
            // Maps the three select states to an icon and a theme tint. Any other value leaves the
            // recycled view's previous image and tint in place.
            when(status){
                UNABLE_SELECT -> {
                    mCbIsSelect.setImageResource(R.drawable.ota_select_enabled_false)
                    mCbIsSelect.setColorFilter(
                        ContextCompat.getColor(view.context,com.calverex.smart.theme.R.color.thing_theme_color_b1_n6)
                    )
                }
                UN_SELECT -> {
                    mCbIsSelect.setImageResource(R.drawable.ota_unselect_img)
                    mCbIsSelect.setColorFilter(
                        ContextCompat.getColor(view.context,com.calverex.smart.theme.R.color.thing_theme_color_b1_n3)
                    )
                }
                IS_SELECT -> {
                    mCbIsSelect.setImageResource(R.drawable.ota_is_selected_img)
                    mCbIsSelect.setColorFilter(
                        ContextCompat.getColor(view.context,com.calverex.smart.theme.R.color.thing_theme_color_m1)
                    )
                }
            }
        }

        /**
         * Resets checkbox and button visibility on every bind so recycled rows match the current
         * mode. In select mode the loading spinner is also hidden and its animation stopped.
         */
        private fun showSelectMode(){
            if(isSelectMode){
                mCbIsSelect.visibility = View.VISIBLE
                mButtonUpgrade.visibility = View.GONE
                mRlUpgradeLoading.visibility = View.GONE
                mIvUpgradeLoading.clearAnimation()
            }else{
                mCbIsSelect.visibility = View.GONE
                mButtonUpgrade.visibility = View.VISIBLE
            }
            (mTvDevName.layoutParams as RelativeLayout.LayoutParams).apply {
                // addRule with the same verb replaces the earlier START_OF anchor, so the device
                // name ends before whichever control is visible. Reassigning layoutParams makes
                // the view pick up the change.
                addRule(RelativeLayout.START_OF,if(isSelectMode) mCbIsSelect.id else mButtonUpgrade.id)
                mTvDevName.layoutParams = this
            }
        }


        private fun showWarningOrError(context: Context, tip: String?, isWarning: Boolean) {
            // A null or empty tip hides the container. Background, text colour and icon are still
            // set, in the warning or error style chosen by isWarning.
            val isShowWarning = tip != null && tip.isNotEmpty()
            mContainerWarning.visibility = if (isShowWarning) View.VISIBLE else View.GONE
            mContainerWarning.background = if (isWarning) ContextCompat.getDrawable(
                context,
                R.drawable.ota_bg_warning_card
            ) else {
                ContextCompat.getDrawable(context, R.drawable.ota_bg_error_card)
            }
            mTvWarning.text = tip
            mTvWarning.setTextColor(if (isWarning) ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n6) else ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m2))
            mWarningIcon.setImageDrawable(if (isWarning) ContextCompat.getDrawable(context, R.drawable.ota_ic_warning) else ContextCompat.getDrawable(context, R.drawable.ota_icon_error_tip))

        }

        /**
         * Binds in a fixed order: text and icon, checkbox style, select-mode visibility, the
         * status branch, then the beacon check, so later steps override button styling set
         * earlier. Branches restyle the button and card because holders are recycled between
         * beans.
         */
        fun bindDevItem(data : UpgradeDevUIBean){
            Log.i("test-test","bindDevItem")
            val context = view.context
            mTvDevName.text = data.devName

            // An empty icon URL leaves the image view untouched, so a recycled row keeps its
            // previous icon.
            if (!TextUtils.isEmpty(data.devIcon)) {
                mIconView.setImageURI(data.devIcon)
            }
            mTvVersion.text = data.otaVersionInfo
            mTvUpgradeDesc.text = data.upgradeDesc
            //设置选择的CheckBox状态
            setCheckBoxStyle(data.isSelect())
            //设置是否为选择状态
            showSelectMode()
            when {
                data.canUpgrade -> { // 可升级
                    // The spinner is reset before the status switch so only the 100/14 branch
                    // restarts it.
                    mRlUpgradeLoading.visibility = View.GONE
                    mIvUpgradeLoading.clearAnimation()
                    when (data.otaStatus) {
                        100, 14 -> {
                            // In select mode nothing is drawn here; the checkbox shown by
                            // showSelectMode takes the button's place.
                            if (!isSelectMode) {
                                mContainerWarning.visibility = View.GONE
                                mButtonUpgrade.visibility = View.INVISIBLE
                                mRlUpgradeLoading.visibility = View.VISIBLE
                                // Spins a full turn about the view centre (pivot 0.5, 0.5 relative
                                // to itself) every 1000 ms. repeatCount -1 is Animation.INFINITE,
                                // so it runs until clearAnimation on a later bind.
                                val rotateAnim = RotateAnimation(
                                    0F,
                                    360F,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5F,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5F
                                )
                                rotateAnim.duration = 1000
                                rotateAnim.repeatCount = -1
                                mIvUpgradeLoading.startAnimation(rotateAnim)
                            }
                        }
                        2 -> { // 升级中
                            // Disabled look reused in several branches: a rounded solid background
                            // in the theme B3 n9 colour, with B3 n6 text.
                            mButtonUpgrade.background = DrawableBuilder().shape(0)
                                .cornerRadius(view.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1))
                                .solidColor(ThingTheme.B3().n9).build()
                            mButtonUpgrade.text = context.getString(R.string.ota_upgrading)
                            mButtonUpgrade.isEnabled = false
                            mButtonUpgrade.setTextColor(ThingTheme.B3().n6)
                            mContainerWarning.visibility = View.GONE
                        }
                        13 -> {
                            mButtonUpgrade.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.ota_btn_upgrade_line_up
                            )
                            mButtonUpgrade.text = context.getText(R.string.ota_in_queue)
                            mButtonUpgrade.isEnabled = false
                            mButtonUpgrade.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.ota_line_up_color
                                )
                            )
                            // The card uses the error style with warningRemind and is hidden if
                            // that text is null or empty.
                            showWarningOrError(context, data.warningRemind, isWarning = false)
                        }
                        4 -> { // 升级失败
                            //此处需要添加判断是否是不支持远程升级的状态。
                            if (data.isSupportUpdate) {
                                mButtonUpgrade.background = ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ota_btn_upgrade_normal
                                )
                                mButtonUpgrade.text = context.getText(R.string.thing_device_upgrade_action_retry)
                                mButtonUpgrade.isEnabled = true
                                mButtonUpgrade.setTextColor(
                                    ThingTheme.getM4()
                                )
                            } else {
                                //不支持升级时按钮显示升级设为不可用
                                mButtonUpgrade.background = DrawableBuilder().shape(0)
                                    .cornerRadius(view.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1))
                                    .solidColor(ThingTheme.B3().n9).build()
                                mButtonUpgrade.text = context.getString(R.string.ota_upgrade)
                                mButtonUpgrade.isEnabled = false
                                mButtonUpgrade.setTextColor(ThingTheme.B3().n6)
                            }
                            showWarningOrError(context, data.warningRemind, isWarning = false)
                        }
                        else -> {
                            //此处需要添加判断是否是不支持远程升级的状态。
                            if (data.isSupportUpdate) {
                                mContainerWarning.visibility = View.GONE
                                mButtonUpgrade.background = ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ota_btn_upgrade_normal
                                )
                                mButtonUpgrade.text = context.getString(R.string.ota_upgrade)
                                mButtonUpgrade.isEnabled = true
                                mButtonUpgrade.setTextColor(
                                    ThingTheme.getM4()
                                )
                            } else {
                                //不支持升级时按钮显示升级设为不可用
                                mButtonUpgrade.background = DrawableBuilder().shape(0)
                                    .cornerRadius(view.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1))
                                    .solidColor(ThingTheme.B3().n9).build()
                                mButtonUpgrade.setTextColor(ThingTheme.B3().n6)
                                mButtonUpgrade.isEnabled = false
                                mButtonUpgrade.text = context.getString(R.string.ota_upgrade)
                                //展示不支持升级原因 如果有
                                showWarningOrError(context,
                                    data.notSupportedError?.let { error -> OtaDataWrapper.getWarningTip(context, error) } ?: "",
                                    isWarning = false
                                )
                            }
                        }
                    }
                }
                // Status 13 is styled the same way here and inside the canUpgrade branch, so a
                // queued bean looks alike whether or not canUpgrade is set.
                data.otaStatus == 13-> {
                    mButtonUpgrade.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.ota_btn_upgrade_line_up
                    )
                    mButtonUpgrade.text = context.getText(R.string.ota_in_queue)
                    mButtonUpgrade.isEnabled = false
                    mButtonUpgrade.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.ota_line_up_color
                        )
                    )
                    showWarningOrError(context, data.warningRemind, isWarning = false)
                }
                else -> {
                    // Beans that cannot upgrade and are not queued get a disabled upgrade button,
                    // with the reason shown in warning style rather than error style.
                    mButtonUpgrade.background = DrawableBuilder().shape(0)
                        .cornerRadius(view.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1))
                        .solidColor(ThingTheme.B3().n9).build()
                    mButtonUpgrade.setTextColor(ThingTheme.B3().n6)
                    mButtonUpgrade.text = context.getString(R.string.ota_upgrade)
                    mButtonUpgrade.isEnabled = false
                    //展示其他能否升级的原因
                    showWarningOrError(context, data.warningRemind, isWarning = true)
                }
            }
            //蓝牙单品的情况。父设备不在线，不支持升级
            if (isShowBeaconNotUpgrade(data.devId)) {
                // Runs after the status branch, so for a beacon with an unusable parent this
                // disabled styling overrides any enabled button chosen above. The generic card
                // becomes INVISIBLE and keeps its space, while the beacon card is shown.
                mBeaconContainerWarning.visibility = View.VISIBLE
                mContainerWarning.visibility = View.INVISIBLE
                // 如果蓝牙单品不能升级，按钮不可点
                mButtonUpgrade.background = DrawableBuilder().shape(0)
                    .cornerRadius(view.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1))
                    .solidColor(ThingTheme.B3().n9).build()
                mButtonUpgrade.text = context.getString(R.string.ota_upgrade)
                mButtonUpgrade.isEnabled = false
                mButtonUpgrade.setTextColor(ThingTheme.B3().n6)

            } else {
                mBeaconContainerWarning.visibility = View.GONE
            }
            // Listeners are reassigned on every bind so they capture this row's bean rather than
            // one from an earlier binding of the recycled holder.
            view.setOnClickListener{
                itemClick?.invoke(data.devId)
            }

            // Taps toggle only between UN_SELECT and IS_SELECT and adjust the adapter-wide
            // selectCount. An UNABLE_SELECT bean keeps its state, but the style is reapplied and
            // the count is still reported. Example: with a count of 3, tapping an unselected row
            // makes it IS_SELECT and reports 4.
            mCbIsSelect.setOnClickListener {
                L.i("test-test", "checkbox click")
                //未选中状态，点击后变为选中状态。
                if (data.isSelect() == UN_SELECT) {
                    data.setSelect(IS_SELECT)
                    selectCount++
                    //选中状态，点击后变为未选中状态。
                } else if (data.isSelect() == IS_SELECT) {
                    data.setSelect(UN_SELECT)
                    selectCount--
                }
                setCheckBoxStyle(data.isSelect())
                selectClick?.invoke(selectCount)
            }

            // Passes the whole bean. Since the button is disabled in several states, taps in those
            // states do not reach upgradeClick.
            mButtonUpgrade.setOnClickListener {
                upgradeClick?.invoke(data)
            }
        }
    }

    /**
     * The Gw name view Holder
     */
    inner class GwNameViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Forced lookup: the gateway-name layout must contain gateway_name.
         */
        private val mGwName : TextView = view.findViewById(R.id.gateway_name)!!

        fun bind(gwNameUIBean: GwNameUIBean){
            Log.i("test-test","bind")
            mGwName.text = gwNameUIBean.gwName
        }
    }


    /**
     * The view types are the values getItemViewType returns and onCreateViewHolder switches on.
     * The select states 0 to 2 are compared against isSelect() and passed to setSelect on
     * UpgradeDevUIBean.
     */
    companion object{

        /**
         * item view type which show device
         */
        private const val TYPE_UPGRADE_DEV = 0

        /**
         * item view type which show gateway name when it has sub device
         */
        private const val TYPE_GW_NAME = 1

        /**
         * A state indicating that the dev cannot be select
         */
        private const val UNABLE_SELECT = 0

        /**
         * A state indicating that the dev hasn't been selected.
         */
        private const val UN_SELECT = 1

        /**
         * A state indicating that the dev has been selected
         */
        private const val IS_SELECT = 2

    }
}
