/*
 * Builds a Compose screen for pairing devices over Wi‑Fi and chatting between them. Content
 * creates the screen model and hands it to a content closure inside PageContainer. Client takes an
 * SSID and password, typed in or filled from a scanned QR code, and launches a connect closure.
 * Server launches a hotspot-creation closure and shows its info text beside a QR image.
 * ChatContainer lists the messages from the WIFIManager and sends typed text. State lives in
 * remembered MutableState objects that are passed whole into the launched closures, so those
 * closures see the values current at run time.
 */
package com.valralia.features.design.wifi

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.bottomSheet.LocalBottomSheetNavigator
import com.valralia.core.architecture.PageContainer
import com.valralia.core.navigation.ResultListener
import com.valralia.core.navigation.generateUniqueKey
import com.valralia.designsystem.buttons.AppButton
import com.valralia.features.design.DesignSystemScreenQRContainerScanSingleClosure
import com.valralia.designsystem.text_field.AppTextField
import com.valralia.dynamic.manager.api.NotificationManager
import com.valralia.platform.permission.PermissionState
import com.valralia.platform.permission.RequestPermission
import com.valralia.platform.wifi.WIFIManager
import kotlinx.coroutines.launch
import qrgenerator.qrkitpainter.rememberQrKitPainter

class WIFIScreen : Screen {

    @Composable
    override fun Content() {
        // rememberScreenModel keeps the same view model across recompositions for as long as this
        // screen stays in the navigator.
        val vm = rememberScreenModel { WIFIScreenViewModel() }
        PageContainer {
            // The closure is built with the model and this screen, then invoked with the
            // PageContainer scope as its receiver.
            WIFIScreenContentClosure(vm, this@WIFIScreen)(this)
        }
    }

    /**
     * Client form: the scan path and the typed fields both write the same ssid and password states
     * that the connect button passes on.
     */
    @Composable
    fun Client(wifi: WIFIManager, notificationManager: NotificationManager?) {
        val scope = rememberCoroutineScope()
        val ssid = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }

        AppTextField(
            ssid.value,
            "ssid",
            "ssid",
            onValueChange = {
                ssid.value = it
            }
        )
        Spacer(Modifier.height(4.dp))
        AppTextField(
            password.value,
            "password",
            "password",
            onValueChange = {
                password.value = it
            }
        )

        val openCameraSingle = remember { mutableStateOf(false) }
        // Null means no permission answer yet; after a request it holds the granted result.
        val isGrantedCameraSingle = remember { mutableStateOf<Boolean?>(null) }

        // The same key goes to ResultListener and to the scan closure, which ties the scan result
        // to this listener.
        val qrKey =
            generateUniqueKey()
        val bottomSheetNavigator = LocalBottomSheetNavigator.current

        // A scanned QR result is expected as "ssid:password"
        ResultListener(qrKey.value) { result ->
            (result as? List<String>)?.firstOrNull()?.let { qrText ->
                if (qrText.isNotBlank()) {
                    val splits = qrText.split(
                        ":"
                    )
                    // Only an exact two-part split is used. For example, "Home:abc123" gives ssid
                    // "Home" and password "abc123". Text such as "Home:a:b" splits into three
                    // parts and leaves both fields unchanged.
                    if (splits.size == 2) {
                        ssid.value = splits[0]
                        password.value = splits[1]
                    }
                }
            }
        }
        // RequestPermission is composed only while the flag is set.
        if (openCameraSingle.value) {
            RequestPermission(
                PermissionState.CAMERA,
                true,
                "App requires access to your camera",
                "You can enable this permission in the settings"
            ) { isGranted ->
                isGrantedCameraSingle.value = isGranted
                // Clearing the flag removes the request from composition, so a later tap can ask
                // again.
                openCameraSingle.value = false
                if (isGranted) scope.launch(
                    block = DesignSystemScreenQRContainerScanSingleClosure(bottomSheetNavigator, qrKey)
                )
            }

        }
        AppButton(
            title = "Scan QR",
            onClick = {
                openCameraSingle.value = true
            },
        )
        // The button is enabled only when both fields hold non-whitespace text. The states
        // themselves go to the closure, so it reads their values at click time.
        AppButton(
            title = "Connect To HotSpot",
            onClick = {
                scope.launch(
                    block = WIFIScreenClientConnectClosure(wifi, ssid, password, scope, notificationManager)
                )
            },
            enabled = ssid.value.isNotBlank() && password.value.isNotBlank()
        )
    }

    /**
     * Server: the info and qr states are handed to the hotspot closure, and this layout redraws
     * whenever either one changes.
     */
    @Composable
    fun Server(wifi: WIFIManager, notificationManager: NotificationManager?) {
        val scope = rememberCoroutineScope()
        val info = remember { mutableStateOf("") }
        val qr = remember { mutableStateOf("") }
        AppButton(
            title = "Create Hotspot",
            onClick = {
                scope.launch(
                    block = WIFIScreenServerCreateHotspotClosure(wifi, scope, info, qr, notificationManager)
                )
            },
        )
        Row {
            Text(info.value)
            Spacer(Modifier.width(8.dp))
            // The QR image is drawn only for non-blank data, so an empty qr shows the info text
            // alone.
            if (qr.value.isNotBlank()) {
                val qrKitPainter = rememberQrKitPainter(data = qr.value)
                Image(qrKitPainter, null, modifier = Modifier.size(100.dp))
            }
        }
    }

    @Composable
    fun ChatContainer(isClient: Boolean, wifi: WIFIManager) {
        // collectAsState with no initial value needs a StateFlow, and every new emission
        // recomposes the list.
        val messages = wifi.messages.collectAsState()

        LazyColumn {
            // The message list is read once and shared by the content type and item content
            val items = messages.value
            // The arguments are count, a null key so items are tracked by position, and a
            // content-type closure over the same snapshot.
            items(
                items.size,
                null,
                WIFIScreenChatContainerContentTypeClosure(
                    WIFIScreenChatContainerDefaultContentTypeClosure,
                    items
                )
            ) {
                WIFIScreenChatContainerMessageClosure(items)(it)
            }
        }

        val textMessage = remember { mutableStateOf("") }
        // The trailing slot runs the send closure with the message state, so the closure can read
        // the current text.
        AppTextField(
            textMessage.value,
            "Message",
            "Message",
            trailing = {
                WIFIScreenChatContainerSendClosure(wifi, isClient, textMessage)()
            },
            onValueChange = {
                textMessage.value = it
            }
        )
    }
}
