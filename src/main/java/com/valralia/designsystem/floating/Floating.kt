/*
 * Wraps the Material 3 floating action buttons: default, circular, large, small and extended.
 */
package com.valralia.designsystem.floating

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Takes the button's content first and onClick last, so a trailing lambda is the click handler.
 */
@Composable
fun AppFloatingActionButton(content: @Composable () -> Unit, onClick: () -> Unit) {
    FloatingActionButton(onClick = onClick, content = content)
}

@Composable
fun AppCircleFloatingActionButton(content: @Composable () -> Unit, onClick: () -> Unit) {
    // Same as the default button but with a CircleShape.
    FloatingActionButton(onClick = onClick, shape = CircleShape, content = content)
}

@Composable
fun AppLargeFloatingActionButton(content: @Composable () -> Unit, onClick: () -> Unit) {
    // Large size.
    LargeFloatingActionButton(onClick = onClick, content = content)
}

@Composable
fun AppSmallFloatingActionButton(content: @Composable () -> Unit, onClick: () -> Unit) {
    // Small size.
    SmallFloatingActionButton(onClick = onClick, content = content)
}

@Composable
fun AppExtendedFloatingActionButton(text: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    // The only variant that takes a string, shown as text beside the icon.
    ExtendedFloatingActionButton(text = { Text(text) }, icon = icon, onClick = onClick)
}
