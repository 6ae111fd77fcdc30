/*
 * Runs address search and search history for a map screen, passing the actual lookups to a search
 * model that is picked lazily, on first use, from the map type or the account region. The model is
 * given the presenter's mHandler, and the messages that reach handleMessage are routed into the
 * history list, the search-result list or the view's address-selection callbacks. Each list is
 * kept whole along with a page count, and the view is shown a growing prefix of it. Asking for
 * more pages only widens that prefix and does not query the model again.
 */
package com.calverex.smart.map.mvp.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.constant.MapType
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel
import com.calverex.smart.map.mvp.view.IMapSearchAddressView
import com.calverex.smart.sdk.ThingBaseSdk

class MapSearchAddressPresenter(
    private val context: Context,
    private val view: IMapSearchAddressView,
    mapType: Int? = null
) : BasePresenter(context), IMapSearchAddressPresenter {

    /**
     * An explicit mapType wins, and an unknown value falls back to the domestic model; with no
     * mapType, the account region decides. The result can be null when no matching service is
     * registered, and then every delegating method below does nothing.
     */
    private val searchModel: IMapSearchAddressModel? by lazy {
        if (mapType != null) {
            when (mapType) {
                MapType.AMAP.mapType -> getDomesticSearchModel()
                MapType.Google.mapType -> getForeignSearchModel()
                MapType.MapBox.mapType -> getMapBoxSearchModel()
                else -> getDomesticSearchModel()
            }
        } else {
            if (ThingBaseSdk.isForeignAccount()) {
                L.d(TAG, "Foreign account, get foreign search model")
                getForeignSearchModel()
            } else {
                L.d(TAG, "Domestic account, get domestic search model")
                getDomesticSearchModel()
            }
        }
    }

    /**
     * The current page is how many pages the view now shows; the page count is the total for the
     * stored list. Both start at zero.
     */
    private var historyRecordsCurrentPage: Int = 0
    private var historyRecordsPageNum: Int = 0
    private val historyRecordsPageSize: Int = DEFAULT_PAGE_SIZE
    private val historyRecordsData = mutableListOf<ThingSearchAddressResult>()

    private var searchResultsCurrentPage: Int = 0
    private var searchResultsPageNum: Int = 0
    private val searchResultsPageSize: Int = DEFAULT_PAGE_SIZE
    private val searchResultsData = mutableListOf<ThingSearchAddressResult>()

    /**
     * When no AMap service is registered this falls back to the foreign model, so it returns null
     * only when neither service is found.
     */
    private fun getDomesticSearchModel(): IMapSearchAddressModel? {
        val amapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsAmapService>(AbsAmapService::class.java.name)

        val domesticSearchModel =
            if (amapService != null) {
                L.d(TAG, "Amap map service yes")
                amapService.getMapSearchAddressModel(context, mHandler)
            } else {
                L.d(TAG, "Amap map service no, try getting foreign search model")
                getForeignSearchModel()
            }
        L.d(TAG, if (domesticSearchModel == null) "Domestic search model no" else "Domestic search model yes")
        return domesticSearchModel
    }

    private fun getForeignSearchModel(): IMapSearchAddressModel? {
        val googleMapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name)
        L.d(TAG, if (googleMapService == null) "no google map service" else "got google map service")
        val foreignSearchModel = googleMapService?.getMapSearchAddressModel(context, mHandler)
        L.d(TAG, if (foreignSearchModel == null) "Foreign search model no" else "Foreign search model yes")
        return foreignSearchModel
    }


    /**
     * The MapBox model also comes from the Google map service; if that service is absent this
     * returns null, with no fallback.
     */
    private fun getMapBoxSearchModel(): IMapSearchAddressModel? {
        L.i(TAG, "getMapBoxSearchModel")
        val googleMapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name)
        L.d(TAG, if (googleMapService == null) "no google map service" else "got google map service")
        val mapboxSearchModel = googleMapService?.getMapBoxSearchAddressModel(context, mHandler)
        L.d(TAG, if (mapboxSearchModel == null) "mapbox Foreign search model no" else "mapbox Foreign search model yes")
        return mapboxSearchModel
    }

    private fun handleHistoryRecordData(data: List<ThingSearchAddressResult>?) {
        historyRecordsData.clear()
        data?.let {
            historyRecordsData.addAll(data)
        }
        // Rounds up: 25 records with a page size of 10 give 2 + 1 = 3 pages, 20 give exactly 2,
        // and an empty list gives 0.
        historyRecordsPageNum = historyRecordsData.size / historyRecordsPageSize + if (historyRecordsData.size % historyRecordsPageSize == 0) 0 else 1
        // Any freshly delivered list restarts the view at its first page.
        setHistoryRecordsDataToView(1)
    }

    private fun handleSearchResultData(data: List<ThingSearchAddressResult>?) {
        searchResultsData.clear()
        data?.let {
            searchResultsData.addAll(data)
        }
        searchResultsPageNum = searchResultsData.size / searchResultsPageSize + if (searchResultsData.size % searchResultsPageSize == 0) 0 else 1
        setSearchResultsDataToView(1)
    }

    private fun setHistoryRecordsDataToView(page: Int) {
        // Shows the first page*size items and tells the view whether more remain. With 25 items,
        // page 2 shows subList(0, 20) with true, and page 3 needs 30 items, which is at least 25,
        // so the whole list goes out with false.
        if (page * historyRecordsPageSize >= historyRecordsData.size) {
            view.updateHistoryRecordsData(historyRecordsData, false)
        } else {
            view.updateHistoryRecordsData(historyRecordsData.subList(0, page * historyRecordsPageSize), true)
        }
        // The page is only recorded while it is within the page count, so loading past the end
        // leaves the last page as current. With an empty list the count is 0, so the previous
        // value is kept.
        if (page <= historyRecordsPageNum) {
            historyRecordsCurrentPage = page
        }
    }

    private fun setSearchResultsDataToView(page: Int) {
        if (page * searchResultsPageSize >= searchResultsData.size) {
            view.updateSearchResultsData(searchResultsData, false)
        } else {
            view.updateSearchResultsData(searchResultsData.subList(0, page * searchResultsPageSize), true)
        }
        if (page <= searchResultsPageNum) {
            searchResultsCurrentPage = page
        }
    }

    override fun addHistoryRecord(result: ThingSearchAddressResult) {
        searchModel?.addHistoryRecord(result)
    }

    override fun clearHistoryRecords() {
        searchModel?.clearHistoryRecords()
    }

    /**
     * A refresh asks the model to reload, and its answer arrives later as a message. Otherwise
     * only the next locally held page is shown.
     */
    override fun getHistoryRecords(isRefresh: Boolean) {
        if (isRefresh) {
            searchModel?.getHistoryRecords()
        } else {
            setHistoryRecordsDataToView(historyRecordsCurrentPage + 1)
        }
    }

    override fun getSelectedAddressDetail(address: ThingSearchAddressResult) {
        searchModel?.getPlaceDetail(address)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // history records loaded / record added
            1,
            3 -> {
                handleHistoryRecordData((msg.obj as Result).obj as List<ThingSearchAddressResult>?)
            }

            // loading history records failed
            2 -> {
                // A failed load empties the stored history and shows the view an empty list.
                handleHistoryRecordData(null)
            }

            // search results loaded
            4 -> {
                handleSearchResultData((msg.obj as Result).obj as List<ThingSearchAddressResult>?)
            }

            // address detail loaded
            5 -> {
                // The payload is cast straight to a single result, so any other object type here
                // would throw.
                val result = (msg.obj as Result).obj as ThingSearchAddressResult
                view.onSelectAddress(result)
            }

            // loading address detail failed
            6 -> {
                view.showSelectAddressFailure()
            }

            else -> {

            }
        }
        // Every message, handled or not, is also passed to BasePresenter, and its return value is
        // returned.
        return super.handleMessage(msg)
    }

    /**
     * Works only on results already held; it triggers no new query.
     */
    override fun loadMoreSearchResults() {
        setSearchResultsDataToView(searchResultsCurrentPage + 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's own teardown runs before the model's.
        searchModel?.onDestroy()
    }

    override fun search(
        keyword: String,
        lat: Double,
        lon: Double,
        city: String?,
        countryCode: String?
    ) {
        searchModel?.search(keyword, lat, lon, city, countryCode)
    }

    override fun search(keyword: String, city: String?): Unit {
        if (keyword.isEmpty()) {
            // An empty keyword clears the search results and re-shows the first history page, so
            // the view falls back to history.
            handleSearchResultData(null)
            setHistoryRecordsDataToView(1)
        } else {
            // Delegates with zero coordinates and no country code.
            search(keyword, 0.0, 0.0, city, null)
        }
    }

    companion object {
        private const val TAG = "MapSearchAddressPresenter"
        /**
         * Used as the page size for both the history list and the search-result list.
         */
        private const val DEFAULT_PAGE_SIZE = 10
    }
}
