// Stand-in for Voyager's bottom-sheet navigator (voyager-bottom-sheet-navigator), which the registry does not
// serve: one screen at a time shown in a sheet over the content; a tap outside hides it.
package cafe.adriel.voyager.navigator.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.screen.Screen

val LocalBottomSheetNavigator = staticCompositionLocalOf<BottomSheetNavigator> { error("No BottomSheetNavigator") }

class BottomSheetNavigator {
    var screen by mutableStateOf<Screen?>(null)
        private set

    fun show(screen: Screen) {
        this.screen = screen
    }

    fun hide() {
        screen = null
    }
}

@Composable
fun BottomSheetNavigator(content: @Composable () -> Unit) {
    val navigator = remember { BottomSheetNavigator() }
    CompositionLocalProvider(LocalBottomSheetNavigator provides navigator) {
        Box(Modifier.fillMaxSize()) {
            content()
            // Unlike Voyager, whose sheet animates and by default hides on back press, this stub
            // shows or drops the sheet at once and ignores the back key.
            navigator.screen?.let { screen ->
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.4f)).clickable { navigator.hide() })
                Surface(Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
                    screen.Content()
                }
            }
        }
    }
}
