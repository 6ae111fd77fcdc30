/*
 * Hosts a full-screen editor for privacy zones drawn over a camera snapshot. The presenter owns
 * the zone list and pushes it in through updateItems, which stores it, hands it to the drawing
 * view and calls notifyDataSetChanged to refresh the tab bar and the add and delete buttons. The
 * snapshot arrives through setRenderBitmap; once the image view matches the bitmap's aspect ratio,
 * the presenter is asked for data sized to that view. initView runs before initPresenter, so
 * bindings and listeners exist before the presenter is created, and pause, resume and destroy are
 * forwarded to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityPrivacyZoneSettingBinding
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.calverex.smart.ipc.panelmore.presenter.CameraPrivacyZoneSettingPresenter
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView

//Privacy zone
class CameraPrivacyZoneSettingActivity : BaseCameraActivity(),
    CameraMultiScreenNapShotContract.View {

    private lateinit var binding: CameraActivityPrivacyZoneSettingBinding
    private var mPresenter: CameraPrivacyZoneSettingPresenter? = null

    /**
     * Starts empty and is replaced as a whole by updateItems; the same list goes to the drawing
     * view, and selection lives in each bean's isSelected flag.
     */
    private var mItems: List<CameraPolygonDetectionAreaBean> = ArrayList()

    /**
     * Returns null for any index at or past the list end, which notifyDataSetChanged uses to hide
     * tab slots that have no zone.
     */
    private fun getItem(index: Int): CameraPolygonDetectionAreaBean? {
        return if (index < mItems.size) {
            mItems[index]
        } else null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        StatusBarCompat.setStatusBarColor(
            this,
            -15329245
        )
        val rootView = findViewById<View>(android.R.id.content) as ViewGroup
        // Turns off fits-system-windows on the layout root so that, together with the full-screen
        // flag, content can extend under the status bar.
        rootView.getChildAt(0).setFitsSystemWindows(false)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.dtvNapshotCancel.setOnClickListener { finish() }
        binding.dtvNapshotSave.setOnClickListener { mPresenter?.save() }

        // Every child of the area bar is cast to TextView, and its index is kept as a tag. Tapping
        // a tab selects only the zone at that index and clears the rest; if no zone exists there,
        // all zones end up deselected.
        for (i in 0 until binding.clAreaBar.childCount) {
            val view = binding.clAreaBar.getChildAt(i) as TextView
            view.tag = i
            view.setOnClickListener {
                L.i(TAG, "onSingleTapUp")
                for (item in mItems) {
                    item.isSelected = item == getItem(view.tag as Int)
                }
                notifyDataSetChanged()
            }
        }
        binding.ivAreaAdd.setOnClickListener { mPresenter?.addItem() }
        binding.dtvNapshotDelete.setOnClickListener { mPresenter?.removeItem() }
        // Selection made by touching the drawing view is mirrored back into the tab bar.
        binding.viewMultiScreenNapShot.setOnMultiScreenNapShotViewListener(object :
            MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            override fun onSelectedItem() {
                notifyDataSetChanged()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun notifyDataSetChanged() {
        L.i(TAG, "notifyDataSetChanged：$mItems")
        var position = 1
        for (i in 0 until binding.clAreaBar.childCount) {
            val view = binding.clAreaBar.getChildAt(i) as TextView
            val item = getItem(i)
            if (item != null) {
                view.text = getString(R.string.ipc_multiple_privacy_zone) + position
                view.visibility = View.VISIBLE
                view.isSelected = item.isSelected
                position++
            } else {
                view.visibility = View.GONE
            }
        }
        binding.viewMultiScreenNapShot.notifyDataSetChanged()
        binding.dtvNapshotDelete.visibility = if (mItems.size > 1) View.VISIBLE else View.GONE
        binding.ivAreaAdd.isEnabled = mItems.size < binding.clAreaBar.childCount
        binding.ivAreaAdd.alpha = if (binding.ivAreaAdd.isEnabled) 1.0f else 0.5f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityPrivacyZoneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    /**
     * Shows or hides add and delete together; the next notifyDataSetChanged applies the zone-count
     * rule to delete again.
     */
    override fun setMultipleDetectionAreasViewVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.ivAreaAdd.visibility = visibility
        binding.dtvNapshotDelete.visibility = visibility
    }

    override fun setRenderBitmap(bitmap: Bitmap?) {
        // Posting waits for the image view's layout, so the presenter gets its measured width and
        // height rather than zero.
        val getData = {
            binding.ivNapShot.post {
                mPresenter?.getData(binding.ivNapShot.width, binding.ivNapShot.height)
            }
        }
        if (bitmap != null) {
            // The listener removes itself on the first layout pass, so the resize runs only once.
            binding.clRoot.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val params = binding.ivNapShot.layoutParams as ConstraintLayout.LayoutParams
                    val viewWidth = binding.ivNapShot.width.toFloat()
                    val viewHeight = binding.ivNapShot.height.toFloat()
                    // For a 1920x1080 bitmap (ratio 1.78) in a 1000x800 view (ratio 1.25), the
                    // bitmap is wider, so the height becomes 1000/1.78 ≈ 562. A relatively taller
                    // bitmap shrinks the width instead.
                    val imgRatio = bitmap.width / bitmap.height.toFloat()
                    if (imgRatio > viewWidth / viewHeight) {
                        params.height = (viewWidth / imgRatio).toInt()
                    } else {
                        params.width = (viewHeight * imgRatio).toInt()
                    }
                    binding.ivNapShot.setLayoutParams(params)
                    binding.ivNapShot.setImageBitmap(bitmap)
                    getData()
                }
            })
        } else {
            // Without a bitmap the image view keeps its size, and data is requested straight away.
            getData()
        }
    }

    override fun updateItems(items: List<CameraPolygonDetectionAreaBean>) {
        mItems = items
        binding.viewMultiScreenNapShot.updateItems(items)
        notifyDataSetChanged()
    }

    override fun getPageName(): String? {
        return TAG
    }

    private fun initPresenter() {
        mPresenter = CameraPrivacyZoneSettingPresenter(this, mDevId, this)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    override fun initSystemBarColor() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    companion object {
        private const val TAG = "CameraMultiScreenNapShotActivity"

        /**
         * The device id is stored under the "extra_camera_uuid" key, and the returned intent is
         * never null even though the return type allows it.
         */
        fun getCameraPrivacyZoneSettingActivityIntent(devId: String?, context: Context?): Intent? {
            val intent = Intent(context, CameraPrivacyZoneSettingActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
