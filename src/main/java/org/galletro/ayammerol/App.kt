/*
 * Application entry point that builds the Dagger component and activates AppMetrica in each
 * process it starts in. It then finds this process's name by matching its pid in the
 * running-process list. Only when that name equals the package name does it initialize both
 * MobileAds SDKs, create AppOpenManager and set the StartApp options.
 */
package org.galletro.ayammerol

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

import com.google.android.gms.ads.MobileAds
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class App : Application() {
    companion object {
        @JvmStatic
        val initFlag = 0
    }

    /**
     * Built when the App instance is created, before onCreate, with this application bound as the
     * Context.
     */
    val component = DaggerAppComponent.builder().app(this).build()

    override fun onCreate() {
        super.onCreate()

        // Create a new configuration object with the desired settings
        val config = YandexMetricaConfig.newConfigBuilder(
            applicationContext.getString(net.adopt.pet.trade.mod.R.string.app_metrica_key)
        ).build()

// Initialize the AppMetrica SDK
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        val mainProcessName = packageName
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val runningProcesses = manager.runningAppProcesses
        // Stays empty if no entry matches the pid, and then the ad setup below is skipped.
        var processName = ""
        for (runningProcess in runningProcesses) {
            if (runningProcess.pid == Process.myPid()) {
                processName = runningProcess.processName
                break
            }
        }

        if (mainProcessName == processName) {
            MobileAds.initialize(this, AdInitListener.instance)
            com.yandex.mobile.ads.common.MobileAds.initialize(this) {}
            // Kept only for its init effects: it registers itself for activity and process
            // lifecycle events.
            AppOpenManager(this)

            StartAppAd.disableSplash()
            StartAppSDK.setTestAdsEnabled(false)
            StartAppSDK.enableReturnAds(false)
        }
    }
}
