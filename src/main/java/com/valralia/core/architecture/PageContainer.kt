/*
 * Lays out a page as a column with an optional top bar, a content box and an optional bottom bar,
 * both bars defaulting to nothing.
 */
package com.valralia.core.architecture

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PageContainer(
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    Column {
        topBar()
        // weight(1f) hands the box all the height left once both bars are measured, which keeps
        // the bottom bar pinned to the bottom.
        Box(Modifier.fillMaxWidth().weight(1f), content = content)
        bottomBar()
    }
}
