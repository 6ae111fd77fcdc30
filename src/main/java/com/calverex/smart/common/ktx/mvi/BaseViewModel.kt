/*
 * Provides a generic MVI base view model. Actions from sendAction pass through a rendezvous
 * channel to one collector, started at construction, which hands each to handleActions in order.
 * Subclasses replace uiState with changeState and publish one-off effects on uiEffect.
 * requestDataWithFlow runs a request and reports loading on loadIntentFlow, and every send or emit
 * runs in its own viewModelScope coroutine, so callers never suspend.
 */
package com.calverex.smart.common.ktx.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseViewModel<VS : IState, VE : IEffect, VA : IAction> : ViewModel() {
    /**
     * Rendezvous, so each launched send waits until a collector of loadIntentFlow takes it;
     * receiveAsFlow gives each value to only one collector.
     */
    private val _loadIntentFlow by lazy { Channel<LoadUiEffect>(Channel.RENDEZVOUS) }

    val loadIntentFlow by lazy { _loadIntentFlow.receiveAsFlow() }

    //    UI状态定义
    private val _uiState by lazy { MutableStateFlow(initUiState()) }
    val uiState by lazy { _uiState.asStateFlow() }

    //UI意图Channel
    internal val _actionFlow by lazy { Channel<VA>(Channel.RENDEZVOUS) }

    internal val _uiEffect by lazy {
        // With a replay of 1, a collector that subscribes later still gets the latest effect, and
        // DROP_OLDEST keeps emit from suspending.
        MutableSharedFlow<VE>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    val uiEffect by lazy { _uiEffect.asSharedFlow() }

    init {
        viewModelScope.launch {
            // Each action is handled to completion before the next pending send can rendezvous.
            _actionFlow.consumeAsFlow().collect { handleActions(it) }
        }
    }

    fun changeState(copy: (VS) -> VS) = viewModelScope.launch {
        _uiState.update { copy(_uiState.value) }
    }

    fun emitEffect(action: () -> VE?) = viewModelScope.launch {
        action()?.let { value -> _uiEffect.emit(value) }
    }

    fun emitEffect(effect: VE) = viewModelScope.launch {
        _uiEffect.emit(effect)
    }

    fun <T> requestDataWithFlow(
        showLoading: Boolean = true,
        request: suspend () -> BaseResponseData<T>,
        success: (T) -> Unit,
        error: suspend (errCode: String?, errorMsg: String?) -> Unit = { err, code -> }
    ) {
        viewModelScope.launch {
            if (showLoading) {
                sendLoadUiEffect(LoadUiEffect.Loading(true))
            }
            try {
                val data = request.invoke()
                // Loading(false) is sent here and again in finally, even when showLoading is
                // false, so a normal return sends it twice.
                sendLoadUiEffect(LoadUiEffect.Loading(false))
                when (data.state) {
                    ReqState.Success -> {
                        // A Success with null data calls neither success nor error.
                        data.data?.let(success)
                    }
                    ReqState.Fail -> {
                        error.invoke(data.errCode, data.errorMsg)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Exceptions are printed and passed to error with no error code.
                e.printStackTrace()
                error.invoke(null, e.message)
            } finally {
                sendLoadUiEffect(LoadUiEffect.Loading(false))
            }
        }
    }

    abstract fun initUiState(): VS

    abstract fun handleActions(it: VA)

    /**
     * A null action is dropped without sending.
     */
    fun sendAction(act: VA?) = viewModelScope.launch {
        act?.let { _actionFlow.send(it) }
    }

    fun sendAction(act: () -> VA?) = viewModelScope.launch {
        act.invoke()?.let { _actionFlow.send(it) }
    }

    fun sendLoadUiEffect(loadUiEffect: LoadUiEffect) {
        viewModelScope.launch {
            _loadIntentFlow.send(loadUiEffect)
        }
    }
}
