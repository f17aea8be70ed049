// Stand-in for the world around a phone: the folder that the device stand-ins read (shared/NOTES.md).
package devices

import java.io.File

object Devices {
    fun file(name: String): File = File(
        System.getProperty("valralia.devices") ?: File(System.getProperty("java.io.tmpdir"), "valralia-devices").path,
        name,
    )
}
