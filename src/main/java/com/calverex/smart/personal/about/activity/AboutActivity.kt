/*
 * Shows the About screen: a RecyclerView list built from a JSON cell configuration, plus an ICP
 * record line that appears only in the China region. onCreate runs setContentView, initToolbar,
 * initView and initData in that order. initData must come after initView because it attaches the
 * list to the recyclerView that initView assigns. The list configuration comes from an optional
 * cell config service and falls back to a bundled JSON file. The resulting ArcherContainer also
 * receives this activity's activity-result, permission and saved-state callbacks, so its cells can
 * react to them.
 */
package com.calverex.smart.personal.about.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.about.apm.ApmStatusCtl
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalAboutCellConfigService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

/**
 * 关于
 */
class AboutActivity : BaseActivity() {

   /**
    * Assigned in initView. Reading it before that throws UninitializedPropertyAccessException.
    */
   private lateinit var recyclerView: RecyclerView

    /**
     * Stays null until initData finishes, so the lifecycle forwards below are skipped if a
     * callback arrives earlier.
     */
    private var archerListManager: ArcherContainer? = null

    /**
     * Config priority: the service's replacement JSON string first, then the bundled
     * "personal_about_config_list.json" when the service is missing or returns null.
     */
    private fun initData() {
        val cellConfigService =
            MicroContext.findServiceByInterface<IPlugPersonalAboutCellConfigService>(
                IPlugPersonalAboutCellConfigService::class.java.name
            )

        val configStr = cellConfigService?.replaceConfigFile()

        // Only the string from the service is parsed here, through the single-argument
        // ArcherConfigJsonLoader constructor.
        val configList =
            if (cellConfigService == null || configStr == null) {
                null
            } else {
                ArcherConfigJsonLoader(configStr).readJsonConfig()
            }

        var defaultConfigList = configList
        // A config that the service supplies is never merged with the bundled file. The bundled
        // file is read only when configList is null.
        if (configList == null) {
            defaultConfigList =
                ArcherConfigJsonLoader("personal_about_config_list.json", "").readJsonConfig()
        }

        // Without the service, both replacement lists are empty, so the container shows the
        // default configuration unchanged.
        val replaceCells = cellConfigService?.replaceCells() ?: emptyList()

        val replaceShows = cellConfigService?.replaceShows() ?: emptyList()
        val archerList = ArcherContainer(
            this,
            this,
            defaultConfigList,
            replaceCells,
            replaceShows
        )
        // Kept in a field so that the activity callbacks below can be forwarded to this container.
        archerList.attachToRecyclerView(recyclerView)
        archerListManager = archerList
    }

    private fun initView() {
        // R.id.about_list must exist in personal_about_activity, which onCreate inflates before
        // calling this method; otherwise !! throws.
        recyclerView = findViewById<RecyclerView>(R.id.about_list)!!

        // 关闭局部刷新时的变更动画
        val itemAnimator = recyclerView.itemAnimator
        // Only SimpleItemAnimator exposes these settings, so any other animator is left as it is.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
        // Passes this activity to ApmStatusCtl once, at creation.
        ApmStatusCtl.instance.onAboutActCreate(this)

        // 备案号，只有中国区域内显示
        if (com.calverex.utilscore.config.ThingRegionEnum.CHINA == com.calverex.utilscore.config.ThingAppConfig.getRegionType()
        ) {
            // The PackConfig "ICP_Record" value takes priority, and the R.string.ICP_Record
            // resource is its default.
            val keyString = com.calverex.smart.thingpackconfig.PackConfig.getString(
                "ICP_Record",
                getString(R.string.ICP_Record)
            )
            // An empty record string hides the line even inside the China region.
            if (TextUtils.isEmpty(keyString)) {
                findViewById<TextView>(R.id.app_icp_tv)!!.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.app_icp_tv)!!.visibility = View.VISIBLE

                // 设置下划线
                val spannableString = SpannableString(keyString)
                // Both spans cover the whole text, from 0 to keyString.length, so a 10-character
                // record is underlined and tinted across all 10 characters.
                spannableString.setSpan(
                    UnderlineSpan(),
                    0,
                    keyString.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // 设置文字字色
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ThingTheme.getColor(
                            MicroContext.getApplication(),
                            com.calverex.smart.theme.R.color.thing_theme_color_m4
                        )
                    ),
                    0,
                    keyString.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                findViewById<TextView>(R.id.app_icp_tv)!!.text = spannableString
            }
        } else {
            // Outside the China region the line stays hidden, although the click listener below is
            // still attached.
            findViewById<TextView>(R.id.app_icp_tv)!!.visibility = View.GONE
        }

        // 查看备案号
        findViewById<TextView>(R.id.app_icp_tv)!!.setOnClickListener {
            // The URL comes only from the R.string.icp_url resource, not from PackConfig, so the
            // link doesn't follow an overridden record string.
            if (!TextUtils.isEmpty(getString(R.string.icp_url))) {
                val keyString = getString(
                    R.string.icp_url
                )
                openWebPage(keyString)
            }
        }

    }

    private fun openWebPage(url: String) {
        val webpage: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // When no installed app can handle ACTION_VIEW for this URI, the tap does nothing instead
        // of throwing ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Returns the companion TAG, so the page name matches the class name string.
     */
    override fun getPageName(): String {
        return TAG
    }

    /**
     * The bar color comes from getLoginColor. The last flag is true when that color is not dark,
     * which presumably selects dark status bar icons.
     */
    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this, getLoginColor(this),
            true, !isDarkColor(this)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(com.calverex.smart.base.R.string.about)
        hideTitleBarLine()
        // Uses the deprecated single-argument Resources.getColor, which ignores the theme and
        // reads the color resource directly.
        toolBar
            .setBackgroundColor(
                resources.getColor(
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )

    }

    /**
     * Each forward below uses a safe call, so nothing is delivered if initData hasn't created the
     * container.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The order matters: the layout must exist before the views are looked up, and initView must
     * assign recyclerView before initData attaches the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_about_activity)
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

    /**
     * Forwarded so the container can restore any cell state that it wrote in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The container writes into the same outState after the activity's own state has been saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }

    companion object {
        const val TAG = "AboutActivity"
    }
}
