/*
 * Builds rows of segmented buttons from a list of strings, one for a single choice and one for
 * many. Both report changes by index and leave the selection state to the caller.
 */
package com.valralia.designsystem.segment

import androidx.compose.material3.MultiChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun AppSingleSegment(options: List<String>, selectedIndex: Int, onIndexChange: (Int) -> Unit) {
    SingleChoiceSegmentedButtonRow {
        // itemShape(index, options.size) rounds only the outer corners of the first and last
        // segments, so the row reads as one control.
        options.forEachIndexed { index, option ->
            SegmentedButton(
                selected = index == selectedIndex,
                onClick = { onIndexChange(index) },
                shape = SegmentedButtonDefaults.itemShape(index, options.size),
            ) { Text(option) }
        }
    }
}

@Composable
fun AppMultiSegment(options: List<String>, selectedIndices: List<Int>, onIndexChange: (Int, Boolean) -> Unit) {
    MultiChoiceSegmentedButtonRow {
        options.forEachIndexed { index, option ->
            SegmentedButton(
                checked = index in selectedIndices,
                onCheckedChange = { onIndexChange(index, it) },
                shape = SegmentedButtonDefaults.itemShape(index, options.size),
            ) { Text(option) }
        }
    }
}
