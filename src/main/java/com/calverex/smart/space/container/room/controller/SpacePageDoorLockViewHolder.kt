/*
 * Binds one door-lock card in a RecyclerView and runs its unlock sequence. bind sizes and colours
 * the card from the sub-entry whose key is "true", then (outside edit mode) installs click and
 * long-click handlers. A click blurs the screen and opens SlideLockActivity; a RESULT_OK reply
 * with isUnLock true goes through openLockWhenActivityResult to executeOpenDoorAni. That method
 * posts the activity's data through doPost, then drives setIconAniStatus from the running state to
 * the result state. The unlockFailed field and the model's isRequesting flag are shared across
 * these steps and gate new taps until the sequence ends.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil.openActivityForResult
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.util.vibrate
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.ext.getPostData
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.slideLock.SlideLockActivity
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.CommonUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.setViewWH
import com.calverex.smart.space.container.utils.setViewWidth
import com.calverex.smart.theme.ThingTheme

/**
 * A null activityResultLauncher makes bind open the lock screen with request code 11 instead. A
 * null normalLongClickListener makes long clicks open the name editor. isEditMode true installs no
 * click or long-click handlers.
 */
class SpacePageDoorLockViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    internal val binding: ItemSpacePageDoorLockViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Sends the unlock request in doPost.
     */
    private val business = SpaceBusiness()

    /**
     * Belongs to the holder, not the model; cleared when a run starts, set by doPost's failure
     * callback, then read and reset by setIconAniStatus(false).
     */
    private var unlockFailed = false

    /**
     * Loaded once per holder; started on ivDo when the circle has grown and cancelled once it has
     * shrunk in the finishing phase.
     */
    internal val rotateAnimation: Animation =
        AnimationUtils.loadAnimation(binding.root.context, R.anim.rotate)

    /**
     * Passes params unchanged to SpaceBusiness.postData and runs function from either callback.
     * The launchDataLoad error handler only clears isRequesting and logs, without calling
     * function. Nothing is posted when lifecycleOwner is null.
     */
    private fun doPost(
        params: Triple<String, HashMap<String, Any?>, String>,
        model: SpacePageDoorLockSpaceLayoutUIModel,
        function: () -> Unit
    ) {
        lifecycleOwner?.lifecycleScope?.launchDataLoad({ e ->
            model.isRequesting = false
            SpaceLogUtil.e(e.message, e.cause)
        }) {
            // Both callbacks run the same completion; a rejected request is flagged first so the
            // completion returns to the icon without showing the "done" state.
            business.postData(params, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    SpaceLogUtil.i("BooleanSwitchItemViewController>>>postData>>>onFailure")
                    unlockFailed = true
                    function()

                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    SpaceLogUtil.i("BooleanSwitchItemViewController>>>bind>>>onSuccess")
                    function()
                }

            })
        }
    }

    /**
     * Entry point after a confirmed slide. It marks the model busy, resets the failure flag, and
     * runs the rest in the block passed to the 150 ms animateView call on ivIcon.
     */
    private fun executeOpenDoorAni(model: SpacePageDoorLockSpaceLayoutUIModel, sub: SubList?) {
        // Set before any animation, so the click guard in bind ignores taps during the first 150
        // ms as well.
        model.isRequesting = true
        unlockFailed = false
        val viewData = model.activity.viewData
        val context = binding.root.context
        val iconColor = getIconColor(context, sub)
        ViewAnimatorUtil.animateView(binding.ivIcon, 0f, 0f, 0f, 0f, iconColor,iconColor, 150) {
            binding.tvName.text = binding.root.context.getString(R.string.space_action_executing)

            setIconAniStatus(true, sub, viewData, model)

            // Taken after the running state is shown. If the post answers after 400 ms, the
            // finishing phase waits about 1100 ms more.
            val nowTime = System.currentTimeMillis()

            val postData = model.activity.getPostData()
            // keeps the running state visible for at least 1.5s before showing the result
            val function: () -> Unit = {
                CommonUtil.delayAtLeastTimeWhenFinish(nowTime, 1500) {
                    setIconAniStatus(false, sub, viewData, model)
                }
            }
            // With no post data nothing is sent, unlockFailed stays false, and the "done" mark
            // still appears after the minimum delay.
            if (postData == null) {
                function()
            } else {
                doPost(postData, model, function)
            }
        }
    }

    /**
     * Returns a lambda that bind applies to the Intent opening SlideLockActivity, carrying the
     * card's icon code and both colours.
     */
    private fun extras(iconUnicode: String?, bgColor: Int, iconColor: Int): (intent: Intent) -> Unit {
        return {
            it.putExtra("key_unicode", iconUnicode)
            it.putExtra("key_bg_color", bgColor)
            it.putExtra("key_icon_color", iconColor)
        }
    }

    /**
     * Dark mode takes sub.bgColor and light mode takes sub.color, which is the reverse of
     * getIconColor. The colours therefore swap roles between themes, with color_4D89DA passed as
     * the default.
     */
    private fun getBgColor(context: Context, sub: SubList?): Int {
        val colorStr = if (isDarkMode()) {
            sub?.bgColor
        } else {
            sub?.color
        }
        return ColorUtil.hexStringToColor(colorStr, getDefaultBgColor(context))
    }

    private fun getDefaultBgColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.color_4D89DA)
    }

    /**
     * The default here is the n1 shade that ThingTheme.CustomColor derives from the default
     * background colour.
     */
    private fun getIconColor(context: Context, sub: SubList?): Int {
        val colorStr = if (isDarkMode()) {
            sub?.color
        } else {
            sub?.bgColor
        }
        return ColorUtil.hexStringToColor(
            colorStr, ThingTheme.CustomColor(getDefaultBgColor(context)).n1
        )
    }

    /**
     * Always consumes the event. Without a custom listener it opens AbilityEditActivity in
     * ONLY_NAME mode, prefilled with the instance id, view code and text.
     */
    private fun longClickEvent(model: SpacePageDoorLockSpaceLayoutUIModel, normalLongClickListener: ((View) -> Boolean)?): Boolean {
        binding.root.context.vibrate()
        if (normalLongClickListener == null) {
            val extraParams = EditExtraParams(
                instanceId = model.activity.instanceId,
                viewCode = model.activity.viewData?.viewCode,
                text = model.activity.viewData?.text,
                icon = null,
                editType = "ONLY_NAME"
            )
            // The result callback refreshes the view model, without forcing, only when the editor
            // returns a key_ability_params list. Any other result leaves the card unchanged.
            openActivityForResult(
                activityResultLauncher,
                AbilityEditActivity.getIntent(binding.root.context, extraParams)
            ) {
                SpaceLogUtil.i("SpacePageEnumListItemViewController>>>result")
                val extraParams =
                    it?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
                SpaceLogUtil.i("SpacePageEnumListItemViewController>>>onActivityResult>>>extraParams")
                if (extraParams != null) {
                    viewModel?.refresh(false)
                }
                return@openActivityForResult true
            }
            // Applies the slide-up entry transition to the activity resolved from the card's
            // context, if there is one.
            binding.root.context.resolveActivity()?.overridePendingTransition(
                com.calverex.smart.base.R.anim.slide_bottom_to_top,
                com.calverex.smart.base.R.anim.slide_none_medium_time
            )
        } else {
            normalLongClickListener(binding.root)
        }
        return true
    }

    /**
     * Both launch paths in bind route their result here. Only RESULT_OK together with a true
     * isUnLock extra starts the unlock sequence, so a cancelled slide leaves the card and
     * isRequesting untouched. resultCode is nullable because the launcher callback may deliver no
     * result.
     */
    internal fun openLockWhenActivityResult(
        resultCode: Int?,
        data: Intent?,
        model: SpacePageDoorLockSpaceLayoutUIModel,
        sub: SubList?
    ) {
        if (resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("isUnLock", false) == true) {
                executeOpenDoorAni(model, sub)
            }
        }
    }

    /**
     * doing = true: hide the lock label, shrink the icon away and grow a tinted circle that then
     * rotates. doing = false: shrink the circle, swap it for a tinted "done" mark, hold it for
     * 1500ms, then bring the icon and label back (after a failed request the icon and label come
     * back without the "done" mark). isRequesting is cleared only at the very end, so
     * a new tap cannot interrupt the sequence.
     */
    internal fun setIconAniStatus(doing: Boolean = true, sub: SubList?, viewData: ViewData?, model: SpacePageDoorLockSpaceLayoutUIModel) {
        // Colour is recomputed from sub on each call, so the circle and the "done" mark match the
        // icon tint set in bind.
        val context = binding.root.context
        val iconColor = getIconColor(context, sub)
        // ivDo becomes visible in both phases; it is hidden again only in the final callbacks.
        binding.ivDo.visibility = View.VISIBLE
        if (doing) {
            binding.tvLockName.visibility = View.GONE
            ContextCompat.getDrawable(binding.root.context, R.drawable.circle)?.let { drawable ->
                DrawableCompat.wrap(drawable).setTint(iconColor)
                binding.ivDo.setImageDrawable(drawable)
            }

            // Runs alongside the next call, so the icon fades out while the circle appears in the
            // same 150 ms.
            ViewAnimatorUtil.animateView(binding.ivIcon, 1f, 0f, 1f, .2f, 150)
            ViewAnimatorUtil.animateView(binding.ivDo, 0f, 1f, .2f, 1f, 150, onAnimationEnd = {
                binding.ivDo.startAnimation(rotateAnimation)

            })
        } else {
            // Every later step is nested in this callback, so the result state never starts before
            // the circle has fully shrunk.
            ViewAnimatorUtil.animateView(binding.ivDo, 1f, 0f, 1f, .2f, onAnimationEnd = {
                rotateAnimation.cancel();
                if (unlockFailed) {
                    unlockFailed = false
                    ViewAnimatorUtil.animateView(binding.ivIcon, 0f, 1f, .2f, 1f, onAnimationEnd = {
                        binding.ivDo.visibility = View.GONE
                        binding.tvLockName.visibility = View.VISIBLE
                        binding.tvName.text = viewData?.text ?: ""
                        model.isRequesting = false
                    })
                    // Skips the "done" drawable and its 1500 ms hold; the failure branch restores
                    // the normal card directly.
                    return@animateView
                }
                binding.tvName.text = binding.root.context.getString(R.string.done)
                ContextCompat.getDrawable(binding.root.context, R.drawable.done)?.let { drawable ->
                    DrawableCompat.wrap(drawable).setTint(iconColor)
                    binding.ivDo.setImageDrawable(drawable)
                }
                ViewAnimatorUtil.animateView(binding.ivDo, 0f, 1f, .2f, 1f, onAnimationEnd = {
                    binding.ivDo.postDelayed({
                        ViewAnimatorUtil.animateView(binding.ivDo, 1f, 0f, 1f, .2f)
                        ViewAnimatorUtil.animateView(binding.ivIcon, 0f, 1f, .2f, 1f, onAnimationEnd = {
                            binding.ivDo.visibility = View.GONE
                            binding.tvLockName.visibility = View.VISIBLE
                            binding.tvName.text = viewData?.text ?: ""
                            model.isRequesting = false
                        })
                    }, 1500)
                })
            })


        }
    }

    /**
     * Reapplies size, text, icon, colours and listeners on every bind, so a recycled holder keeps
     * nothing from its previous item except the holder-level unlockFailed flag.
     */
    fun bind(model: SpacePageDoorLockSpaceLayoutUIModel) {
        val dpCode = model.activity.viewData
        // Only the first sub-entry keyed "true" is used; when there is none, the colour getters
        // receive null and use their defaults.
        val sub = model.activity.viewData?.subList?.firstOrNull { it.key == "true" }
        val context = binding.root.context
        // SMALL cards get a fixed 165 dp width with 54 dp content height, 60 dp frame height and
        // no side padding. Other styles fill the parent at 68 dp and 76 dp with 6 dp side padding.
        if (cardStyle == SpaceCardStyle.SMALL) {
            val contentWidth =
                ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_165).toInt()
            val contentHeight =
                ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_54).toInt()
            val contentFlHeight =
                ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_60).toInt()
            binding.flContainer.setViewWH(contentWidth, contentFlHeight)
            binding.clContainer.setViewWH(contentWidth, contentHeight)
            binding.clView.setViewWidth(contentWidth)
            binding.clView.setPadding(
                0,
                binding.clView.paddingTop,
                0,
                binding.clView.paddingBottom
            )
        } else {
            val contentHeight =
                ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_68).toInt()
            val contentFlHeight =
                ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_76).toInt()
            val padding =
                ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_6).toInt()
            binding.flContainer.setViewWH(ViewGroup.LayoutParams.MATCH_PARENT, contentFlHeight)
            binding.clContainer.setViewWH(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight)
            binding.clView.setViewWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            binding.clView.setPadding(
                padding,
                binding.clView.paddingTop,
                padding,
                binding.clView.paddingBottom
            )
        }
        // Also resets any "executing" or "done" text left on a recycled holder.
        binding.tvName.text = model.activity.viewData?.text ?: ""
        val iconColor = getIconColor(context, sub)
        val icon = IconFontManager.getIcon(context, dpCode?.icon)
        val bgColor = getBgColor(context, sub)
        binding.ivIcon.apply {
            // When the icon font cannot resolve the code, ivIcon is hidden so a recycled holder
            // does not show the previous item's icon.
            if (icon != null) {
                visibility = View.VISIBLE
                setUnicodeAndColor(unicode = icon, color = iconColor)
            } else {
                visibility = View.INVISIBLE
            }
        }
        binding.tvLockName.apply {
            setTextColor(iconColor)
            // Falls back to the unlock string when no "true" sub-entry exists or its text is null.
            text = model.activity.viewData?.subList?.firstOrNull { it.key == "true" }?.text
                ?: context.getString(R.string.space_panel_unlock)
        }
        binding.clContainer.apply {
            // A 100 dp radius on these short containers gives a pill shape, and the tint list then
            // colours it with bgColor.
            this.setRoundedBackground(
                ThingTheme.getDimen(
                    context,
                    com.calverex.smart.base.R.dimen.thing_dp_100
                )
            )
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(bgColor))
        }
        // In edit mode no listeners are set here, so taps and long presses are left to whatever
        // else handles them.
        if (isEditMode.not()) {
            binding.clContainer.setOnClickListener {
                // Ignores taps while a sequence is running; isRequesting is cleared only when the
                // final animation ends or the request errors.
                if (model.isRequesting) return@setOnClickListener
                binding.root.context.vibrate()
                val extras = extras(icon, bgColor, iconColor)
                // The lock screen is opened only inside the BlurBehind callback.
                BlurBehind.getInstance().execute(context.resolveActivity()) {
                    if (activityResultLauncher == null) {
                        // Legacy path using request code 11; returning true from the callback
                        // tells openActivityForResult the result was handled.
                        context.resolveActivity()?.openActivityForResult(
                            SlideLockActivity::class.java,
                            extras,
                            11
                        ) { requestCode, resultCode, data ->
                            SpaceLogUtil.i("SpacePageDoorLockItemViewController>>>openActivityForResult>>>resultCode:${resultCode}")
                            openLockWhenActivityResult(
                                resultCode,
                                data,
                                model,
                                sub
                            )
                            return@openActivityForResult true
                        }
                        context.resolveActivity()?.overridePendingTransition(
                            com.calverex.smart.base.R.anim.popup_scale_in,
                            com.calverex.smart.base.R.anim.slide_none
                        )
                    } else {
                        // Launcher path; the result object may be null, which
                        // openLockWhenActivityResult treats as not OK.
                        context.openActivityForResult(
                            activityResultLauncher,
                            SlideLockActivity::class.java,
                            extras
                        ) {
                            SpaceLogUtil.i("SpacePageDoorLockItemViewController>>>result")
                            openLockWhenActivityResult(
                                it?.resultCode,
                                it?.data,
                                model,
                                sub
                            )
                            return@openActivityForResult true
                        }
                        context.resolveActivity()?.overridePendingTransition(
                            com.calverex.smart.base.R.anim.popup_scale_in,
                            com.calverex.smart.base.R.anim.slide_none
                        )
                    }
                }
            }
            // The same handler is installed on both the container and the root, so a long press on
            // either part of the card behaves the same way.
            binding.clContainer.setOnLongClickListener {
                return@setOnLongClickListener longClickEvent(model, normalLongClickListener)
            }
        }
        if (isEditMode.not()) {
            binding.root.setOnLongClickListener {
                return@setOnLongClickListener longClickEvent(model, normalLongClickListener)
            }
        }
    }
}
