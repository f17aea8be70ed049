/*
 * Opens a ScanQRScreen through the injected BottomSheetNavigator on each invocation, using only
 * constant arguments.
 */
package com.valralia.features.design

import cafe.adriel.voyager.navigator.bottomSheet.BottomSheetNavigator

import com.valralia.core.navigation.showProvider
import com.valralia.dynamic.navigation.api.Navigation

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the QR-scan bottom sheet with fixed key "qr".
 */
internal class DesignSystemScreenQRContainerScanMultiClosure(
    private val bottomSheetNavigator: BottomSheetNavigator,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Supplies two arguments where the Count closure supplies three; the second argument is
        // true, unlike the false that the Single closure passes.
        bottomSheetNavigator.showProvider(
            Navigation.Choose.ScanQRScreen("qr", true)
        )
    }
}
