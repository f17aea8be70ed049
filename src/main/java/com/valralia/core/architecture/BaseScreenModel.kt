/*
 * Gives screen models a MutableStateFlow of their state, starting at the value passed in.
 */
package com.valralia.core.architecture

import cafe.adriel.voyager.core.model.ScreenModel
import kotlinx.coroutines.flow.MutableStateFlow

open class BaseScreenModel<State, Event>(initialState: State) : ScreenModel {
    val state = MutableStateFlow(initialState)
}
