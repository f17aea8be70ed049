/*
 * UI tests drive the app's BLE and Wi-Fi setup screens with clicks and waits from AppTest. The BLE
 * test runs both the server and the client inside the app. The Wi-Fi test uses a WIFIManager as
 * the other phone: its hotspot callback supplies the ssid and password, and its chat server runs
 * on an IO scope that is cancelled at the end.
 */
package com.valralia.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.valralia.platform.wifi.WIFIManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Test

class RadioJobsTest : AppTest() {
    @Test
    fun bleClientSendsToServer() {
        click("BLE Setup")
        click("Server")
        click("Start server")
        click("Client")
        click("Start Scanning")
        // The device name includes this process's pid, so it matches a server started in this same
        // process.
        waitFor("Valralia-" + ProcessHandle.current().pid())
        click("Valralia-" + ProcessHandle.current().pid())
        click("send message")
        click("Server")
        waitFor("sample")
    }

    // The app joins another phone's hotspot, then the two chat; the app also creates a hotspot of its own.
    @Test
    fun wifiJoinsHotspotAndChats() {
        val phone = WIFIManager()
        var network = listOf<String>()
        // network stays empty until the callback runs, so network[0] and network[1] below need it
        // to have run.
        phone.startHotSpot({ ssid, password -> network = listOf(ssid, password) }, {})
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { phone.startChatServer() }
        click("WIFI Setup")
        // Field order is ssid, password, then message.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(network[0])
        fields[1].performTextInput("wrong")
        click("Connect To HotSpot")
        waitFor("wrong password")
        // Replacing the text, rather than appending to it, swaps out the wrong password.
        fields[1].performTextReplacement(network[1])
        click("Connect To HotSpot")
        waitFor("Connected to " + network[0])
        fields[2].performTextInput("hello from the app")
        click("Send")
        // The phone gets up to 5000 ms to receive the message.
        rule.waitUntil(5_000) { "hello from the app" in phone.messages.value }
        waitFor("hello from the app")
        phone.broadcast("hello from the phone")
        waitFor("hello from the phone")
        click("Server")
        click("Create Hotspot")
        waitFor("password: ")
        scope.cancel()
    }
}
