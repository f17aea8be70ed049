/*
 * Shows a start/stop button for the view model's location service and a count of its stored
 * locations, which an effect keeps up to date.
 */
package com.valralia.features.design.scan

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal class ScanNFCLocationScreenContentClosure(
    private val viewModel: ScanNFCLocationViewModel,
) {
    @Composable
    operator fun invoke(pageContainer: BoxScope) {
        val service = viewModel.locationServiceManager
        val isRunning = service.isRunning.collectAsState()
        // Seeded once from the current list size; after that, only the effect updates it.
        val count = remember { mutableStateOf(service.locations().size) }
        // Keyed on the running flag, so each start or stop cancels the previous counting block and
        // launches the closure built in that composition.
        LaunchedEffect(isRunning.value, ScanNFCLocationScreenCountLocationsClosure(viewModel, isRunning, count))
        Column {
            // The button's action and label both read the collected flag.
            Button(onClick = { if (isRunning.value) service.stop() else service.start() }) {
                Text(if (isRunning.value) "Stop location service" else "Start location service")
            }
            Text("Locations: " + count.value)
        }
    }
}
