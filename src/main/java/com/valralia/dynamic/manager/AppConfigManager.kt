/*
 * Supplies ConfigManager's theme list: a "Default" entry built with Theme() and three named
 * entries built by theme(). The design page's theme dropdown shows these themes in this order and
 * indexes into this list.
 */
package com.valralia.dynamic.manager

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import com.valralia.core.theme.Theme
import com.valralia.dynamic.manager.api.ConfigManager
import com.valralia.dynamic.manager.api.ThemeConfig

class AppConfigManager : ConfigManager {
    override val themes = listOf(
        ThemeConfig("Default", Theme()),
        ThemeConfig("Forest", theme(Color(0xFF2E7D32), Color(0xFF81C784), Color(0xFF8D6E63), Color(0xFF827717))),
        ThemeConfig("Ocean", theme(Color(0xFF0277BD), Color(0xFF81D4FA), Color(0xFF5C6BC0), Color(0xFF00838F))),
        ThemeConfig("Sunset", theme(Color(0xFFE65100), Color(0xFFFFB74D), Color(0xFFD81B60), Color(0xFFAB47BC))),
    )

    /**
     * Makes the first colour primary in the light scheme and the second primary in the dark one;
     * secondary and tertiary are shared by both schemes.
     */
    private fun theme(light: Color, dark: Color, secondary: Color, tertiary: Color) = Theme(
        colorSchemeLight = lightColorScheme(primary = light, secondary = secondary, tertiary = tertiary),
        colorSchemeDark = darkColorScheme(primary = dark, secondary = secondary, tertiary = tertiary),
    )
}
