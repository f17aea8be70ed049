// Stand-in for the phone's GPS receiver: the position is "lat,lon" in gps.txt; no file, no fix.
package devices

object Gps {
    fun fix(): Pair<Double, Double>? {
        val file = Devices.file("gps.txt")
        if (!file.isFile) return null
        val (lat, lon) = file.readText().split(",").map { it.trim().toDouble() }
        return lat to lon
    }
}
