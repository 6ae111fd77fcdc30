/*
 * Shows a playback speed picker as a dialog. A fixed list of five speeds is bound through a
 * MultiTypeAdapter, the entry equal to defaultSpeed is marked selected, and a tap re-marks the
 * list and reports the tapped model to listener. Constructor values are written to the saved-state
 * Bundle and read back in onCreate, so a recreated fragment keeps its orientation, size and
 * starting speed. In landscape the window is placed near the top right with no dimming and the
 * title hidden. In portrait it sits at the bottom with the title shown. onCreateView shapes the
 * window, and onViewCreated sets the background and calls initView, which builds the list.
 */
package com.braderix.xplayer.widget.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dylanc.longan.getCompatColor
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutDialogListPanelBinding
import com.braderix.xplayer.widget.itemdelegate.PlaySpeedItemDelegate
import com.braderix.xplayer.widget.itemdelegate.PlaySpeedModel

/**
 * Every parameter has a default, so the framework can recreate the fragment through the
 * no-argument constructor; the real values then come back from the Bundle.
 */
class PlaySpeedDialogFragment(
    private var isLandScape: Boolean = false,
    private var dialogWidth: Int = 0,
    private var dialogHeight: Int = 0,
    private var defaultSpeed: Float = 0f
) : DialogFragment() {

    private var _binding: XpLayoutDialogListPanelBinding? = null
    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateView.
     */
    val binding get() = _binding!!
    /**
     * Created in initView. selectPlaySpeed throws UninitializedPropertyAccessException if it is
     * called before that.
     */
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Backing list handed to the adapter; selection changes mutate these models in place.
     */
    private val playSpeedModelList: MutableList<PlaySpeedModel> = mutableListOf()
    /**
     * Called with the tapped model after the selection marks have been updated.
     */
    var listener : ((playSpeedModel: PlaySpeedModel)->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Bundle is null on first creation, so the constructor values stand. After recreation,
        // the saved values replace the defaults that the no-argument constructor supplied.
        savedInstanceState?.let {
            isLandScape = it.getBoolean("isLandScape", isLandScape)
            dialogWidth = it.getInt("dialogWidth", dialogWidth)
            dialogHeight = it.getInt("dialogHeight", dialogHeight)
            defaultSpeed = it.getFloat("defaultSpeed", defaultSpeed)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isLandScape", isLandScape)
        outState.putInt("dialogWidth", dialogWidth)
        outState.putInt("dialogHeight", dialogHeight)
        outState.putFloat("defaultSpeed", defaultSpeed)
    }

    /**
     * Builds five unselected entries: the loop pairs 1 to 4 with speeds 0.5, 1.0, 1.5 and 2.0 (i
     * times 0.5), and a fifth entry jumps to 4.0.
     */
    private fun createPlaySpeedModelList(): List<PlaySpeedModel> {
        return mutableListOf<PlaySpeedModel>().apply {
            for (i in 1 until 5) {
                add(PlaySpeedModel(i, i * 0.5F, false))
            }
            add(PlaySpeedModel(5, 4F, false))

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isLandScape) {
            dialog?.window?.let { window ->
                window.requestFeature((Window.FEATURE_NO_TITLE))
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // In landscape the content behind the dialog is left undimmed.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // Sets 24dp at the top and bottom, 0dp on the right and nothing on the left.
                window.decorView.setPadding(
                    0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
                )

                window.attributes.apply {
                    width = dialogWidth
                    height = dialogHeight
                    windowAnimations = R.style.xp_dialog_event_fragment_anim
                }.let {
                    // 设置 PlaySpeedDialogFragment 的位置
                    val screenWidth = resources.displayMetrics.widthPixels
                    // With TOP or START gravity, x is measured from the left edge, so this puts
                    // the dialog's right edge 80dp from the screen's right edge. For example, a
                    // 2400px screen, a 600px dialog and density 3.0 give 2400 - 600 - 240 = 1560.
                    val xOffset =
                        screenWidth  - dialogWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt()
                    val yOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)
                        .toInt()
                    // it is the same attributes object, so these edits and the size set above are
                    // applied together by the assignment below.
                    window.attributes.gravity = Gravity.TOP or Gravity.START
                    window.attributes.x = xOffset
                    window.attributes.y = yOffset
                    window.attributes = it
                }
                // Only the fragment flag is cleared here; the dialog's own flags are set from
                // getCancelable() after this branch.
                this.isCancelable = false

            }
        } else {
            dialog?.window?.let { window ->
                window.requestFeature((Window.FEATURE_NO_TITLE))
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.decorView.setPadding(0, 0, 0, 0)
                window.attributes.apply {
                    width = dialogWidth
                    height = dialogHeight
                    windowAnimations = R.style.xp_dialog_fragment_anim
                }.let {
                    window.attributes = it
                }
                window.setGravity(Gravity.BOTTOM)
                this.isCancelable = false
            }
        }

        // getCancelable() always returns true here, so the dialog itself stays cancellable by back
        // press and by outside taps.
        dialog?.setCanceledOnTouchOutside(getCancelable())
        dialog?.setCancelable (getCancelable())

        _binding = XpLayoutDialogListPanelBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Background drawable chosen by the same landscape flag that placed the window.
        binding.panelLayout.setBackgroundResource(if (isLandScape) R.drawable.xp_bg_btn_speed_land_corner else R.drawable.xp_bg_top_round_corner)
        initView(view, savedInstanceState)
    }

    fun safeDismiss() {
        if (!isAdded) {
            return
        }
        dismiss()
    }

    fun initView(view: View, savedInstanceState: Bundle?) {
        val title = getString(R.string.yr_xplayer_playback_playback_speed)
        setTitle(title)
        // The title is hidden in landscape and shown in portrait.
        setTitleVisible(!isLandScape)
        // The tap handler updates the marks before calling listener, so the list already shows the
        // new choice when listener runs.
        val playerSpeedItemDelegate = PlaySpeedItemDelegate(isLandScape) { playSpeedModel, position ->
            selectPlaySpeed(playSpeedModel.speed)
            listener?.invoke(playSpeedModel)
        }
        this.adapter = MultiTypeAdapter()
        adapter.register(
            PlaySpeedModel::class.java,
            playerSpeedItemDelegate
        )
        setAdapter(adapter, LinearLayoutManager(context))
        val playSpeedList = createPlaySpeedModelList()
        // Cleared before refilling, because the list field outlives the view; otherwise a
        // recreated view would double the entries.
        playSpeedModelList.clear()
        playSpeedModelList.addAll(playSpeedList)
        adapter.items = playSpeedModelList
        // Matching is exact float equality. The default 0f matches no entry, so nothing starts
        // selected, while 1.5f marks the third entry.
        selectPlaySpeed(defaultSpeed)
        if (isLandScape) {
            adjustRecyclerViewForLandscape()
        }
    }

    /**
     * Casts to ConstraintLayout.LayoutParams, so the RecyclerView's parent must be a
     * ConstraintLayout. The height becomes wrap-content and both vertical constraints point at
     * panelLayout.
     */
    fun adjustRecyclerViewForLandscape() {
        // 获取 RecyclerView 的布局参数
        val params = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams

        // 动态修改约束
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        params.topToBottom = binding.panelLayout.id
        params.bottomToTop = binding.panelLayout.id

        // 应用修改后的参数
        binding.recyclerView.layoutParams = params

        // 请求重新布局
        binding.recyclerView.requestLayout()
    }

    //更新选中状态并刷新列表
    fun selectPlaySpeed(speed: Float) {
        // The five speeds are distinct, so at most one entry ends up selected. A speed not in the
        // list clears every mark.
        playSpeedModelList.forEach {
            it.selected = it.speed == speed
        }
        adapter.items = playSpeedModelList
        // Rebinds every row so each item view reflects its new selected flag.
        adapter.notifyDataSetChanged()
    }

    fun <VH : RecyclerView.ViewHolder> setAdapter(
        adapter: RecyclerView.Adapter<VH>,
        layoutManager: RecyclerView.LayoutManager
    ) {
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * Always true; onCreateView uses it for the dialog-level cancel flags.
     */
    fun getCancelable(): Boolean {
        return true
    }

    /**
     * 设置列表标题
     *
     * @param title
     */
    fun setTitle(title: String) {
        // Landscape uses the dark title colour and portrait uses the normal theme colour.
        binding.xpLayoutDialogListPanelLabel.setTextColor(getCompatColor(if (isLandScape) R.color.xp_theme_title_text_color_dark else R.color.xp_theme_title_text_color))
        binding.xpLayoutDialogListPanelLabel.text = title
    }

    /**
     * 设置列表标题的对齐方式
     *
     * @param gravity 对齐方式
     */
    fun setTitleGravity(gravity: Int) {
        binding.xpLayoutDialogListPanelLabel.gravity = gravity
    }

    /**
     * 设置列表标题是否可见
     *
     * @param isVisible 是否可见
     */
    fun setTitleVisible(isVisible: Boolean) {
        // GONE removes the label from the layout rather than only hiding it.
        binding.xpLayoutDialogListPanelLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
