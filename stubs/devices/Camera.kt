// Stand-in for the phone's camera: what it sees is camera.png in the devices folder.
package devices

import java.io.File

object Camera {
    fun capture(): File? = Devices.file("camera.png").takeIf { it.isFile }
}
