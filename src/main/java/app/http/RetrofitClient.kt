/*
 * Each RetrofitClient builds its own OkHttp client and Retrofit instance in init, then creates
 * service proxies from them. Construction requires a non-null application context, since the cache
 * directory comes from it. getApiService memoizes one ApiService. createService builds a new proxy
 * on every call.
 */
package app.http

import api.ApiService
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.UrlConfig
import converter.JsonConverter
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 *  Desc: 封装 RetrofitClient 构造配置对象
 */
class RetrofitClient {
    //轻量级传递拦截器
    internal class PassThroughInterceptor : Interceptor {
        /**
         * Forwards the request unchanged, so it adds no behaviour to the chain.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request())
        }
    }

    @Volatile
    private var apiService: ApiService? = null
    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit
    private val retrofitBuilder: Retrofit.Builder

    init {
        // Interceptors run in the order they were added. RequestParamsInterceptor runs first, so
        // any later interceptor sees the request after it has changed it. The logging level is
        // NONE, so nothing is logged. The cache holds 30 * 1024 * 1024 = 31,457,280 bytes under
        // cacheDir/okHttp-cache.
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(RequestParamsInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .addInterceptor(PassThroughInterceptor())
            .cache(Cache(File(CloserApp.getContext()!!.cacheDir, "okHttp-cache"), 30 * 1024 * 1024))
            .build()
        // Retrofit tries converter factories in registration order, so Gson only handles types
        // that JsonConverter declines.
        retrofitBuilder = Retrofit.Builder()
            .baseUrl(UrlConfig.baseUrl())
            .addConverterFactory(JsonConverter.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
        retrofit = retrofitBuilder.build()
    }

    fun <T : Any> createService(api: Class<T>): T {
        return retrofit.create(api)
    }

    fun getApiService(): ApiService {
        if (apiService == null) {
            // The lock is the class object, so it is shared across all RetrofitClient instances,
            // not just this one.
            synchronized(RetrofitClient::class.java) {
                if (apiService == null) {
                    apiService = retrofit.create(ApiService::class.java)
                }
            }
        }
        return apiService!!
    }

}
