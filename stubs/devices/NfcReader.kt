// Stand-in for the phone's NFC reader: the tag held to it is nfc-tag.txt, one text record a line; no file, no tag.
package devices

object NfcReader {
    private val tag get() = Devices.file("nfc-tag.txt")

    fun read(): List<String>? = if (tag.isFile) tag.readLines() else null

    fun write(records: List<String>): Boolean {
        if (!tag.isFile) return false
        tag.writeText(records.joinToString("\n"))
        return true
    }
}
