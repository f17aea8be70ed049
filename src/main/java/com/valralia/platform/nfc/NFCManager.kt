/*
 * Drives the NFC reader in one mode at a time, reading or writing, and tracks the mode in status.
 * Each start cancels the previous job, sets the status and polls the reader every 200 ms on the IO
 * dispatcher until a tag is present. That tag's records go to the read listener, or a write is
 * attempted and its result goes to the write listener. Listeners should be set before starting, as
 * a job calls whichever listener is set when the tag arrives.
 */
package com.valralia.platform.nfc

import com.valralia.platform.nfc.models.NFCReadData
import com.valralia.platform.nfc.models.NFCWriteData
import devices.NfcReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

enum class NFCStatus {
    IDLE,
    READING,
    WRITING,
}

class NFCManager {
    /**
     * Readable from outside but changed only by startDispatch and stopDispatch.
     */
    var status = NFCStatus.IDLE
        private set
    /**
     * Starts as a no-op, so a tag read before a listener is set is dropped.
     */
    private var readListener: (NFCReadData) -> Unit = {}
    private var writeListener: (Boolean) -> Unit = {}
    private val scope = CoroutineScope(Dispatchers.IO)
    private var dispatch: Job? = null

    fun setOnNfcReadListener(listener: (NFCReadData) -> Unit) {
        readListener = listener
    }

    fun setOnNfcWriteListener(listener: (Boolean) -> Unit) {
        writeListener = listener
    }

    fun startReading() = startDispatch(NFCStatus.READING) { records ->
        readListener(NFCReadData(records))
    }

    /**
     * The records read are ignored; the tag's arrival only triggers the write, and its Boolean
     * result goes to the write listener.
     */
    fun startWriting(data: NFCWriteData) = startDispatch(NFCStatus.WRITING) {
        writeListener(NfcReader.write(data.messages))
    }

    /**
     * Safe to call with no job running; the status goes back to IDLE either way.
     */
    fun stopDispatch() {
        dispatch?.cancel()
        status = NFCStatus.IDLE
    }

    // Waits for a tag to be held to the reader, then hands it on once.
    private fun startDispatch(newStatus: NFCStatus, onTag: (List<String>) -> Unit) {
        // Cancels any job in progress first, so a read and a write never poll at the same time.
        stopDispatch()
        status = newStatus
        dispatch = scope.launch {
            var records: List<String>?
            do {
                // The delay comes before each read, so the first read happens 200 ms after
                // starting.
                delay(200)
                records = NfcReader.read()
            } while (records == null)
            // Called from the IO dispatcher's thread, not the UI thread.
            onTag(records)
        }
    }
}
