/*
 * Runs a landscape screen for editing several detection areas drawn over a camera snapshot.
 * onCreate builds the layout and click handlers, creates the view model with the device id, passes
 * an optional "dpCode" extra, registers observers and then requests the background bitmap. When
 * the bitmap arrives, the image view is resized to the bitmap's aspect ratio before area data is
 * requested with the view's measured size, so the areas line up with the shown image. The item
 * list drives both the drawing view and a bar of text tabs, and saving shows a loading state that
 * the update result clears.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.extend.enableWithGray
import com.calverex.smart.camera.uiview.extend.gone
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.uiview.extend.visibleOrGone
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMultiNapShotBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.model.MultiCrossLineModel
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView

class CameraMultiCrossLineActivity : BaseCameraActivity() {
    private val TAG = "CameraMultiScreenNapShotActivity"
    lateinit var binding: CameraActivityMultiNapShotBinding
    /**
     * Assigned in onCreate only after initView has installed the click handlers, so every use goes
     * through a safe call.
     */
    var mViewModel: MultiCrossLineModel? = null

    /**
     * Kept so removeItem can refuse to open a second dialog while one is showing; onPause
     * dismisses and clears it.
     */
    private var mRemoveDialog: IDialog? = null

    /**
     * LiveData 监听事件
     **/
    private fun initLiveDataObserver() {
        mViewModel?.apply {
            // The drawing view gets the new list first, then the tab bar and the add/delete
            // controls are refreshed from it.
            mItems.observe(this@CameraMultiCrossLineActivity) { data ->
                binding.viewMultiScreenNapShot.updateItems(data)
                notifyDataSetChanged(data)
            }
            // notifyDataSetChanged also sets the delete button by item count, so whichever of
            // these callbacks runs last decides its visibility.
            isSupportMultipleDetectionAreas.observe(this@CameraMultiCrossLineActivity) { isSupport ->
                binding.ivAreaAdd.visibleOrGone(isSupport)
                binding.dtvNapshotDelete.visibleOrGone(isSupport)
            }
            backgroundBitmap.observe(this@CameraMultiCrossLineActivity) { bitmap ->
                L.d(TAG, "initLiveDataObserver: ${Thread.currentThread()}")

                // Posted to the image view, so getData runs on a later main-thread turn and reads
                // the width and height after the layout params below are applied.
                val onGlobalLayoutFunction = {
                    binding.ivNapShot.post {
                        mViewModel?.getData(binding.ivNapShot.width, binding.ivNapShot.height)
                    }
                }
                if (bitmap != null) {
                    // The root already has a size, so the same listener body runs at once instead
                    // of waiting for a layout pass that may not come.
                    if (binding.clRoot.width > 0) {
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val ivLayoutParams =
                                    binding.ivNapShot.layoutParams as ConstraintLayout.LayoutParams
                                val containerWidth = binding.ivNapShot.width * 1f
                                val containerHeight = binding.ivNapShot.height * 1f
                                val bitmapWidth = bitmap.width * 1f
                                val bitmapHeight = bitmap.height * 1f
                                // Fits the bitmap inside the view and keeps its ratio. Example: a
                                // 1920x1080 bitmap has ratio 1.78; in a 1000x800 view (1.25) the
                                // height becomes 1000/1.78 = 562, and in a 1000x500 view (2.0) the
                                // width becomes 500*1.78 = 888.
                                val rotio = bitmapWidth / bitmapHeight
                                if (rotio > containerWidth / containerHeight) {
                                    ivLayoutParams.height = (containerWidth / rotio).toInt()
                                } else {
                                    ivLayoutParams.width = (containerHeight * rotio).toInt()
                                }
                                binding.ivNapShot.layoutParams = ivLayoutParams
                                binding.ivNapShot.setImageBitmap(bitmap)
                                onGlobalLayoutFunction()
                            }
                        }.onGlobalLayout()
                    } else {
                        // The root has no size yet, so the resize waits for the first global
                        // layout and removes itself so it runs only once.
                        binding.clRoot.viewTreeObserver
                            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.clRoot.viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                                    val ivLayoutParams = binding.ivNapShot.layoutParams as ConstraintLayout.LayoutParams
                                    val containerWidth = binding.ivNapShot.width * 1f
                                    val containerHeight = binding.ivNapShot.height * 1f
                                    val bitmapWidth = bitmap.width * 1f
                                    val bitmapHeight = bitmap.height * 1f
                                    val rotio = bitmapWidth / bitmapHeight
                                    if (rotio > containerWidth / containerHeight) {
                                        ivLayoutParams.height = (containerWidth / rotio).toInt()
                                    } else {
                                        ivLayoutParams.width = (containerHeight * rotio).toInt()
                                    }
                                    binding.ivNapShot.layoutParams = ivLayoutParams
                                    binding.ivNapShot.setImageBitmap(bitmap)
                                    onGlobalLayoutFunction()
                                }
                            })
                    }
                } else {
                    // Without a bitmap, the area data is still requested with the view's current
                    // size, and the toast below asks the user to set a picture again.
                    onGlobalLayoutFunction()
                }

                if (bitmap == null) { //没有背景图片，提示用户重新设置
                    CameraToastUtil.shortToast(
                        this@CameraMultiCrossLineActivity,
                        R.string.ipc_privacy_zone_set_no_pic_tip
                    )
                }
            }
            // Result of save(): loading is hidden in either case, and the screen closes only on
            // success.
            multiMotionAreaUpdated.observe(this@CameraMultiCrossLineActivity) { isSuccess ->
                hideLoading()
                if (isSuccess) {
                    finishActivity()
                } else {
                    CameraToastUtil.shortToast(
                        this@CameraMultiCrossLineActivity,
                        getString(R.string.fail)
                    )
                }
            }
        }
    }

    /**
     * 初始化View
     **/
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val processStateBarColor = -0xe9e7dd
        StatusBarCompat.setStatusBarColor(this, processStateBarColor)
        val mContentView = (findViewById<View>(android.R.id.content) as ViewGroup)
        val mChildView = mContentView.getChildAt(0)
        mChildView.fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.dtvNapshotCancel.setOnClickListener { finishActivity() }
        binding.dtvNapshotSave.setOnClickListener {
            showLoading()
            mViewModel?.save()
        }

        // Every child of the bar must be a TextView. Its position is stored as the tag, so tab i
        // selects item i of the current list.
        for (i in 0 until binding.clAreaBar.childCount) {
            val view: TextView = binding.clAreaBar.getChildAt(i) as TextView
            view.tag = i
            view.setOnClickListener {
                L.i(TAG, "onSingleTapUp")
                mViewModel?.selectItem(getItem(view.tag as Int))
            }
        }
        binding.ivAreaAdd.setOnClickListener { mViewModel?.addItem() }
        binding.dtvNapshotDelete.setOnClickListener {
            removeItem()
        }
        // A selection made inside the drawing view is shown by redrawing the tabs from the current
        // list.
        binding.viewMultiScreenNapShot.setOnMultiScreenNapShotViewListener(object :
            MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            override fun onSelectedItem() {
                notifyDataSetChanged(mViewModel?.mItems?.value)
            }
        })
    }

    /**
     * 刷新区域标签栏与截图视图
     **/
    @SuppressLint("SetTextI18n")
    private fun notifyDataSetChanged(items: List<CameraPolygonDetectionAreaBean?>?) {
        items?.also {
            L.i(TAG, "notifyDataSetChanged：$it")
            // Tabs are numbered by how many non-null items come before them, not by their
            // position. Example: items [A, null, C] give tabs "…1", hidden, "…2".
            var visibleIndex = 1
            for (i in 0 until binding.clAreaBar.childCount) {
                val textView: TextView = binding.clAreaBar.getChildAt(i) as TextView
                val item: CameraPolygonDetectionAreaBean? = getItem(i)
                if (item != null) {
                    textView.text = getString(R.string.ipc_detection_area) + visibleIndex
                    textView.visible()
                    textView.isSelected = item.isSelected
                    visibleIndex += 1
                } else {
                    textView.gone()
                }
            }
            binding.viewMultiScreenNapShot.notifyDataSetChanged()
            // Delete appears only when more than one area exists. Add is greyed out once the item
            // count reaches the number of tabs, e.g. at 4 items with 4 tabs.
            binding.dtvNapshotDelete.visibleOrGone(it.size > 1)
            binding.ivAreaAdd.enableWithGray(it.size < binding.clAreaBar.childCount)
        }
    }

    private fun removeItem() {
        // The elvis operator binds before the comparison, so a missing list counts as 0 items, and
        // with 0 or 1 items nothing is removed.
        if(mViewModel?.mItems?.value?.size ?: 0 <= 1) return
        if(mRemoveDialog?.isShowing == true) return
        mRemoveDialog = CameraDialogUtil
            .getInstance()
            .getConfirmAndCancelDialog(
                this,
                getString(R.string.ipc_smart_crossline_frame_delete_strong_prompt_title),
                getString(R.string.ipc_smart_crossline_frame_delete_strong_prompt_content),
                getString(R.string.ipc_cloud_delete),
                getString(R.string.cancel),
                false,
                true
            ) { dialogBuilder, clickType ->
                if(clickType == DialogBuilder.CLICK.TYPE_CONFIRM){
                    // Only the confirm button removes the area. Cancel just closes the dialog.
                    mViewModel?.removeItem()
                }
                true
            }
        mRemoveDialog?.show()
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Landscape is requested before the layout is inflated, so the first layout and the bitmap
        // fit use landscape sizes.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding = CameraActivityMultiNapShotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // The factory passes mDevId to the model's constructor. ViewModelProvider returns the same
        // instance for this activity across configuration changes.
        mViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>) = MultiCrossLineModel(mDevId) as T
        }).get(MultiCrossLineModel::class.java)
        // Set before the observers and the bitmap request, so later loads and saves use this code.
        // Without the extra, the model keeps its own value.
        intent.getStringExtra("dpCode")?.let {
            mViewModel?.setDpCode(it)
        }
        initLiveDataObserver()
        // Starts the chain: the bitmap observer resizes the image view and then triggers getData,
        // which fills mItems.
        mViewModel?.getBackgroundBitmap()
    }

    override fun onPause() {
        super.onPause()
        // The dialog is not kept across a pause. Clearing it lets removeItem build a new one next
        // time.
        mRemoveDialog?.dismiss()
        mRemoveDialog = null
    }

    private fun getItem(index: Int): CameraPolygonDetectionAreaBean? {
        // Returns null for an index past the list or when no list is loaded yet, which hides that
        // tab.
        return mViewModel?.mItems?.value?.getOrNull(index)
    }

    /**
     * Undoes the FLAG_FULLSCREEN that initView adds to the window.
     */
    override fun initSystemBarColor() {
        // 清除全屏标志位
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun isDefaultScreenOrientation(): Boolean = false

    companion object{
        /**
         * Only the device id is put under "extra_camera_uuid". Callers that need a specific dpCode
         * must add the "dpCode" extra themselves.
         */
        fun getMultiCrossLineActivityIntent(
            devId: String?,
            context: Context?
        ): Intent {
            return Intent(context, CameraMultiCrossLineActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
