package com.valralia.features.design.wifi

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valralia.platform.wifi.WIFIManager

// The items call's default content type.
internal object WIFIScreenChatContainerDefaultContentTypeClosure : (Any?) -> Any? {
    /**
     * Every item gets null, so all share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}

// The content type of the message at an index.
internal class WIFIScreenChatContainerContentTypeClosure(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

// The message at an index.
internal class WIFIScreenChatContainerMessageClosure(
    private val items: List<String>
) {
    @Composable
    operator fun invoke(index: Int) {
        Text(items[index])
    }
}

// The send button in the message field: sends the text as client or as host, then clears the field.
internal class WIFIScreenChatContainerSendClosure(
    private val wifi: WIFIManager,
    private val isClient: Boolean,
    private val textMessage: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // A client sends to its host; a host broadcasts. The field is cleared after the call, and
        // an empty field is still sent.
        TextButton(onClick = {
            if (isClient) wifi.sendMessage(textMessage.value) else wifi.broadcast(textMessage.value)
            textMessage.value = ""
        }) {
            Text("Send")
        }
    }
}
