/*
 * Builds screens from registered providers and passes results between screens by key through one
 * shared flow: a screen sends a value under a key and every ResultListener for that key receives
 * it.
 */
package com.valralia.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.registry.ScreenProvider
import cafe.adriel.voyager.core.registry.ScreenRegistry
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.bottomSheet.BottomSheetNavigator
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.UUID

/**
 * With no replay, a result only reaches listeners that are collecting when it is sent; the buffer
 * of 16 lets tryEmit hold values for slow collectors.
 */
private val results = MutableSharedFlow<Pair<String, Any?>>(extraBufferCapacity = 16)

fun Navigator.pushProvider(provider: ScreenProvider) = push(ScreenRegistry.get(provider))

fun BottomSheetNavigator.showProvider(provider: ScreenProvider) = show(ScreenRegistry.get(provider))

/**
 * remember keeps the random key across recompositions, so a listener and the screen it opens share
 * one key.
 */
@Composable
fun generateUniqueKey(): MutableState<String> = remember { mutableStateOf(UUID.randomUUID().toString()) }

fun sendResult(resultKey: String, result: Any?) {
    // tryEmit never suspends; when no listener is collecting the result is dropped, and when the
    // 16-slot buffer is full tryEmit returns false and the value is lost.
    results.tryEmit(resultKey to result)
}

@Composable
fun ResultListener(resultKey: String, onResultReceived: (Any?) -> Unit) {
    // Keyed on resultKey, so a new key cancels the old collector and starts one that matches the
    // new key.
    LaunchedEffect(resultKey) {
        results.collect { (key, result) ->
            if (key == resultKey) onResultReceived(result)
        }
    }
}
