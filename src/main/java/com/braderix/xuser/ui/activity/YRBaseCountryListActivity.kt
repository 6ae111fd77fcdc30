/*
 * Base country-picker screen: typing in the search box asks the view model for a filtered list,
 * and each list it publishes replaces the adapter. Tapping a row stores the country in
 * XUserHelper, returns its code, name and key as the result, and closes the screen. onViewCreated
 * calls initViews, which sets the listeners and the observer before the first query, so that
 * query's result is drawn.
 */
package com.braderix.xuser.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.mivizo.quickui.editbox.SmartEditBox
import com.mivizo.resource.R
import com.dorbevo.common.bean.CountryViewBean
import com.dorbevo.common.widget.contact.ContactItemInterface
import com.dorbevo.common.widget.contact.CountryListView
import com.braderix.xuser.ui.adapter.CountryAdpater
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.viewmodel.YRCountryListViewModel
import com.braderix.xuser.utils.applyImmersionBar

abstract class YRBaseCountryListActivity<VB : ViewBinding> : YRXUserBaseActivity<VB>() {

    /**
     * Set from searchText on every edit and passed to updateCountryList, so the adapter and list
     * view switch search mode together.
     */
    private var isSearching = false
    abstract val searchText: String
    val baseVM: YRCountryListViewModel by viewModels()
    private var countryAdapter: CountryAdpater? = null

    abstract fun findCountryRv(): CountryListView
    abstract fun handleViewAction(action: String, params: Map<String, Any?>?)
    abstract fun findSearchEv(): SmartEditBox

    fun initViews() {
        applyImmersionBar(R.color.theme_background_color)
        // The query runs even when the text is empty, so clearing the box reloads the full list in
        // non-search mode.
        findSearchEv().addOnTextChanged { _, _ ->
            isSearching = searchText.isNotEmpty()
            baseVM.queryCountryList(searchText)
        }
        findCountryRv().apply {
            setThemeColorRes(R.color.theme_text_color)
            setFastScrollEnabled(true)
            // position is looked up in the view model's current list. getOrNull and the safe cast
            // give null for an out-of-range row or a row that is not a CountryViewBean.
            setOnItemClickListener { _, _, position, _ ->
                val dataList = baseVM.countryLiveData.value
                val currentCountry = dataList?.getOrNull(position) as? CountryViewBean
                XUserHelper.setCountryBean(currentCountry)
                // The extras come from whatever the helper returns, not from currentCountry. If it
                // returns null, no result is set, and finish still runs, so the caller gets
                // RESULT_CANCELED.
                XUserHelper.getCountryBean()?.let { bean ->
                    Intent().apply {
                        putExtra("country_code", bean.number)
                        putExtra("country_name", bean.countryName)
                        putExtra("country_key", bean.key)
                    }.also { intent ->
                        setResult(RESULT_OK, intent)
                    }
                }
                finish()
            }
        }
        baseVM.countryLiveData.observe(this) {
            updateCountryList(it, isSearching)
        }
        // The empty query loads the full list when the screen opens.
        baseVM.queryCountryList("")
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        initViews()
    }

    /**
     * Each call drops the old adapter and builds a new one from the given list. Search mode is set
     * on the adapter and the view before setAdapter.
     */
    fun updateCountryList(countryList: List<
            ContactItemInterface?>,
        isSearching: Boolean
    ) {
        countryAdapter?.clear()
        countryAdapter = null
        countryAdapter =
            CountryAdpater(this, com.dorbevo.common.R.layout.country_list_item, countryList).apply {
                setThemeColorRes(R.color.theme_text_color)
            }
        countryAdapter?.setInSearchMode(isSearching)
        findCountryRv().setInSearchMode(isSearching)
        findCountryRv().setAdapter(countryAdapter)
    }

}
