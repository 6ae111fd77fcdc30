/*
 * Renders a card's child readings as one line of styled text and opens an edit screen when it is
 * tapped. bind walks the child models. For each value or enum model it appends a large icon glyph
 * and then smaller text lifted by BaselineSpan. After every model it appends a padding space.
 * Tapping blurs the background and launches AbilityMoreEditActivity for the space id. When that
 * screen returns RESULT_OK with a true "changed" extra, the holder asks the view model to refresh.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.container.ability.more.AbilityMoreEditActivity
import com.calverex.smart.space.container.common.BaselineSpan
import com.calverex.smart.space.container.common.HorizontalPaddingSpan
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme

/**
 * Space card ViewHolder
 */
class SpacePageEnvBasicViewHolder(
    private val binding: ItemSpacePageEnvBasicViewBinding,
    val viewModel: ISpaceViewModel?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?
) : RecyclerView.ViewHolder(binding.root), IItemViewVisibleListener {

    /**
     * Right padding after each reading, read from the theme once on first use.
     */
    private val iconPaddingRight: Int by lazy {
        ThingTheme.getDimen(binding.root.context, R.dimen.thing_dp_8).toInt()
    }

    /**
     * Pixel size of the icon glyph; calculateVerticalOffset combines it with textFontSize.
     */
    private val iconFontSize: Int by lazy {
        binding.root.context.resources.getDimensionPixelOffset(R.dimen.thing_sp_18)
    }

    private val textFontSize: Int by lazy {
        binding.root.context.resources.getDimensionPixelOffset(R.dimen.thing_sp_14)
    }

    /**
     * Enumeration type
     */
    private fun appendEnumDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: EnumDisplaySpaceLayoutUIModel
    ) {
        val docit = (model.activity.abilityValue)

        // The sub-item whose key equals the value's string form supplies both the icon and the
        // label. When nothing matches, getIcon receives null and the label is empty.
        val itemConfigWrapper =
            model.activity.viewData?.subList?.firstOrNull { it.key == docit?.toString() }
        val char = IconFontManager.getIcon(context, itemConfigWrapper?.icon)
        // The size span covers only the icon glyph, so the label keeps the TextView's own text
        // size.
        spannableStringBuilder.append(char ?: "", AbsoluteSizeSpan(iconFontSize), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val index = itemConfigWrapper?.text ?: ""
        val verticalOffset = calculateVerticalOffset(iconFontSize, textFontSize)
        SpaceLogUtil.i("SpacePageEnvBasicItemViewController verticalOffset:$verticalOffset")
        // The label is shifted by the same offset as continuous values, so both reading types line
        // up.
        spannableStringBuilder.append(index, BaselineSpan(verticalOffset), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Continuity type
     */
    private fun appendValueDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: ValueDisplaySpaceLayoutUIModel
    ) {
        val char = IconFontManager.getIcon(context, model.activity.viewData?.icon)
        spannableStringBuilder.append(char ?: "", AbsoluteSizeSpan(iconFontSize), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val displayAbilityValue = getDisplayAbilityValue(model)
        val verticalOffset = calculateVerticalOffset(iconFontSize, textFontSize)
        SpaceLogUtil.i("SpacePageEnvBasicItemViewController verticalOffset:$verticalOffset")
        spannableStringBuilder.append(displayAbilityValue, BaselineSpan(verticalOffset), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The vertical spacing between the icon and the display value baseline.
     * @param bigTextSizePx Icon text size, in pixels (px), from context.resources.getDimensionPixelOffset(R.dimen.xxx)
     * @param smallTextSizePx Show value in text size in pixels (px) from context.resources.getDimensionPixelOffset(R.dimen.xxx)
     * @return Vertical baseline spacing
     */
    private fun calculateVerticalOffset(bigTextSizePx: Int, smallTextSizePx: Int): Int {
        // Half the size difference plus 4px; for example, 54px and 42px give 6 + 4 = 10, and
        // integer division truncates 55 and 42 to the same 10.
        return (bigTextSizePx - smallTextSizePx) / 2 + 4
    }

    /**
     * Get the final version of the value of the data model
     */
    private fun getDisplayAbilityValue(model: ValueDisplaySpaceLayoutUIModel): String {
        val abilityValue = model.activity.abilityValue
        // Integer values of a value-type spec are shown with their unit value.
        return if (null != model.activity.dataTypeSpec && model.activity.dataTypeSpec is DataTypeSpec.ValueDataTypeSpec && abilityValue is Int) {
            model.activity.abilityUnitValue.toString()
        } else {
            // In every other case the raw ability value is printed through its own string form.
            abilityValue.toString()
        }
    }

    /**
     * Rebuilds all of the text on each call, so a recycled holder keeps none of the previous
     * card's spans.
     */
    fun bind(model: SpacePageEnvBasicSpaceLayoutUIModel) {
        /** Initialization of the icon font */
        binding.tvEnv.apply {
            // The icon font is required for the glyphs from IconFontManager to render; without it
            // the default typeface is used.
            typeface = IconFontManager.getTypeface(context) ?: Typeface.DEFAULT
        }
        val spannableStringBuilder = SpannableStringBuilder()

        for (spaceLayoutUIModel in model.layoutUIModels) {
            if (spaceLayoutUIModel is ValueDisplaySpaceLayoutUIModel) {
                // Splice data
                appendValueDisplayStr(
                    context = binding.root.context,
                    spannableStringBuilder = spannableStringBuilder,
                    model = spaceLayoutUIModel
                )
            } else if (spaceLayoutUIModel is EnumDisplaySpaceLayoutUIModel) {
                appendEnumDisplayStr(
                    context = binding.root.context,
                    spannableStringBuilder = spannableStringBuilder,
                    model = spaceLayoutUIModel
                )
            }
            // A separator is appended after every child model, including the last one and any
            // model of an unhandled type.
            spannableStringBuilder.append(" ", HorizontalPaddingSpan(0, iconPaddingRight), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // The whole view is moved down by the same offset that the spans use, since a positive
        // translationY moves the view down.
        binding.tvEnv.translationY = calculateVerticalOffset(iconFontSize, textFontSize).toFloat()
        binding.tvEnv.text = spannableStringBuilder
        // The listener is replaced on each bind, so it always captures the current model.
        binding.tvEnv.setOnClickListener {
            val activity = binding.tvEnv.context.resolveActivity()
            BlurBehind.getInstance().execute(activity) {
                // When spaceId is null, the blur still runs but nothing is launched and no
                // transition is applied.
                model.spaceId?.let { spaceId ->
                    ActivityUtil.openActivityForResult(
                        activityResultLauncher,
                        AbilityMoreEditActivity.getIntent(
                            binding.root.context,
                            spaceId
                        )
                    ) {
                        // A null result gives a null resultCode and changed = false, so no refresh
                        // follows.
                        val resultCode = it?.resultCode
                        val changed = it?.data?.getBooleanExtra(
                            "changed",
                            false
                        ) ?: false
                        SpaceLogUtil.i("SpacePageEnvBasicItemViewController resultCode:$resultCode changed:$changed")
                        if (resultCode == Activity.RESULT_OK && changed) {
                            viewModel?.refresh(false)
                        }
                        true
                    }
                    // The transition runs right after the launch and is skipped when no activity
                    // could be resolved.
                    activity?.overridePendingTransition(
                        R.anim.popup_scale_in,
                        R.anim.slide_none
                    )
                }
            }
        }
    }

    override fun onItemViewVisible(visible: Boolean) {
        // A visibility change is only logged.
        SpaceLogUtil.i("SpacePageEnvBasicItemViewController>>>onItemViewVisible:$visible")
    }
}
