/*
 * Queues success and error messages in an unbounded channel; App in Main.kt receives them and
 * shows each one as a snackbar.
 */
package com.valralia.dynamic.manager

import com.valralia.dynamic.manager.api.NotificationManager
import kotlinx.coroutines.channels.Channel

data class Notification(val message: String, val isError: Boolean)

class AppNotificationManager : NotificationManager {
    /**
     * UNLIMITED capacity means trySend never waits for the receiver and does not fail while the
     * channel is open.
     */
    val notifications = Channel<Notification>(Channel.UNLIMITED)

    override fun success(message: String) {
        notifications.trySend(Notification(message, false))
    }

    override fun error(message: String) {
        notifications.trySend(Notification(message, true))
    }
}
