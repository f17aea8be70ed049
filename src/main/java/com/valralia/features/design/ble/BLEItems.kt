/*
 * Draws list rows for the BLE screens: a found device that connects on tap, and a received
 * message.
 */
package com.valralia.features.design.ble

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valralia.platform.ble.BLEClientManager
import com.valralia.platform.ble.BLEDevice

@Composable
fun clientDeviceItem(device: BLEDevice, client: BLEClientManager) {
    // Tapping calls connect, which also stops any running scan.
    Text(device.name, Modifier.clickable { client.connect(device) }.padding(8.dp))
}

@Composable
fun serverMessageItem(message: String) {
    Text(message)
}
