/*
 * Screen model with a placeholder state that exposes the WIFI and notification managers, both
 * resolved from the global Koin container.
 */
package com.valralia.features.design.wifi

import com.valralia.core.architecture.BaseScreenModel
import com.valralia.dynamic.manager.api.NotificationManager
import com.valralia.platform.wifi.WIFIManager
import org.koin.mp.KoinPlatform

class WIFIScreenViewModel : BaseScreenModel<Any, Unit>(Any()) {
    /**
     * inject() is lazy, so Koin must be started before either property is first read.
     */
    val wifi: WIFIManager by KoinPlatform.getKoin().inject()
    val notificationManager: NotificationManager by KoinPlatform.getKoin().inject()
}
