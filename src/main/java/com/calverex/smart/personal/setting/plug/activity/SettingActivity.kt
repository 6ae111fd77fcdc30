/*
 * Builds the main settings screen as a RecyclerView list of cells managed by an ArcherContainer.
 * An optional IPlugPersonalSettingCellConfigService, looked up through MicroContext, can supply a
 * replacement config file plus replacement cells and show lists. Without it, the bundled default
 * file and empty lists are used. onCreate sets up the layout, toolbar and list, may show a toast
 * from the launching intent, and then builds and attaches the container. Result, permission and
 * state callbacks are later forwarded to that container.
 */
package com.calverex.smart.personal.setting.plug.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingCellConfigService
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity

class SettingActivity : BaseActivity() {
    companion object {
        const val TAG = "SettingActivity"
    }

    private var archerListManager: ArcherContainer? = null
    private lateinit var recyclerView: RecyclerView

    private fun initData() {
        // The lookup can yield null, and every later use of the service goes through a safe call,
        // so the screen still builds without it.
        val cellConfigService = MicroContext.findServiceByInterface<IPlugPersonalSettingCellConfigService>(
            IPlugPersonalSettingCellConfigService::class.java.name
        )
        //1.加载配置
       val archerConfig = cellConfigService?.replaceConfigFile()
            ?.let { ArcherConfigJsonLoader(it).readJsonConfig() }
            ?: run { ArcherConfigJsonLoader("personal_setting_config_list.json", "").readJsonConfig()}

        //2.创建组件
        val replaceCells = cellConfigService?.replaceCells() ?: emptyList()
        val replaceShows = cellConfigService?.replaceShows() ?: emptyList()
        archerListManager = ArcherContainer(this,this, archerConfig,replaceCells,replaceShows)
        //3.绑定到RecyclerView
        archerListManager?.attachToRecyclerView(recyclerView)
    }

    /**
     * Shows the intent's "hello" string extra as a short toast when it is present and non-empty. A
     * null intent or a missing or empty extra shows nothing.
     */
    private fun initTest() {
        val i = intent
        if (i != null) {
            val stringExtra = i.getStringExtra("hello")
            if (!TextUtils.isEmpty(stringExtra)) {
                ToastUtil.shortToast(this, stringExtra)
            }
        }
    }

    private fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        val itemAnimator = recyclerView.itemAnimator
        // With change animations off and a change duration of zero, updated cells redraw in place
        // without a fade.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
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
        setTitle(R.string.activity_title_setting)
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager?.onActivityResult(requestCode,resultCode,data)
    }

    /**
     * initView has to come before initData so that the lateinit recyclerView is set when the
     * container attaches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_setting_activity)
        initToolbar()
        initView()
        initTest()
        initData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager?.onRequestPermissionsResult(requestCode,permissions,grantResults)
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
