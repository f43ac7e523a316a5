/*
 * Gives view models a launchUI helper that runs a suspending block in viewModelScope, so the
 * coroutine is cancelled when the view model is cleared.
 */
package com.prisator.viewmodel.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class UiLauncher : ViewModel(), LifecycleObserver {
    fun launchUI(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch {
            block()
        }
}
