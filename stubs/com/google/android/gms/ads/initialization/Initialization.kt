/*
 * Stand-in for Google Mobile Ads' initialization types (see com/google/android/gms/ads/Ads.kt).
 */
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
