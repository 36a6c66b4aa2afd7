package ads

import android.content.Context
import android.content.Intent
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.UserSession

/**
 * Pauses the background music while an ad plays and brings it back after, for users who chose
 * music.
 */
open class BackgroundMusicHelper {
    fun toggleBackgroundMusic(context: Context, on: Boolean) {
        if (!UserSession.isBgMusicSelected) return
        runCatching {
            val intent = Intent(context, BackgroundMusicService::class.java)
            if (on) context.startService(intent) else context.stopService(intent)
        }
    }
}
