/*
 * Wraps the five Material 3 button styles in functions that take a string and show it as the
 * button's label.
 */
package com.valralia.designsystem.buttons

import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The only wrapper that forwards enabled; the other four never pass it, so they keep Material's
 * default of enabled.
 */
@Composable
fun AppButton(title: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) { Text(title) }
}

/**
 * Tonal fill; the label parameter is named displayText here, unlike title above.
 */
@Composable
fun AppTonalButton(displayText: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    FilledTonalButton(onClick = onClick, modifier = modifier) { Text(displayText) }
}

/**
 * Outlined style with no fill.
 */
@Composable
fun AppOutlineButton(displayText: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier) { Text(displayText) }
}

/**
 * Raised style that casts a shadow.
 */
@Composable
fun AppElevatedButton(displayText: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    ElevatedButton(onClick = onClick, modifier = modifier) { Text(displayText) }
}

/**
 * Text only, with no container.
 */
@Composable
fun AppTextButton(displayText: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) { Text(displayText) }
}
