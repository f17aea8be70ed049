/*
 * Formats the current date or date-time in fixed lists of patterns, giving one string per pattern
 * in list order.
 */
package com.valralia.platform.date

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object DateFormatManager {
    /**
     * MMM, MMMM and EEEE give month and weekday names in the default locale.
     */
    private val datePatterns = listOf("yyyy-MM-dd", "dd.MM.yyyy", "MM/dd/yyyy", "d MMM yyyy", "EEEE, d MMMM yyyy")
    private val dateTimePatterns = listOf("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy HH:mm", "MM/dd/yyyy hh:mm a", "d MMM yyyy, HH:mm")

    /**
     * Reads the date once, so all five strings show the same day.
     */
    fun dateFormats(): List<String> = LocalDate.now().let { date ->
        datePatterns.map { date.format(DateTimeFormatter.ofPattern(it)) }
    }

    /**
     * Reads the time once, so the four strings share one instant; "hh:mm a" gives 12-hour time
     * with an AM or PM marker.
     */
    fun dateTimeFormats(): List<String> = LocalDateTime.now().let { now ->
        dateTimePatterns.map { now.format(DateTimeFormatter.ofPattern(it)) }
    }
}
