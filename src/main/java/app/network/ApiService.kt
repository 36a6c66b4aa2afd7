/*
 * Retrofit endpoints: a GET to any full URL for downloading a file, and a match-status query by
 * user id.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    @GET("/user/getMatchStatus")
    fun getMatchStatus(@Query("userid") userId: String): Call<ResponseBody>
}
