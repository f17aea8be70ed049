/*
 * Suspend callable that starts the hotspot with two callbacks: on success it fills the two Compose
 * states and launches the chat server in the stored scope, and on failure it posts an error if a
 * notification manager is present.
 */
package com.valralia.features.design.wifi

import androidx.compose.runtime.MutableState
import com.valralia.dynamic.manager.api.NotificationManager
import com.valralia.platform.wifi.WIFIManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the hotspot and publishes its credentials as text and as QR content.
internal class WIFIScreenServerCreateHotspotClosure(
    private val wifi: WIFIManager,
    private val scope: CoroutineScope,
    private val info: MutableState<String>,
    private val qr: MutableState<String>,
    private val notificationManager: NotificationManager?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        wifi.startHotSpot({ ssid: String, password: String ->
            info.value = "name: $ssid\npassword: $password"
            // The QR content joins the ssid and password with a colon, so ssid "net" and password
            // "pw123" give "net:pw123".
            qr.value = "$ssid:$password"
            // The chat server is launched only after the hotspot reports its credentials.
            scope.launch(block = WIFIScreenServerChatServerClosure(wifi))
        }, { _: String ->
            notificationManager?.error("error")
        })
    }
}
