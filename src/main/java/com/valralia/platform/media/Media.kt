/*
 * Gives composables two launchers that produce an image URI string or null: one captures a camera
 * frame and one opens a file dialog.
 */
package com.valralia.platform.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.valralia.platform.media.model.LaunchContract
import devices.Camera
import java.awt.FileDialog
import java.awt.Frame
import java.io.File

@Composable
fun rememberTakePicture(onResult: (String?) -> Unit): LaunchContract {
    // rememberUpdatedState lets the remembered launcher always call the latest onResult, not the
    // one from the first composition.
    val result = rememberUpdatedState(onResult)
    // Passes null when the camera gives no frame.
    return remember { LaunchContract { result.value(Camera.capture()?.toURI()?.toString()) } }
}

@Composable
fun rememberImageChooser(onResult: (String?) -> Unit): LaunchContract {
    val result = rememberUpdatedState(onResult)
    return remember {
        LaunchContract {
            // A LOAD dialog with no parent frame; showing it blocks until the user picks or
            // cancels.
            val dialog = FileDialog(null as Frame?, "Choose an image", FileDialog.LOAD)
            dialog.isVisible = true
            // On cancel dialog.file is null and onResult gets null; otherwise directory and name
            // are joined into a file URI.
            result.value(dialog.file?.let { File(dialog.directory, it).toURI().toString() })
        }
    }
}
