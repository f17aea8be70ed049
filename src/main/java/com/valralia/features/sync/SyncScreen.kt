package com.valralia.features.sync

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

// The sync feature is not part of this code: its screens only show their name.
class SyncScreen(private val title: String) : Screen {
    @Composable
    override fun Content() {
        Text(title)
    }
}
