// Stand-in for the phone's fingerprint sensor: biometric.txt holds the finger on it ("match" is recognised); no file, no sensor.
package devices

object FingerprintSensor {
    private val finger get() = Devices.file("biometric.txt")

    fun isPresent(): Boolean = finger.isFile

    fun touch(): Boolean = finger.isFile && finger.readText().trim() == "match"
}
