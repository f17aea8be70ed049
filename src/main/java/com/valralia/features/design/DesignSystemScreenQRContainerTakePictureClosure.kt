/*
 * Wraps an injected picture-taking LaunchContract as a suspending action that takes a
 * CoroutineScope.
 */
package com.valralia.features.design

import com.valralia.platform.media.model.LaunchContract

import kotlinx.coroutines.CoroutineScope

/**
 * Launches the picture-taking contract.
 */
internal class DesignSystemScreenQRContainerTakePictureClosure(
    private val takePicture: LaunchContract,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each invocation triggers launch once and returns Unit.
        takePicture.launch()
    }
}
