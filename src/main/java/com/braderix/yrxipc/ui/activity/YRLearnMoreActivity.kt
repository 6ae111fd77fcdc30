/*
 * Shows the camera offline help screen for the device given in the launch extras and supplies this
 * layout's views to the logic it inherits from YRBaseLearnMoreActivity. start packs deviceId,
 * model, isRenewal and isOwner into the intent. onViewCreated calls the base version before
 * setupViews, which wires the toolbar back button, the reset image and the delete row to inherited
 * members.
 */
package com.braderix.yrxipc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.mivizo.base.utils.getCompatColor
import com.mivizo.yruibusiness.ui.toolbar.toolbar
import com.dylanc.longan.topActivity
import com.braderix.yrxipc.R
import com.braderix.yrxipc.databinding.YrxipcActivityLearnMoreBinding
import android.content.Intent

class YRLearnMoreActivity : YRBaseLearnMoreActivity<YrxipcActivityLearnMoreBinding>() {

    companion object {
        @JvmStatic
        fun start(deviceId: String, model: String, isRenewal: Boolean, isOwner: Boolean) = topActivity.run {
            startActivity(Intent(this, YRLearnMoreActivity::class.java).putExtras(
                    bundleOf("deviceId" to deviceId, "model" to model, "isRenewal" to isRenewal, "isOwner" to isOwner)))
        }
    }

    // util方法
    override fun getSendMessageView(): TextView {
        // Hands textView8 to the base class as its send message view.
        return binding.textView8
    }

    fun setupViews() {
        toolbar {
            title = getString(R.string.yr_yrxipc_cam_offline_help_title)
            navBg(getCompatColor(R.color.yrxipc_theme_background))
            leftBtn(com.mivizo.resource.R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
        }
        setupImageView(binding.ivReset)
        binding.linearLayoutDelete.setOnClickListener { showDeleteDialog() }
    }

    // 系统方法
    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The base setup runs first, and only then are this screen's toolbar and click handlers
        // added.
        super.onViewCreated(savedInstanceState)
        setupViews()
    }

    override fun setCB201View() {
        // Replaces the power supply and network texts with their CB201 versions and hides
        // textView6.
        binding.textView3.text = getString(R.string.yr_yrxipc_cam_offline_check_power_supply_description_cb201)
        binding.textView5.text = getString(R.string.yr_yrxipc_cam_offline_check_network_description_cb201)
        binding.textView6.visibility = View.GONE
    }
}
