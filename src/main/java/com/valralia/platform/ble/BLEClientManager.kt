/*
 * Finds devices announced under the ble- prefix and opens a line-based text link to one of them.
 * startScanning polls Air.scan every 500 ms on the IO dispatcher and publishes the list. connect
 * stops the scan, opens a loopback socket to the device's port and marks it active, after which
 * write sends one line per call. Scan, connection and device state are exposed as flows for the
 * UI.
 */
package com.valralia.platform.ble

import com.valralia.platform.permission.PermissionState
import devices.Air
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.PrintWriter
import java.net.InetAddress
import java.net.Socket

/**
 * Only names starting with this prefix are returned by the scan; BLEServerManager puts it in front
 * of the names it announces.
 */
internal const val BLE_PREFIX = "ble-"

data class BLEDevice(val name: String, val port: Int)

class BLEClientManager {
    /**
     * Lists what the UI should request before scanning.
     */
    val permissions = listOf(PermissionState.ACCESS_FINE_LOCATION)
    private val scanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = scanning
    private val connected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = connected
    private val device = MutableStateFlow<BLEDevice?>(null)
    val activeDevice: StateFlow<BLEDevice?> = device
    private val found = MutableStateFlow<List<BLEDevice>>(emptyList())
    val foundDevicesUI: Flow<List<BLEDevice>> = found
    private var scan: Job? = null
    private var writer: PrintWriter? = null

    fun startScanning() {
        scanning.value = true
        // Clears the last results so the UI does not show devices from an earlier scan.
        found.value = emptyList()
        scan = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                // Each poll replaces the list, so a device that stops being announced drops off on
                // the next poll.
                found.value = Air.scan(BLE_PREFIX).map { (name, port) -> BLEDevice(name, port) }
                delay(500)
            }
        }
    }

    fun stopScanning() {
        // Cancels the polling job; the last found list is left in place.
        scan?.cancel()
        scanning.value = false
    }

    fun connect(device: BLEDevice) {
        // Scanning stops before the socket opens, so the found list no longer changes while
        // connected.
        stopScanning()
        // Autoflush is on, so each println is sent at once; if nothing listens on the port the
        // Socket constructor throws and the device and connected state stay unchanged.
        writer = PrintWriter(Socket(InetAddress.getLoopbackAddress(), device.port).getOutputStream(), true)
        this.device.value = device
        connected.value = true
    }

    fun write(text: String) {
        // Before any connect the writer is null, so the text is dropped without error.
        writer?.println(text)
    }
}
