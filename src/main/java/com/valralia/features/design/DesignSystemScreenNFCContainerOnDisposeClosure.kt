package com.valralia.features.design

import androidx.compose.runtime.DisposableEffectResult

import com.valralia.platform.nfc.NFCManager

/**
 * Stops NFC dispatch when the NFC block leaves the screen.
 */
internal class DesignSystemScreenNFCContainerOnDisposeClosure(
    private val nfcManager: Lazy<NFCManager>,
) : DisposableEffectResult {
    /**
     * Resolves the Lazy here if nothing did before, so disposing can create the manager.
     */
    override fun dispose() {
        nfcManager.value.stopDispatch()
    }
}
