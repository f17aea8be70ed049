/*
 * Grants every permission on the desktop: the launcher, the remembered launcher and
 * RequestPermission all report true for each one asked about.
 */
package com.valralia.platform.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

enum class PermissionState {
    ACCESS_FINE_LOCATION,
    CAMERA,
    STORAGE,
}

// A desktop JVM has no runtime permissions: each one is granted.
fun isGranted(permission: PermissionState): Boolean = true

/**
 * Results come back synchronously, in the same order as the input: [CAMERA, STORAGE] gives [true,
 * true].
 */
class PermissionLauncher(private val onResult: (List<Boolean>) -> Unit) {
    fun launch(permissions: List<PermissionState>) = onResult(permissions.map { isGranted(it) })
}

/**
 * remember keeps the launcher and the onResult from the first composition; later lambdas are not
 * used.
 */
@Composable
fun rememberComposeLauncherForActivityResult(onResult: (List<Boolean>) -> Unit): PermissionLauncher =
    remember { PermissionLauncher(onResult) }

@Composable
fun RequestPermission(
    permission: PermissionState,
    isRequest: Boolean,
    rationaleTitle: String,
    rationaleDescription: String,
    onPermissionResult: (Boolean) -> Unit,
) {
    // Keyed on both values, so the check runs again when the permission or the request flag
    // changes, and only reports while isRequest is true.
    LaunchedEffect(permission, isRequest) {
        if (isRequest) onPermissionResult(isGranted(permission))
    }
}
