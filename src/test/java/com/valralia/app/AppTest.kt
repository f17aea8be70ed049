package com.valralia.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.koin.core.context.stopKoin
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

// Starts the app as main() does, over a fresh devices folder for each test.
abstract class AppTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * A fixed folder in the temp dir, wiped in start, so nothing from an earlier test stays.
     */
    val devices = File(System.getProperty("java.io.tmpdir"), "valralia-test-devices")

    @Before
    fun start() {
        // Clear and recreate: device files from a previous test must not carry over.
        devices.deleteRecursively()
        devices.mkdirs()
        // Set before startApp so the app reads devices from this folder.
        System.setProperty("valralia.devices", devices.path)
        startApp()
        rule.setContent { App() }
    }

    @After
    fun stop() {
        // Koin is global; stopping it lets the next test's startApp start it again.
        stopKoin()
    }

    // A click by the node's own action: a snackbar may lie over it.
    fun click(text: String) = node(text).also { runCatching { it.performScrollTo() } }.performSemanticsAction(SemanticsActions.OnClick)

    // The screen's checkboxes and switches, in order: task queue, cache all, location service, then the showcase's.
    fun toggles() = rule.onAllNodes(isToggleable() and hasAnySibling(hasText("Text Button")))

    fun node(text: String): SemanticsNodeInteraction = rule.onNodeWithText(text)

    /**
     * Waits up to 10 s for any node containing text as a substring.
     */
    fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Writes a device file named name into the test's folder.
     */
    fun device(name: String, text: String) = File(devices, name).writeText(text)

    // The camera's view: the QR codes of texts side by side.
    fun cameraSees(vararg texts: String) {
        // One 200 by 200 square per text: three texts give a 600 by 200 image.
        val image = BufferedImage(200 * texts.size, 200, BufferedImage.TYPE_INT_RGB)
        texts.forEachIndexed { index, text ->
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
            for (x in 0 until 200) for (y in 0 until 200) {
                // Set modules black, the rest white.
                image.setRGB(index * 200 + x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
            }
        }
        // Saved as camera.png in the devices folder, where the app's camera view is read.
        ImageIO.write(image, "png", File(devices, "camera.png"))
    }
}
