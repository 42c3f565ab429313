/*
 * Base view model that keeps screen state in a StateFlow and one-off effects in a channel.
 * Subclasses change state only through setState, which takes a copy-style reducer, and they send
 * effects through sendEffect. Views read uiState and collect effect.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel基类
 * @param S ui state
 * @param E ui effect
 */
abstract class BaseVM<S : UiState, E : IUiEffect>(viewState: S) : ViewModel() {
    private val _uiState: MutableStateFlow<S> = MutableStateFlow(viewState)
    val uiState: StateFlow<S> = _uiState.asStateFlow()

    /**
     * Channel() has no buffer, so each send waits until a collector takes the effect. Each effect
     * reaches only one collector.
     */
    private val _effect: Channel<E> = Channel()
    val effect: Flow<E> = _effect.receiveAsFlow()

    protected val currentState: S
        get() = uiState.value

    protected fun setState(reduce: S.() -> S) {
        _uiState.update { currentState.reduce() }
    }

    /**
     * 发送单次效果effect
     * @param builder Effect build对象
     */
    protected fun sendEffect(builder: () -> E) {
        // The send is launched on IO, so a call from a subclass returns at once while the send
        // waits for a collector.
        viewModelScope.launch(Dispatchers.IO) {
            _effect.send(builder())
        }
    }
}
