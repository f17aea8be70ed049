/*
 * Wraps the Material 3 two-state and three-state checkboxes as controlled components.
 */
package com.valralia.designsystem.checkbox

import androidx.compose.material3.Checkbox
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState

@Composable
fun AppCheckBox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Checkbox(checked = checked, onCheckedChange = onCheckedChange)
}

/**
 * onClick receives no new state, so the caller works out and stores the next ToggleableState
 * itself.
 */
@Composable
fun AppTriStateCheckbox(state: ToggleableState, onClick: () -> Unit) {
    TriStateCheckbox(state = state, onClick = onClick)
}
