/*
 * Lists the navigation destinations as providers that startApp maps to concrete screens.
 */
package com.valralia.dynamic.navigation.api

import cafe.adriel.voyager.core.registry.ScreenProvider

sealed class Navigation : ScreenProvider {
    data object SyncConnectScreen : Navigation()

    data class SyncsScreen(val type: String) : Navigation()

    sealed class Choose : Navigation() {
        /**
         * count defaults to false, so callers that omit it get no code count on the scan screen.
         */
        data class ScanQRScreen(val resultKey: String, val multi: Boolean, val count: Boolean = false) : Choose()
    }
}
