package com.zalnorel.osaio.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalnorel.osaio.databinding.ActivityTestPanelModeBinding
import com.zalnorel.osaio.YRXPanelInfoHelper

/**
 * The panel test screen (yrnooieapp/openpanelpage): shows the app version the panels are asked for
 * and lets the tester pick one of the listed versions, shown in the version line.
 */
class TestPanelModelActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTestPanelModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestPanelModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvVersion.text = YRXPanelInfoHelper.getAppVersion()
        binding.rgVersion.setOnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<android.widget.RadioButton>(checkedId)
            binding.tvVersion.text = button?.text
        }
    }
}
