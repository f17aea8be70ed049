package com.valralia.features.design.wifi

import com.valralia.platform.wifi.WIFIManager
import kotlinx.coroutines.CoroutineScope

// Runs the hotspot's chat server.
internal class WIFIScreenServerClosure1x1x1x1x1(
    private val wifi: WIFIManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        wifi.startChatServer()
    }
}
