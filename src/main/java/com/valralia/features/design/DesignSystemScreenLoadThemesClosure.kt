/*
 * Meant as a LaunchedEffect block: it does one Koin lookup of ConfigManager, then a single write
 * to the shared state, which recomposes the dropdown that reads it.
 */
package com.valralia.features.design

import androidx.compose.runtime.MutableState

import com.valralia.designsystem.drop_down.DropDownItem
import com.valralia.dynamic.manager.api.ConfigManager

import kotlinx.coroutines.CoroutineScope

import org.koin.mp.KoinPlatform

/**
 * Fills the theme list with the configured themes' names.
 */
internal class DesignSystemScreenLoadThemesClosure(
    private val themesState: MutableState<List<DropDownItem>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Keeps the manager's order, so each item index equals its theme index.
        themesState.value = KoinPlatform.getKoin().get<ConfigManager>().themes
            .map { DesignSystemScreenDropDownItemClosure(it.name) }
    }
}
