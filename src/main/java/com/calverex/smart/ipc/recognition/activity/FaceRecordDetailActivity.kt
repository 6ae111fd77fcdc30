/*
 * Shows the details of one face-recognition record. The record arrives as a serialized
 * FaceRecordAllBean in the "bean" extra, and the person's name arrives separately in the "name"
 * extra. The activity decrypts and loads the face image, stretches the image view to the screen
 * width once the image is set, and fills in the device name and time. The toolbar's up arrow
 * leaves through ActivityUtils.back.
 */
package com.calverex.smart.ipc.recognition.activity

import android.os.Bundle
import android.text.TextUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityNewFaceDetailBinding
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.utils.WidgetUtil
import com.calverex.smart.utils.WidgetUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class FaceRecordDetailActivity : BaseActivity() {
    private lateinit var binding: CameraActivityNewFaceDetailBinding
    private var bean: FaceRecordAllBean? = null

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_ai_fr_record_list_title))
        setDisplayHomeAsUpEnabled {
            ActivityUtils.back(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityNewFaceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // Casting to a nullable type means a missing extra leaves bean null, and every later use
        // checks for that; an extra of another type would throw ClassCastException.
        bean = intent.getSerializableExtra("bean") as FaceRecordAllBean?
        binding.divFace.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
        if (bean != null) {
            val encryption = bean!!.encryption
            val path = bean!!.path
            // The image is loaded only when both encryption and path are present; otherwise the
            // view stays empty.
            if (null != encryption && null != path) {
                WidgetUtil.setDecryptImage(encryption, path, binding.divFace)
            }
        }

        // Stretch the image to screen width while keeping its aspect ratio
        binding.divFace.setOnFinalImageSetListener{
            val layoutParams = binding.divFace.layoutParams
            val i = WidgetUtils.getScreenWidth(this)
            layoutParams.width = i
            // The height keeps the image's aspect ratio. For example, a 400×300 image on a
            // 1080-pixel-wide screen gives 1080*300/400 = 810. Multiplying before dividing keeps
            // integer precision.
            layoutParams.height = it.height * i / it.width
            binding.divFace.layoutParams = layoutParams
        }
        // A missing or empty name falls back to the "unnamed person" string.
        binding.tvFaceName.text =
            if (TextUtils.isEmpty(intent.getStringExtra("name"))) getString(R.string.ipc_ai_fr_list_person_unnamed) else intent.getStringExtra("name")
        binding.tvDeviceName.text = bean?.devName
        // The time is set only when a record was passed; otherwise the field keeps its layout
        // default.
        bean?.let { binding.tvTime.text = WidgetUtil.parseTime(it.createTime) }
    }

    override fun getPageName(): String {
        return "FaceRecordDetailActivity"
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }
}
