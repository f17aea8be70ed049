/*
 * Wraps the Material 3 assist and filter chips with a text label.
 */
package com.valralia.designsystem.chip

import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun AppAssistChip(text: String, onClick: () -> Unit) {
    AssistChip(onClick = onClick, label = { Text(text) })
}

/**
 * Controlled: the chip shows selected only as the caller passes it, and onClick must flip it.
 */
@Composable
fun AppFilterChip(text: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(text) })
}
