/*
 * Posts a notification that opens MainActivity when a broadcast arrives, unless
 * MainActivity.isActive is true or the context is null. The builder first gets its tap intent,
 * icon, title, text and maximum priority. On Android O and later, the "notif10" channel is created
 * and attached to the builder before the notification is built.
 */
package org.galletro.ayammerol.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.ui.MainActivity

class NotificationsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (MainActivity.isActive) return
        if (context != null) {
            val builder = NotificationCompat.Builder(context.applicationContext, "notif10").apply {
                val notificationIntent = Intent(context.applicationContext, MainActivity::class.java)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    notificationIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
                )
                setContentIntent(pendingIntent)
                setSmallIcon(R.mipmap.ic_launcher_round)
                setContentTitle(context.getString(R.string.app_name))
                setContentText(context.getString(R.string.notification_text))
                setPriority(NotificationCompat.PRIORITY_MAX)
            }
            // The cast fails if the service is unavailable.
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists does not add a duplicate, so
                // repeating this on each broadcast still leaves one channel.
                val channel = NotificationChannel("notif10", "Push-ups", NotificationManager.IMPORTANCE_HIGH)
                mNotificationManager.createNotificationChannel(channel)
                builder.setChannelId("notif10")
            }

            // Notification ID 0 is fixed, so each new post replaces any earlier one that is still
            // shown.
            mNotificationManager.notify(0, builder.build())
        }
    }
}
