/*
 * Main screen that, on each creation, marks itself active and connects the billing client unless a
 * shared flag is true. It then schedules a daily repeating wake-up broadcast to the notification
 * receiver and loads the saved rating flag into the rating dialog. The static isActive flag reads
 * true between onCreate and onDestroy.
 */
package org.galletro.ayammerol.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient

import java.util.Calendar

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.ui.rateus.RatingDialog
import org.galletro.ayammerol.util.BillingSetupListener
import org.galletro.ayammerol.util.NotificationsBroadcastReceiver
import org.galletro.ayammerol.util.PurchaseUpdateListener
import org.galletro.ayammerol.util.BillingUtils
import org.galletro.ayammerol.util.SharedFlags

class MainActivity : AppCompatActivity() {

    companion object {
        @JvmField
        var isActive = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isActive = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // This runs when the flag is false or null, so only a true flag skips billing setup.
        if (SharedFlags.flag != true) {
            val client = BillingClient.newBuilder(this)
                .setListener(PurchaseUpdateListener)
                .enablePendingPurchases()
                .build()
            // Published before startConnection so the setup listener can already reach the client
            // through BillingUtils.
            BillingUtils.billingClient = client
            client.startConnection(BillingSetupListener())
        }

        val calendar = Calendar.getInstance()
        // Hour and minute come from the raw epoch milliseconds of the install time. For example,
        // 1,000,000,000 ms gives 277 % 24 = 13 hours and 16,666 % 60 = 46 minutes, so 13:46 on
        // today's date, with seconds kept from now.
        calendar.set(
            Calendar.HOUR_OF_DAY,
            (packageManager.getPackageInfo(packageName, 0).firstInstallTime / (60 * 60 * 1000) % 24).toInt()
        )
        calendar.set(
            Calendar.MINUTE,
            (packageManager.getPackageInfo(packageName, 0).firstInstallTime / (60 * 1000) % 60).toInt()
        )

        val intent = Intent(applicationContext, NotificationsBroadcastReceiver::class.java)

        // FLAG_IMMUTABLE exists only from API 23, so older releases use FLAG_UPDATE_CURRENT alone.
        // The fixed request code 100 makes every launch reuse the same PendingIntent.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                applicationContext,
                100,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                applicationContext,
                100,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager

        // Because the PendingIntent matches, each new setRepeating call replaces the earlier alarm
        // rather than adding a second one.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )

        loadRatingFlag()
    }

    override fun onDestroy() {
        isActive = false
        super.onDestroy()
    }

    /**
     * Reads the activity-private preference, which defaults to false when it was never written.
     */
    private fun loadRatingFlag() {
        val preferences = getPreferences(MODE_PRIVATE)
        RatingDialog.ratingShown = preferences.getBoolean("disable_rating", false)
    }
}
