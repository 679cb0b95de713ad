/*
 * An event loop for screen view models. setEvent emits into a shared flow, and one coroutine
 * started in init collects it, passing each event in turn to handleEvents. Results leave as a
 * StateFlow that starts at Loading and becomes Success through setSuccessState, and as effects
 * sent through a buffered channel.
 */
package com.raltetia.core.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Base of the SDK's view models: events in, one view state and one-shot effects out. Events are
 * handled in order; a failure in [safeLaunch] or [call] goes to [handleError].
 */
abstract class BaseViewModel<Event, State, Effect> : ViewModel() {

    private val _viewState = MutableStateFlow<BaseViewState<State>>(BaseViewState.Loading)
    val viewState: StateFlow<BaseViewState<State>> = _viewState.asStateFlow()
    val stateFlow: StateFlow<BaseViewState<State>> get() = viewState

    /**
     * This flow has no replay, so an event emitted while nothing is collecting is dropped.
     */
    private val events = MutableSharedFlow<Event>()
    /**
     * Each effect is delivered to a single collector and waits in the buffer until it is read,
     * unlike the state, which keeps only its latest value.
     */
    private val effects = Channel<Effect>(Channel.BUFFERED)
    val effect: Flow<Effect> = effects.receiveAsFlow()

    private val errorHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    init {
        // A failure thrown out of handleEvents goes to handleError and also ends this collecting
        // coroutine.
        viewModelScope.launch(errorHandler) {
            events.collect { handleEvents(it) }
        }
    }

    protected abstract suspend fun handleEvents(event: Event)

    /**
     * Does nothing by default; subclasses override it to react to failures.
     */
    open fun handleError(exception: Throwable) {}

    fun setEvent(event: Event) {
        // The emit runs in a launched coroutine, so callers can send events without suspending.
        viewModelScope.launch { events.emit(event) }
    }

    protected fun setEffect(builder: () -> Effect) {
        // The builder runs at once on the caller's thread; only the send is launched.
        val effect = builder()
        viewModelScope.launch { effects.send(effect) }
    }

    protected fun setSuccessState(model: State) {
        _viewState.value = BaseViewState.Success(model)
    }

    fun safeLaunch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(errorHandler, block = block)

    /** Like [safeLaunch], but a failure is dropped rather than handled (used by error handling itself). */
    fun safeLaunchWithCatch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch {
            // runCatching swallows the failure, so neither errorHandler nor handleError sees it.
            runCatching { block() }
        }

    protected suspend fun <T> call(flow: Flow<T>, onSuccess: suspend (T) -> Unit) {
        // catch handles only failures from upstream; an exception thrown inside onSuccess is not
        // caught here and propagates to the calling coroutine.
        flow.catch { handleError(it) }.collect { onSuccess(it) }
    }
}
