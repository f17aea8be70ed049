/*
 * Wraps Material 3 Text; with fontSize left Unspecified, the size comes from the current text
 * style.
 */
package com.valralia.designsystem.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

@Composable
fun AppText(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = TextUnit.Unspecified) {
    Text(text = text, modifier = modifier, fontSize = fontSize)
}
