/*
 * Defines the calls for reporting a success or an error message.
 */
package com.valralia.dynamic.manager.api

interface NotificationManager {
    fun success(message: String)
    fun error(message: String)
}
