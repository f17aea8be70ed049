/*
 * Wraps the three Material 3 card styles, passing the modifier and content through.
 */
package com.valralia.designsystem.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Content is laid out in a ColumnScope, so children stack vertically.
 */
@Composable
fun AppFilledCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Card(modifier = modifier, content = content)
}

/**
 * Same as the filled card but raised with a shadow.
 */
@Composable
fun AppElevatedCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    ElevatedCard(modifier = modifier, content = content)
}

/**
 * Same as the filled card but drawn with a border.
 */
@Composable
fun AppOutlinedCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    OutlinedCard(modifier = modifier, content = content)
}
