/*
 * Wraps the Material 3 single-value and range sliders, both over the given valueRange.
 */
package com.valralia.designsystem.slider

import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable

@Composable
fun AppSlider(
    value: Float,
    stepSize: Int = 0,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
) {
    // stepSize is passed as steps, the number of stops between the two ends: over 0..10, a value
    // of 4 allows 0, 2, 4, 6, 8 and 10, and 0 leaves the slider continuous.
    Slider(value = value, onValueChange = onValueChange, steps = stepSize, valueRange = valueRange)
}

@Composable
fun AppRangeSlider(
    value: ClosedFloatingPointRange<Float>,
    stepSize: Int = 0,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
) {
    // Both thumbs follow the same steps rule as AppSlider.
    RangeSlider(value = value, onValueChange = onValueChange, steps = stepSize, valueRange = valueRange)
}
