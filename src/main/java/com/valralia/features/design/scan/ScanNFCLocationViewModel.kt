/*
 * Screen model for the NFC and location page that exposes the location service from Koin.
 */
package com.valralia.features.design.scan

import com.valralia.core.architecture.BaseScreenModel
import com.valralia.platform.locationservice.LocationManagerService
import org.koin.mp.KoinPlatform

class ScanNFCLocationViewModel : BaseScreenModel<Any, Unit>(Any()) {
    /**
     * inject is lazy, so the Koin lookup happens on first access and not when the model is built.
     */
    val locationServiceManager: LocationManagerService by KoinPlatform.getKoin().inject()
}
