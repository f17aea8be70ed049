/*
 * Defines the contract for a source of named themes.
 */
package com.valralia.dynamic.manager.api

import com.valralia.core.theme.Theme

data class ThemeConfig(val name: String, val theme: Theme)

interface ConfigManager {
    val themes: List<ThemeConfig>
}
