/*
 * Wraps an injected image-chooser LaunchContract as a suspending action that takes a
 * CoroutineScope.
 */
package com.valralia.features.design

import com.valralia.platform.media.model.LaunchContract

import kotlinx.coroutines.CoroutineScope

/**
 * Launches the image-chooser contract.
 */
internal class DesignSystemScreenQRContainerChooseImageClosure(
    private val imageChooser: LaunchContract,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each invocation calls launch once, and nothing is returned.
        imageChooser.launch()
    }
}
