/*
 * Lays out one row. The switch writes straight into isDark, so whatever reads that state
 * recomposes with the new mode.
 */
package com.valralia.features.design

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The page's top bar: the title and the dark-mode toggle.
 */
internal class DesignSystemScreenTopBarClosure(
    private val isDark: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all leftover width, pushing the label and switch to the
            // end of the row.
            Text("Design System", Modifier.weight(1f))
            Text("Dark")
            Switch(checked = isDark.value, onCheckedChange = { isDark.value = it })
        }
    }
}
