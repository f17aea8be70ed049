package com.valralia.features.design

import com.valralia.platform.media.model.LaunchContract

import kotlinx.coroutines.CoroutineScope

/**
 * Launches the image-chooser contract.
 */
internal class DesignSystemScreenQRContainerClosure2x1x1(
    private val imageChooser: LaunchContract,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        imageChooser.launch()
    }
}
