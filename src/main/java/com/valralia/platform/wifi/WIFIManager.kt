/*
 * Runs a password-gated hotspot and a line-based chat over loopback TCP sockets. The host calls
 * startHotSpot and startChatServer. A client calls join, which learns the chat port from the
 * hotspot's reply, and then calls connectChat. The hotspot replies with whatever chatPort holds,
 * which is 0 until startChatServer binds. Each line is a random id, a bar and the text. The host
 * relays every line to all peers, and the seen ids keep any text from being added to messages
 * twice.
 */
package com.valralia.platform.wifi

import devices.Air
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

private const val WIFI_PREFIX = "wifi-"

class WIFIManager {
    private val loopback = InetAddress.getLoopbackAddress()
    private val chat = MutableStateFlow<List<String>>(emptyList())
    val messages: StateFlow<List<String>> = chat
    private val seen = mutableSetOf<String>()
    private val peers = CopyOnWriteArrayList<PrintWriter>()
    @Volatile private var chatPort = 0
    @Volatile private var link: PrintWriter? = null

    fun startHotSpot(onSuccess: (String, String) -> Unit, onError: (String) -> Unit) {
        // For example, Valralia-4821; the password is the first 8 hex digits of a random UUID.
        val ssid = "Valralia-" + (1000..9999).random()
        val password = UUID.randomUUID().toString().take(8)
        val hotspot = try {
            // Port 0 lets the system choose a free port; binding to loopback keeps it on this
            // machine.
            ServerSocket(0, 50, loopback)
        } catch (e: IOException) {
            return onError(e.message.orEmpty())
        }
        // The prefix matches the one join passes to Air.scan.
        Air.announce(WIFI_PREFIX + ssid, hotspot.localPort)
        thread(isDaemon = true) {
            while (true) {
                // Connections are served one at a time, and each is closed after a single reply to
                // its first line.
                hotspot.accept().use { socket ->
                    val answer = if (socket.getInputStream().bufferedReader().readLine() == password) "OK $chatPort" else "DENIED"
                    PrintWriter(socket.getOutputStream(), true).println(answer)
                }
            }
        }
        onSuccess(ssid, password)
    }

    // The host's chat server: every line a joined client sends goes on to all of them.
    suspend fun startChatServer() = withContext(Dispatchers.IO) {
        val server = ServerSocket(0, 50, loopback)
        // Stored so the hotspot can tell joining clients where to connect, for example "OK 51234".
        chatPort = server.localPort
        while (true) {
            val socket = server.accept()
            // The sender is a peer too, so its own line comes back to it.
            peers.add(PrintWriter(socket.getOutputStream(), true))
            // Each peer is read in a child coroutine, and the accept loop never ends, so this call
            // never returns.
            launch { socket.getInputStream().bufferedReader().forEachLine { relay(it) } }
        }
    }

    // Joins a hotspot: an unknown ssid or a wrong password is an error.
    suspend fun join(ssid: String, password: String) = withContext(Dispatchers.IO) {
        val port = Air.scan(WIFI_PREFIX)[ssid] ?: throw IOException("no network named $ssid")
        Socket(loopback, port).use { socket ->
            PrintWriter(socket.getOutputStream(), true).println(password)
            // If the host closes without replying, readLine gives null, which becomes empty and
            // counts as a wrong password.
            val answer = socket.getInputStream().bufferedReader().readLine().orEmpty()
            if (!answer.startsWith("OK ")) throw IOException("wrong password for $ssid")
            chatPort = answer.removePrefix("OK ").toInt()
        }
    }

    // Connects the joined hotspot's chat and keeps reading it.
    suspend fun connectChat() = withContext(Dispatchers.IO) {
        Socket(loopback, chatPort).use { socket ->
            link = PrintWriter(socket.getOutputStream(), true)
            // Returns only when the host closes the connection.
            socket.getInputStream().bufferedReader().forEachLine { receive(it) }
        }
    }

    fun sendMessage(text: String) {
        // Does nothing before connectChat sets link; the client's own text appears only once the
        // host relays it back.
        link?.println(UUID.randomUUID().toString() + "|" + text)
    }

    /**
     * On the host, relay shows the text locally and sends it to every peer.
     */
    fun broadcast(text: String) = relay(UUID.randomUUID().toString() + "|" + text)

    private fun relay(line: String) {
        receive(line)
        peers.forEach { it.println(line) }
    }

    // A line is "id|text"; a message seen before, as host and client of one hotspot, is shown once.
    private fun receive(line: String) {
        // Limit 2 keeps bars inside the text: "a|b|c" gives id "a" and text "b|c".
        val (id, text) = line.split("|", limit = 2)
        // Readers run on several threads; add returns false for an id already seen, so repeats are
        // skipped.
        if (synchronized(seen) { seen.add(id) }) chat.update { it + text }
    }
}
