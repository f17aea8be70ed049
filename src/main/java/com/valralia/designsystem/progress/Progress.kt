/*
 * Wraps the Material 3 linear and circular progress indicators.
 */
package com.valralia.designsystem.progress

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable

/**
 * The lambda is read when drawn, with 0f as empty and 1f as full, so progress can change without
 * recomposing the caller.
 */
@Composable
fun AppLinearProgressIndicator(progress: () -> Float) {
    LinearProgressIndicator(progress = progress)
}

/**
 * Takes no progress, so it spins as an indeterminate indicator.
 */
@Composable
fun AppCircularProgressIndicator() {
    CircularProgressIndicator()
}
