/*
 * Builds a demo screen for the app's components and platform features, hosted in Voyager
 * navigation. Content passes a top-bar closure and a content closure to PageContainer; the content
 * closure is handed this screen instance, which gives it the internal composables below. Each
 * feature composable gets its managers from Koin through lazy injection and reports outcomes
 * through the NotificationManager as success or error messages. Permission-gated actions share one
 * pattern: a button sets a remembered flag, the flag composes RequestPermission, and the result
 * callback clears the flag and, when granted, launches the feature in the composition's coroutine
 * scope.
 */
package com.valralia.features.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.bottomSheet.LocalBottomSheetNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.valralia.core.architecture.PageContainer
import com.valralia.core.navigation.ResultListener
import com.valralia.core.navigation.generateUniqueKey
import com.valralia.core.theme.localThemeIsDark
import com.valralia.designsystem.buttons.AppButton
import com.valralia.designsystem.switch_.AppSwitch
import com.valralia.designsystem.text.AppText
import com.valralia.dynamic.manager.api.NotificationManager
import com.valralia.platform.biometric.BiometricManager
import com.valralia.platform.locationservice.LocationManagerService
import com.valralia.platform.media.rememberTakePicture
import com.valralia.platform.media.rememberImageChooser
import com.valralia.platform.nfc.NFCManager
import com.valralia.platform.nfc.models.NFCWriteData
import com.valralia.platform.permission.PermissionState
import com.valralia.platform.permission.RequestPermission
import com.valralia.platform.qr.QRManager

import kotlinx.coroutines.launch

import org.koin.mp.KoinPlatform

import kotlin.random.Random

/**
 * Voyager screen whose Content is the entry point; the other members are composables and helpers
 * used as parts of the page.
 */
class DesignSystemScreen : Screen {
    @Composable
    override fun Content() {
        // The theme flag is read here, where the composition local is available, and handed to the
        // top-bar closure as a plain value.
        val isDark = localThemeIsDark.current
        // currentOrThrow fails fast if no Navigator is provided above this screen, so the content
        // closure always receives a non-null navigator.
        val navigator = LocalNavigator.currentOrThrow
        // The bound invoke references are passed as the slot lambdas, and the empty bottomBar
        // leaves that slot blank.
        PageContainer(
            topBar = DesignSystemScreenTopBarClosure(isDark)::invoke,
            content = DesignSystemScreenContentClosure(navigator, this)::invoke,
            bottomBar = {},
        )
    }

    /**
     * Shows one full-width button that opens the biometric prompt and reports the outcome as a
     * "Success" or "Failure" notification.
     */
    @Composable
    internal fun BiometricContainer() {
        val biometricManager = KoinPlatform.getKoin().inject<BiometricManager>()
        val notificationManager = KoinPlatform.getKoin().inject<NotificationManager>()
        // Support is queried on every composition, and the button stays disabled when the device
        // reports no biometric support.
        val isAvailable = biometricManager.value.isBiometricSupported()
        // Remembering the click lambda against the two injected holders keeps the same lambda
        // across recompositions as long as those holders are unchanged.
        val showPrompt = remember(biometricManager, notificationManager) {
            {
                biometricManager.value.showBiometricPrompt(
                    onSuccess = {
                        notificationManager.value.success("Success")
                    },
                    onFailure = {
                        notificationManager.value.error("Failure")
                    },
                )
            }
        }
        AppButton(
            title = "Biometric",
            modifier = Modifier.fillMaxWidth(),
            enabled = isAvailable,
            onClick = showPrompt,
        )
    }

    @Composable
    internal fun LocationServiceContainer() {
        // Asks for fine location each time this container enters composition; the result callback
        // ignores the answer, so the switch and button below are shown whatever the user chooses.
        RequestPermission(
            isRequest = true,
            permission = PermissionState.ACCESS_FINE_LOCATION,
            rationaleTitle = "App requires access to your location",
            rationaleDescription = "You can enable this permission in the settings",
            onPermissionResult = remember {
                { _: Boolean ->
                }
            },
        )

        val locationService = KoinPlatform.getKoin().inject<LocationManagerService>()
        // The switch state comes from the service's state flow, so the UI follows the service
        // rather than keeping its own copy.
        val isRunning by locationService.value.isRunning.collectAsState()
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("LocationService")

            // The action is chosen from the current isRunning value, not from the value the switch
            // sends: a running service is stopped and a stopped one is started, and the switch
            // only flips once the flow emits the new state.
            val toggle = {
                    value: Boolean ->
                if (isRunning) {
                    locationService.value.stop()
                } else {
                    locationService.value.start()
                }
            }
            AppSwitch(
                checked = isRunning,
                onCheckedChange = toggle,
            )
        }

        // Locations are fetched when the button is clicked and written to standard output; nothing
        // is shown on screen.
        Button(
            onClick = {
                val locations = locationService.value.locations()
                println(locations)
            },
        ) {
            Text("Show data")
        }
    }

    @Composable
    internal fun NFCContainer() {
        val notificationManager = KoinPlatform.getKoin().inject<NotificationManager>()
        val nfcManager = KoinPlatform.getKoin().inject<NFCManager>()

        // Status is read during composition, so the label shows whatever status the manager holds
        // at the time of that composition.
        Text("status " + nfcManager.value.status.name)

        // Reading starts first, then the listener is set; on the first read it stops dispatch and
        // shows the messages one per line, so ["a", "b"] appears as "a" and "b" on two lines.
        val readClick = remember(nfcManager, notificationManager) {
            {
                nfcManager.value.startReading()
                nfcManager.value.setOnNfcReadListener {
                    nfcManager.value.stopDispatch()
                    notificationManager.value.success(it.messages.joinToString("\n"))
                }
            }
        }

        AppButton("Scan", onClick = readClick)

        // Writes a payload of six random integers as strings, because the range 0..5 includes both
        // ends; the listener stops dispatch and maps true to "Success" and false to "Failure".
        val writeClick = remember(nfcManager, notificationManager) {
            {
                nfcManager.value.startWriting(
                    NFCWriteData(
                        (0..5).map {
                            Random.nextInt().toString()
                        },
                    ),
                )
                nfcManager.value.setOnNfcWriteListener {
                    nfcManager.value.stopDispatch()
                    if (it) {
                        notificationManager.value.success("Success")
                    } else {
                        notificationManager.value.error("Failure")
                    }
                }
            }
        }

        AppButton("Write", onClick = writeClick)

        // With Unit as key the effect runs once when the container enters composition; the closure
        // object is returned as the effect result, so its dispose runs with the NFC manager when
        // the container leaves.
        DisposableEffect(Unit) {
            DesignSystemScreenNFCContainerOnDisposeClosure(nfcManager)
        }
    }

    @Composable
    internal fun QRContainer() {
        val notificationManager = KoinPlatform.getKoin().inject<NotificationManager>()
        val qrManager = KoinPlatform.getKoin().inject<QRManager>()
        // Work launched from the permission callbacks runs in this scope and is cancelled when the
        // container leaves composition.
        val coroutineScope = rememberCoroutineScope()

        // Camera capture result: a null uri is ignored, while an image uri is sent for QR decoding
        // and the codes are listed with 1-based numbers, so ["x", "y"] becomes "1) x" and "2) y"
        // on separate lines.
        val takePicture = rememberTakePicture(
            onResult = remember(qrManager, notificationManager) {
                {
                    url ->
                    if (url != null) {
                        qrManager.value.fetchQRFromImage(
                            uri = url,
                            onSuccess = {
                                notificationManager.value.success(
                                    it.mapIndexed { index, qr ->
                                        (index + 1).toString() + ") " + qr
                                    }.joinToString("\n"),
                                )
                            },
                            onError = {
                                notificationManager.value.error("Error $it")
                            },
                        )
                    }
                }
            },
        )

        // Gallery pick result, handled the same way as the camera result: null is ignored, and
        // decoded codes are numbered one per line.
        val imageChooser = rememberImageChooser(
            onResult = {
                url ->
                if (url != null) {
                qrManager.value.fetchQRFromImage(
                    uri = url,
                    onSuccess = {
                        notificationManager.value.success(
                            it.mapIndexed { index, qr ->
                                (index + 1).toString() + ") " + qr
                            }.joinToString("\n"),
                        )
                    },
                    onError = {
                        notificationManager.value.error("Error $it")
                    },
                )
            }
        }
        )

        // While chooseCamera is true, RequestPermission stays composed; the callback sets it back
        // to false, which removes the request until the button is pressed again.
        var chooseCamera by remember { mutableStateOf(false) }
        // Starts as null before any answer, then holds the user's last answer to the camera
        // request.
        var isGrantedCamera by remember { mutableStateOf<Boolean?>(null) }
        if (chooseCamera) {
            RequestPermission(
                isRequest = true,
                permission = PermissionState.CAMERA,
                rationaleTitle = "App requires access to your camera",
                rationaleDescription = "You can enable this permission in the settings",
                onPermissionResult = remember(
                    coroutineScope,
                    takePicture,
                ) {
                    {
                            granted ->
                        isGrantedCamera = granted
                        chooseCamera = false
                        // The capture launcher is invoked only after a grant, wrapped in a closure
                        // and started in the remembered scope.
                        if (granted) coroutineScope.launch(block = DesignSystemScreenQRContainerTakePictureClosure(takePicture))
                    }
                },
            )
        }

        // Same flag pattern as the camera flow, but for storage access before the gallery chooser
        // opens.
        var chooseStorage by remember { mutableStateOf(false) }
        var isGrantedStorage by remember { mutableStateOf<Boolean?>(null) }
        if (chooseStorage) {
            RequestPermission(
                isRequest = true,
                permission = PermissionState.STORAGE,
                rationaleTitle = "App requires access to your storage",
                rationaleDescription = "You can enable this permission in the settings",
                onPermissionResult = remember(
                    coroutineScope,
                    imageChooser,
                ) {
                    {
                            granted ->
                        isGrantedStorage = granted
                        chooseStorage = false
                        // The gallery chooser opens only after storage access is granted.
                        if (granted) coroutineScope.launch(block = DesignSystemScreenQRContainerChooseImageClosure(imageChooser))
                    }
                },
            )
        }


        // The click only raises the flag; the permission request appears on the next composition
        // and the photo is taken from its callback.
        AppButton(
            title = "Scan Multi QR(Take Photo)",
            modifier = Modifier
                .fillMaxWidth(),
            onClick = {
                chooseCamera = true
            },
        )



        AppButton(
            title = "Scan Multi QR(Gallery)",
            modifier = Modifier
                .fillMaxWidth(),
            onClick = {
                chooseStorage = true
            },
        )

        val bottomSheetNavigator = LocalBottomSheetNavigator.current
        // This key ties the listener below to the single-scan launch, which receives the same key
        // object.
        val qrResultKey = generateUniqueKey()
        // The received result is accepted only as a List and is numbered like the other flows; any
        // other value or null gives an empty message, which is still shown as a success
        // notification.
        val qrResult = remember(notificationManager) {
            {
                    result: Any? ->
                val list = result as? List<String>
                val message = list?.mapIndexed { index, qr ->
                    (index + 1).toString() + ") " + qr
                }
                    ?.joinToString("\n")
                    .orEmpty()
                notificationManager.value.success(message)
            }
        }
        // Registers qrResult for results posted under this key, so the outcome of the single-scan
        // flow reaches this container.
        ResultListener(
            resultKey = qrResultKey.value,
            onResultReceived = qrResult,
        )
        // Single-code scan: same flag pattern, and after a grant the closure gets the bottom-sheet
        // navigator and the result key.
        var chooseCameraSingle by remember { mutableStateOf(false) }
        var isGrantedCameraSingle by remember { mutableStateOf<Boolean?>(null) }
        if (chooseCameraSingle) {
            RequestPermission(
                isRequest = true,
                permission = PermissionState.CAMERA,
                rationaleTitle = "App requires access to your camera",
                rationaleDescription = "You can enable this permission in the settings",
                onPermissionResult = remember(
                    coroutineScope,
                    bottomSheetNavigator,
                    qrResultKey,
                ) {
                    {
                            granted ->
                        isGrantedCameraSingle = granted
                        chooseCameraSingle = false
                        if (granted) coroutineScope.launch(
                            block = DesignSystemScreenQRContainerScanSingleClosure(bottomSheetNavigator, qrResultKey),
                        )
                    }
                },
            )
        }


        AppButton(
            title = "Scan Single QR(AUTO DETEKT)",
            modifier = Modifier
                .fillMaxWidth(),
            onClick = {
                chooseCameraSingle = true
            },
        )

        // Multi-code scan: after a grant the closure gets only the bottom-sheet navigator, so no
        // result key is involved.
        var chooseCameraMulti by remember { mutableStateOf(false) }
        var isGrantedCameraMulti by remember { mutableStateOf<Boolean?>(null) }
        if (chooseCameraMulti) {
            RequestPermission(
                isRequest = true,
                permission = PermissionState.CAMERA,
                rationaleTitle = "App requires access to your camera",
                rationaleDescription = "You can enable this permission in the settings",
                onPermissionResult = remember(
                    coroutineScope,
                    bottomSheetNavigator,
                ) {
                    {
                            granted ->
                        isGrantedCameraMulti = granted
                        chooseCameraMulti = false
                        if (granted) coroutineScope.launch(block = DesignSystemScreenQRContainerScanMultiClosure(bottomSheetNavigator))
                    }
                },
            )
        }


        AppButton(
            title = "Scan Multi QR(AUTO DETEKT)",
            modifier = Modifier
                .fillMaxWidth(),
            onClick = {
                chooseCameraMulti = true
            },
        )

        // Counted multi-code scan, with the same flag pattern as the previous flow and only the
        // bottom-sheet navigator passed on.
        var chooseCameraCount by remember { mutableStateOf(false) }
        var isGrantedCameraCount by remember { mutableStateOf<Boolean?>(null) }
        if (chooseCameraCount) {
            RequestPermission(
                isRequest = true,
                permission = PermissionState.CAMERA,
                rationaleTitle = "App requires access to your camera",
                rationaleDescription = "You can enable this permission in the settings",
                onPermissionResult = remember(
                    coroutineScope,
                    bottomSheetNavigator,
                ) {
                    {
                            granted ->
                        isGrantedCameraCount = granted
                        chooseCameraCount = false
                        if (granted) coroutineScope.launch(block = DesignSystemScreenQRContainerScanCountClosure(bottomSheetNavigator))
                    }
                },
            )
        }


        AppButton(
            title = "Scan Multi QR(AUTO DETEKT Count)",
            modifier = Modifier
                .fillMaxWidth(),
            onClick = {
                chooseCameraCount = true
            },
        )
    }

    @Composable
    internal fun allColors(): List<Pair<Color, String>> {
        // Returns 36 pairs of scheme colour and role name in a fixed order. Each colour is read
        // from MaterialTheme at call time, so the same list shows the light or dark values of the
        // active theme.
        return listOf(
            MaterialTheme.colorScheme.primary to "primary",
            MaterialTheme.colorScheme.onPrimary to "onPrimary",
            MaterialTheme.colorScheme.primaryContainer to "primaryContainer",
            MaterialTheme.colorScheme.onPrimaryContainer to "onPrimaryContainer",
            MaterialTheme.colorScheme.inversePrimary to "inversePrimary",

            MaterialTheme.colorScheme.secondary to "secondary",
            MaterialTheme.colorScheme.onSecondary to "onSecondary",
            MaterialTheme.colorScheme.secondaryContainer to "secondaryContainer",
            MaterialTheme.colorScheme.onSecondaryContainer to "onSecondaryContainer",

            MaterialTheme.colorScheme.tertiary to "tertiary",
            MaterialTheme.colorScheme.onTertiary to "onTertiary",
            MaterialTheme.colorScheme.tertiaryContainer to "tertiaryContainer",
            MaterialTheme.colorScheme.onTertiaryContainer to "onTertiaryContainer",

            MaterialTheme.colorScheme.background to "background",
            MaterialTheme.colorScheme.onBackground to "onBackground",

            MaterialTheme.colorScheme.surface to "surface",
            MaterialTheme.colorScheme.onSurface to "onSurface",
            MaterialTheme.colorScheme.surfaceVariant to "surfaceVariant",
            MaterialTheme.colorScheme.onSurfaceVariant to "onSurfaceVariant",

            MaterialTheme.colorScheme.surfaceTint to "surfaceTint",
            MaterialTheme.colorScheme.inverseSurface to "inverseSurface",
            MaterialTheme.colorScheme.inverseOnSurface to "inverseOnSurface",

            MaterialTheme.colorScheme.error to "error",
            MaterialTheme.colorScheme.onError to "onError",
            MaterialTheme.colorScheme.errorContainer to "errorContainer",
            MaterialTheme.colorScheme.onErrorContainer to "onErrorContainer",

            MaterialTheme.colorScheme.outline to "outline",
            MaterialTheme.colorScheme.outlineVariant to "outlineVariant",
            MaterialTheme.colorScheme.scrim to "scrim",

            MaterialTheme.colorScheme.surfaceBright to "surfaceBright",
            MaterialTheme.colorScheme.surfaceDim to "surfaceDim",
            MaterialTheme.colorScheme.surfaceContainer to "surfaceContainer",
            MaterialTheme.colorScheme.surfaceContainerHigh to "surfaceContainerHigh",
            MaterialTheme.colorScheme.surfaceContainerHighest to "surfaceContainerHighest",
            MaterialTheme.colorScheme.surfaceContainerLow to "surfaceContainerLow",
            MaterialTheme.colorScheme.surfaceContainerLowest to "surfaceContainerLowest",
        )
    }

    /**
     * Draws one palette swatch as a full-width bar 40 dp high with the role name centred on it.
     */
    @Composable
    internal fun ColorContainer(
        text: String,
        color: Color,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(shape = RoundedCornerShape(12.dp))
                .background(
                    color = color,
                ),
        ) {
            AppText(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
    }

}
