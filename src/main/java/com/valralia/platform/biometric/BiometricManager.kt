/*
 * Reports whether a fingerprint sensor is present and runs one fingerprint check.
 */
package com.valralia.platform.biometric

import devices.FingerprintSensor

class BiometricManager {
    fun isBiometricSupported(): Boolean = FingerprintSensor.isPresent()

    fun showBiometricPrompt(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Calls exactly one callback, chosen by the result of FingerprintSensor.touch(), before
        // returning.
        if (FingerprintSensor.touch()) onSuccess() else onFailure()
    }
}
