/*
 * Binds one enum-list card in a RecyclerView: bind tints and sizes the card from the ability's
 * view data and card style, then inflates one option view per subList entry into flowContainer and
 * hands each to bindData. Outside edit mode, tapping an option plays a zoom animation and sends
 * that option's key through EnumDpController in a coroutine tied to lifecycleOwner. A long press
 * on an option or on the card goes to normalLongClickListener when one is given, and otherwise
 * opens AbilityEditActivity; an edit result that carries ability params makes viewModel refresh.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.util.vibrate
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.dp.EnumDpController
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.databinding.SpacePageEnumListSingleViewBinding
import com.calverex.smart.space.container.ext.isGroup
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.setViewHeight
import com.calverex.smart.space.container.utils.setViewWH
import com.calverex.smart.space.container.utils.setViewWidth
import com.calverex.smart.theme.ThingTheme

/**
 * The constructor values are fixed for the holder's life, so isEditMode and cardStyle apply the
 * same way on every bind; lifecycleOwner, activityResultLauncher and viewModel may be null, and
 * the steps that use them then do nothing.
 */
class SpacePageEnumListViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val binding: ItemSpacePageEnumListViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Fills in one freshly inflated option view and, outside edit mode, attaches its tap and
     * long-press handlers; bind creates new option views each time, so in edit mode they end up
     * with no handlers at all.
     */
    private fun bindData(
        binding: SpacePageEnumListSingleViewBinding,
        subList: SubList,
        dataModel: SpacePageEnumListSpaceLayoutUIModel,
        iconColor: Int,
        bgColor: String?,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        // When the icon name does not resolve, the icon view is hidden, so a recycled view does
        // not show an earlier option's icon.
        val icon = IconFontManager.getIcon(binding.root.context, subList.icon)
        binding.ivIcon.visibility = if (icon != null) View.VISIBLE else View.INVISIBLE
        icon?.let { targetChar ->
            binding.ivIcon.setUnicodeAndColor(targetChar, iconColor)
        }
        // The circle starts fully transparent and only shows during the zoomThenDisappear
        // animation that the tap listener starts.
        binding.viewCircle.alpha = 0f
        var defaultBgColorInt =
            ColorUtil.hexStringToColor(bgColor, getDefaultBgColor(binding.root.context))
        // The circle tint is the n7 shade derived from the card background, with color_29AE7D
        // passed as the fallback for the parse.
        val colorRes = ThingTheme.CustomColor(defaultBgColorInt).n7
        ViewCompat.setBackgroundTintList(
            binding.viewCircle, ColorStateList.valueOf(colorRes)
        )

        if (!isEditMode) {
            binding.root.setOnClickListener {
                binding.root.context.vibrate()
                ViewAnimatorUtil.smallZoom(binding.ivIcon)
                ViewAnimatorUtil.zoomThenDisappear(binding.viewCircle)
                dpControl(dataModel, subList)
            }

            binding.root.setOnLongClickListener {
                binding.root.context.vibrate()
                if (normalLongClickListener == null) {
                    openAbilityEditActivity(dataModel)
                } else {
                    normalLongClickListener(binding.root)
                }
                // Returning true consumes the long press, so the option's tap listener does not
                // also fire.
                true
            }
        }

    }

    /**
     * Sends the option's key as a command, but only when lifecycleOwner is non-null, because the
     * work runs through launchDataLoad on its lifecycleScope; an option with a null key sends
     * nothing, and a group with null childrenAbilities sends nothing.
     */
    private fun dpControl(
        dataModel: SpacePageEnumListSpaceLayoutUIModel,
        subList: SubList
    ) {
        lifecycleOwner?.lifecycleScope?.launchDataLoad {
            with(EnumDpController) {
                if (!dataModel.activity.isGroup()) {
                    subList.key?.let {
                        control(dataModel.activity, it, null)
                    }
                } else {
                    // A group sends the value to each of its child abilities
                    dataModel.activity.childrenAbilities?.forEach {
                        subList.key?.let { key ->
                            control(it, key, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fallback background color, used when bgColor cannot supply one.
     */
    private fun getDefaultBgColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.color_29AE7D)
    }

    /**
     * Opens the edit screen for this card's ability with its instanceId, viewCode and text plus
     * the "ONLY_NAME" argument, registered through activityResultLauncher.
     */
    private fun openAbilityEditActivity(dataModel: SpacePageEnumListSpaceLayoutUIModel) {
        val extraParams = EditExtraParams(
            dataModel.activity.instanceId,
            dataModel.activity.viewData?.viewCode,
            dataModel.activity.viewData?.text,
            null,
            "ONLY_NAME"
        )
        ActivityUtil.openActivityForResult(
            activityResultLauncher,
            AbilityEditActivity.getIntent(binding.root.context, extraParams),
        ) { result ->
            SpaceLogUtil.i("SpacePageEnumListItemViewController>>>result")
            // This shadows the outer extraParams and reads only the "key_ability_params" list from
            // the returned intent.
            val extraParams =
                result?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
            SpaceLogUtil.i("SpacePageEnumListItemViewController>>>$this>>>onActivityResult>>>extraParams")
            // The view model is refreshed with false only when that list is present; a result
            // without it, or with no data, leaves the page unchanged.
            extraParams?.let {
                viewModel?.refresh(false)
            }
            true
        }
        // The slide-up transition is applied to whatever activity resolveActivity finds for the
        // card's context; if none is found, no transition override happens.
        binding.root.context.resolveActivity()?.overridePendingTransition(
            com.calverex.smart.base.R.anim.slide_bottom_to_top, com.calverex.smart.base.R.anim.slide_none_medium_time
        )
    }

    /**
     * Rebuilds the whole card each time the holder is bound, because holders are recycled and may
     * still show another ability's options.
     */
    fun bind(dataModel: SpacePageEnumListSpaceLayoutUIModel) {
        val bgColor = dataModel.activity.viewData?.bgColor
        val defaultBgColorInt =
            ColorUtil.hexStringToColor(bgColor, getDefaultBgColor(binding.root.context))
        // The container uses a rounded background with the thing_dp_100 dimension, and is then
        // tinted with the same parsed color that the options use.
        binding.flowContainer.setRoundedBackground(
            ThingTheme.getDimen(binding.flowContainer.context, com.calverex.smart.base.R.dimen.thing_dp_100)
        )
        ViewCompat.setBackgroundTintList(
            binding.flowContainer,
            ColorStateList.valueOf(defaultBgColorInt)
        )
        // SMALL cards get a fixed 165dp width, a 60dp outer height and a 54dp flow height, with no
        // horizontal padding; other styles fill the parent width and use side padding instead.
        if (cardStyle == SpaceCardStyle.SMALL) {
            val width =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_165).toInt()
            val outRectHeight =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_60).toInt()
            val flowHeight =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_54).toInt()
            binding.flContainer.setViewWH(width, outRectHeight)
            binding.flowContainer.setViewWH(width, flowHeight)
            binding.flowContainer.setPadding(
                0, binding.flowContainer.paddingTop,
                0, binding.flowContainer.paddingBottom
            )
            binding.clView.setViewWidth(width)
            binding.clView.setPadding(
                0, binding.clView.paddingTop,
                0, binding.clView.paddingBottom
            )
        } else {
            val flowWidth = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_68).toInt()
            val flowHeight = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_76).toInt()
            val clWidth = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_6).toInt()
            val flWidth = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_12).toInt()
            // The outer frame is 76dp high, and flowContainer's height comes from the 68dp
            // dimension held in flowWidth.
            binding.flContainer.setViewWH(ViewGroup.LayoutParams.MATCH_PARENT, flowHeight)
            binding.flowContainer.setViewWH(ViewGroup.LayoutParams.MATCH_PARENT, flowWidth)
            // 12dp padding on each side of the flow and 6dp on each side of clView inset the
            // options from the card edges.
            binding.flowContainer.setPadding(
                flWidth,
                binding.flowContainer.paddingTop,
                flWidth,
                binding.flowContainer.paddingBottom
            )

            binding.clView.setViewWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            binding.clView.setPadding(
                clWidth,
                binding.clView.paddingTop,
                clWidth,
                binding.clView.paddingBottom
            )
        }
        // A missing name shows as empty text rather than keeping a recycled holder's old label.
        binding.tvName.text = dataModel.activity.viewData?.text ?: ""
        val subList = dataModel.activity.viewData?.subList
        val subListLen = subList?.size ?: 0
        // Earlier option views are removed first, so options from a previous bind don't pile up in
        // the container.
        binding.flowContainer.removeAllChildViews()
        if (subListLen > 0) {
            dataModel.activity.viewData?.subList?.forEach {
                SpacePageEnumListSingleViewBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    binding.root,
                    false
                ).apply {
                    // Each option is 54dp high on SMALL cards and 68dp high otherwise, the same
                    // values the container uses for each style.
                    val flowWidth =
                        ThingTheme.getDimen(this.root.context, com.calverex.smart.base.R.dimen.thing_dp_68).toInt()
                    val flowHeight =
                        ThingTheme.getDimen(this.root.context, com.calverex.smart.base.R.dimen.thing_dp_54).toInt()
                    this.root.setViewHeight(
                        if (cardStyle == SpaceCardStyle.SMALL) flowHeight
                        else flowWidth
                    )
                    // Icons use the n1 shade of the card color; the raw bgColor is passed on so
                    // the circle tint can derive its own n7 shade.
                    bindData(
                        this,
                        it,
                        dataModel,
                        ThingTheme.CustomColor(defaultBgColorInt).n1,
                        bgColor,
                        normalLongClickListener
                    )
                    binding.flowContainer.addChildView(this.root, false)
                }
            }
        }

        // The card-wide long press repeats the option long press, so pressing outside any option
        // still reaches the listener or the edit screen.
        if (!isEditMode) {
            binding.root.setOnLongClickListener {
                binding.root.context.vibrate()
                if (normalLongClickListener == null) {
                    openAbilityEditActivity(dataModel)
                } else {
                    normalLongClickListener(binding.root)
                }
                true

            }
        }

    }

}
