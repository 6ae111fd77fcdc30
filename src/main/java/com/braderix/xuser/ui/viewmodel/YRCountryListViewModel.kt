/*
 * Loads the country list once into a shared cache and publishes it, or a name-filtered subset,
 * through countryLiveData. Loading, sorting and filtering run on the IO dispatcher inside a flow,
 * while the result is posted from the collector in viewModelScope.
 */
package com.braderix.xuser.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivizo.base.utils.YRActivityManager
import com.dorbevo.common.bean.CountryViewBean
import com.dorbevo.common.utils.configure.CountryUtil
import com.dorbevo.common.widget.contact.ContactItemComparator
import com.dorbevo.common.widget.contact.ContactItemInterface
import com.braderix.xuser.utils.YRUserUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRCountryListViewModel : ViewModel() {
    /**
     * Cache that is filled only once and reused by every later query; it stays empty if loading
     * found no application context.
     */
    private val countryList: ArrayList<ContactItemInterface> = arrayListOf()
    val countryLiveData: MutableLiveData<List<ContactItemInterface>> = MutableLiveData()

    fun queryCountryList(keyWord: String) {
        // Fast path: an empty keyword with a filled cache publishes synchronously and starts no
        // coroutine.
        if (keyWord.isEmpty() && countryList.isNotEmpty()) {
            countryLiveData.value = countryList
            return
        }

        viewModelScope.launch {
            flow {
                // The lock stops two overlapping queries from both seeing an empty cache and
                // adding the entries twice.
                synchronized(countryList) {
                if (countryList.isEmpty()) {
                    val context = YRActivityManager.getApplication()
                    if (context != null) {
                        val list = CountryUtil.getCountryList(context) ?: emptyList()
                        // Keeps only entries for which isCountryCodeAllowed returns false.
                        val tmpList = list.filter { contactItemInterface ->
                            !YRUserUtil.isCountryCodeAllowed(contactItemInterface.getNumber())
                        }.toMutableList()

                        tmpList.sortWith(ContactItemComparator())
                        // The display name is changed only when the entry with number "886" is a
                        // CountryViewBean.
                        val item = tmpList.find { it.getNumber() == "886" }
                        if (item is CountryViewBean) {
                            item.setCountryName("Taiwan China")
                        }
                        countryList.addAll(tmpList)
                    }
                }
                }

                // An empty keyword emits the cache itself. Otherwise the keyword is matched
                // case-insensitively as a substring of the name, so "AN" matches "Japan". Entries
                // that are not CountryViewBean, or have a null name, are dropped.
                val list: List<ContactItemInterface> = if (keyWord.isEmpty()) {
                    countryList
                } else {
                    countryList.filter {
                        (it is CountryViewBean) && it.getCountryName()
                            ?.lowercase(Locale.ROOT)
                            ?.contains(keyWord.lowercase(Locale.ROOT)) == true
                    }.toMutableList()
                }

                emit(list)
            }.flowOn(Dispatchers.IO).collect {
                countryLiveData.value = it
            }
        }
    }
}
