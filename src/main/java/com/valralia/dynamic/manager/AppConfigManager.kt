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
        ThemeConfig("Forest", theme(Color(0xFF2E7D32), Color(0xFF81C784))),
        ThemeConfig("Ocean", theme(Color(0xFF0277BD), Color(0xFF81D4FA))),
        ThemeConfig("Sunset", theme(Color(0xFFE65100), Color(0xFFFFB74D))),
    )

    private fun theme(light: Color, dark: Color) = Theme(
        colorSchemeLight = lightColorScheme(primary = light, secondary = light, tertiary = light),
        colorSchemeDark = darkColorScheme(primary = dark, secondary = dark, tertiary = dark),
    )
}
