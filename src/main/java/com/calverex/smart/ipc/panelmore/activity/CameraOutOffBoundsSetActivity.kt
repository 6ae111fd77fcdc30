/*
 * Shows the last camera snapshot full screen, with the out-of-bounds areas drawn over it, plus
 * cancel and save buttons. onCreate must inflate the binding before it creates the presenter,
 * because the presenter's constructor calls setRenderBitmap, which reads the binding.
 * setRenderBitmap sizes the image view to the bitmap's aspect ratio once layout is done. It then
 * asks the presenter for area data at the view's pixel size. The presenter answers through
 * updateItems, which passes the list to the overlay view. Pause, resume and destroy are forwarded
 * to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityOutOffBoundsSetBinding
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract

class CameraOutOffBoundsSetActivity : BaseCameraActivity(), CameraOutOffBoundsSetContract.View  {
    companion object {
        private const val TAG = "CameraOutOffBoundsSetActivity"

        @JvmStatic
        fun getCameraOutOffBoundsSetActivityIntent(devId: String?, context: Context?) : Intent {
            val intent = Intent(context, CameraOutOffBoundsSetActivity::class.java)
            // The device id travels under the "extra_camera_uuid" extra.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

    private lateinit var binding: CameraActivityOutOffBoundsSetBinding
    private var mPresenter: CameraOutOffBoundsSetPresenter? = null
    private var mItems: MutableList<CameraPolygonDetectionAreaBean> = ArrayList()


    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        StatusBarCompat.setStatusBarColor(this, -0xe9e7dd)
        val view = findViewById<ViewGroup>(android.R.id.content)!!
        val contentView = view.getChildAt(0)
        // Together with the fullscreen flag below, this lets the content draw under the system
        // bars.
        contentView.fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.dtvNapshotCancel.setOnClickListener {
            finish()
        }
        binding.dtvNapshotSave.setOnClickListener {
            // Saving goes through the presenter; the screen closes when that presenter handles
            // message 10001 and calls finish.
            mPresenter?.save()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the presenter is built, or the presenter's call to
        // setRenderBitmap would touch an uninitialized lateinit property.
        binding = CameraActivityOutOffBoundsSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mPresenter = CameraOutOffBoundsSetPresenter(this, mDevId, this)
        initView()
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
    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    override fun setRenderBitmap(bitmap: Bitmap?) {
        // Posting defers the request until the view's queued work has run, so the width and height
        // passed on reflect the latest layout.
        fun getData() {
            binding.ivNapShot.post {
                mPresenter?.getData(binding.ivNapShot.getWidth(), binding.ivNapShot.getHeight())
            }

        }
        if(bitmap != null) {
            // Waiting for a global layout gives the image view a measured size; the listener
            // removes itself so the resize runs only once.
            binding.clRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val ivNapShotLayoutParams =
                        binding.ivNapShot.layoutParams as ConstraintLayout.LayoutParams
                    val imageWidth = binding.ivNapShot.width.toFloat()
                    val imageHeight = binding.ivNapShot.height.toFloat()
                    val bitAspectRatio = bitmap.width.toFloat() / bitmap.height

                    // For a 1000x500 view (ratio 2) and a 1920x800 bitmap (ratio 2.4), the height
                    // becomes 1000/2.4, or 416. For a 1920x1080 bitmap (about 1.78), the width
                    // becomes 500*1.78, or 888, and the height keeps 500.
                    if (bitAspectRatio > imageWidth / imageHeight) {
                        ivNapShotLayoutParams.height = (imageWidth / bitAspectRatio).toInt()
                    } else {
                        ivNapShotLayoutParams.width = (imageHeight * bitAspectRatio).toInt()
                    }
                    binding.ivNapShot.layoutParams = ivNapShotLayoutParams
                    binding.ivNapShot.setImageBitmap(bitmap)
                    getData()
                }
            })
        } else {
            // Without a bitmap no image is set, and data is requested at the view's current size.
            getData()
        }
    }

    override fun updateItems(items: MutableList<CameraPolygonDetectionAreaBean>) {
        mItems = items
        // The overlay keeps the new list and redraws only after notifyDataSetChanged.
        binding.viewMultiScreenNapShot.updateItems(items)
        binding.viewMultiScreenNapShot.notifyDataSetChanged()
    }
}
