// Stand-in for the BLE and Wi-Fi radios: a server or hotspot announces itself as a file in air/ holding its
// loopback TCP port; scanners list those files, and peers then talk over loopback.
package devices

object Air {
    private val air get() = Devices.file("air")

    fun announce(name: String, port: Int) {
        air.mkdirs()
        air.resolve(name).writeText(port.toString())
    }

    fun withdraw(name: String) {
        air.resolve(name).delete()
    }

    fun scan(prefix: String): Map<String, Int> = air.listFiles().orEmpty()
        .filter { it.name.startsWith(prefix) }
        .associate { it.name.removePrefix(prefix) to it.readText().trim().toInt() }
}
