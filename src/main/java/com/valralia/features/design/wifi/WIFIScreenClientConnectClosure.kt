/*
 * Runs as a suspend block. join reads the ssid and password values at call time. An IOException is
 * reported through the optional notification manager and ends the attempt; other exceptions
 * propagate.
 */
package com.valralia.features.design.wifi

import androidx.compose.runtime.MutableState
import com.valralia.dynamic.manager.api.NotificationManager
import com.valralia.platform.wifi.WIFIManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

// Joins the hotspot and, once joined, connects its chat.
internal class WIFIScreenClientConnectClosure(
    private val wifi: WIFIManager,
    private val ssid: MutableState<String>,
    private val password: MutableState<String>,
    private val scope: CoroutineScope,
    private val notificationManager: NotificationManager?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            wifi.join(ssid.value, password.value)
        } catch (e: IOException) {
            notificationManager?.error(e.message.orEmpty())
            return
        }
        notificationManager?.success("Connected to " + ssid.value)
        // Launched in the stored scope, so invoke returns right after the success notice and the
        // chat connection runs in that scope, not the caller's.
        scope.launch { wifi.connectChat() }
    }
}
