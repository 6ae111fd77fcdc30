/*
 * Builds the more-features screen as a RecyclerView list whose cells come from a fixed JSON
 * configuration wrapped in an ArcherContainer. onCreate inflates the layout and configures the
 * toolbar and list. It then loads the config, removes the light shortcut cell when family rooms
 * are unsupported, and attaches the container. Later, activity results, permission results and
 * instance state are passed on to the container, and each forward is skipped while the container
 * is still null.
 */
package com.calverex.smart.personal.setting.plug.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class MoreFeaturesActivity : BaseActivity() {
    companion object {
        const val TAG = "MoreSettingActivity"
    }

    private var archerListManager: ArcherContainer? = null
    private lateinit var recyclerView: RecyclerView

    private fun initData() {
        //1.加载配置
        val archerConfig = ArcherConfigJsonLoader("personal_more_setting_config_list.json", "").readJsonConfig()
        // When rooms are unsupported, every section loses its items whose cellType is
        // personal_diyhome_light_shortcut before the container sees the config. The sections
        // themselves stay, even if they are left empty.
        if (!isSupportRoom()) {
            archerConfig.forEach {
                it.items.removeAll { it.cellType == "personal_diyhome_light_shortcut" }
            }
        }
        //2.创建组件管理器
        archerListManager = ArcherContainer(this, this, archerConfig, emptyList(), emptyList())
        //3.绑定到RecyclerView
        archerListManager?.attachToRecyclerView(recyclerView)
    }

    private fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        val itemAnimator = recyclerView.itemAnimator
        // Only a SimpleItemAnimator exposes these settings. Disabling change animations and
        // zeroing their duration lets cell updates redraw without a fade.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
    }

    private fun isSupportRoom(): Boolean {
        // The resource boolean is only the fallback argument, and the method returns the negation.
        // So when the disable flag resolves to true, the light shortcut is hidden.
        val isDisable = PackConfig.getBoolean("disable_family_room",
            MicroContext.getApplication().resources.getBoolean(R.bool.disable_family_room))
        return !isDisable
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getLoginColor(this),
            true,
            !isDarkColor(this)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.activity_title_more_features)
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The order matters here. The layout must exist before initView finds the list, and
     * recyclerView must be assigned before initData attaches the container, otherwise the lateinit
     * access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_more_features_activity)
        initToolbar()
        initView()
        initData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }
}
