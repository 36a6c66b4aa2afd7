/*
 * Lazily builds a single Retrofit ApiService and runs calls on it. requestWithToken creates the
 * service on first use and then asks for the match status with the session token. requestUrl does
 * not create the service, so it needs requestWithToken to have run first. A separate helper reads
 * the app's version code.
 */
package com.lansavik.belroto.util

import android.content.Context
import android.content.pm.PackageManager
import converter.JsonConverter
import app.http.RequestParamsInterceptor
import app.network.ApiService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientHolder {

    companion object {
        /**
         * Null until requestWithToken first builds it, then shared by both request methods.
         */
        private var apiService: ApiService? = null

        /** 基础域名，带准确的url*/
        fun requestUrl(url:String): Call<ResponseBody> {
            // Precondition: apiService must already exist, because this method never creates it
            // and the !! throws on null.
            return apiService!!.downloadFile(url)
        }
        /**
         * 请求配对状态，需要带token*/
        fun requestWithToken(): Call<ResponseBody> {
            if (apiService == null)
            {
                apiService= createApiService()
            }
            return apiService!!.getMatchStatus( UserSession.loginToken)

        }




        private fun createApiService(): ApiService {

            // Connecting, reading and writing each time out after 3 seconds, and
            // RequestParamsInterceptor runs on every request.
            val client = OkHttpClient.Builder()
                .addInterceptor(RequestParamsInterceptor())
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build()

            // Retrofit consults converter factories in the order they are added, so JsonConverter
            // gets the first chance and Gson only handles types it declines.
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .addConverterFactory(JsonConverter.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()

            return retrofit.create(ApiService::class.java)
        }

        fun getVersionCodeString(context:Context): String {
            val pm = context.packageManager
            // Stays 0 if the package lookup throws, so the method then returns "0".
            var versionCode=0
            try {
                val pi = pm.getPackageInfo(context.packageName, 0)
                versionCode = pi.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return "$versionCode"
        }


    }


}
