/*
 * Shows a two-tab screen for trying Bluetooth LE as a client or as a server, both backed by
 * managers held in one screen model. The tab index picks which panel is composed. Each panel
 * checks its manager's permissions first and shows a grant button until all of them are granted.
 * The client panel switches between the scan controls with the device list and a send button once
 * a device is active; the server panel starts and stops the server inside a coroutine and lists
 * the manager's messages.
 */
package com.valralia.features.design.ble

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import com.valralia.designsystem.buttons.AppButton
import com.valralia.platform.ble.BLEClientManager
import com.valralia.platform.ble.BLEServerManager
import com.valralia.platform.permission.isGranted
import com.valralia.platform.permission.rememberComposeLauncherForActivityResult
import kotlinx.coroutines.launch

class BLEScreen : Screen {
    @Composable
    override fun Content() {
        // rememberScreenModel keeps this model for the screen's lifetime, so the same client and
        // server managers are reused each time the tabs switch.
        val viewModel: BLEScreenViewModel = rememberScreenModel { BLEScreenViewModel() }
        // Index 0 shows the client panel and any other value shows the server panel.
        var selectedDestination by remember { mutableStateOf(0) }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabRow(
                selectedTabIndex = selectedDestination,
                modifier = Modifier
            ) {
                Tab(
                    selected = selectedDestination == 0,
                    onClick = { selectedDestination = 0 },
                    text = { Text("Client") }
                )
                Tab(
                    selected = selectedDestination == 1,
                    onClick = { selectedDestination = 1 },
                    text = { Text("Server") }
                )
            }

            // Only one panel is in composition at a time, so the other panel's remembered state,
            // such as its permission flag and the server-running flag, starts over when its tab is
            // selected again.
            if (selectedDestination == 0) {
                Client(viewModel.client)
            } else {
                Server(viewModel.server)
            }
        }
    }

    @Composable
    private fun Client(client: BLEClientManager) {
        // Computed once when the panel enters composition and afterwards changed only by the
        // launcher callback; with an empty permission list, all returns true and the panel counts
        // as granted.
        var allPermissionsGranted by remember { mutableStateOf(client.permissions.all { isGranted(it) }) }
        if (allPermissionsGranted) {
            // A non-null active device replaces the scan controls and device list with the send
            // button.
            val selectedDevice by client.activeDevice.collectAsState()

            if (selectedDevice == null) {
                val isScanning by client.isScanning.collectAsState()
                val isConnected by client.isConnected.collectAsState()
                // Starts as an empty list until the flow first emits, so the list renders empty
                // before any scan result arrives.
                val devices by client.foundDevicesUI.collectAsState(listOf())

                if (isScanning) {
                    Text("Scanning...")

                    Button(
                        onClick = { client.stopScanning() },
                        content = { Text("Stop Scanning") },
                    )
                } else {
                    Button(
                        onClick = { client.startScanning() },
                        content = { Text("Start Scanning") },
                    )
                }

                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    items(devices) {
                        clientDeviceItem(it, client)
                    }
                }
            } else {
                AppButton(
                    title = "send message"
                ) {
                    client.write("sample")
                }
            }
        } else {
            // The result holds one flag per requested permission, and all of them must be true;
            // after a partial grant the button stays on screen.
            val launcher = rememberComposeLauncherForActivityResult { granted ->
                allPermissionsGranted = granted.all { it }
            }

            AppButton(
                title = "Grant Permission",
                onClick = { launcher.launch(client.permissions) }
            )
        }
    }

    @Composable
    private fun Server(server: BLEServerManager) {
        var allPermissionsGranted by remember { mutableStateOf(server.permissions.all { isGranted(it) }) }

        if (allPermissionsGranted) {
            // The scope is tied to this composition, so a start or stop still suspended is
            // cancelled if the panel leaves composition.
            val scope = rememberCoroutineScope()
            var isServerRunning by remember { mutableStateOf(false) }

            if (isServerRunning) {
                Text("Server running")
                Button(
                    onClick = {
                        scope.launch {
                            server.stopServer()
                            // The flag changes only after stopServer returns, so the label keeps
                            // its old value while the call is suspended, and also if the call
                            // throws.
                            isServerRunning = false
                        }
                    },
                    content = { Text("Stop server") }
                )
            } else {
                Text("Server not running")
                Button(
                    onClick = {
                        scope.launch {
                            server.startServer()
                            isServerRunning = true
                        }
                    },
                    content = { Text("Start server") }
                )
            }

            // Collected whether or not the server is running, so messages stay listed after the
            // server is stopped.
            val messages by server.messages.collectAsState()

            LazyColumn {
                items(messages) {
                    serverMessageItem(it)
                }
            }
        } else {
            // Same grant flow as the client panel, but it requests the server manager's permission
            // list.
            val launcher = rememberComposeLauncherForActivityResult { granted ->
                allPermissionsGranted = granted.all { it }
            }
            AppButton(
                title = "Grant Permission",
                onClick = { launcher.launch(server.permissions) }
            )
        }
    }
}
