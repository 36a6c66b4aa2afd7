package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lansavik.belroto.R

/**
 * Posts the app's push notifications on one channel (made on first use); a tap opens the given
 * intent.
 */
class NotificationUtils(
    context: Context?,
    private val channelId: String,
    channelName: String,
    importance: Int,
    private val requestCode: Int
) {
    private val manager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelName, importance.coerceIn(NotificationManager.IMPORTANCE_MIN, NotificationManager.IMPORTANCE_HIGH)))
        }
    }

    fun getManager(): NotificationManager = manager

    fun getAndroidNotification(context: Context?, title: String?, content: String?, intent: Intent, id: Int): NotificationCompat.Builder {
        val pending = PendingIntent.getActivity(context, requestCode + id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context!!, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(pending)
            .setAutoCancel(true)
    }
}
