/*
 * Holds one action to run on demand, such as opening the camera or a file dialog.
 */
package com.valralia.platform.media.model

fun interface LaunchContract {
    fun launch()
}
