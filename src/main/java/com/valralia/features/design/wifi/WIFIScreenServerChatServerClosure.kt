/*
 * Fits the suspend (CoroutineScope) -> Unit block shape; invoke ignores its scope argument and
 * only awaits startChatServer.
 */
package com.valralia.features.design.wifi

import com.valralia.platform.wifi.WIFIManager
import kotlinx.coroutines.CoroutineScope

// Runs the hotspot's chat server.
internal class WIFIScreenServerChatServerClosure(
    private val wifi: WIFIManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        wifi.startChatServer()
    }
}
