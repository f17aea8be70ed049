/*
 * Drives the device-backed features through files in the test devices folder (camera.png,
 * nfc-tag.txt, gps.txt and biometric.txt) and waits for the texts the app shows in response.
 */
package com.valralia.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.valralia.platform.locationservice.LocationManagerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.mp.KoinPlatform
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class DeviceJobsTest : AppTest() {
    @Test
    fun takePhotoNotifiesEveryCode() {
        // Two QR codes sit side by side in one image; "2) " is the numbering expected for the
        // second result.
        cameraSees("first code", "second code")
        click("Scan Multi QR(Take Photo)")
        waitFor("2) ")
        waitFor("first code")
        waitFor("second code")
    }

    @Test
    fun takePhotoOfNoCodeOrNoImageNotifiesError() {
        // A blank image holds no code; a file that is not an image then gives a different error.
        ImageIO.write(BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", File(devices, "camera.png"))
        click("Scan Multi QR(Take Photo)")
        waitFor("Error no QR code found")
        device("camera.png", "not an image")
        click("Scan Multi QR(Take Photo)")
        waitFor("Error not an image")
    }

    @Test
    fun scannerSheetFindsCodes() {
        cameraSees("single code")
        click("Scan Single QR(AUTO DETEKT)")
        waitFor("1) single code")
        cameraSees("one", "two")
        click("Scan Multi QR(AUTO DETEKT Count)")
        waitFor("Count: 2")
        node("two").assertExists()
        // Done must close the counting sheet.
        click("Done")
        node("Count: 2").assertDoesNotExist()
    }

    @Test
    fun nfcWritesAndScansTheTag() {
        // The tag file starts empty. After Write it must hold six lines, and Scan must show them
        // joined by newlines.
        device("nfc-tag.txt", "")
        node("status IDLE").assertExists()
        click("Write")
        waitFor("Success")
        val records = File(devices, "nfc-tag.txt").readLines()
        assertEquals(6, records.size)
        click("Scan")
        waitFor(records.joinToString("\n"))
    }

    @Test
    fun locationServiceSwitchCollectsFixes() {
        device("gps.txt", "52.5,13.4")
        val service = KoinPlatform.getKoin().get<LocationManagerService>()
        // Toggle 2 is the location-service switch. The first stored fix must be the pair from
        // gps.txt, and the running flag must be false right after the second click.
        toggles()[2].performScrollTo().performClick()
        rule.waitUntil(5_000) { service.locations().isNotEmpty() }
        assertEquals(52.5 to 13.4, service.locations().first())
        toggles()[2].performClick()
        assertFalse(service.isRunning.value)
    }

    @Test
    fun nfcLocationScreenCountsFixes() {
        device("gps.txt", "1.0,2.0")
        click("NFC Location")
        click("Start location service")
        waitFor("Locations: 2")
        click("Stop location service")
        node("Start location service").assertExists()
    }

    @Test
    fun biometricNotifiesTheSensorsAnswer() {
        // Biometric starts disabled. The test passes through Connect and Back before its first
        // click, and each click's result follows the file's current contents.
        node("Biometric").assertIsNotEnabled()
        device("biometric.txt", "match")
        click("Connect")
        click("Back")
        click("Biometric")
        waitFor("Success")
        device("biometric.txt", "another finger")
        click("Biometric")
        waitFor("Failure")
    }
}
