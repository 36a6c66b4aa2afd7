package lovelist.helper

import android.content.Context
import java.io.File

/**
 * Puts the bundled province/district database (assets) where LocationDbHelper opens it, the app's
 * databases folder, once; a copy already there is kept.
 */
class LocationDbManager private constructor() {

    companion object {
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationDbManager() }

        fun getInstance() = holder
    }

    fun init(context: Context, dbName: String) {
        val target = context.getDatabasePath(dbName)
        if (target.exists()) return
        runCatching {
            target.parentFile?.mkdirs()
            context.assets.open(dbName).use { input -> File(target.path).outputStream().use { input.copyTo(it) } }
        }.onFailure { target.delete(); it.printStackTrace() }
    }
}
