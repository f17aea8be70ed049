/*
 * Announces this process under a ble- name and collects every line any client sends. startServer
 * binds a loopback socket on a free port, announces that port and accepts clients on a daemon
 * thread, reading each client on its own thread. stopServer withdraws the name and closes the
 * socket, which ends the accept loop.
 */
package com.valralia.platform.ble

import com.valralia.platform.permission.PermissionState
import devices.Air
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class BLEServerManager {
    /**
     * Lists what the UI should request before serving.
     */
    val permissions = listOf(PermissionState.ACCESS_FINE_LOCATION)
    private val received = MutableStateFlow<List<String>>(emptyList())
    val messages: StateFlow<List<String>> = received
    /**
     * For process id 4242 this gives "ble-Valralia-4242", which a client scan with BLE_PREFIX
     * finds.
     */
    private val name = BLE_PREFIX + "Valralia-" + ProcessHandle.current().pid()
    private var server: ServerSocket? = null

    suspend fun startServer() = withContext(Dispatchers.IO) {
        // Port 0 lets the system pick a free port, with a backlog of 50, bound to loopback only.
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        server = socket
        // Announces the port actually bound, so clients connect to the right one.
        Air.announce(name, socket.localPort)
        thread(isDaemon = true) {
            while (true) {
                // accept throws once the socket is closed, and runCatching turns that into null,
                // which ends the loop.
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) {
                    // update retries until its change applies, so lines from clients on different
                    // threads are all kept.
                    client.getInputStream().bufferedReader().forEachLine { text -> received.update { it + text } }
                }
            }
        }
    }

    suspend fun stopServer() = withContext(Dispatchers.IO) {
        // Withdraws the name before closing, so scans stop listing this server.
        Air.withdraw(name)
        server?.close()
    }
}
