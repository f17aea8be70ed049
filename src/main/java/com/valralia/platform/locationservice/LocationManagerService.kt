/*
 * Records GPS fixes once a second on the IO dispatcher while running, keeping every fix in order.
 * start is ignored while already running, stop cancels the loop, and locations returns a copy of
 * what has been gathered.
 */
package com.valralia.platform.locationservice

import devices.Gps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class LocationManagerService {
    private val running = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = running
    /**
     * CopyOnWriteArrayList lets locations read while the loop appends on another thread; the list
     * only grows and is kept across stop and start.
     */
    private val fixes = CopyOnWriteArrayList<Pair<Double, Double>>()
    private var job: Job? = null

    fun start() {
        // Prevents a second polling loop while one is running.
        if (running.value) return
        running.value = true
        job = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                // A null fix is skipped, so the list holds only real readings.
                Gps.fix()?.let { fixes.add(it) }
                delay(1000)
            }
        }
    }

    fun stop() {
        job?.cancel()
        running.value = false
    }

    /**
     * Returns a copy, so later fixes do not change a list already handed out.
     */
    fun locations(): List<Pair<Double, Double>> = fixes.toList()
}
