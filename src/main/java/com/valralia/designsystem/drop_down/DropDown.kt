/*
 * Drop-down selector whose button shows the label and the chosen item's text. Tapping the button
 * opens the menu, and picking an entry closes it and reports the index. It can also pick the first
 * item on its own when the list changes.
 */
package com.valralia.designsystem.drop_down

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * A fun interface, so an item can be written as a lambda such as DropDownItem { "Red" }.
 */
fun interface DropDownItem {
    fun text(): String
}

@Composable
fun AppDropDownMenu(
    modifier: Modifier = Modifier,
    items: List<DropDownItem>,
    autoSelect: Boolean,
    selectedIndex: Int,
    labelText: String,
    onSelect: (Int) -> Unit,
) {
    // Local to this call, so whether the menu is open is not seen by the caller.
    var expanded by remember { mutableStateOf(false) }
    // Keyed only on items, so the check runs on first composition and whenever the list changes,
    // not when selectedIndex alone changes.
    LaunchedEffect(items) {
        // With autoSelect on and 3 items, a selectedIndex of -1 or 5 is out of range, so
        // onSelect(0) selects the first item; an empty list selects nothing.
        if (autoSelect && selectedIndex !in items.indices && items.isNotEmpty()) onSelect(0)
    }
    Box(modifier) {
        OutlinedButton(onClick = { expanded = true }) {
            // getOrNull covers an out-of-range index, which shows the label with an empty value,
            // such as "Colour: ".
            Text(labelText + ": " + items.getOrNull(selectedIndex)?.text().orEmpty())
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(item.text()) },
                    onClick = {
                        expanded = false
                        onSelect(index)
                    },
                )
            }
        }
    }
}
