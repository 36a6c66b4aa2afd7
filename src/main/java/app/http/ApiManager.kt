/*
 * Builds a single shared RetrofitClient the first time it is needed, using a double-checked lock,
 * and hands out the ApiService or any other Retrofit service interface created from that client.
 */
package app.http

import androidx.collection.ArrayMap
import api.ApiService

/**
 *  Desc: 对外接口
 */
object ApiManager {

    @Volatile
    private var retrofitClient : RetrofitClient? = null

    /**
     * Keyed by the service class's name. It may still be null when getApi() created the client
     * first.
     */
    private var serviceCache: ArrayMap<String, Any>? = null

    fun getApi(): ApiService {
       if (retrofitClient == null) {
           synchronized(ApiManager::class.java) {
               if (retrofitClient == null) {
                   retrofitClient = RetrofitClient()
               }
           }
       }
        return retrofitClient!!.getApiService()
    }

    fun <T : Any> getService(cl: Class<T>): T {
        if (retrofitClient == null) {
            synchronized(ApiManager::class.java) {
                if (retrofitClient == null) {
                    retrofitClient = RetrofitClient()
                    serviceCache = ArrayMap()
                }
            }
        }
        // getApi() may have created the client without the cache
        if (serviceCache == null) {
            serviceCache = ArrayMap()
        }
        if (serviceCache!![cl.name] == null) {
            serviceCache!!.put(cl.name, retrofitClient!!.createService(cl))
        }
        return retrofitClient!!.createService(cl)
    }

}
