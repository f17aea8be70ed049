/*
 * Wraps the Material 3 switch as a controlled component.
 */
package com.valralia.designsystem.switch_

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

@Composable
fun AppSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Switch(checked = checked, onCheckedChange = onCheckedChange)
}
