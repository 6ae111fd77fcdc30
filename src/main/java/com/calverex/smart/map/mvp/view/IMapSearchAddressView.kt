package com.calverex.smart.map.mvp.view

import com.calverex.smart.map.bean.ThingSearchAddressResult

/** An address search page: the history and results MapSearchAddressPresenter pages out, and the place chosen. */
interface IMapSearchAddressView {
    fun updateHistoryRecordsData(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun updateSearchResultsData(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun onSelectAddress(result: ThingSearchAddressResult)

    fun showSelectAddressFailure()
}
