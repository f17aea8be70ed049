/*
 * Starts the desktop app and draws its shell. startApp registers the services in Koin and maps
 * each Navigation provider to a screen, and main calls it before opening the window. App then
 * takes the notification manager out of Koin and turns each queued message into a snackbar. It
 * stacks the theme, a Scaffold, a bottom sheet navigator and a screen navigator that starts on
 * DesignSystemScreen. A Back button is shown whenever the screen stack can pop.
 */
package com.valralia.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import cafe.adriel.voyager.core.registry.ScreenRegistry
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.bottomSheet.BottomSheetNavigator
import com.valralia.core.theme.AppTheme
import com.valralia.dynamic.manager.AppConfigManager
import com.valralia.dynamic.manager.AppNotificationManager
import com.valralia.dynamic.manager.api.ConfigManager
import com.valralia.dynamic.manager.api.NotificationManager
import com.valralia.dynamic.navigation.api.Navigation
import com.valralia.features.choose.ScanQRScreen
import com.valralia.features.design.DesignSystemScreen
import com.valralia.features.sync.SyncScreen
import com.valralia.platform.biometric.BiometricManager
import com.valralia.platform.ble.BLEClientManager
import com.valralia.platform.ble.BLEServerManager
import com.valralia.platform.locationservice.LocationManagerService
import com.valralia.platform.nfc.NFCManager
import com.valralia.platform.qr.QRManager
import com.valralia.platform.wifi.WIFIManager
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.mp.KoinPlatform

/**
 * Every entry is a Koin single, so each lookup of a type returns the same instance for the life of
 * the Koin context.
 */
val appModule = module {
    // Registered under AppNotificationManager and also bound to NotificationManager, so both
    // lookups give the one instance whose channel App drains.
    single { AppNotificationManager() } bind NotificationManager::class
    // Registered only under the ConfigManager interface, so a lookup by the concrete
    // AppConfigManager type does not resolve to this entry.
    single<ConfigManager> { AppConfigManager() }
    single { BiometricManager() }
    single { LocationManagerService() }
    single { NFCManager() }
    single { QRManager() }
    single { BLEClientManager() }
    single { BLEServerManager() }
    single { WIFIManager() }
}

fun startApp() {
    // Must run before anything calls KoinPlatform.getKoin(), which is why main calls startApp
    // before it opens the window.
    startKoin { modules(appModule) }
    // Later ScreenRegistry.get calls for these provider types, as in pushProvider and
    // showProvider, build their screens from these lambdas.
    ScreenRegistry {
        register<Navigation.SyncConnectScreen> { SyncScreen("Sync connect") }
        // The provider's type goes into the title, so SyncsScreen("wifi") shows "Syncs: wifi".
        register<Navigation.SyncsScreen> { SyncScreen("Syncs: " + it.type) }
        // The provider's three fields are passed straight on; ScanQRScreen later sends its codes
        // under resultKey.
        register<Navigation.Choose.ScanQRScreen> { ScanQRScreen(it.resultKey, it.multi, it.count) }
    }
}

fun main() {
    // Runs first so that Koin and the screen registry are both filled before App() is composed.
    startApp()
    application {
        Window(onCloseRequest = ::exitApplication, title = "Valralia") {
            App()
        }
    }
}

@Composable
fun App() {
    // Looked up by the concrete type because the channel is only on AppNotificationManager;
    // remember keeps the lookup to the first composition.
    val notifications = remember { KoinPlatform.getKoin().get<AppNotificationManager>() }
    val snackbar = remember { SnackbarHostState() }
    var isError by remember { mutableStateOf(false) }
    // Keyed on Unit, so the loop starts once and lives as long as App is composed.
    LaunchedEffect(Unit) {
        // Iterating the channel suspends while it is empty and wakes for each new notification in
        // the order they were sent.
        for (notification in notifications.notifications) {
            // Set before showing so the snackbar drawn below takes the colour of this
            // notification.
            isError = notification.isError
            // showSnackbar suspends until the snackbar is gone, so notifications are shown one at
            // a time and never overlap.
            snackbar.showSnackbar(notification.message)
        }
    }
    AppTheme {
        Scaffold(snackbarHost = {
            SnackbarHost(snackbar) {
                // Error notifications use the theme's error colour; all others use the default
                // snackbar colour.
                Snackbar(it, containerColor = if (isError) MaterialTheme.colorScheme.error else SnackbarDefaults.color)
            }
        }) { padding ->
            BottomSheetNavigator {
                // Nesting inside BottomSheetNavigator lets screens read LocalBottomSheetNavigator,
                // which ScanQRScreen uses to hide itself.
                Navigator(DesignSystemScreen()) { navigator ->
                    Column(Modifier.padding(padding)) {
                        // canPop is false on the first screen, so the start screen shows no Back
                        // button.
                        if (navigator.canPop) {
                            TextButton(onClick = { navigator.pop() }) { Text("Back") }
                        }
                        CurrentScreen()
                    }
                }
            }
        }
    }
}
