/*
 * Renders one space as a large home-screen card: an environment summary line, one row for item
 * view type 4354, horizontal scene and device rows, and an add-device button. onViewCreated must
 * run first, because initView sets the notNull pixel sizes, finds the views and builds the
 * adapters; reading those sizes earlier throws. Each bindData then takes the first model of each
 * kind from the card data, shows or hides the matching section and submits its list. Long presses
 * on the card call onLongClick(view), and taps open routes through UrlRouter with the room id. The
 * event-bus registration follows the lifecycle owner's onCreate and onDestroy.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.adapter.SpaceLayoutAdapter
import com.calverex.smart.space.container.common.BaselineSpan
import com.calverex.smart.space.container.common.HorizontalPaddingSpan
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.controller.NoneItemViewController
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnumListItemViewController
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.view.LoadMoreRecyclerView
import com.calverex.smart.theme.ThingTheme

import kotlin.math.min
import kotlin.properties.Delegates

/**
 * Builds on R.layout.view_space_large_card and observes lifecycleOwner, which is also handed to
 * every adapter and item controller created here. editMode is read once, when the recyclers are
 * built, and again on every bind.
 */
class SpaceLargeCardController(controller: ICardActionController, editMode: Boolean, private val lifecycleOwner: LifecycleOwner) :
    BaseViewController(6, R.layout.view_space_large_card, controller, editMode), DefaultLifecycleObserver {

    companion object {
        const val TAG = "SpaceLargeCardController"

        /**
         * Both caps are 10. bindSceneData, bindStandardData and notifySceneAdapterDataChanged read
         * the mobile value whatever isPad holds.
         */
        const val MAX_SIZE_TO_DISPLAY_ON_PAD = 10
        const val MAX_SIZE_TO_DISPLAY_ON_MOBILE = 10
        /**
         * Evaluated once, when the companion is first loaded, so later screen changes are not
         * reflected.
         */
        val isPad: Boolean = LargeScreen.isPad()

        const val SCENE_MAX_SIZE_TO_DISPLAY_ON_MOBILE = 3
        const val SCENE_MAX_SIZE_TO_DISPLAY_ON_PAD = 3
    }

    /**
     * Resolved on first use in initIpcRecycler; when it is null, no controller for item view type
     * 4354 is registered.
     */
    private val spaceCardService: AbsSpaceHomeCardService? by lazy { serviceOf() }
    /**
     * When this is null, tapping the add-device button does nothing, because the whole tap handler
     * hangs off this safe call.
     */
    private val relation: IRelationManager? by lazy { serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager }

    private var clEdit: ConstraintLayout? = null
    private var btnEdit: ConstraintLayout? = null
    private var clEnvLayout: ConstraintLayout? = null
    private var tvRoomName: TextView? = null
    private var ivMore: ImageView? = null
    private var tvEnv: TextView? = null
    private var clSceneLayout: ConstraintLayout? = null
    private var sceneViewMore: RelativeLayout? = null
    private var ivSceneLeftMask: ImageView? = null
    private var ivSceneRightMask: ImageView? = null
    private var clStandardLayout: ConstraintLayout? = null
    private var standardViewMore: RelativeLayout? = null
    private var ivStandardLeftMask: ImageView? = null
    private var ivStandardRightMask: ImageView? = null

    private var recyclerIpc: RecyclerView? = null

    private var recyclerScene: RecyclerView? = null

    private var recyclerStandard: RecyclerView? = null
    private var loadMoreStandardRecycler: LoadMoreRecyclerView? = null
    private var loadMoreSceneRecycler: LoadMoreRecyclerView? = null

    /**
     * The three notNull delegates below, and the two after them, are only assigned in initView;
     * any read before that throws IllegalStateException.
     */
    private var iconPaddingRight by Delegates.notNull<Int>()
    private var iconFontSize by Delegates.notNull<Int>()
    private var textFontSize by Delegates.notNull<Int>()

    private var dp30 by Delegates.notNull<Int>()
    private var dp16 by Delegates.notNull<Int>()

    private var evnAdapter: SpaceLayoutAdapter? = null

    private var ipcAdapter: SpaceLayoutAdapter? = null

    private var standardAdapter: SpaceLayoutAdapter? = null

    private var sceneAdapter: SceneAdapter? = null

    /**
     * The IPC and standard rows keep separate handlers, so each adapter only resolves the view
     * types registered for it. Both are filled in their init methods.
     */
    private val _standardItemViewControllerHandler: ItemViewControllerHandler by lazy {
        ItemViewControllerHandler()
    }

    private val _ipcItemViewControllerHandler: ItemViewControllerHandler by lazy {
        ItemViewControllerHandler()
    }


    /**
     * Listeners are only attached outside edit mode; in edit mode any listeners from an earlier
     * bind stay on the button. A tap first passes the relation manager's admin check, then opens
     * "room_setting" with roomId (via toLong()) and the current home id. Nothing opens if either
     * id is null.
     */
    private fun bindAddDeviceData(isEditMode: Boolean, vm: SpaceLargeCardEmptySpaceLayoutUIModel, normalLongClickListener: ((View) -> Boolean)?) {
        if (!isEditMode) {
            btnEdit?.apply {
                setOnClickListener {
                    relation?.adminWithRestrictionCheck(context) {
                        vm.roomId?.let { roomId ->
                            serviceOf<AbsFamilyService>()?.currentHomeId?.let { homeId ->
                                // 打开设置界面
                                UrlRouter.execute(UrlBuilder(context, "room_setting").apply {
                                    params = Bundle().apply {
                                        putLong("roomId", roomId.toLong())
                                        putLong("homeId", homeId)
                                    }
                                })
                            }
                        }
                    }
                }

                // Returns true even when no listener is given, so the long press is always
                // consumed by the button.
                setOnLongClickListener {
                    normalLongClickListener?.invoke(this)
                    true

                }
            }
        }
    }

    /**
     * Shows the room name and packs every environment model into tvEnv as a single spannable: a
     * large icon glyph followed by smaller text for each model. It also gives the env layout its
     * own tap and long-press handling.
     */
    private fun bindEnvData(
        envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?,
    ) {
        val size = envLayoutUIModel.showLayoutUIModels.size
        tvRoomName?.apply {
            visibility = View.VISIBLE
            minWidth = dp30
            text = envLayoutUIModel.spaceName
        }
        clEnvLayout?.let {
            it.visibility = View.VISIBLE
            setClickEvent(it, isEditMode, envLayoutUIModel, normalLongClickListener)
        }
        tvEnv?.apply {
            // The string is still built when size is 0; it is just empty and the view is GONE.
            visibility = if (size > 0) View.VISIBLE else View.GONE
            // If the icon font is unavailable, icon glyphs are drawn with the default typeface.
            typeface = IconFontManager.getTypeface(context) ?: Typeface.DEFAULT
            // Width left after five dp16 margins and dp30. For example, with a width of 1080, dp16
            // = 48 and dp30 = 90, maxWidth = 1080 - 192 - 48 - 90 = 750 px.
            maxWidth = SizeUtil.getWidth() - dp16 * 4 - dp16 - dp30
            val sb = SpannableStringBuilder()
            // Only enum and value display models add glyphs and text; any other model type adds
            // nothing but still gets a separator.
            envLayoutUIModel.showLayoutUIModels.forEachIndexed { index, spaceLayoutUIModel ->
                if (spaceLayoutUIModel is SpaceLargeCardEnumDisplaySpaceLayoutUIModel) {
                    appendEnumDisplayStr(context, sb, spaceLayoutUIModel)
                } else if (spaceLayoutUIModel is SpaceLargeCardValueDisplaySpaceLayoutUIModel) {
                    appendValueDisplayStr(context, sb, spaceLayoutUIModel)
                }

                // 加 padding 分割
                if (index != envLayoutUIModel.showLayoutUIModels.size - 1) {
                    sb.append(" ", HorizontalPaddingSpan(0, iconPaddingRight), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

            }
            // Shifts the whole view down by the same offset that BaselineSpan applies to the text.
            // This keeps the icon and the text aligned relative to each other while the row sits
            // lower.
            translationY = calculateVerticalOffset(iconFontSize, textFontSize).toFloat()
            text = sb
        }
        // showMore is compared to true, so a null value hides the arrow.
        ivMore?.visibility = if (envLayoutUIModel.showMore == true) View.VISIBLE else View.GONE
    }

    /**
     * The show-more affordance appears at 10 or more scenes outside edit mode, and it opens the
     * room device list scrolled to scenes, with roomId -1 when the model has none. The long-press
     * detector is installed in a posted runnable on the wrapper's inner recycler. Its listener
     * returns false, so scrolling and item touches still work. Each non-edit bind replaces the
     * previous touch listener; an edit-mode bind leaves the old one in place.
     */
    private fun bindSceneData(
        sceneLayoutUIModel: SpaceLargeCardSceneSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?,
    ) {
        loadMoreSceneRecycler?.apply {
            setShowMore(sceneLayoutUIModel.scenes.size >= MAX_SIZE_TO_DISPLAY_ON_MOBILE && !isEditMode)
            setLoadMoreAction {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "wholehouse_room_devicelist", Bundle().apply {
                    putLong("roomId", sceneLayoutUIModel.roomId ?: -1L)
                    putBoolean("scrollToScene", true)
                }))
            }
            post {
                val recyclerView = recycler
                if (!isEditMode) {
                    val gestureDetector =
                        GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
                            override fun onLongPress(e: MotionEvent) {
                                super.onLongPress(e)
                                normalLongClickListener?.invoke(recyclerView)
                            }
                        })

                    recyclerView.setOnTouchListener { _, event ->
                        gestureDetector.onTouchEvent(event)
                        false
                    }
                }
            }
        }
    }

    /**
     * Same flow as bindSceneData, applied to the device row. It counts showLayoutUIModels against
     * the cap and opens the device list with scrollToStandard instead of scrollToScene.
     */
    private fun bindStandardData(
        standardLayoutUIModel: SpaceLargeCardStandardSpaceLayoutUIModel,
        isEditMode: Boolean,
        normalLongClickListener: ((View) -> Boolean)?,
    ) {
        loadMoreStandardRecycler?.apply {
            setShowMore(standardLayoutUIModel.showLayoutUIModels.size >= MAX_SIZE_TO_DISPLAY_ON_MOBILE && !isEditMode)
            setLoadMoreAction {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "wholehouse_room_devicelist", Bundle().apply {
                    putLong("roomId", standardLayoutUIModel.roomId ?: -1L)
                    putBoolean("scrollToStandard", true)
                }))
            }
            post {
                val recyclerView = recycler
                if (!isEditMode) {
                    val gestureDetector =
                        GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
                            override fun onLongPress(e: MotionEvent) {
                                super.onLongPress(e)
                                normalLongClickListener?.invoke(recyclerView)
                            }
                        })

                    recyclerView.setOnTouchListener { _, event ->
                        gestureDetector.onTouchEvent(event)
                        false
                    }
                }
            }
        }
    }

    /**
     * Looks up the subList entry whose key equals abilityValue as a string; for example,
     * abilityValue 2 matches key "2". With no match, both the icon and the text are empty strings,
     * but the spans are still appended, so the item adds no visible characters.
     */
    private fun appendEnumDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: SpaceLargeCardEnumDisplaySpaceLayoutUIModel,
    ) {
        val abilityValue = model.activity.abilityValue
        val viewData: ViewData? = model.activity.viewData
        val sl = viewData?.subList?.find {
            it.key == abilityValue?.toString()
        }
        val icon = IconFontManager.getIcon(context, sl?.icon)
        val text = sl?.text ?: ""

        // AbsoluteSizeSpan(int) sizes in pixels, so the icon uses iconFontSize px while the
        // following text keeps the TextView's own size.
        spannableStringBuilder.append(icon ?: "", AbsoluteSizeSpan(iconFontSize), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(text, BaselineSpan(calculateVerticalOffset(iconFontSize, textFontSize)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    }

    /**
     * The icon comes from viewData.icon directly, not from a subList lookup, and the text comes
     * from getDisplayAbilityValue.
     */
    private fun appendValueDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: SpaceLargeCardValueDisplaySpaceLayoutUIModel,
    ) {
        val icon = model.activity.viewData?.icon ?: ""
        val viewIcon = IconFontManager.getIcon(context, icon)
        spannableStringBuilder.append(viewIcon ?: "", AbsoluteSizeSpan(iconFontSize), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val text = getDisplayAbilityValue(model)
        spannableStringBuilder.append(text, BaselineSpan(calculateVerticalOffset(iconFontSize, textFontSize)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * For a ValueDataTypeSpec whose abilityValue is an Int, the text is abilityUnitValue. In every
     * other case it is abilityValue.toString(), which gives "null" for a null value.
     */
    private fun getDisplayAbilityValue(model: SpaceLargeCardValueDisplaySpaceLayoutUIModel): String {
        val abilityValue = model.activity.abilityValue
        return if (model.activity.dataTypeSpec != null && model.activity.dataTypeSpec is DataTypeSpec.ValueDataTypeSpec) {
            if (abilityValue is Int) {
                model.activity.abilityUnitValue.toString()
            } else {
                abilityValue.toString()
            }
        } else {
            abilityValue.toString()
        }
    }


    /**
     * Half the size difference plus a fixed 4 px, using integer division. For example, 42 px and
     * 33 px give 9 / 2 + 4 = 8.
     */
    private fun calculateVerticalOffset(bigTextSizePx: Int, smallTextSizePx: Int): Int {
        return (bigTextSizePx - smallTextSizePx) / 2 + 4
    }

    /**
     * Registers the none controller and, when the card service provides one, the controller for
     * item view type 4354. It then attaches an adapter with EnvBasicDiffCallback that sends item
     * long clicks to onLongClick of the card root. Item animations are off, so resubmitting the
     * single model does not animate.
     */
    private fun initIpcRecycler(recyclerIpc: RecyclerView?, view: View) {
        _ipcItemViewControllerHandler.apply {
            NoneItemViewController().let {
                add(it.itemViewType, it)
            }
            spaceCardService?.getItemViewController(4354)?.let {
                add(it.itemViewType, it)
            }
        }

        recyclerIpc?.apply {
            isNestedScrollingEnabled = false
            itemAnimator = null
            ipcAdapter = SpaceLayoutAdapter(EnvBasicDiffCallback(), _ipcItemViewControllerHandler, lifecycleOwner, { onLongClick(view) }, editMode)
            adapter = ipcAdapter
        }
    }

    /**
     * Horizontal list whose layout manager refuses to scroll on either axis in edit mode. The
     * decoration gives the first item 16dp on its left, the last item 16dp on its right and every
     * other item 12dp on its right. For example, three scenes get left offsets 16, 0, 0 and right
     * offsets 12, 12, 16; a single scene gets 16 on both sides.
     */
    private fun initSceneRecycler(recyclerScene: RecyclerView?, view: View) {
        recyclerScene?.apply {
            layoutManager = object : LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return !editMode
                }

                override fun canScrollVertically(): Boolean {
                    return !editMode
                }
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    val itemCount = parent.adapter?.itemCount ?: 0
                    outRect.left = if (childAdapterPosition == 0)
                        ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_16).toInt()
                    else 0
                    outRect.right =
                        if (childAdapterPosition == itemCount - 1) {
                            ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_16)
                        } else {
                            ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_12)
                        }.toInt()
                }

            })
            itemAnimator = null
            // The adapter receives the edit flag as it was at construction, plus a long-click
            // callback that targets the card root.
            sceneAdapter = SceneAdapter({ onLongClick(view) }, editMode)
            adapter = sceneAdapter
        }
    }

    /**
     * Registers the none, boolean switch, enum list and door lock controllers in SMALL style, each
     * keyed by its own itemViewType; model types without a registered key have no controller here.
     * The layout manager locks scrolling in edit mode, as in the scene row.
     */
    private fun initStandardRecycler(recyclerStandard: RecyclerView?, view: View) {
        _standardItemViewControllerHandler.apply {
            NoneItemViewController().let {
                add(it.itemViewType, it)
            }
            SpacePageBooleanSwitchItemViewController(lifecycleOwner, null, null, SpaceCardStyle.SMALL).let {
                add(it.itemViewType, it)
            }
            SpacePageEnumListItemViewController(lifecycleOwner, null, null, SpaceCardStyle.SMALL).let {
                add(it.itemViewType, it)
            }
            SpacePageDoorLockItemViewController(lifecycleOwner, null, null, SpaceCardStyle.SMALL).let {
                add(it.itemViewType, it)
            }
        }

        recyclerStandard?.apply {
            layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return !editMode
                }

                override fun canScrollVertically(): Boolean {
                    return !editMode
                }
            }
            // Edge and gap widths depend on the view types of the item and its neighbour. The
            // first item's left and the last item's right use rightSpaceTo13 for type 4386 and
            // rightSpaceTo16 otherwise. A gap uses rightSpaceTo12 between two non-4386 items,
            // rightSpaceTo8 when exactly one of the pair is 4386, and rightSpaceTo4 when both are.
            // For example, types [A, 4386, 4386, B] get right gaps To8, To4, To8, and then To16
            // after B.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // A view with no adapter position gets no offsets, because the rectangle is
                    // left as passed in.
                    if (childAdapterPosition == -1) return
                    val itemCount = parent.adapter?.itemCount ?: 0
                    val itemViewType = parent.adapter?.getItemViewType(childAdapterPosition)
                    val rightSpaceTo8 = ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_9).toInt()
                    val rightSpaceTo4 = ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_6).toInt()
                    val rightSpaceTo12 = ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_12).toInt()
                    val rightSpaceTo13 = ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_13).toInt()
                    val rightSpaceTo16 = ThingTheme.getDimen(this@apply.context, com.calverex.smart.base.R.dimen.thing_dp_16).toInt()
                    // item view type 4386 uses narrower spacing
                    val edgeSpaceRight = if (itemViewType != 4386) {
                        rightSpaceTo16
                    } else {
                        rightSpaceTo13
                    }
                    outRect.left = if (childAdapterPosition == 0) {
                        if (itemViewType != 4386) {
                            rightSpaceTo16
                        } else {
                            rightSpaceTo13
                        }
                    } else {
                        0
                    }
                    outRect.right =
                        if (childAdapterPosition == itemCount - 1) {
                            edgeSpaceRight
                        } else {
                            if (itemCount >= 2 && childAdapterPosition <= itemCount - 2) {
                                if (itemViewType != 4386) {
                                    val next = parent.adapter?.getItemViewType(childAdapterPosition + 1)
                                    if (next != 4386) {
                                        rightSpaceTo12
                                    } else {
                                        rightSpaceTo8
                                    }
                                } else {
                                    val next = parent.adapter?.getItemViewType(childAdapterPosition + 1)
                                    if (next == 4386) {
                                        rightSpaceTo4
                                    } else {
                                        rightSpaceTo8
                                    }
                                }
                            } else {
                                0
                            }
                        }
                }
            })
            itemAnimator = null

            // The adapter gets null where the IPC adapter gets EnvBasicDiffCallback.
            standardAdapter = SpaceLayoutAdapter(null, _standardItemViewControllerHandler, lifecycleOwner, { onLongClick(view) }, editMode)
            adapter = standardAdapter
        }
    }

    /**
     * Reads every pixel size before anything is bound, then finds each section's views. The scene
     * and device recyclers are the inner recycler of their LoadMoreRecyclerView, so when a wrapper
     * is missing its recycler stays null and its init method does nothing. A long press on the
     * root calls onLongClick(view) without consuming the touch.
     */
    private fun initView(view: View) {
        val b3 = ThingTheme.b3
        // 全局の配置
        iconPaddingRight = ThingTheme.getDimen(
            view.context, com.calverex.smart.base.R.dimen.thing_dp_8
        ).toInt()
        // Sizes come from sp resources, so they follow the font scale; getDimensionPixelOffset
        // truncates them to whole pixels for the AbsoluteSizeSpan.
        iconFontSize = view.context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_sp_14)
        textFontSize = view.context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_sp_11)

        dp30 = ThingTheme.getDimen(view.context, com.calverex.smart.base.R.dimen.thing_dp_30).toInt()
        dp16 = ThingTheme.getDimen(view.context, com.calverex.smart.base.R.dimen.thing_dp_16).toInt()

        // 环境模块
        clEnvLayout = view.findViewById(R.id.cl_env_layout)
        tvRoomName = view.findViewById(R.id.tv_name)
        ivMore = view.findViewById(R.id.iv_more)
        tvEnv = view.findViewById(R.id.tv_env)

        // 添加摄像头模块
        recyclerIpc = view.findViewById(R.id.recycler_ipc)
        initIpcRecycler(recyclerIpc, view)

        // 常用场景模块
        clSceneLayout = view.findViewById(R.id.cl_scene_layout)
        loadMoreSceneRecycler = view.findViewById(R.id.load_more_scene_recycler)
        sceneViewMore = view.findViewById(R.id.scene_view_more)
        ivSceneLeftMask = view.findViewById(R.id.iv_scene_left_mask)
        ivSceneRightMask = view.findViewById(R.id.iv_scene_right_mask)
        // Both fade masks are tinted with the theme color b3.
        ivSceneLeftMask?.imageTintList = ColorStateList.valueOf(b3)
        ivSceneRightMask?.imageTintList = ColorStateList.valueOf(b3)
        loadMoreSceneRecycler?.setAlphaMoreView(sceneViewMore)
        recyclerScene = loadMoreSceneRecycler?.recycler
        initSceneRecycler(recyclerScene, view)

        // 常用设备模块
        clStandardLayout = view.findViewById(R.id.cl_standard_layout)
        loadMoreStandardRecycler = view.findViewById(R.id.load_more_standard_recycler)
        standardViewMore = view.findViewById(R.id.standard_view_more)
        ivStandardLeftMask = view.findViewById(R.id.iv_standard_left_mask)
        ivStandardRightMask = view.findViewById(R.id.iv_standard_right_mask)
        ivStandardLeftMask?.imageTintList = ColorStateList.valueOf(b3)
        ivStandardRightMask?.imageTintList = ColorStateList.valueOf(b3)
        loadMoreStandardRecycler?.setAlphaMoreView(standardViewMore)
        recyclerStandard = loadMoreStandardRecycler?.recycler
        initStandardRecycler(recyclerStandard, view)

        // 添加设备模块
        clEdit = view.findViewById(R.id.cl_edit)
        btnEdit = view.findViewById(R.id.btn_edit)

        val gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                SpaceLogUtil.i("$TAG gestureDetector setOnLongClickListener")
                onLongClick(view)
            }
        })
        // A child that consumes a touch sequence, such as the env layout, keeps it from reaching
        // this listener, which is why those children run their own long-press detectors.
        view.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            // 返回 false 继续往下发
            false
        }
    }

    private fun notifyEnvAdapterDataChanged(envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
        evnAdapter?.submitList(envLayoutUIModel.showLayoutUIModels)
    }

    /**
     * Wraps the single model in a one-element list, so the IPC row always shows exactly one item.
     */
    private fun notifyIpcAdapterDataChanged(ipcLayoutUIModel: ISpaceLayoutUIModel<*>) {
        ipcAdapter?.submitList(mutableListOf<ISpaceLayoutUIModel<*>>(ipcLayoutUIModel))
    }

    /**
     * Submits at most the first 10 scenes. For example, 14 scenes submit 10 and also turn on
     * show-more, because 14 >= 10. The copy keeps the adapter from holding a subList view that is
     * backed by the model's own list.
     */
    private fun notifySceneAdapterDataChanged(sceneLayoutUIModel: SpaceLargeCardSceneSpaceLayoutUIModel) {
        sceneAdapter?.submitList(
            sceneLayoutUIModel.scenes.subList(
                0, min(
                    sceneLayoutUIModel.scenes.size,
                    MAX_SIZE_TO_DISPLAY_ON_MOBILE
                )
            ).toMutableList()
        )
    }

    private fun notifyStandardAdapterDataChanged(standardLayoutUIModel: SpaceLargeCardStandardSpaceLayoutUIModel) {
        // The device row gets the full list with no cap; the cap only decides whether show-more
        // appears.
        standardAdapter?.submitList(standardLayoutUIModel.showLayoutUIModels)
    }

    /**
     * Outside edit mode, the env layout consumes every touch (the listener returns true). A single
     * tap opens the room device list with roomId, or -1 when it is null, and a long press calls
     * the listener with the env layout itself.
     */
    private fun setClickEvent(
        view: View,
        isEditMode: Boolean,
        envLayoutUIModel: SpaceLargeCardEnvBasicSpaceLayoutUIModel,
        normalLongClickListener: ((View) -> Boolean)?,
    ) {
        if (!isEditMode) {
            val gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    normalLongClickListener?.invoke(view)
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    with(view) {
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "wholehouse_room_devicelist", Bundle().apply {
                            putLong("roomId", envLayoutUIModel.roomId ?: -1L)
                        }))
                    }
                    return true
                }
            })
            view.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                true
            }
        }
    }

    private fun setEmptyViewsGone(gone: Boolean) {
        clEdit?.visibility = if (gone) View.GONE else View.VISIBLE
        btnEdit?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /**
     * There is no show counterpart; bindEnvData makes these views visible again.
     */
    private fun setEnvViewsGone() {
        clEnvLayout?.visibility = View.GONE
        tvRoomName?.visibility = View.GONE
        ivMore?.visibility = View.GONE
        tvEnv?.visibility = View.GONE
    }

    private fun setIpcViewsGone(gone: Boolean) {
        recyclerIpc?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    private fun setSceneViewsGone(gone: Boolean) {
        clSceneLayout?.visibility = if (gone) View.GONE else View.VISIBLE
        loadMoreSceneRecycler?.visibility = if (gone) View.GONE else View.VISIBLE
        recyclerScene?.visibility = if (gone) View.GONE else View.VISIBLE
        ivSceneLeftMask?.visibility = if (gone) View.GONE else View.VISIBLE
        ivSceneRightMask?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    private fun setStandardViewsGone(gone: Boolean) {
        clStandardLayout?.visibility = if (gone) View.GONE else View.VISIBLE
        loadMoreStandardRecycler?.visibility = if (gone) View.GONE else View.VISIBLE
        recyclerStandard?.visibility = if (gone) View.GONE else View.VISIBLE
        ivStandardLeftMask?.visibility = if (gone) View.GONE else View.VISIBLE
        ivStandardRightMask?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /**
     * Data that is not a SpaceLargeCardData is ignored. Each section uses only the first model of
     * its type, and the IPC model is matched by itemViewType 4354 rather than by class. Every
     * section except env is hidden when its model is absent. The env views are only changed when
     * an env model exists, so after reset they stay hidden until one arrives.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        SpaceLogUtil.i("$TAG>>>bindData")
        val spaceLargeCardData = if (data is SpaceLargeCardData) data else return
        val layoutUIModels = spaceLargeCardData.layoutUIModels
        // 环境模块
        val envBasicSpaceLayoutUIModel = layoutUIModels.filterIsInstance<SpaceLargeCardEnvBasicSpaceLayoutUIModel>().firstOrNull()
        envBasicSpaceLayoutUIModel?.let {
            // 绑定点击事件
            bindEnvData(it, editMode) { onLongClick(view) }
            // 绑定 recycler 数据
            notifyEnvAdapterDataChanged(it)
        }

        // 添加摄像头
        // 找 view type = 4354
        val ipcLayoutUIModel = layoutUIModels.firstOrNull { it.itemViewType == 4354 }
        setIpcViewsGone(ipcLayoutUIModel == null)
        ipcLayoutUIModel?.let {
            // 绑定 recycler 数据
            notifyIpcAdapterDataChanged(it)
        }

        // 常用场景模块
        val spaceLargeCardSceneSpaceLayoutUIModel = layoutUIModels.filterIsInstance<SpaceLargeCardSceneSpaceLayoutUIModel>().firstOrNull()
        setSceneViewsGone(spaceLargeCardSceneSpaceLayoutUIModel == null)
        spaceLargeCardSceneSpaceLayoutUIModel?.let {
            // 绑定点击事件
            bindSceneData(spaceLargeCardSceneSpaceLayoutUIModel, editMode, { onLongClick(view) })
            // 绑定 recycler 数据
            notifySceneAdapterDataChanged(it)
        }

        // 常用设备模块
        val spaceLayoutUIModel = layoutUIModels.filterIsInstance<SpaceLargeCardStandardSpaceLayoutUIModel>().firstOrNull()
        setStandardViewsGone(spaceLayoutUIModel == null)
        spaceLayoutUIModel?.let {
            // 绑定点击事件
            bindStandardData(spaceLayoutUIModel, editMode, { onLongClick(view) })
            // 绑定 recycler 数据
            notifyStandardAdapterDataChanged(it)
        }

        // 添加空白添加模块
        val addDeviceSpaceLayoutUIModel = layoutUIModels.filterIsInstance<SpaceLargeCardEmptySpaceLayoutUIModel>().firstOrNull()
        setEmptyViewsGone(addDeviceSpaceLayoutUIModel == null)
        addDeviceSpaceLayoutUIModel?.let {
            bindAddDeviceData(editMode, it, { onLongClick(view) })
        }

    }

    /**
     * Payload updates change nothing on screen; content is refreshed only through bindData.
     */
    override fun bindDataWithPayload(view: View, data: HomeCardDataDiff?, payloads: List<Any>, cardValid: Boolean) {
        SpaceLogUtil.i("$TAG>>>bindDataWithPayload")
        // 暂不做增量处理
    }

    override fun onCreate(owner: LifecycleOwner) {
        SpaceLogUtil.i("$TAG>>>lifecycleObserver>>>onCreate")
        // Registration is paired with the unregister in onDestroy of the same lifecycle owner.
        ThingSdk.getEventBus().register(this)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        SpaceLogUtil.i("$TAG>>>lifecycleObserver>>>onDestroy")
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }

    override fun onItemViewVisible(visible: Boolean) {
        SpaceLogUtil.i("$TAG>>>onItemViewVisible visible:$visible")
    }

    override fun onViewCreated(view: View) {
        SpaceLogUtil.i("$TAG>>>onViewCreated")
        initView(view)
        // Adding the observer to an owner that is already created replays onCreate at once, so the
        // event-bus registration happens here in that case.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun provideThemeTag(): String {
        return "space_large_card"
    }

    /**
     * Hides every section; the next bindData shows only those with a model, plus env when an env
     * model is present.
     */
    override fun reset(view: View) {
        setEnvViewsGone()
        setIpcViewsGone(true)
        setSceneViewsGone(true)
        setStandardViewsGone(true)
        setEmptyViewsGone(true)
    }

    override fun canEnlarge(): Boolean {
        return true
    }

    /**
     * Theming applies to the whole card root view.
     */
    override fun provideThemeView(view: View): View {
        return view
    }
}
