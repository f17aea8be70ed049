/*
 * Draws a page with Client and Server tabs. The chosen tab picks which of the screen's sections
 * gets the model's wifi and notification manager, and the chat section sits below in both tabs.
 */
package com.valralia.features.design.wifi

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

// The page content: Client and Server tabs, each with the chat under it.
internal class WIFIScreenContentClosure(
    private val vm: WIFIScreenViewModel,
    private val screen: WIFIScreen,
) {
    /**
     * operator invoke lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke(pageContainer: BoxScope) {
        // Starts on tab 0, Client; remember keeps the choice only while this content stays
        // composed.
        var selectedDestination by remember { mutableStateOf(0) }
        Column {
            TabRow(selectedTabIndex = selectedDestination) {
                Tab(selected = selectedDestination == 0, onClick = { selectedDestination = 0 }, text = { Text("Client") })
                Tab(selected = selectedDestination == 1, onClick = { selectedDestination = 1 }, text = { Text("Server") })
            }
            // 0 shows the Client section; any other value shows Server.
            if (selectedDestination == 0) {
                screen.Client(vm.wifi, vm.notificationManager)
            } else {
                screen.Server(vm.wifi, vm.notificationManager)
            }
            // Composed for both tabs; the flag is true on the Client tab and false on Server.
            screen.ChatContainer(selectedDestination == 0, vm.wifi)
        }
    }
}
