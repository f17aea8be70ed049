/*
 * Shows a scan sheet that polls the camera every 500 ms and collects distinct QR codes. In single
 * mode the loop stops at the first frame that yields any code, then sends a one-item list under
 * resultKey and hides the sheet. In multi mode the list grows on screen and is sent only when Done
 * is pressed. The receiver gets the list through a ResultListener on the same key.
 */
package com.valralia.features.choose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.bottomSheet.LocalBottomSheetNavigator
import com.valralia.core.navigation.sendResult
import com.valralia.platform.qr.QRManager
import devices.Camera
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.mp.KoinPlatform

// Reads the camera's frames and decodes the QR codes in them; single sends the first code found.
class ScanQRScreen(private val resultKey: String, private val multi: Boolean, private val count: Boolean) : Screen {
    @Composable
    override fun Content() {
        // Read while composing because the effect and the click handler run outside composition,
        // where the local cannot be read.
        val bottomSheetNavigator = LocalBottomSheetNavigator.current
        // Kept across recompositions so codes found in earlier frames are not lost.
        val codes = remember { mutableStateOf(listOf<String>()) }
        LaunchedEffect(Unit) {
            val qrManager = KoinPlatform.getKoin().get<QRManager>()
            // In multi mode this condition stays true, so the loop only ends when the effect is
            // cancelled as the screen leaves composition.
            while (multi || codes.value.isEmpty()) {
                // Capture and decoding run on the IO dispatcher so the blocking work stays off the
                // UI thread.
                withContext(Dispatchers.IO) {
                    // A null capture skips this frame; the next attempt comes after the delay.
                    Camera.capture()?.let { frame ->
                        qrManager.fetchQRFromImage(frame.toURI().toString(), { codes.value = (codes.value + it).distinct() }, {})
                    }
                }
                // Sets the 500 ms gap between capture attempts.
                delay(500)
            }
            // In single mode, a frame holding codes "A" and "B" ends the loop with [A, B], and
            // take(1) sends [A].
            sendResult(resultKey, codes.value.take(1))
            bottomSheetNavigator.hide()
        }
        Column(Modifier.padding(16.dp)) {
            Text("Scanning QR codes...")
            if (multi) {
                codes.value.forEach { Text(it) }
                // size counts the distinct codes, so a code seen in many frames counts once.
                if (count) Text("Count: " + codes.value.size)
                // Sends every code collected so far, in the order first found.
                Button(onClick = {
                    sendResult(resultKey, codes.value)
                    bottomSheetNavigator.hide()
                }) {
                    Text("Done")
                }
            }
        }
    }
}
