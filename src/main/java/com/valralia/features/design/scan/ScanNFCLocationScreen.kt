/*
 * Renders a page inside PageContainer with an empty top bar and a body drawn by a closure holding
 * the view model.
 */
package com.valralia.features.design.scan

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import com.valralia.core.architecture.PageContainer

class ScanNFCLocationScreen : Screen {
    @Composable
    override fun Content() {
        // rememberScreenModel keeps one view model for this screen across recompositions.
        val viewModel = rememberScreenModel { ScanNFCLocationViewModel() }

        PageContainer(
            topBar = {},
            content = ScanNFCLocationScreenContentClosure(viewModel)::invoke
        )
    }
}
