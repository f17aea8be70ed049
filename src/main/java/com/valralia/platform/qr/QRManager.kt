/*
 * Reads an image from a file URI, turns its pixels into a binarized ZXing bitmap and decodes every
 * QR code in it, reporting the texts or a message through the callbacks.
 */
package com.valralia.platform.qr

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.io.File
import java.net.URI
import javax.imageio.ImageIO

class QRManager {
    fun fetchQRFromImage(uri: String, onSuccess: (List<String>) -> Unit, onError: (String) -> Unit) {
        // A malformed or non-file URI, an unreadable file, or a format ImageIO cannot read (a null
        // result) all end in onError.
        val image = runCatching { ImageIO.read(File(URI(uri))) }.getOrNull()
            ?: return onError("not an image: $uri")
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        try {
            // When no code is found, decodeMultiple throws rather than returning an empty array,
            // so onSuccess always gets at least one text.
            val results = QRCodeMultiReader().decodeMultiple(bitmap, mapOf(DecodeHintType.TRY_HARDER to true))
            onSuccess(results.map { it.text })
        } catch (e: ReaderException) {
            onError("no QR code found")
        }
    }
}
