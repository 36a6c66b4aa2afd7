package config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.orhanobut.hawk.Hawk
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * The remote config: one JSON object of named entries, fetched from the config URL (the Hawk
 * setting CONFIG_URL that UserSession.configUrl reads) with the config name and version as query
 * parameters. A reply may come bare or wrapped as {status, msg, data}. The last config fetched is
 * held in ConfigStore; until a fetch succeeds, or when an entry is missing, readers get null or
 * the default they pass, so the built-in defaults in CloserApp apply.
 */
class ConfigManager private constructor(val name: String, val version: String) {

    companion object {
        const val CONFIG_URL = "CONFIG_URL"
        const val DEFAULT_CONFIG_URL = "https://cfg.config.example/api/getallconfig.ashx"

        private val managers = HashMap<String, ConfigManager>()
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
        private val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        /** One manager per name and version, made on first use. */
        @JvmStatic
        @Synchronized
        fun create(name: String, version: String): ConfigManager =
            managers.getOrPut("$name:$version") { ConfigManager(name, version) }
    }

    private val store = ConfigStore.instance

    /**
     * Fetches the config in the background; the returned future completes when the fetch has
     * ended. A failed fetch keeps what is held.
     */
    fun refresh(): Future<*> = executor.submit { fetch() }

    private fun fetch() {
        try {
            val base = Hawk.get(CONFIG_URL, DEFAULT_CONFIG_URL) ?: DEFAULT_CONFIG_URL
            val url = base.toHttpUrlOrNull()?.newBuilder()
                ?.addQueryParameter("name", name)
                ?.addQueryParameter("version", version)
                ?.build() ?: return
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body.isNullOrEmpty()) return
                var json = JSON.parseObject(body) ?: return
                val data = json["data"]
                if (json.containsKey("status") && data is JSONObject) json = data
                else if (json.containsKey("status") && json.containsKey("msg")) return
                store.value = json.toJSONString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun entries(): JSONObject? {
        val text = store.value
        if (text.isEmpty()) return null
        return try {
            JSON.parseObject(text)
        } catch (e: Exception) {
            null
        }
    }

    /** The entry as a JSON object (an object, or a string holding one); null otherwise. */
    fun getJsonObject(key: String?): JSONObject? {
        val value = entries()?.get(key) ?: return null
        if (value is JSONObject) return value
        if (value !is String) return null
        return try {
            JSON.parseObject(value)
        } catch (e: Exception) {
            null
        }
    }

    /** The entry as a JSON object, or the default parsed when the entry is missing. */
    fun getJsonObjectOr(key: String?, defaultJson: String): JSONObject? {
        val entries = entries()
        if (entries != null && entries.containsKey(key)) return getJsonObject(key)
        return try {
            JSON.parseObject(defaultJson)
        } catch (e: Exception) {
            null
        }
    }

    /** The entry as text (objects and arrays as JSON), or the default when it is missing. */
    fun getStringOr(key: String?, defaultValue: String): String? {
        val entries = entries() ?: return defaultValue
        if (!entries.containsKey(key)) return defaultValue
        return entries.getString(key)
    }
}
