/*
 * Holds a list of NFC message strings, one type for writing and one for reading.
 */
package com.valralia.platform.nfc.models

data class NFCWriteData(val messages: List<String>)

data class NFCReadData(val messages: List<String>)
