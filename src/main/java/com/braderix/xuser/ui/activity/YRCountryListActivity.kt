/*
 * Country picker screen. It hands the base list activity the country list view, the search box and
 * the trimmed search text from its view binding. After the base onViewCreated runs, it sets the
 * toolbar title, its back button and a status bar colour matching the toolbar.
 */
package com.braderix.xuser.ui.activity

import android.os.Bundle
import android.view.View
import com.mivizo.base.utils.getCompatColor
import com.mivizo.quickui.editbox.SmartEditBox
import com.mivizo.resource.R
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.dorbevo.common.widget.contact.CountryListView
import com.braderix.xuser.databinding.ActivityYrXuserCountryListBinding

class YRCountryListActivity : YRBaseCountryListActivity<ActivityYrXuserCountryListBinding>() {

    /**
     * The toolbar's back button closes the screen.
     */
    private var onLeftBtnClickListener: (View) -> Unit = {
        finish()
    }

    /**
     * Every view action is ignored here.
     */
    override fun handleViewAction(action: String, params: Map<String, Any?>?) {
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initView()
    }

    override fun findCountryRv(): CountryListView {
        return binding.yrCountryListCountryRv
    }

    override fun findSearchEv(): SmartEditBox {
        return binding.yrCountryListSearchEv
    }

    /**
     * Read fresh from the search box on each access, with surrounding whitespace removed, so "  fr
     * " yields "fr".
     */
    override val searchText: String get() {
        return binding.yrCountryListSearchEv.text.trim()
    }

    private fun initView() {
        setToolbar {
            setTitle(getString(com.braderix.xuser.R.string.yr_xuser_country))
            setBackgroundColor(getCompatColor(R.color.theme_background_color))
            setLeftButton(R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
        }
        window.statusBarColor = getCompatColor(R.color.theme_background_color)
    }
}
