/*
 * Shows a camera snapshot with editable detection areas drawn over it, and lets the user add,
 * select, delete and then save or cancel those areas. onCreate inflates the binding, wires the
 * views, builds the view model with the device id, registers the LiveData observers and only then
 * requests the background bitmap, so the first result is observed. When the bitmap arrives, the
 * image view is fitted to its aspect ratio and the view model is asked for area data sized to that
 * view. Every item list update refreshes both the drawing view and the row of area labels. Saving
 * shows a loading state that the save-result observer clears, closing the page on success.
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
import android.widget.ImageView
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
import com.calverex.smart.ipc.panelmore.model.ScreenMultiNapShotViewModel
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView

class CameraMultiScreenNapShotActivity : BaseCameraActivity() {

    companion object {
        private const val TAG = "CameraMultiScreenNapShotActivity"

        /**
         * get intent for [CameraMultiScreenNapShotActivity]
         * @param devId id of the camera device
         */
        fun getScreenNapShotActivityIntent(
            devId: String?,
            context: Context?
        ): Intent {
            val intent = Intent(context, CameraMultiScreenNapShotActivity::class.java)
            // The device id goes under this key, even when it is null.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

    /**
     * Assigned in onCreate; every use goes through a safe call, so nothing runs before it is set.
     */
    var mViewModel: ScreenMultiNapShotViewModel? = null

    /**
     * Holds the delete confirmation so a second tap while it is showing does not stack another
     * dialog; onPause clears it.
     */
    private var mRemoveDialog: IDialog? = null

    lateinit var binding: CameraActivityMultiNapShotBinding
        private set

    /**
     * Registers nothing and returns null if the view model has not been created.
     */
    private fun initLiveDataObserver() = mViewModel?.let { viewModel ->
        viewModel.mItems.observe(this) {
            binding.viewMultiScreenNapShot.updateItems(it)

            // Runs after updateItems so the labels and the drawing view reflect the same list.
            notifyDataSetChanged(it)
        }

        viewModel.isSupportMultipleDetectionAreas.observe(this) { boolean ->
            binding.ivAreaAdd.visibleOrGone(boolean)
            binding.dtvNapshotDelete.visibleOrGone(boolean)
        }

        viewModel.backgroundBitmap.observe(this) { bitmap ->
            val activity = this@CameraMultiScreenNapShotActivity

            L.d(TAG, "initLiveDataObserver: ${Thread.currentThread()}")
            // Posting defers reading the image view's size until after pending layout, so any new
            // layout params are applied first.
            val getData: () -> Unit = {
                binding.ivNapShot.post {
                    mViewModel?.getData(binding.ivNapShot.width, binding.ivNapShot.height)
                }
            }
            if (bitmap != null) {
                // Fit the snapshot view to the bitmap's aspect ratio once the layout has been measured
                val mg = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the resize runs once; otherwise each later layout pass
                        // would shrink the view again.
                        binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val imageView: ImageView = binding.ivNapShot
                        val params: ConstraintLayout.LayoutParams =
                            imageView.layoutParams as ConstraintLayout.LayoutParams
                        val viewWidth = binding.ivNapShot.width
                        val viewHeight = binding.ivNapShot.height
                        val imageWidth = bitmap.width
                        val imageHeight = bitmap.height
                        val res = imageWidth.toFloat() / imageHeight.toFloat()
                        // Wider image than view keeps the width and shrinks the height, else keeps
                        // the height and shrinks the width. For example, a 1920x1080 bitmap (1.78)
                        // in a 1000x800 view (1.25) gets height 1000/1.78 = 562, while a 4:3
                        // bitmap in a 2000x1000 view gets width 1000*1.33 = 1333.
                        if (res > (viewWidth.toFloat() / viewHeight.toFloat())) {
                            params.height = (viewWidth / res).toInt()
                        } else {
                            params.width = (viewHeight * res).toInt()
                        }
                        imageView.layoutParams = params
                        binding.ivNapShot.setImageBitmap(bitmap)

                        getData()
                    }
                }

                // Once the root already has a size, no further layout pass may arrive, so the
                // listener is run directly.
                if (binding.clRoot.width > 0) {
                    mg.onGlobalLayout()
                } else {
                    binding.clRoot.viewTreeObserver.addOnGlobalLayoutListener(mg)
                }
            } else {
                getData()
            }
            // Without a picture the area data is still loaded at the view's current size; only a
            // hint is shown.
            if (bitmap == null) {
                CameraToastUtil.shortToast(activity, R.string.ipc_privacy_zone_set_no_pic_tip)
            }
        }

        viewModel.multiMotionAreaUpdated.observe(this) {
            // Ends the loading state started by the save button, whether saving succeeded or
            // failed.
            hideLoading()
            if (it) {
                finishActivity()
            } else {
                CameraToastUtil.shortToast(this, this.getString(R.string.fail))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        StatusBarCompat.setStatusBarColor(this, 0xFF161823.toInt())

        // Turning off fitsSystemWindows and adding the fullscreen flag lets the layout extend
        // under the status bar.
        val contentLayout = findViewById<View>(android.R.id.content) as ViewGroup
        val contentChild = contentLayout.getChildAt(0)
        contentChild.fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.dtvNapshotCancel.setOnClickListener { finishActivity() }
        binding.dtvNapshotSave.setOnClickListener {
            showLoading()
            mViewModel?.save()
        }

        // Each child of the area bar is a label slot whose tag is its index. A tap selects the
        // item at that index, which is null when the slot is past the list's end.
        for (i in 0 until binding.clAreaBar.childCount) {
            val item = binding.clAreaBar.getChildAt(i) as TextView
            item.tag = i
            item.setOnClickListener {
                L.i(TAG, "onSingleTapUp")
                mViewModel?.selectItem(getItem(item.tag as Int))
            }
        }
        binding.ivAreaAdd.setOnClickListener { mViewModel?.addItem() }
        binding.dtvNapshotDelete.setOnClickListener {
            removeItem()
        }
        binding.viewMultiScreenNapShot.setOnMultiScreenNapShotViewListener(object :
            MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            // Selection changes made in the drawing view refresh the label highlights.
            override fun onSelectedItem() {
                notifyDataSetChanged(mViewModel?.mItems?.value)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun notifyDataSetChanged(items: List<CameraPolygonDetectionAreaBean>?) {
        if (items == null) {
            return
        }
        L.i(TAG, "notifyDataSetChanged：$items")
        // i walks every slot, while index numbers only the shown labels from 1. With 2 items and 4
        // slots, slots 0 and 1 read "…1" and "…2", and slots 2 and 3 are hidden.
        var i = 0
        var index = 1
        while (i < binding.clAreaBar.childCount) {
            val item = binding.clAreaBar.getChildAt(i) as TextView
            val cameraItem = getItem(i)
            if (cameraItem != null) {
                item.text = getString(R.string.ipc_detection_area) + index++
                item.visible()
                item.isSelected = cameraItem.isSelected
            } else {
                item.gone()
            }
            i++
        }
        binding.viewMultiScreenNapShot.notifyDataSetChanged()
        // This can override the visibility set by the multi-area support observer; the last call
        // wins. Add stays enabled only while a free slot remains.
        binding.dtvNapshotDelete.visibleOrGone(items.size > 1)

        binding.ivAreaAdd.enableWithGray(items.size < binding.clAreaBar.childCount)
    }

    private fun removeItem() {
        // At least one area is always kept, so with one or no items nothing happens.
        if ((mViewModel?.mItems?.value?.size ?: 0) <= 1) {
            return
        }
        // A dialog that is already showing is left alone and no new one is built.
        mRemoveDialog?.takeIf {
            it.isShowing
        }?.run {
            return
        }
        mRemoveDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_strong_prompt_title),
            getString(R.string.ipc_strong_prompt_content),
            getString(R.string.ipc_cloud_delete),
            getString(R.string.cancel),
            false,
            true,
            IDialog.ClickListener { _, clickType ->
                if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                    // Only the confirm button removes an item; cancel just closes the dialog.
                    mViewModel?.removeItem()
                }
                return@ClickListener true
            }
        )
        mRemoveDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locked to landscape, and isDefaultScreenOrientation returns false to match.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding = CameraActivityMultiNapShotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // The factory passes the base class's mDevId. The provider returns the same instance for
        // this owner across configuration changes.
        mViewModel =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return ScreenMultiNapShotViewModel(mDevId) as T

                    }
                }).get(ScreenMultiNapShotViewModel::class.java)
        initLiveDataObserver()
        // Called after the observers are registered, so the bitmap result is not missed.
        mViewModel?.getBackgroundBitmap()
    }

    override fun isDefaultScreenOrientation(): Boolean = false

    override fun initSystemBarColor() {
        // Clears the fullscreen flag that initView adds, so the final window state depends on
        // which of the two runs later.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }


    override fun getPageName(): String = TAG

    override fun onPause() {
        super.onPause()
        // Dismissed and dropped so the next delete request builds a fresh dialog.
        mRemoveDialog?.dismiss()
        mRemoveDialog = null
    }

    /**
     * Returns null when the view model, the list or the index is missing.
     */
    private fun getItem(index: Int) = mViewModel?.mItems?.value?.getOrNull(index)

}
