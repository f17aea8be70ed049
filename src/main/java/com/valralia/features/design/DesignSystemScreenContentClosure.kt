/*
 * Builds the scrolling body of the design-system page as one column. Two checkboxes rewrite the
 * app's dynamic config, and buttons push the sync, BLE, Wi-Fi and NFC-location screens. The column
 * also holds the screen's QR, NFC, location and biometric blocks, a theme dropdown fed by
 * ConfigManager, formatted date samples and a showcase of the App* components. Showcase widgets
 * share a few remembered states, so changing one widget redraws its siblings, and the tests rely
 * on that and on the order of the toggles. All state lives in remember slots of this call, so it
 * resets when the page leaves composition.
 */
package com.valralia.features.design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import com.valralia.core.navigation.pushProvider
import com.valralia.core.theme.LocalTheme
import com.valralia.designsystem.buttons.AppButton
import com.valralia.designsystem.buttons.AppElevatedButton
import com.valralia.designsystem.buttons.AppOutlineButton
import com.valralia.designsystem.buttons.AppTextButton
import com.valralia.designsystem.buttons.AppTonalButton
import com.valralia.designsystem.cards.AppElevatedCard
import com.valralia.designsystem.cards.AppFilledCard
import com.valralia.designsystem.cards.AppOutlinedCard
import com.valralia.designsystem.checkbox.AppCheckBox
import com.valralia.designsystem.checkbox.AppTriStateCheckbox
import com.valralia.designsystem.chip.AppAssistChip
import com.valralia.designsystem.chip.AppFilterChip
import com.valralia.designsystem.drop_down.AppDropDownMenu
import com.valralia.designsystem.drop_down.DropDownItem
import com.valralia.designsystem.floating.AppCircleFloatingActionButton
import com.valralia.designsystem.floating.AppExtendedFloatingActionButton
import com.valralia.designsystem.floating.AppFloatingActionButton
import com.valralia.designsystem.floating.AppLargeFloatingActionButton
import com.valralia.designsystem.floating.AppSmallFloatingActionButton
import com.valralia.designsystem.progress.AppCircularProgressIndicator
import com.valralia.designsystem.progress.AppLinearProgressIndicator
import com.valralia.designsystem.segment.AppMultiSegment
import com.valralia.designsystem.segment.AppSingleSegment
import com.valralia.designsystem.slider.AppRangeSlider
import com.valralia.designsystem.slider.AppSlider
import com.valralia.designsystem.switch_.AppSwitch
import com.valralia.designsystem.text.AppText
import com.valralia.designsystem.text_field.AppOutlinedTextField
import com.valralia.designsystem.text_field.AppTextField
import com.valralia.dynamic.configs.DynamicAppConfigManager
import com.valralia.dynamic.manager.api.ConfigManager
import com.valralia.dynamic.navigation.api.Navigation
import com.valralia.features.design.ble.BLEScreen
import com.valralia.features.design.scan.ScanNFCLocationScreen
import com.valralia.features.design.wifi.WIFIScreen
import com.valralia.platform.date.DateFormatManager

import org.koin.mp.KoinPlatform

/**
 * Holds what the page body needs beyond composition locals: the navigator for pushing screens, and
 * the screen whose extension composables and colour list are drawn here.
 */
internal class DesignSystemScreenContentClosure(
    private val navigator: Navigator,
    private val screen: DesignSystemScreen,
) {
    /**
     * Every widget is emitted in order inside one Column, so moving lines changes the toggle and
     * slider indices the tests count.
     */
    @Composable
    operator fun invoke(
        pageContainer: BoxScope,
    ) {
        // Remembered so the scroll offset survives recomposition; verticalScroll lets the column
        // grow past the viewport.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Collected as State, so each new config value recomposes this column and both
            // checkboxes read the latest values.
            val configs by DynamicAppConfigManager.configs.collectAsState()
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(
                    text = "Task queue Enabled",
                )
                // Sends a whole new config through init: copy flips only taskQueueEnabled and
                // keeps every other field as last collected, e.g. taskQueue=false, cacheAll=true
                // becomes taskQueue=true, cacheAll=true.
                AppCheckBox(
                    checked = configs.taskQueueEnabled,
                    onCheckedChange = { value: Boolean ->
                        DynamicAppConfigManager.init(
                            configs.copy(
                                taskQueueEnabled = value
                            )
                        )
                    }
                )
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(
                    text = "Cache All Enabled",
                )
                // Same copy-and-init pattern, changing only cacheAllEnabled.
                AppCheckBox(
                    checked = configs.cacheAllEnabled,
                    onCheckedChange = { value: Boolean ->
                        DynamicAppConfigManager.init(
                            configs.copy(
                                cacheAllEnabled = value
                            )
                        )
                    }
                )
            }

            HorizontalDivider()
            // Goes through pushProvider with a Navigation key, unlike the three setup buttons
            // below, which push screen instances directly.
            Button(
                onClick = {
                    navigator.pushProvider(Navigation.SyncConnectScreen)
                }
            ) {
                Text(
                    text = "Connect"
                )
            }
            // The "NONE" argument reaches the pushed screen; the tests expect the text "Syncs:
            // NONE".
            Button(
                onClick = {
                    navigator.pushProvider(Navigation.SyncsScreen("NONE"))
                }
            ) {
                Text(
                    text = "Syncs"
                )
            }
            HorizontalDivider()
            // A new screen instance is pushed on every click.
            Button(
                onClick = {
                    navigator.push(BLEScreen())
                }
            ) {
                Text(
                    text = "BLE Setup"
                )
            }
            Button(
                onClick = {
                    navigator.push(WIFIScreen())
                }
            ) {
                Text(
                    text = "WIFI Setup"
                )
            }
            Button(
                onClick = {
                    navigator.push(ScanNFCLocationScreen())
                }
            ) {
                Text(
                    text = "NFC Location"
                )
            }
            // with(screen) makes screen the receiver for these composables.
            // LocationServiceContainer supplies the third toggle that the tests count.
            with(screen) { QRContainer() }
            with(screen) { NFCContainer() }
            with(screen) { LocationServiceContainer() }
            with(screen) { BiometricContainer() }
            // LocalTheme provides writable state, so assigning theme below recomposes everything
            // that reads it; this is how picking a theme recolours the app.
            var theme by LocalTheme.current
            // Starts empty, so the dropdown has no items until the effect below fills it.
            val themesState = remember {
                mutableStateOf(listOf<DropDownItem>())
            }
            val themes by themesState
            // Fills the theme list once on first composition.
            LaunchedEffect(Unit, remember { DesignSystemScreenLoadThemesClosure(themesState) })
            // -1 means nothing is chosen, so the label reads just "Choose Theme: ". onSelect sets
            // it before it is ever used as an index.
            var selectedTheme by remember { mutableStateOf(-1) }
            // onSelect uses the item index directly in ConfigManager.themes; this works because
            // the items were built from that list in the same order, e.g. the second item, Forest,
            // is index 1. Only the light and dark schemes are copied, so other Theme fields keep
            // their current values. The Koin inject is lazy, so the lookup happens when themes is
            // read.
            AppDropDownMenu(
                modifier = Modifier.fillMaxWidth(),
                items = themes,
                autoSelect = false,
                selectedIndex = selectedTheme,
                labelText = "Choose Theme",
                onSelect = {
                    selectedTheme = it
                    val configManager: ConfigManager by KoinPlatform.getKoin().inject()
                    val configTheme = configManager.themes[selectedTheme].theme
                    theme = theme.copy(
                        colorSchemeLight = configTheme.colorSchemeLight,
                        colorSchemeDark = configTheme.colorSchemeDark
                    )
                }
            )
            HorizontalDivider()

            AppText(text = "Date", fontSize = 24.sp)
            // remember formats the strings once for this composition, so any value based on the
            // current time stays as it was at first composition.
            val date = remember { DateFormatManager.dateFormats() }
            date.forEach {
                AppText(text = it, fontSize = 12.sp)
            }

            HorizontalDivider()
            AppText(text = "Date Time", fontSize = 24.sp)
            val dateTime = remember { DateFormatManager.dateTimeFormats() }
            dateTime.forEach {
                AppText(text = it, fontSize = 12.sp)
            }
            HorizontalDivider()
            // The showcase buttons below do nothing on click; they only show each style at full
            // width.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                title = "Filled",
                onClick = {}
            )
            AppTonalButton(
                modifier = Modifier.fillMaxWidth(),
                displayText = "Tonal",
                onClick = {}
            )
            AppOutlineButton(
                modifier = Modifier.fillMaxWidth(),
                displayText = "Outline",
                onClick = {}
            )
            AppElevatedButton(
                modifier = Modifier.fillMaxWidth(),
                displayText = "Elevated",
                onClick = {}
            )

            AppTextButton(
                modifier = Modifier.fillMaxWidth(),
                displayText = "Text Button",
                onClick = {}
            )
            HorizontalDivider()
            AppFilledCard(
                modifier = Modifier.fillMaxWidth()
            ) {
                AppText(text = "Filled Card")
            }
            AppElevatedCard(
                modifier = Modifier.fillMaxWidth()
            ) {
                AppText(text = "Elevated Card")
            }
            AppOutlinedCard(
                modifier = Modifier.fillMaxWidth()
            ) {
                AppText(text = "Outlined Card")
            }
            HorizontalDivider()
            // One flag drives the checkbox, the switch and the filter chip, so toggling either
            // control changes all three. The lambdas ignore the value passed in and negate the
            // flag.
            var checked by remember { mutableStateOf(false) }
            AppCheckBox(
                checked = checked,
                onCheckedChange = { checked = !checked }
            )

            // Fixed at Indeterminate with an empty onClick, so it never changes. It still counts
            // as a toggle, sitting between the checkbox and the switch.
            AppTriStateCheckbox(
                state = ToggleableState.Indeterminate,
                onClick = {}
            )
            HorizontalDivider()
            AppSwitch(
                checked = checked,
                onCheckedChange = { checked = !checked }
            )
            HorizontalDivider()
            AppAssistChip(text = "Assist", onClick = {})
            // Its selection mirrors checked, but its own onClick does nothing.
            AppFilterChip(
                text = "filter",
                selected = checked,
                onClick = {}
            )
            HorizontalDivider()
            AppFloatingActionButton({ AppText(text = "+") }, onClick = {})
            AppCircleFloatingActionButton({ AppText(text = "+") }, onClick = {})
            AppLargeFloatingActionButton({ AppText(text = "+") }, onClick = {})
            AppSmallFloatingActionButton({ AppText(text = "+") }, onClick = {})
            AppExtendedFloatingActionButton(
                "Extended Floating",
                { AppText(text = "+") },
                onClick = {})
            HorizontalDivider()
            AppLinearProgressIndicator(progress = { 5f })
            AppCircularProgressIndicator()
            HorizontalDivider()
            // Starts at 0, so "Day" is selected first.
            var selectedIndex by remember { mutableIntStateOf(0) }
            // Both segment controls use this list, so each label appears twice on the page.
            val options = listOf("Day", "Month", "Week")
            AppSingleSegment(
                options = options,
                selectedIndex = selectedIndex,
                onIndexChange = { selectedIndex = it }
            )
            var selectedSegments by remember { mutableStateOf(listOf<Int>()) }
            // Adds or removes the index: starting from [0], checking 2 gives [0, 2], and
            // unchecking 0 then gives [2].
            AppMultiSegment(
                options = options,
                selectedIndices = selectedSegments,
                onIndexChange = { index, checked ->
                    selectedSegments = if (checked) {
                        selectedSegments + index
                    } else {
                        selectedSegments - index
                    }
                }
            )

            HorizontalDivider()

            // Both plain sliders share this value, so dragging one moves the other; stepSize is
            // the only difference between them.
            var sliderValue by remember {
                mutableStateOf(4f)
            }

            AppSlider(
                value = sliderValue,
                stepSize = 10,
                valueRange = 0f..10f,
                onValueChange = { sliderValue = it })

            AppSlider(
                value = sliderValue,
                valueRange = 0f..10f,
                onValueChange = { sliderValue = it })

            // Shared by both range sliders in the same way, starting at 0.5 to 6 within 0 to 10.
            var sliderRangeValue by remember {
                mutableStateOf<ClosedFloatingPointRange<Float>>(0.5f..6f)
            }
            AppRangeSlider(
                value = sliderRangeValue,
                valueRange = 0f..10f,
                onValueChange = { range -> sliderRangeValue = range })

            AppRangeSlider(
                value = sliderRangeValue,
                stepSize = 10,
                valueRange = 0f..10f,
                onValueChange = { range -> sliderRangeValue = range })
            HorizontalDivider()

            // One string backs all four text fields, so typing in any of them updates the rest;
            // the second field masks it because isPassword is true.
            var value by remember {
                mutableStateOf("")
            }
            AppTextField(
                value = value,
                label = "label",
                placeholder = "placeholder",
                singleLine = false,
                onValueChange = { value = it }
            )

            AppTextField(
                value = value,
                label = "label",
                isPassword = true,
                singleLine = true,
                onValueChange = { value = it }
            )

            AppOutlinedTextField(
                value = value,
                label = "label",
                placeholder = "placeholder",
                onValueChange = { value = it }
            )

            AppOutlinedTextField(
                value = value,
                label = "label",
                onValueChange = { value = it }
            )

            HorizontalDivider()
            // Index 0 preselects "AAAA", so the label reads "Label: AAAA" before any choice.
            var selected by remember {
                mutableStateOf(0)
            }
            // The items list is rebuilt on every recomposition; only the index is kept in state.
            AppDropDownMenu(
                modifier = Modifier.fillMaxWidth(),
                items = listOf("AAAA", "BBBB", "CCCCC").map { DesignSystemScreenDropDownItemClosure(it) },
                autoSelect = false,
                labelText = "Label",
                selectedIndex = selected,
                onSelect = { selected = it }
            )

            HorizontalDivider()
            AppText(text = "Colors")
            // allColors yields (color, name) pairs, destructured in that order, with one
            // ColorContainer per pair.
            screen.allColors()
                .forEach { (color, name) ->
                    screen.ColorContainer(name, color)
                }
            // Adds 100dp of blank space inside the scrolled column after the last colour row.
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}
