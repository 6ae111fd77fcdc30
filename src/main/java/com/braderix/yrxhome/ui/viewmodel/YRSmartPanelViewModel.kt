/*
 * Builds request maps for panel actions and passes them to YRXHomeRepository, which returns flows
 * of result maps. Each method collects its flow in viewModelScope, runs the upstream on
 * Dispatchers.IO through flowOn, and forwards every emitted map to the caller's callback. Asset
 * panels take two steps: a callback-based repository request, whose response then feeds a second
 * flow. Collection stops when the ViewModel is cleared.
 */
package com.braderix.yrxhome.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braderix.yrxhome.ui.repository.YRXHomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRSmartPanelViewModel : ViewModel() {

    /**
     * The coroutine starts only once the repository callback delivers its response, and the view
     * flow is built from both panelMap and that response.
     */
    fun getAssetsPanel(panelKey: String, panelMap: Map<String, Any>, callback:(Map<String, Any>) -> Unit){
        YRXHomeRepository.getAssetsPanel(panelMap) {
            viewModelScope.launch {
                YRXHomeRepository.getAssetsPanelViewFlow(panelMap, it).flowOn(Dispatchers.IO)
                    .collect {
                        callback(it)
                    }
            }
        }
    }

    /**
     * Sends the same request as getPanelView, plus panelList, a one-element list holding panelKey.
     */
    fun getPanelDownloadInfo(panelKey: String, callback:(Map<String, Any>) -> Unit){
        viewModelScope.launch {
            val panelViewMap = mutableMapOf<String, Any>()
            panelViewMap["action"] = "get_panel_view"
            panelViewMap["params"] = mutableMapOf<String, Any?>()
            panelViewMap["panel_key"] = panelKey
            panelViewMap["model"] = ""
            panelViewMap["panelList"] = listOf(panelKey)
            // flowOn moves only upstream work to IO, so the callback runs on viewModelScope's
            // dispatcher, once per emitted map.
            YRXHomeRepository.getPanelDownloadView(panelViewMap).flowOn(Dispatchers.IO).collect {
                callback(it)
            }
        }
    }


    private fun getPanelView(panelKey: String,callback:(Map<String, Any>) -> Unit){
        viewModelScope.launch {
            val panelViewMap = mutableMapOf<String, Any>()
            panelViewMap["action"] = "get_panel_view"
            panelViewMap["params"] = mutableMapOf<String, Any?>()
            panelViewMap["panel_key"] = panelKey
            panelViewMap["model"] = ""
            YRXHomeRepository.getPanelView(panelViewMap).flowOn(Dispatchers.IO).collect {
                callback(it)
            }
        }
    }

    fun openPanelView(panelKey: String, paramsMap: Map<String, Any?>, callback:(Map<String, Any>)->Unit){
        viewModelScope.launch {
            val panelViewMap = mutableMapOf<String, Any>()
            // Unlike the get_panel_view requests, params carries the caller's map as given instead
            // of a fresh empty map.
            panelViewMap["action"] = "open_panel"
            panelViewMap["params"] = paramsMap
            panelViewMap["panel_key"] = panelKey
            panelViewMap["model"] = ""
            YRXHomeRepository.openPanelView(panelViewMap).flowOn(Dispatchers.IO).collect {
                callback(it)
            }
        }
    }


    private fun getAssetsPanelView(panelMap : Map<String, Any>,callback: (Map<String, Any>) -> Unit){
        YRXHomeRepository.getAssetsPanel(panelMap) { response ->
            viewModelScope.launch {
                YRXHomeRepository.getAssetsPanelViewFlow(panelMap, response).flowOn(Dispatchers.IO).collect {
                    callback(it)
                }
            }
        }

    }
}
