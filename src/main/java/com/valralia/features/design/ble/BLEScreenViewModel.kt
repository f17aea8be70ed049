/*
 * Exposes a BLE client manager and a BLE server manager to a screen, each fetched lazily from the
 * global Koin container when first read.
 */
package com.valralia.features.design.ble

import com.valralia.core.architecture.BaseScreenModel
import com.valralia.platform.ble.BLEClientManager
import com.valralia.platform.ble.BLEServerManager
import org.koin.mp.KoinPlatform

class BLEScreenViewModel : BaseScreenModel<Any, Unit>(Any()) {
    val client: BLEClientManager by KoinPlatform.getKoin().inject()
    val server: BLEServerManager by KoinPlatform.getKoin().inject()
}
