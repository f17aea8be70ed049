/*
 * Polls the view model's location list once per second while a shared running flag stays true,
 * writing the list size into a state the caller observes.
 */
package com.valralia.features.design.scan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ScanNFCLocationScreenCountLocationsClosure(
    private val viewModel: ScanNFCLocationViewModel,
    private val isRunning: State<Boolean>,
    private val count: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is checked only before each wait, so one last update can land after it turns
        // false.
        while (isRunning.value) {
            delay(1000) // 1초 대기
            count.value = viewModel
                .locationServiceManager
                .locations()
                .size
        }
    }
}
