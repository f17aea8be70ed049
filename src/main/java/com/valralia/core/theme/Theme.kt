/*
 * Provides the app theme: two remembered mutable states, the Theme and a dark flag, are exposed as
 * composition locals, and MaterialTheme gets the matching colour scheme. Code below AppTheme can
 * write to either state to change the colours on the next recomposition.
 */
package com.valralia.core.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

data class Theme(
    val colorSchemeLight: ColorScheme = lightColorScheme(),
    val colorSchemeDark: ColorScheme = darkColorScheme(),
)

/**
 * Reading this outside AppTheme throws, as no default theme exists.
 */
val LocalTheme = staticCompositionLocalOf<MutableState<Theme>> { error("No theme") }

/**
 * Same rule as LocalTheme: it has a value only inside AppTheme.
 */
val localThemeIsDark = staticCompositionLocalOf<MutableState<Boolean>> { error("No theme") }

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // A mutable state rather than a plain value, so whoever reads the local can swap in a new
    // Theme.
    val theme = remember { mutableStateOf(Theme()) }
    // Starts light; setting it to true switches to colorSchemeDark on the next recomposition.
    val isDark = remember { mutableStateOf(false) }
    CompositionLocalProvider(LocalTheme provides theme, localThemeIsDark provides isDark) {
        // Reads both states here, so a change to either recomposes MaterialTheme with the new
        // scheme.
        MaterialTheme(
            colorScheme = if (isDark.value) theme.value.colorSchemeDark else theme.value.colorSchemeLight,
            content = content,
        )
    }
}
