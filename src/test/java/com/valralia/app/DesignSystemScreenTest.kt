/*
 * Runs the app through AppTest and checks the design page: start state, dark-mode toggle, config
 * checkboxes, sync navigation, theme choice, date lists, the showcase's shared states and the
 * colour list.
 */
package com.valralia.app

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.valralia.dynamic.configs.DynamicAppConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.time.LocalDate

class DesignSystemScreenTest : AppTest() {
    /**
     * Captures the node's image and samples one pixel a tenth of the way across, at mid-height.
     */
    private fun colorOf(text: String) = node(text).performScrollTo().captureToImage().toPixelMap().let { it[it.width / 10, it.height / 2] }

    @Test
    fun opensOnTheDesignSystemScreen() {
        node("Design System").assertExists()
        node("Back").assertDoesNotExist()
    }

    @Test
    fun topBarTogglesDarkMode() {
        // Pixel (5, 5) of the whole window must change once the switch next to "Dark" is clicked.
        val light = rule.onRoot().captureToImage().toPixelMap()[5, 5]
        rule.onNode(isToggleable() and hasAnySibling(hasText("Dark"))).performClick()
        assertNotEquals(light, rule.onRoot().captureToImage().toPixelMap()[5, 5])
    }

    @Test
    fun checkboxesFlipTheConfigs() {
        val before = DynamicAppConfigManager.configs.value
        // Indices follow page order: 0 is task queue and 1 is cache all. The whole config must
        // equal the old one with only those two fields flipped.
        toggles()[0].performClick()
        toggles()[1].performClick()
        assertEquals(before.copy(taskQueueEnabled = !before.taskQueueEnabled, cacheAllEnabled = !before.cacheAllEnabled), DynamicAppConfigManager.configs.value)
    }

    @Test
    fun connectAndSyncsOpenTheirScreensAndBackReturns() {
        click("Connect")
        node("Sync connect").assertExists()
        click("Back")
        click("Syncs")
        // The "NONE" passed by the Syncs button must appear in the pushed screen's text.
        node("Syncs: NONE").assertExists()
        click("Back")
        node("Design System").assertExists()
    }

    @Test
    fun choosingAThemeRecoloursTheApp() {
        val before = colorOf("Connect")
        // With no theme chosen, nothing follows "Choose Theme: " in the label.
        click("Choose Theme: ")
        click("Forest")
        node("Choose Theme: Forest").assertExists()
        assertNotEquals(before, colorOf("Connect"))
    }

    @Test
    fun datesListToday() {
        node(LocalDate.now().toString()).assertExists()
        // Substring match: some line must contain today's ISO date followed by a space.
        waitFor(LocalDate.now().toString() + " ")
    }

    @Test
    fun showcaseComponentsReact() {
        // Index 3 is the showcase checkbox; index 5, the switch, shares its flag, and so does the
        // filter chip.
        toggles()[3].performScrollTo().performClick()
        toggles()[5].assertIsOn()
        node("filter").assertIsSelected()
        // Match 0 of a label is the single segment and match 1 is the multi segment.
        rule.onAllNodesWithText("Month")[0].performScrollTo().performClick()
        rule.onAllNodesWithText("Month")[0].assertIsSelected()
        rule.onAllNodesWithText("Week")[1].performScrollTo().performClick()
        rule.onAllNodesWithText("Week")[1].assertIsOn()
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // Setting the second slider to 10 must show on the first, since both read one state.
        sliders[1].performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(10f) }
        assertEquals(10f, sliders[0].fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current)
        val outlinedTextField = rule.onAllNodes(hasSetTextAction())[2]
        outlinedTextField.performScrollTo().performTextInput("typed")
        outlinedTextField.assert(hasText("typed"))
        click("Label: AAAA")
        click("BBBB")
        node("Label: BBBB").assertExists()
    }

    @Test
    fun colorsListTheScheme() {
        listOf("primary", "onErrorContainer", "surfaceContainerLowest").forEach { node(it).assertExists() }
    }
}
