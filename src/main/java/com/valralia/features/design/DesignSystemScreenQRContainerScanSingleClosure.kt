/*
 * Opens a ScanQRScreen through the injected BottomSheetNavigator, keyed by an injected Compose
 * MutableState.
 */
package com.valralia.features.design

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.navigator.bottomSheet.BottomSheetNavigator

import com.valralia.core.navigation.showProvider
import com.valralia.dynamic.navigation.api.Navigation

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the QR-scan bottom sheet with the key currently held in [qrKeyState].
 */
internal class DesignSystemScreenQRContainerScanSingleClosure(
    private val bottomSheetNavigator: BottomSheetNavigator,
    private val qrKeyState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the key when invoked rather than when constructed, so a value changed after
        // creation is used; the flag is false where the Multi and Count closures pass true.
        bottomSheetNavigator.showProvider(
            Navigation.Choose.ScanQRScreen(qrKeyState.value, false)
        )
    }
}
