/*
 * Holds the dynamic app configuration as a StateFlow that starts with both flags false and is
 * replaced whole by init.
 */
package com.valralia.dynamic.configs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class DynamicAppConfigs(
    val taskQueueEnabled: Boolean = false,
    val cacheAllEnabled: Boolean = false,
)

object DynamicAppConfigManager {
    private val state = MutableStateFlow(DynamicAppConfigs())
    val configs: StateFlow<DynamicAppConfigs> = state

    /**
     * Replaces the whole config, so fields left at their defaults in the new object go back to
     * false.
     */
    fun init(configs: DynamicAppConfigs) {
        state.value = configs
    }
}
